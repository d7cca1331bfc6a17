// Stand-in for Google Play services (GoogleApiAvailability): the error dialog names the error code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GoogleApiAvailability {

    /**
     * This stub makes a new instance on each call, where the real class returns one shared
     * instance.
     */
    public static GoogleApiAvailability getInstance() {
        return new GoogleApiAvailability();
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
