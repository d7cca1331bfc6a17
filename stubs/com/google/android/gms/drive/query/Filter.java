// Stand-in for the Google Drive Android API (query Filter): whether an item matches.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.i;

public interface Filter {

    boolean matches(i metadata);
}
