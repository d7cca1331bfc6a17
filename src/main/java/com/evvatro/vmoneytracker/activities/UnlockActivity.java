/*
 * Asks the user to confirm their device credentials through KeyguardManager and reports the
 * outcome to the caller as the activity result.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.evvatro.libs.vcommonlib.methods.vDeviceMethods;
import com.evvatro.vmoneytracker.R;

/**
 * Unlock with device credentials
 */
public class UnlockActivity extends vMoneyTrackerToolBarActivity {

    /**
     * Request code for the credential prompt, checked again in onActivityResult.
     */
    int PHONE_UNLOCK_ACTIVITY_CODE = 567;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Asking for the device credentials
            if (vDeviceMethods.getAPIVersion() >= Build.VERSION_CODES.LOLLIPOP) {
                KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent("", getString(R.string.app_name));
                startActivityForResult(intent, PHONE_UNLOCK_ACTIVITY_CODE);
            } else {
                setResult(RESULT_OK, null);
                finish();
            }
        } catch (Exception e) {
            setResult(RESULT_OK, null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == PHONE_UNLOCK_ACTIVITY_CODE) {
                // A confirmed prompt returns RESULT_OK. A cancelled one finishes without setting a
                // result, so the caller gets Android's default, RESULT_CANCELED.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, null);
                    finish();
                } else {
                    finish();
                }
            }
        } catch (Exception e) {
            setResult(RESULT_OK, null);
            finish();
        }
    }
}
