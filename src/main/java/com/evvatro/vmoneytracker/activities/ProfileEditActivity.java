/*
 * Edit form for the user's profile. onCreate reads the details from the USER_DETAILS JSON extra,
 * fills the fields, blocks paste in four of them, and shows the disable_mobile view when no phone
 * code is stored. The birthday and phone-code fields open picker dialogs, and picking a country
 * hides disable_mobile. Done copies the form into userDetails, validates it, and passes it to
 * updateUserDetails. That method saves through the values database and, on success, updates local
 * storage and the chat session. It then returns the JSON to a caller that started this screen for
 * a result, or just goes back.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vDatePickerCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.methods.vValidationMethods;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.libs.vcountrieslib.dialogs.vCountryPickerDialog;
import com.evvatro.libs.vcountrieslib.interfaces.vCountryDetailsCallback;
import com.evvatro.libs.vcountrieslib.models.CountryDetails;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.models.UserDetails;
import com.evvatro.vmoneytracker.widgets.CustomAppCompatEditText;

public class ProfileEditActivity extends vMoneyTrackerToolBarActivity {

    // Bind Views...
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.name)
    vTextInputLayout name;

    @BindView(R.id.email)
    vTextInputLayout email;

    @BindView(R.id.country)
    vTextInputLayout country;

    @BindView(R.id.mobile_code)
    vTextInputLayout mobile_code;

    @BindView(R.id.mobile)
    vTextInputLayout mobile;

    @BindView(R.id.disable_mobile)
    View disable_mobile;

    @BindView(R.id.birthday)
    vTextInputLayout birthday;

    @BindView(R.id.male)
    RadioButton male;

    @BindView(R.id.female)
    RadioButton female;

    @BindView(R.id.done)
    View done;

    // Variables...
    UserDetails userDetails;


    // Override Methods...

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        setToolbarTitle(getString(R.string.edit_profile));
        hasSoftKeyBoardListener();
        getGoogleAnalytics().sendScreenName("Edit Profile");

        // A missing extra leaves userDetails null. The form then starts empty, and tapping done
        // starts from empty details.
        userDetails = new Gson().fromJson(getIntent().getStringExtra("USER_DETAILS"), UserDetails.class);

        ((CustomAppCompatEditText) birthday.getEditText()).disablePaste();
        ((CustomAppCompatEditText) email.getEditText()).disablePaste();
        ((CustomAppCompatEditText) mobile_code.getEditText()).disablePaste();
        ((CustomAppCompatEditText) mobile.getEditText()).disablePaste();

        // With no details, every field keeps its empty layout state.
        if (userDetails != null) {
            name.setText(userDetails.getName());
            email.setText(userDetails.getEmail());
            country.setText(userDetails.getCountry());
            mobile_code.setText(userDetails.getMobile_code());
            mobile.setText(userDetails.getMobile());
            // With no phone code, disable_mobile becomes visible and taps on it show a
            // select-country-code message; choosing a country hides it again.
            if (userDetails.getMobile_code() == null || userDetails.getMobile_code().length() == 0) {
                disable_mobile.setVisibility(View.VISIBLE);
            }
            // The stored birthday is shown in MMM dd, yyyy form, and done saves the field's text
            // exactly as shown.
            birthday.setText(vDateMethods.getDateInFormat(userDetails.getBirthday(), "MMM dd, yyyy"));
            // Any gender other than exactly Male or Female leaves both radio buttons unchecked.
            if (userDetails.getGender() != null && userDetails.getGender().equals("Male")) {
                male.setChecked(true);
            } else if (userDetails.getGender() != null && userDetails.getGender().equals("Female")) {
                female.setChecked(true);
            }
        }
    }

    @Override
    public void onSoftKeyBoardVisibilityChange(boolean visibility) {
        if (visibility) {
            // INVISIBLE keeps the done view's space in the layout while the keyboard is up, so the
            // rest of the form does not shift.
            done.setVisibility(View.INVISIBLE);
        } else {
            done.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The ids listed are the edit texts inside the input layouts, which is why the branches below
     * compare against getEditText().
     */
    @OnClick({R.id.birthday_edittext, R.id.mobile_code_edittext, R.id.disable_mobile, R.id.done})
    public void onClick(View view) {
        if (view == birthday.getEditText()) {
            String defaultOpenDate = birthday.getTrimmedText();
            // An empty field opens the picker at a fixed default date; otherwise the field's
            // current text is passed as is.
            if (defaultOpenDate.length() == 0) {
                defaultOpenDate = "17/10/1992";
            }

            getDialogs().getDatePickerDialog().show(getString(R.string.birthday), null,
                    vDateMethods.getCurrentDate(), defaultOpenDate, new vDatePickerCallback() {
                        @Override
                        public void onSelect(String dateOnly, int date, int month, int year) {
                            // The picked date is stored in the field in the same MMM dd, yyyy form
                            // used when loading.
                            birthday.setText(vDateMethods.getDateInFormat(dateOnly, "MMM dd, yyyy"));
                        }
                    });
        } else if (view == mobile_code.getEditText()) {
            new vCountryPickerDialog(activity).setTypeface(getAppFont()).showInPhoneCodePickerMode(getString(R.string.select_country), mobile_code.getText().toString(), new vCountryDetailsCallback() {
                @Override
                public void onComplete(boolean status, int errorCode, String message, CountryDetails countryDetails) {
                    // Picking a country hides disable_mobile and fills both the phone code and the
                    // country name from the same selection.
                    disable_mobile.setVisibility(View.GONE);
                    mobile_code.setText(countryDetails.getPhoneCode());
                    country.setText(countryDetails.getName());
                }
            });
        } else if (view == disable_mobile) {
            showSnackbarMessage(getString(R.string.select_mobile_country_code_first));
        } else if (view == done) {
            if (userDetails == null) {
                // userDetails is null here when the intent had no USER_DETAILS extra, so the edits
                // start from a fresh object.
                userDetails = new UserDetails();
            }
            // Values are copied into userDetails before validation, so a failed check still leaves
            // the typed values in the object; the next tap overwrites them again.
            userDetails.setName(name.getTrimmedText());
            userDetails.setMobile_code(mobile_code.getTrimmedText());
            userDetails.setMobile(mobile.getTrimmedText());
            userDetails.setCountry(country.getTrimmedText());
            userDetails.setBirthday(birthday.getTrimmedText());
            // With neither button checked, the gender already in userDetails is kept.
            if (male.isChecked()) {
                userDetails.setGender("Male");
            } else if (female.isChecked()) {
                userDetails.setGender("Female");
            }

            // A phone code without a number is rejected; a number without a code passes this
            // check.
            if (mobile_code.getTrimmedText().length() > 0 && mobile.getTrimmedText().length() == 0) {
                showSnackbarMessage(getString(R.string.enter_mobile));
            } else if (userDetails.getCountry().equalsIgnoreCase("india") && !vValidationMethods.isValidIndianPhoneNumber(userDetails.getMobile())) {
                showSnackbarMessage(getString(R.string.enter_valid_mobile));
            } else {
                updateUserDetails(userDetails);
            }
        }
    }


    public void updateUserDetails(final UserDetails userDetails) {
        // The loading dialog is closed in the callback whether the save succeeds or fails.
        getDialogs().getLoadingDialog().show(getString(R.string.updating) + "...");
        getDataBaseController().getValuesDatabase().setUserDetails(userDetails, new vStatusCallback() {
            @Override
            public void onComplete(boolean status, int errorCode, String message) {
                getDialogs().getLoadingDialog().close();
                if (status) {
                    getGoogleAnalytics().sendEvent("Profile", "Update Profile", "Success");
                    showToastMessage(getString(R.string.profile) + " " + getString(R.string.updated_successfully).toLowerCase());

                    // Local storage is updated only after the save succeeds, so a failed save
                    // leaves the stored profile unchanged.
                    getLocalStorageData().setUserDetails(userDetails);
                    getLocalStorageData().setAnyProfileChanges(true);
                    getFreshChatSupport().updateUserSession();

                    // When opened for a result, for example from the profile screen with code 55,
                    // the saved details go back as JSON with RESULT_OK; otherwise the screen just
                    // closes.
                    if (getCallingActivity() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("USER_DETAILS", new Gson().toJson(userDetails));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        onBackPressed();
                    }
                } else {
                    // Only error code 500 is logged as a failure event, but every failure shows
                    // the dialog with the returned message.
                    if (errorCode == 500) {
                        getGoogleAnalytics().sendEvent("Profile", "Update Profile", "Failure");
                    }

                    getDialogs().getNotificationDialog().show(getString(R.string.failure), message);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the home arrow, leaves without saving.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
