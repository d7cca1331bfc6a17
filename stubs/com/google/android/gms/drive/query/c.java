// Stand-in for the Google Drive Android API (SortableField): b = the modified date.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.i;

import java.util.Comparator;

public class c {

    public static final c b = new c(new Comparator<i>() {
        @Override
        public int compare(i left, i right) {
            return left.e().compareTo(right.e());
        }
    });

    final Comparator<i> order;

    private c(Comparator<i> order) {
        this.order = order;
    }
}
