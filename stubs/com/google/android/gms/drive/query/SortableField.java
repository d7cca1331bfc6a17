// Stand-in for the Google Drive Android API (SortableField): MODIFIED_DATE, the modified date.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.Comparator;

public class SortableField {

    public static final SortableField MODIFIED_DATE = new SortableField(new Comparator<Metadata>() {
        @Override
        public int compare(Metadata left, Metadata right) {
            return left.getModifiedDate().compareTo(right.getModifiedDate());
        }
    });

    final Comparator<Metadata> order;

    private SortableField(Comparator<Metadata> order) {
        this.order = order;
    }
}
