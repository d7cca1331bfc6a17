// Stand-in for the Google Drive Android API (query Filters): and(filters) matches what all of them
// match, eq(field, value) what has that value.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public class Filters {

    public static Filter and(final Filter... filters) {
        return new Filter() {
            @Override
            public boolean matches(Metadata metadata) {
                for (Filter filter : filters) {
                    if (!filter.matches(metadata)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    public static <T> Filter eq(final SearchableField<T> field, final T value) {
        return new Filter() {
            @Override
            public boolean matches(Metadata metadata) {
                T actual = field.valueOf(metadata);
                return actual == null ? value == null : actual.equals(value);
            }
        };
    }
}
