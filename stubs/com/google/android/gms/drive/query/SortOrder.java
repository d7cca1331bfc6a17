// Stand-in for the Google Drive Android API (SortOrder): fields to sort by, oldest first.
package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;

public class SortOrder {

    final List<SortableField> fields;

    private SortOrder(List<SortableField> fields) {
        this.fields = fields;
    }

    public static class Builder {

        private final List<SortableField> fields = new ArrayList<>();

        public Builder addSortAscending(SortableField field) {
            fields.add(field);
            return this;
        }

        public SortOrder build() {
            return new SortOrder(new ArrayList<>(fields));
        }
    }
}
