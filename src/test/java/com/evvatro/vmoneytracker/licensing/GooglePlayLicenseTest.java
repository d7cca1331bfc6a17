/*
 * Checks that a refusal from the Google Play licence check is stored even when the activity that
 * started the check is destroyed before the answer comes. The stored licence type is set to
 * "Licensed" first, so a change to "Not Licensed" can only come from this check.
 */
package com.evvatro.vmoneytracker.licensing;

import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.DataTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayLicenseTest extends DataTestBase {

    @Test
    public void theLicenceServersRefusalIsRecordedForTheServiceToEnforce() {
        ActivityController<vMoneyTrackerToolBarActivity> controller = Robolectric.buildActivity(vMoneyTrackerToolBarActivity.class).create();
        // Set beforehand so the test can see the answer overwrite it.
        app.getLocalStorageData().setLicenseType("Licensed");
        controller.get().getGooglePlayLicense().setup();
        // The screen goes before the answer comes; the answer still counts.
        controller.destroy();
        finish();
        assertEquals("Not Licensed", app.getLocalStorageData().getLicenseType());
    }
}
