/*
 * Runs one licence check through the licensing library's LicenseChecker and writes the answer to
 * local storage, LICENSED when access is allowed and NOT_LICENSED when it is denied. Each outcome
 * is logged and sent as an analytics event. setup only starts the check, and the answer arrives
 * later through the callback. onDestroy releases the checker and should be called when the
 * activity goes away.
 */
package com.evvatro.vmoneytracker.licensing;

import android.util.Log;

import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.constants.Analytics;
import com.evvatro.vmoneytracker.constants.Constants;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.firebase.crash.FirebaseCrash;

/**
 * Asks the licence server whether this install is licensed and stores the answer as the license
 * type, which vMoneyTrackerService.checkLicense enforces.
 */
public class GooglePlayLicense {
    String TAG = "{GOOGLE_PLAY_LICENSE} : ";

    vMoneyTrackerToolBarActivity activity;
    /**
     * Null until setup runs, and still null if its constructor throws; onDestroy checks for that.
     */
    LicenseChecker licenseChecker;

    public GooglePlayLicense(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
    }

    public void setup() {
        try {
            licenseChecker = new LicenseChecker(activity);
            // checkAccess returns at once, and one of the three callback methods runs later.
            licenseChecker.checkAccess(new LicenseCheckerCallback() {
                @Override
                public void allow(int reason) {
                    Log.d("vMoneyTrackerLogs", TAG + "Licensed");
                    activity.getLocalStorageData().setLicenseType(Constants.LICENSED);
                    activity.getGoogleAnalytics().sendEvent(Analytics.LICENSE.TAG, Analytics.LICENSE.LICENSED, Analytics.SUCCESS);
                }

                @Override
                public void dontAllow(int reason) {
                    Log.d("vMoneyTrackerLogs", TAG + "Not Licensed, r: " + reason);
                    activity.getLocalStorageData().setLicenseType(Constants.NOT_LICENSED);
                    activity.getGoogleAnalytics().sendEvent(Analytics.LICENSE.TAG, Analytics.LICENSE.NOT_LICENSED, Analytics.SUCCESS);
                }

                @Override
                public void applicationError(int errorCode) {
                    Log.d("vMoneyTrackerLogs", TAG + "Error, eC: " + errorCode);
                    activity.getGoogleAnalytics().sendEvent(Analytics.LICENSE.TAG, Analytics.LICENSE.LICENSED, Analytics.FAILURE);
                }
            });
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "Error, Msg: " + e);
            FirebaseCrash.report(e);
        }
    }

    public void onDestroy() {
        if (licenseChecker != null) {
            licenseChecker.onDestroy();
        }
    }
}
