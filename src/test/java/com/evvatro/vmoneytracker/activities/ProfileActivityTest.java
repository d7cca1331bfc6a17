/*
 * Robolectric test of the profile edit round trip. ProfileActivity starts ProfileEditActivity for
 * a result, and the test builds the edit screen from the recorded intent. It fills the fields and
 * saves, then hands the edit screen's result code and intent back to the profile through
 * receiveResult. The order matters: user details reach the values database only once the mobile
 * passes validation, and the profile shows the new values only after it receives the result.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.ComponentName;
import android.widget.DatePicker;

import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.LocalStorageData;
import com.evvatro.vmoneytracker.models.UserDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends ScreenTestBase {

    @Test
    public void editedNameMobileAndBirthdayShowOnTheProfileAndAWrongIndianMobileIsRefused() {
        // A user is stored in local storage before the profile is built.
        new LocalStorageData(app).setUserDetails(new UserDetails("u1", "asha@example.com", "", "", "Asha", null, "", "Female"));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.actionEdit).performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        // The edit screen must be requested with code 55. The same request intent is passed back
        // to receiveResult at the end.
        assertEquals(55, request.requestCode);

        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, request.intent).setup().get();
        shadowOf(edit).setCallingActivity(new ComponentName(app, ProfileActivity.class));
        ((vTextInputLayout) edit.findViewById(R.id.name)).setText("Asha Rao");
        // The country code picker has its own test (vCountryPickerDialogTest); here its choice is typed in.
        ((vTextInputLayout) edit.findViewById(R.id.mobile_code)).setText("+91");
        ((vTextInputLayout) edit.findViewById(R.id.country)).setText("India");
        finish();
        edit.findViewById(R.id.birthday_edittext).performClick();
        ((DatePicker) dialog().findViewById(com.evvatro.libs.vcommonlib.R.id.date_picker)).updateDate(1990, 2, 5);
        dialog().findViewById(com.evvatro.libs.vcommonlib.R.id.done).performClick();

        ((vTextInputLayout) edit.findViewById(R.id.mobile)).setText("12345");
        finish();
        edit.findViewById(R.id.done).performClick();
        finish();
        assertTrue(texts(edit).contains(edit.getString(R.string.enter_valid_mobile)));
        assertNull(db.getValuesDatabase().getUserDetails());

        ((vTextInputLayout) edit.findViewById(R.id.mobile)).setText("9876543210");
        finish();
        edit.findViewById(R.id.done).performClick();
        finish();
        // Ten digits pass, and the mobile is stored without its country code.
        assertEquals("9876543210", db.getValuesDatabase().getUserDetails().getMobile());

        shadowOf(profile).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The profile shows the code and number joined by a space, and the birthday formatted from
        // the picker's choice.
        assertTrue(texts(profile).containsAll(java.util.Arrays.asList("Asha Rao", "+91 9876543210", "Mar 05, 1990", "Female")));
    }
}
