// Stand-in for the Google Drive Android API (Query): filters and a sort order applied to the
// children of a folder.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Filters and sorts a given list itself through select, whereas the library's Query is only passed
 * to the Drive service, which runs it.
 */
public class Query {

    private final List<Filter> filters;
    private final SortOrder sortOrder;

    private Query(List<Filter> filters, SortOrder sortOrder) {
        this.filters = filters;
        this.sortOrder = sortOrder;
    }

    /** The items that match every filter, in the sort order. */
    public List<Metadata> select(List<Metadata> items) {
        List<Metadata> selected = new ArrayList<>();
        for (Metadata item : items) {
            if (Filters.and(filters.toArray(new Filter[0])).matches(item)) {
                selected.add(item);
            }
        }
        if (sortOrder != null) {
            Collections.sort(selected, new Comparator<Metadata>() {
                @Override
                public int compare(Metadata left, Metadata right) {
                    for (SortableField field : sortOrder.fields) {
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

    public static class Builder {

        private final List<Filter> filters = new ArrayList<>();
        private SortOrder sortOrder;

        public Builder addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public Builder setSortOrder(SortOrder sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public Query build() {
            return new Query(new ArrayList<>(filters), sortOrder);
        }
    }
}
