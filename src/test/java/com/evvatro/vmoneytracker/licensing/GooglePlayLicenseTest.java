package com.evvatro.vmoneytracker.licensing;

import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.DataTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayLicenseTest extends DataTestBase {

    @Test
    public void theLicenceServersRefusalIsRecordedForTheServiceToEnforce() {
        vMoneyTrackerToolBarActivity activity = Robolectric.buildActivity(vMoneyTrackerToolBarActivity.class).create().get();
        app.getLocalStorageData().setLicenseType("Licensed");
        activity.getGooglePlayLicense().setup();
        finish();
        assertEquals("Not Licensed", app.getLocalStorageData().getLicenseType());
    }
}
