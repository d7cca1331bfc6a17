// Stand-in for the Google Drive Android API (SearchableField): a = the title.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.i;

public abstract class b<T> {

    public static final b<String> a = new b<String>() {
        @Override
        String valueOf(i metadata) {
            return metadata.f();
        }
    };

    abstract T valueOf(i metadata);
}
