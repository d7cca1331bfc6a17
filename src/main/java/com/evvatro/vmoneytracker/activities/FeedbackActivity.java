/*
 * Collects user feedback through a type dropdown, a rating bar that is shown only for the rating
 * type, and a details text field. On submit, onClick checks the input for the chosen type and maps
 * the localized type label to a fixed English label. It then builds a RequestFeedback carrying app
 * and device information. Signed-in users go straight to submitFeedback, while other users first
 * enter a name and a valid email in a custom dialog. submitFeedback shows a loading dialog and
 * sends the request with a callback. On success it stores an acknowledged feedback status and
 * leaves the screen; on failure it shows the returned message.
 */
package com.evvatro.vmoneytracker.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvatro.libs.vcommonlib.adapters.vListArrayAdapter;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDeviceMethods;
import com.evvatro.libs.vcommonlib.methods.vValidationMethods;
import com.evvatro.libs.vcommonlib.widgets.vEditText;
import com.evvatro.libs.vcommonlib.widgets.vScrollView;
import com.evvatro.libs.vcommonlib.widgets.vSpinner;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.firebase.models.RequestFeedback;
import com.evvatro.vmoneytracker.models.UserDetails;

public class FeedbackActivity extends vMoneyTrackerToolBarActivity {
    // Views
    @BindView
    TextView title;
    @BindView
    vScrollView scrollView;
    @BindView
    vSpinner type_dropdown;
    @BindView
    RatingBar rating_bar;
    @BindView
    vEditText details;
    @BindView
    View submit;

    // Variables
    String[] TYPES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        // Binding must come after setContentView so the layout's views exist; it fills the view
        // fields and wires the submit click to onClick.
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        setToolbarTitle(getString(R.string.feedback));

        getGoogleAnalytics().sendScreenName("Feedback");

        TYPES = new String[] {getString(R.string.rating), getString(R.string.bug), getString(R.string.feature), getString(R.string.other)};
        vListArrayAdapter typeArrayAdapter = new vListArrayAdapter(context, R.layout.view_statement_type_dropdown, TYPES);
        type_dropdown.setAdapter(typeArrayAdapter);
        // Index 0 makes rating the default type, so the rating bar starts out relevant.
        type_dropdown.setSelection(0);
        type_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Every type change clears the rating and the details, so values entered under one
                // type are not sent under another.
                String type = type_dropdown.getSelectedItem().toString();
                rating_bar.setRating(0);
                details.setText("");
                // Only the rating type uses the bar; for the other three types it is GONE and
                // takes no space.
                if(type.equalsIgnoreCase(getString(R.string.rating))) {
                    rating_bar.setVisibility(View.VISIBLE);
                } else {
                    rating_bar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick
    public void onClick(View view) {
        // Only the submit view is handled; any other view passed in is ignored.
        if(view == submit) {
            String eType = type_dropdown.getSelectedItem().toString();
            float eRating = rating_bar.getRating();
            String eDetails = details.getEnteredTrimmedText();

            if(eType == null || eType.length() == 0) {
                showSnackbarMessage(getString(R.string.select_feedback_type));
                return;
            } else if(eType.equalsIgnoreCase(getString(R.string.rating))) {
                if(eRating <= 0) {
                    showSnackbarMessage(getString(R.string.give_your_rating));
                    return;
                }
            } else if(eType.equalsIgnoreCase(getString(R.string.bug)) || eType.equalsIgnoreCase(getString(R.string.feature)) || eType.equalsIgnoreCase(getString(R.string.other))){
                if(eDetails == null || eDetails.length() == 0) {
                    showSnackbarMessage(getString(R.string.enter_your_comments));
                    return;
                }
            }

            // Maps the localized label to a fixed English label so the sent type does not depend
            // on the locale. For example, a translated "bug" entry is still sent as "Bug".
            if(eType.equalsIgnoreCase(getString(R.string.rating))) {
                eType = "Rating";
            } else if(eType.equalsIgnoreCase(getString(R.string.bug))) {
                eType = "Bug";
            } else if(eType.equalsIgnoreCase(getString(R.string.feature))) {
                eType = "Feature";
            } else if(eType.equalsIgnoreCase(getString(R.string.other))) {
                eType = "Other";
            }

            // eType is reassigned above, so it is not effectively final; this copy lets the
            // anonymous listener below capture it.
            String finalEType = eType;
            if(getLocalStorageData().isUserSignedIn()) {
                // The device string joins the capitalized device name, smallest width in dp,
                // density dpi, and API version and code. For example, a width of 360 and a density
                // of 480 give "(360dp-480)".
                RequestFeedback requestFeedback = new RequestFeedback(finalEType, null, eRating, eDetails, getLocalStorageData().getUserDetails(), "Android", vAppMethods.getAppVersionName(context), vCommonMethods.capitalizeStringWords(vDeviceMethods.getDeviceName()) + " (" + vDeviceMethods.getSmallestWidthInDP(context) + "dp-" + vDeviceMethods.getDensityDPI(context) + "), API: " + vDeviceMethods.getAPIVersion() + " (" + vDeviceMethods.getAPIVersionCode() + ")");
                submitFeedback(requestFeedback);
            } else {
                // Users who are not signed in are asked for a name and email in a custom dialog
                // before anything is sent.
                View inflatedView = LayoutInflater.from(context).inflate(R.layout.dialog_name_email, null);
                vTextInputLayout name = inflatedView.findViewById(R.id.name);
                vTextInputLayout email = inflatedView.findViewById(R.id.email);
                View done = inflatedView.findViewById(R.id.done);
                done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Both fields are read and checked before the combined test, so an empty
                        // name does not skip the email check.
                        String enteredName = name.getTrimmedText();
                        name.checkError(getString(R.string.enter_name));
                        String enteredEmail = email.getTrimmedText();
                        email.checkError(getString(R.string.enter_email));
                        if (enteredName.length() > 0 && enteredEmail.length() > 0) {
                            // Only a well-formed email closes the dialog and submits. Otherwise
                            // the email field shows an error and the dialog stays open for
                            // correction.
                            if (vValidationMethods.isValidEmailAddress(enteredEmail)) {
                                getDialogs().getCustomDialog().close();
                                // A user who is not signed in is identified by the device ID plus
                                // the entered name and email.
                                RequestFeedback requestFeedback = new RequestFeedback(finalEType, null, eRating, eDetails, new UserDetails(vDeviceMethods.getDeviceID(activity), enteredName).setEmail(enteredEmail), "Android", vAppMethods.getAppVersionName(context), vCommonMethods.capitalizeStringWords(vDeviceMethods.getDeviceName()) + " (" + vDeviceMethods.getSmallestWidthInDP(context) + "dp-" + vDeviceMethods.getDensityDPI(context) + "), API: " + vDeviceMethods.getAPIVersion() + " (" + vDeviceMethods.getAPIVersionCode() + ")");
                                submitFeedback(requestFeedback);
                            } else {
                                email.showError(getString(R.string.enter_valid_email));
                            }
                        }
                    }
                });
                View cancel = inflatedView.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel closes the dialog without sending anything.
                        getDialogs().getCustomDialog().close();
                    }
                });
                getDialogs().getCustomDialog().show(inflatedView);
            }
        }
    }

    public void submitFeedback(RequestFeedback requestFeedback) {
        // The loading dialog blocks the screen until the callback closes it.
        getDialogs().getLoadingDialog().show(true, getString(R.string.submitting) + "...");
        getFirebaseAPI().sendFeedback(requestFeedback, new vStatusCallback() {
            @Override
            public void onComplete(boolean success, int status, String result) {
                // The loading dialog is closed first in both outcomes, so it never stays up after
                // the request ends.
                getDialogs().getLoadingDialog().close();
                if(success) {
                    getGoogleAnalytics().sendEvent("Feedbacks", "Firebase Feedback", "Success");
                    // Marks feedback as "Acknowledged" in the values database, then thanks the
                    // user and leaves the screen.
                    activity.getDataBaseController().getValuesDatabase().setFeedbackStatus("Acknowledged", null);
                    showToastMessage(getString(R.string.thanks_for_your_feedback));
                    onBackPressed();
                } else {
                    // The failure analytics event is sent only for status 500. Every failure still
                    // shows the returned result in a notification dialog.
                    if(status == 500) {
                        getGoogleAnalytics().sendEvent("Feedbacks", "Firebase Feedback", "Failure");
                    }
                    getDialogs().getNotificationDialog().show(getString(R.string.failure), result);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including the toolbar's up action, goes back before the default
        // handling runs.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
