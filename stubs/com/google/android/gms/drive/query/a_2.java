// Stand-in for the Google Drive Android API (query Filters): a(filters) matches what all of them
// match, a(field, value) what has that value.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.i;

public class a_2 {

    public static Filter a(final Filter... filters) {
        return new Filter() {
            @Override
            public boolean matches(i metadata) {
                for (Filter filter : filters) {
                    if (!filter.matches(metadata)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    public static <T> Filter a(final b<T> field, final T value) {
        return new Filter() {
            @Override
            public boolean matches(i metadata) {
                T actual = field.valueOf(metadata);
                return actual == null ? value == null : actual.equals(value);
            }
        };
    }
}
