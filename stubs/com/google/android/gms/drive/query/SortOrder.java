// Stand-in for the Google Drive Android API (SortOrder): fields to sort by, oldest first.
package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;

public class SortOrder {

    final List<c> fields;

    private SortOrder(List<c> fields) {
        this.fields = fields;
    }

    public static class a_2 {

        private final List<c> fields = new ArrayList<>();

        public a_2 a(c field) {
            fields.add(field);
            return this;
        }

        public SortOrder a() {
            return new SortOrder(new ArrayList<>(fields));
        }
    }
}
