/*
 * Runs the app's entry screen: it shows an onboarding slider, then either resumes an existing
 * session or takes a new user through sign-in and data setup before opening the home screen. A
 * stored session flag decides the path. With a session, an internal backup is written and the user
 * goes home, passing through the unlock screen when app lock is on; without one, the sign-in view
 * appears. Google sign-in tries a Drive restore, then a restore from the separately installed
 * basic version, then fresh seeding, and each step falls through to the next on failure; skipping
 * sign-in starts at the basic-version step as a guest. The signed-in paths end in goToHome, which
 * requires a base currency before launching home, while onActivityResult routes results to the
 * sign-in, Drive and currency helpers and handles the unlock and basic-version requests.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.IntentCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.drive.DriveId;
import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vCheckMethods;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.methods.vDeviceMethods;
import com.evvatro.libs.vcommonlib.widgets.vStaticViewPager;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.authentication.GoogleAuthentication;
import com.evvatro.vmoneytracker.backup.google_drive.GoogleDrive;
import com.evvatro.vmoneytracker.backup.sd_card.SDCard;
import com.evvatro.vmoneytracker.constants.Languages;
import com.evvatro.vmoneytracker.dialogs.LanguageDialog;
import com.evvatro.vmoneytracker.flows.CurrencyFlow;
import com.evvatro.vmoneytracker.models.LanguageDetails;
import com.evvatro.vmoneytracker.models.UserDetails;
import com.evvatro.vmoneytracker.referrer.InstallReferrer;
import com.evvatro.vmoneytracker.seeding.SeedDatabases;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LaunchActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sliderLayout)
    vStaticViewPager sliderLayout;
    @BindView(R.id.sliderPagerIndicator)
    TextView sliderPagerIndicator;
    @BindView(R.id.loadingView)
    View loadingView;
    @BindView(R.id.loading_indicator)
    ProgressBar loading_indicator;
    @BindView(R.id.message)
    TextView loading_message;
    @BindView(R.id.signInView)
    View signInView;
    @BindView(R.id.googleSiginIn)
    View googleSiginIn;
    @BindView(R.id.skipSignIn)
    View skipSignIn;
    @BindView(R.id.privacyPolicy)
    View privacyPolicy;
    /**
     * Number of pages added to the slider. setupSliderLayout increments it once per addView, and
     * displaySliderPagerIndicator draws one symbol per counted page, so the two must stay in step.
     */
    int slidesCount;

    /**
     * Each helper is kept in a field so onActivityResult can forward activity results to it; each
     * stays null until its flow starts.
     */
    GoogleAuthentication googleAuthentication;
    GoogleDrive googleDrive;
    CurrencyFlow currencyFlow;
    /**
     * Stored because the basic-version restore result arrives later, in onActivityResult under
     * request code 30, rather than from the starting call.
     */
    vStatusCallback restoreFromBasicVersionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        setToolbarTitleView(title);
        getGoogleAnalytics().sendScreenName("Launch screen");
        MobileAds.initialize(context, context.getString(R.string.admob_app_id));

        new InstallReferrer(activity).setup();

        getGooglePlayLicense().setup();

        // Styling and slider setup are wrapped so that any exception here is swallowed and
        // checkSessionAndProceed below still runs.
        try {
            loading_message.setTextColor(Color.WHITE);
            loading_indicator.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.white_circular_indeterminate_progress_bar, null));

            setupSliderLayout();
            // Records the install date only when none has been stored yet (length 0), so later
            // launches keep the first value.
            if (getLocalStorageData().getAppInstalledDate().length() == 0)
                getLocalStorageData().setAppInstalledDate(vDateMethods.getCurrentDateAndTimeInUTCFormat());

        } catch (Exception e) {
        }

        checkSessionAndProceed();
    }

    /**
     * Chooses the startup path from the stored session flag. A signed-in user triggers an SD-card
     * backup named ".Cache", then goes either to the unlock screen or to goToHome. The unlock
     * screen uses request code 28, which is answered in onActivityResult. A user without a session
     * gets the sign-in view with the loading view hidden.
     */
    public void checkSessionAndProceed() {

        loadingView.setVisibility(View.VISIBLE);

        if (getLocalStorageData().getSessionFlag()) {
            // Internal Backup
            try {
                // A backup exception is caught and dropped, so a backup problem does not stop the
                // rest of this method.
                new SDCard(activity).backupData(".Cache", null);
            } catch (Exception ex) {
            }

            if (getLocalStorageData().isAppLockEnabled()) {
                // Unlock App
                startActivityForResult(new Intent(context, UnlockActivity.class), 28);
            } else {
                goToHome();
            }
        } else {
            loadingView.setVisibility(View.GONE);
            signInView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler serves three buttons, told apart by comparing the clicked view with the bound
     * fields. Google sign-in needs an internet connection and, on success, continues to the Drive
     * backup check. Skip continues as a guest with an empty ID and goes straight to the
     * basic-version check, bypassing Drive.
     */
    @OnClick({R.id.googleSiginIn, R.id.skipSignIn, R.id.privacyPolicy})
    public void onClick(View view) {

        if (view == googleSiginIn) {
            if (new vCheckMethods(context).isInternetConnectionEnabled()) {
                loadingView.setVisibility(View.VISIBLE);
                signInView.setVisibility(View.GONE);
                loading_message.setText(getString(R.string.connecting_to_google) + "...");
                // Kept in a field so onActivityResult can forward the sign-in result to it. On
                // failure the sign-in view is shown again so the user can retry.
                googleAuthentication = new GoogleAuthentication(activity).signIn(new GoogleAuthentication.Callback() {
                    @Override
                    public void onComplete(boolean status, int statusCode, String statusMsg, UserDetails userDetails) {
                        if (status) {
                            checkGoogleDriveBackupAndProceed(userDetails);
                        } else {
                            loadingView.setVisibility(View.GONE);
                            signInView.setVisibility(View.VISIBLE);
                            showToastMessage(getString(R.string.google) + " " + getString(R.string.sign_in_failed).toLowerCase());
                        }
                    }
                });
            } else {
                showToastMessage("* " + getString(R.string.no_internet_connection));
            }
        } else if (view == skipSignIn) {
            getGoogleAnalytics().sendEvent("Features", "Skip Sign in", "Success");
            checkBasicVersionBackupAndProceed(new UserDetails("", "Guest User"));
        } else if (view == privacyPolicy) {
            getGoogleAnalytics().sendEvent("UI", "Privacy Policy", "Success");
            activity.getDialogs().getNotificationDialog().show(getString(R.string.privacy_policy), getText(R.string.privacy_policy_info));
        }
    }

    /**
     * Tries to restore the signed-in user's data from Google Drive. After a restore, the user
     * record read from the database becomes the session only when it matches the signed-in
     * account. Otherwise the signed-in details become the session and are written into the
     * database. Either way the Drive file ID and the backup-alert time are saved before goToHome.
     * If nothing is restored, the flow falls through to checkBasicVersionBackupAndProceed.
     */
    public void checkGoogleDriveBackupAndProceed(UserDetails userDetails) {
        loadingView.setVisibility(View.VISIBLE);
        signInView.setVisibility(View.GONE);
        loading_message.setText(getString(R.string.checking_for_google_drive_backup) + "...");
        // Stored in googleDrive so onActivityResult can forward results to it.
        googleDrive = new GoogleDrive(activity).ignoreUserSignIn().restoreData(new vItemCallback<DriveId>() {
            @Override
            public void onComplete(boolean status, int statusCode, String statusMsg, DriveId backupFiledID) {
                if (status) {
                    getDataBaseController().getValuesDatabase().getUserDetails(new vItemCallback<UserDetails>() {
                        @Override
                        public void onComplete(boolean status, int statusCode, String statusMsg, UserDetails backupUserDetails) {
                            // Keeps the backup's user only when the query succeeded, the record
                            // exists, and both its ID and email equal the signed-in account's. For
                            // example, a matching ID with a different email takes the else branch,
                            // and the signed-in user overwrites the stored details.
                            if (status && backupUserDetails != null && backupUserDetails.getID() != null && userDetails.getID().equals(backupUserDetails.getID()) && backupUserDetails.getEmail() != null && userDetails.getEmail().equals(backupUserDetails.getEmail())) {
                                Log.d("vMoneyTrackerLogs", "User details found in backup db");
                                getLocalStorageData().storeSession(backupUserDetails);
                            } else {
                                Log.d("vMoneyTrackerLogs", "User details not found in backup db");
                                getLocalStorageData().storeSession(userDetails);
                                getDataBaseController().getValuesDatabase().setUserDetails(userDetails, null);
                            }
                            getLocalStorageData().setGoogleDriveBackupFileID(backupFiledID);
                            getLocalStorageData().setLastBackupAlertShownTime(vDateMethods.getCurrentDateAndTime());
                            goToHome();
                        }
                    });
                    // Set on the restore-success path outside the query callback, so help is
                    // turned off whenever a Drive backup was restored, whatever the query returns.
                    getLocalStorageData().setShowHelp(false);
                } else {
                    checkBasicVersionBackupAndProceed(userDetails);
                }
            }
        });
    }

    /**
     * Attempts a restore from the installed basic version for this user's ID. On success the given
     * user becomes the session and is written to the database, and the feedback-request time is
     * set before goToHome. On any failure, including the basic version not being installed, setup
     * falls through to seedDataAndProceed.
     */
    public void checkBasicVersionBackupAndProceed(UserDetails userDetails) {
        signInView.setVisibility(View.GONE);
        loading_message.setText(getString(R.string.checking_for_internal_backup) + "...");
        restoreFromBasicVersionIfExists(userDetails.getID(), new vStatusCallback() {

            @Override
            public void onComplete(boolean status, int statusCode, String statusMsg) {
                Log.d("vMoneyTrackerLogs", "{RESTORE_FROM_BASIC_VERSION} " + (status ? "Success" : "Failure") + ", Msg: " + statusMsg);

                if (status) {
                    getGoogleAnalytics().sendEvent("Features", "Restore From Basic Version", "Success");
                    getLocalStorageData().storeSession(userDetails);
                    getDataBaseController().getValuesDatabase().setUserDetails(userDetails, null);
                    getLocalStorageData().setLastRequestFeedbackShownTime(vDateMethods.getCurrentDateAndTime());
                    goToHome();
                } else {
                    getGoogleAnalytics().sendEvent("Features", "Restore From Basic Version", "Failure");
                    seedDataAndProceed(userDetails);
                }
            }
        });
    }

    /**
     * Seeds the databases with initial data, then stores the session and user details and goes
     * home. The callback does not look at status, so these steps follow whatever the seeding
     * reports.
     */
    public void seedDataAndProceed(UserDetails userDetails) {
        loadingView.setVisibility(View.VISIBLE);
        signInView.setVisibility(View.GONE);
        loading_message.setText(getString(R.string.setting_up) + "...");
        new SeedDatabases(context).seed(getDataBaseController(), new vStatusCallback() {

            @Override
            public void onComplete(boolean status, int statusCode, String statusMsg) {
                getLocalStorageData().storeSession(userDetails);
                getDataBaseController().getValuesDatabase().setUserDetails(userDetails, null);
                goToHome();
            }
        });
    }

    /**
     * Ends the launch flow. When this activity was started for a result, it only returns RESULT_OK
     * and finishes. Otherwise it resets runtime storage, reads the base currency on a background
     * thread and opens HomeActivity. Without a usable base currency it first runs the
     * currency-choice flow, then calls itself again to recheck.
     */
    public void goToHome() {

        if (getCallingActivity() != null) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loading_message.setText(getString(R.string.loading) + "...");

            resetRuntimeStorage();

            // Without a base currency, ask the user to choose one
            // Else continue to home activity
            new AsyncTask<Void, Void, Void>() {

                // Written in doInBackground and read in onPostExecute, which AsyncTask runs on the
                // main thread after the background work finishes.
                CurrencyDetails base_currency;

                @Override
                protected Void doInBackground(Void... params) {
                    base_currency = getDataBaseController().getValuesDatabase().getBaseCurrency();

                    // The return values are discarded; only the work done by these calls is
                    // wanted, and it runs on the background thread.
                    getBaseCurrency();
                    getDefaultExchangeRate();
                    getNumberFormat();

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    // A null currency, a null code or a zero-length code all count as no base
                    // currency and open the currency chooser.
                    if (base_currency == null || base_currency.getCode() == null || base_currency.getCode().length() <= 0) {
                        loadingView.setVisibility(View.GONE);
                        // Stored in currencyFlow so onActivityResult can forward results to it. A
                        // failed status or a null currency finishes this screen with a toast
                        // instead of opening home.
                        currencyFlow = new CurrencyFlow(activity).useActivity().changeBaseCurrency(new CurrencyFlow.ChangeBaseCurrencyCallback() {

                            @Override
                            public void onComplete(boolean status, int statusCode, String statusMsg, CurrencyDetails currencyDetails) {
                                if (!status || currencyDetails == null) {
                                    showToastMessage("* " + getString(R.string.can_not_proceed_without_base_currency));
                                    finish();
                                } else {
                                    // Retry
                                    loadingView.setVisibility(View.VISIBLE);
                                    // Calling goToHome again reruns the background read, so the
                                    // newly chosen currency is checked before HomeActivity is
                                    // opened.
                                    goToHome();
                                }
                            }
                        });
                    } else {
                        Intent intent = new Intent(context, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Asks the separately installed basic version for a backup by starting its backup activity
     * with the user ID and request code 30; the answer comes back through onActivityResult. The
     * callback is stored first so that the immediate failures reach it too: code 404 when the
     * package is not installed, and 500 when starting the activity throws.
     */
    public void restoreFromBasicVersionIfExists(String userID, vStatusCallback callback) {
        this.restoreFromBasicVersionCallback = callback;
        if (vAppMethods.isPackageInstalled(context, getString(R.string.basic_version_package_name))) {
            try {
                Intent intent = new Intent();
                // The component is named explicitly in the other package, so this class name must
                // match an activity that the basic version exports.
                intent.setComponent(new ComponentName(getString(R.string.basic_version_package_name), "com.evvatro.vmoneytracker.activities.ProBasicBackupActivity"));
                intent.putExtra("USER_ID", userID);
                startActivityForResult(intent, 30);
            } catch (Exception ex) {
                ex.printStackTrace();
                restoreFromBasicVersionCallback.onComplete(false, 500, "Basic version opening error");
            }
        } else {
            restoreFromBasicVersionCallback.onComplete(false, 404, "Basic version not found");
        }
    }

    /**
     * Forwards every result to each of the sign-in, Drive and currency helpers that has been
     * created. It then handles request code 28 from the unlock screen and request code 30 from the
     * basic version.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Sign In callbacks
            if (googleAuthentication != null) {
                googleAuthentication.onActivityResult(requestCode, resultCode, data);
            }

            if (googleDrive != null) {
                googleDrive.onActivityResult(requestCode, resultCode, data);
            }

            if (currencyFlow != null) {
                currencyFlow.onActivityResult(requestCode, resultCode, data);
            }

            // Code 28: Unlock screen result
            if (requestCode == 28) {
                // A result other than RESULT_OK finishes the launch screen, so the app is not
                // entered without unlocking.
                if (resultCode == Activity.RESULT_OK) {
                    goToHome();
                } else {
                    finish();
                }
            } else if (requestCode == 30) {
                // The basic version answers with a file path under BACKUP_FILE_PATH. That file is
                // restored through SDCard, and the restore's status, code and message are passed
                // to the stored callback. A missing or empty path reports 404, and a non-OK result
                // or null data reports 500.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String backupFilePath = data.getStringExtra("BACKUP_FILE_PATH");
                    if (backupFilePath != null && backupFilePath.length() > 0) {
                        new SDCard(activity).restoreData(new File(backupFilePath), new vItemCallback<String>() {

                            @Override
                            public void onComplete(boolean status, int statusCode, String statusMsg, String backupFilePath) {
                                if (restoreFromBasicVersionCallback != null) {
                                    restoreFromBasicVersionCallback.onComplete(status, statusCode, statusMsg);
                                }
                            }
                        });
                    } else {
                        if (restoreFromBasicVersionCallback != null)
                            restoreFromBasicVersionCallback.onComplete(false, 404, "Backup file not found from basic version");
                    }
                } else {
                    if (restoreFromBasicVersionCallback != null)
                        restoreFromBasicVersionCallback.onComplete(false, 500, "Backup file not found from basic version");
                }
            }
        } catch (Exception ex) {
            // Any exception in this handling is reported to Firebase Crash. If a restore callback
            // has been stored, the exception is also turned into a 500 failure, so
            // checkBasicVersionBackupAndProceed goes on to seeding.
            ex.printStackTrace();
            FirebaseCrash.report(ex);
            if (restoreFromBasicVersionCallback != null)
                restoreFromBasicVersionCallback.onComplete(false, 500, "Backup internal error");
        }
    }

    /**
     * Fills the slider pager. The app-info page with the version name is added first. The language
     * picker on it, the feature pages, the more-details page and the page indicator appear only
     * when no session is stored, so a returning user gets just the info page. Each addView is
     * paired with a slidesCount increment.
     */
    private void setupSliderLayout() {
        try {

            // App Info
            View view = LayoutInflater.from(context).inflate(R.layout.view_slider_app_info, null);
            sliderLayout.addView(view);
            slidesCount++;

            TextView version_name = (TextView) view.findViewById(R.id.version_name);
            version_name.setText("v" + vAppMethods.getAppVersionName(context));

            // Language
            if (!getLocalStorageData().getSessionFlag()) {
                view.findViewById(R.id.languageView).setVisibility(View.VISIBLE);
                final TextView language = (TextView) view.findViewById(R.id.language);
                LanguageDetails languageDetails = Languages.getLanguageDetails(getLocalStorageData().getLanguage());
                // Falls back to the label English when the stored language has no known details.
                language.setText(languageDetails != null ? languageDetails.getFormattedName() : "English");
                language.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new LanguageDialog(activity).show(getLocalStorageData().getLanguage(), new LanguageDialog.Callback() {

                            @Override
                            public void onComplete(LanguageDetails languageDetails) {
                                if (vAppMethods.changeLocale(activity, languageDetails.getID()) != null) {
                                    getGoogleAnalytics().sendEvent("Features", "Language", languageDetails.getName());
                                    getLocalStorageData().setLanguage(languageDetails.getID());
                                    language.setText(languageDetails.getFormattedName());
                                    Intent intent = IntentCompat.makeRestartActivityTask(new Intent(context, LaunchActivity.class).getComponent());
                                    startActivity(intent);
                                } else {
                                    getGoogleAnalytics().sendEvent("Features", "Language", "Failure");
                                    showToastMessage(getString(R.string.something_went_wrong_try_again));
                                }
                            }
                        });
                    }
                });
            }

            if (!getLocalStorageData().getSessionFlag()) {
                // Slider Items
                List<SliderItemDetails> sliderItemsList = getSliderItemsList();
                // Adds one page per entry of getSliderItemsList, showing its title and loading its
                // drawable through Picasso with the context as the tag.
                for (int i = 0; i < sliderItemsList.size(); i++) {
                    view = LayoutInflater.from(context).inflate(R.layout.view_slider_item, null);
                    sliderLayout.addView(view);
                    slidesCount++;

                    TextView title = (TextView) view.findViewById(R.id.title);
                    ImageView image = (ImageView) view.findViewById(R.id.image);

                    title.setText(sliderItemsList.get(i).title);
                    Picasso.with(context).load(sliderItemsList.get(i).image).tag(context).into(image);
                }

                // More Details (Video and Features)
                view = LayoutInflater.from(context).inflate(R.layout.view_slider_more_details, null);
                sliderLayout.addView(view);
                slidesCount++;

                // Show Video
                view.findViewById(R.id.showVideo).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The URL comes from a string resource. Any exception from starting a
                            // viewer is swallowed, and the analytics screen is sent only after
                            // startActivity returns.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.video_url)));
                            intent.putExtra("force_fullscreen", true);
                            startActivity(intent);
                            getGoogleAnalytics().sendScreenName("Video");
                        } catch (Exception ex) {
                        }
                    }
                });

                // Show Features
                view.findViewById(R.id.showFeatures).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, FeaturesActivity.class);
                        startActivity(intent);
                    }
                });

                // Draws the indicator once for the initial page; the listener below redraws it on
                // every page change.
                displaySliderPagerIndicator();

                sliderLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        displaySliderPagerIndicator();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrash.report(ex);
        }
    }

    /**
     * Builds the indicator text as one symbol per counted slide, filled for the current page and
     * hollow for the others, each padded by spaces. For example, with 3 slides at position 1 the
     * text is hollow, filled, hollow. API level 19 and lower get a different pair of symbols, and
     * a negative current item is treated as position 0.
     */
    private void displaySliderPagerIndicator() {
        try {
            int activePosition = sliderLayout.getCurrentItem();
            if (activePosition < 0)
                activePosition = 0;
            String indicatorText = "";
            for (int i = 0; i < slidesCount; i++) {
                if (activePosition == i) {
                    indicatorText += " " + (vDeviceMethods.getAPIVersion() <= 19 ? "●" : "⬤") + " ";
                } else {
                    indicatorText += " " + (vDeviceMethods.getAPIVersion() <= 19 ? "○" : "⚬") + " ";
                }
            }
            sliderPagerIndicator.setText(vCommonMethods.fromHtml(indicatorText));
        } catch (Exception ex) {
        }
    }

    /**
     * Returns eleven feature pages in display order, each a localized short title paired with a
     * drawable resource.
     */
    private List<SliderItemDetails> getSliderItemsList() {
        List<SliderItemDetails> sliderItemsList = new ArrayList<>();
        sliderItemsList.add(new SliderItemDetails(getString(R.string.feature_accounts_short), R.drawable.framed_accounts));
        sliderItemsList.add(new SliderItemDetails(getString(R.string.feature_categories_short), R.drawable.framed_categories));
        sliderItemsList.add(new SliderItemDetails(getString(R.string.feature_merchants_or_sources_short), R.drawable.framed_merchants));
        sliderItemsList.add(new SliderItemDetails(getString(R.string.feature_assets_short), R.drawable.framed_assets));
        sliderItemsList.add(new SliderItemDetails(getString(R.string.feature_savings_short), R.drawable.framed_savings));
        sliderItemsList.add(new SliderItemDetails(getString(R.string.feature_loans_short), R.drawable.framed_loans));
        sliderItemsList.add(new SliderItemDetails(getString(R.string.feature_lends_short), R.drawable.framed_lends));
        sliderItemsList.add(new SliderItemDetails(getString(R.string.feature_borrows_short), R.drawable.framed_borrows));
        sliderItemsList.add(new SliderItemDetails(getString(R.string.feature_budgets_short), R.drawable.framed_budgets));
        sliderItemsList.add(new SliderItemDetails(getString(R.string.feature_reminders_short), R.drawable.framed_reminders));
        sliderItemsList.add(new SliderItemDetails(getString(R.string.feature_notes_short), R.drawable.framed_notes));
        return sliderItemsList;
    }

    /**
     * Title text and drawable resource ID for one feature page.
     */
    class SliderItemDetails {
        String title;
        int image;

        SliderItemDetails(String title, int image) {
            this.title = title;
            this.image = image;
        }
    }
}
