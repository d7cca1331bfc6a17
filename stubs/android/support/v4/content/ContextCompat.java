// Stand-in for support-v4's ContextCompat: reads a colour through the framework Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        // Needs the API 23 Context.getColor; the library falls back on older platforms.
        return context.getColor(id);
    }
}
