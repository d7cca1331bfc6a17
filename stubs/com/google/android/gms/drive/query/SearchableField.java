// Stand-in for the Google Drive Android API (SearchableField): TITLE, the title.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public abstract class SearchableField<T> {

    public static final SearchableField<String> TITLE = new SearchableField<String>() {
        @Override
        String valueOf(Metadata metadata) {
            return metadata.getTitle();
        }
    };

    abstract T valueOf(Metadata metadata);
}
