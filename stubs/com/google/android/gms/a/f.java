// Stand-in for Google Analytics (HitBuilders): builders of the parameter maps of a hit.
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class f {

    /** EventBuilder. */
    public static class a_2 {

        private final Map<String, String> params = new HashMap<>();

        public a_2() {
            params.put("&t", "event");
        }

        public a_2 a(String category) {
            params.put("&ec", category);
            return this;
        }

        public a_2 b(String action) {
            params.put("&ea", action);
            return this;
        }

        public a_2 c(String label) {
            params.put("&el", label);
            return this;
        }

        public a_2 b(boolean nonInteraction) {
            params.put("&ni", nonInteraction ? "1" : "0");
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<>(params);
        }
    }

    /** ScreenViewBuilder. */
    public static class d {

        public Map<String, String> a() {
            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
