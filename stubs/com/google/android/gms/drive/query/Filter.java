// Stand-in for the Google Drive Android API (query Filter): whether an item matches.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public interface Filter {

    boolean matches(Metadata metadata);
}
