// Stand-in for the Google Drive Android API (Query): filters and a sort order applied to the
// children of a folder.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.i;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Query {

    private final List<Filter> filters;
    private final SortOrder sortOrder;

    private Query(List<Filter> filters, SortOrder sortOrder) {
        this.filters = filters;
        this.sortOrder = sortOrder;
    }

    /** The items that match every filter, in the sort order. */
    public List<i> select(List<i> items) {
        List<i> selected = new ArrayList<>();
        for (i item : items) {
            if (com.google.android.gms.drive.query.a_2.a(filters.toArray(new Filter[0])).matches(item)) {
                selected.add(item);
            }
        }
        if (sortOrder != null) {
            Collections.sort(selected, new Comparator<i>() {
                @Override
                public int compare(i left, i right) {
                    for (c field : sortOrder.fields) {
                        int result = field.order.compare(left, right);
                        if (result != 0) {
                            return result;
                        }
                    }
                    return 0;
                }
            });
        }
        return selected;
    }

    public static class a_2 {

        private final List<Filter> filters = new ArrayList<>();
        private SortOrder sortOrder;

        public a_2 a(Filter filter) {
            filters.add(filter);
            return this;
        }

        public a_2 a(SortOrder sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public Query a() {
            return new Query(new ArrayList<>(filters), sortOrder);
        }
    }
}
