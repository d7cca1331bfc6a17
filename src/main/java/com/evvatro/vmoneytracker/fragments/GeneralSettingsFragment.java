/*
 * Shows and edits the app's general settings: auto backup interval, app lock, tags mode and base
 * currency, plus actions for a home screen shortcut, an update check, data correction and a full
 * data reset. onViewCreated binds the views, makes this fragment the listener of the three
 * switches and reads the stored values on a background AsyncTask, whose onPostExecute fills the
 * screen through the display helpers. Switch changes go to onCheckedChanged, which writes local
 * storage when a feature is turned off, or asks for confirmation and then clicks the matching row
 * so that onClick opens the chooser. A Google sign-in started from the auto backup switch reports
 * back through onActivityResult, which forwards the result to the stored GoogleAuthentication.
 * onDestroyView cancels the load task before it unbinds the views.
 */
package com.evvatro.vmoneytracker.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.IntentCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vListChooserCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vCheckMethods;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDeviceMethods;
import com.evvatro.libs.vcommonlib.widgets.vSwitch;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.LaunchActivity;
import com.evvatro.vmoneytracker.activities.ShortcutAddTransactionActivity;
import com.evvatro.vmoneytracker.authentication.GoogleAuthentication;
import com.evvatro.vmoneytracker.dialogs.TagsModeDialog;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.flows.CurrencyFlow;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.models.UserDetails;
import com.evvatro.vmoneytracker.models.VersionDetails;
import com.evvatro.vmoneytracker.seeding.SeedDatabases;

import java.util.List;

/**
 * Implements OnCheckedChangeListener so one onCheckedChanged method handles all three switches; it
 * tells them apart by comparing the view with the bound fields.
 */
public class GeneralSettingsFragment extends vMoneyTrackerFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * On means auto backup is active; it is shown off when the user is not signed in or the stored
     * interval is -1.
     */
    @BindView(R.id.auto_backup_switch)
    vSwitch auto_backup_switch;

    @BindView(R.id.changeAutoBackupPeriod)
    View changeAutoBackupPeriod;

    /**
     * Holds the interval row. Its visibility also serves as state: the dismiss handler in onClick
     * uses it to decide whether an interval was chosen.
     */
    @BindView(R.id.autoBackupDetailsView)
    View autoBackupDetailsView;

    @BindView(R.id.auto_backup_duration)
    TextView auto_backup_duration;

    /**
     * Row for the app lock switch, made visible in onViewCreated only on API 21 and above.
     */
    @BindView(R.id.appLock)
    View appLock;

    @BindView(R.id.app_lock_switch)
    vSwitch app_lock_switch;

    @BindView(R.id.tags_mode_switch)
    vSwitch tags_mode_switch;

    @BindView(R.id.updateTagsMode)
    View updateTagsMode;

    /**
     * Its visibility tells the TagsModeDialog callback whether tags mode was already on before the
     * dialog opened.
     */
    @BindView(R.id.tagsModeDetails)
    View tagsModeDetails;

    @BindView(R.id.tags)
    TextView tags;

    @BindView(R.id.base_currency)
    TextView base_currency;

    /**
     * Clickable row that starts CurrencyFlow; displayCurrencyDetails switches its clickable state
     * depending on whether a base currency code is stored.
     */
    @BindView(R.id.changeBaseCurrency)
    View changeBaseCurrency;

    @BindView(R.id.createShortcut)
    View createShortcut;

    @BindView(R.id.checkForUpdate)
    View checkForUpdate;

    @BindView(R.id.correctData)
    View correctData;

    @BindView(R.id.resetData)
    View resetData;

    /**
     * Set in onViewCreated and released in onDestroyView; each bound field is valid only between
     * those two calls.
     */
    Unbinder unbinder;
    /**
     * Kept as a field because the sign-in result arrives later in onActivityResult, which must
     * hand it to this same instance; it stays null until auto backup is turned on while signed
     * out.
     */
    GoogleAuthentication googleAuthentication;
    /**
     * Kept so onDestroyView can cancel the initial load while it is still running.
     */
    AsyncTask<Void, Void, Void> loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_general_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding has to come first, because every later step in this method uses the bound
        // fields.
        super.onViewCreated(view, savedInstanceState);
        // Bind widgets with butter knife
        unbinder = ButterKnife.bind(this, view);

        hasLoadingView();

        // Setup views
        if (vDeviceMethods.getAPIVersion() >= 21) {
            appLock.setVisibility(View.VISIBLE);
        }

        // Listeners are registered before the load finishes. The initial states set in
        // onPostExecute go through setCheckedWithoutCallback, so loading the screen does not run
        // the storage writes in onCheckedChanged.
        auto_backup_switch.setOnCheckedChangeListener(this);
        app_lock_switch.setOnCheckedChangeListener(this);
        tags_mode_switch.setOnCheckedChangeListener(this);

        showLoadingIndicator(getString(R.string.loading) + "...");

        // Storage and database reads run on the thread pool, off the main thread. The values are
        // kept in fields of the task so onPostExecute can apply them on the main thread.
        loadTask = new AsyncTask<Void, Void, Void>() {

            int autoBackupIntervalInHours;
            boolean isAppLockEnabled;
            List<String> tagsModeList;
            CurrencyDetails baseCurrency;
            double baseToDisplayCurrencyRatio;
            CurrencyDetails displayCurrency;

            @Override
            protected Void doInBackground(Void... voids) {
                autoBackupIntervalInHours = getLocalStorageData().getAutoBackuIntervalInHours();
                isAppLockEnabled = getLocalStorageData().isAppLockEnabled();
                // The stored tags mode is a single ", "-separated string. It is split here into
                // the list form that displayTagsModeDetails expects.
                tagsModeList = vCommonMethods.getStringListFromString(getLocalStorageData().getTagsMode(), ", ");
                baseCurrency = getDataBaseController().getValuesDatabase().getBaseCurrency();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Switches from the loading indicator started above to the content page before the
                // details are filled in.
                switchToContentPage();

                // Display details
                displayAutoBackupDetails(autoBackupIntervalInHours);
                app_lock_switch.setCheckedWithoutCallback(isAppLockEnabled);
                displayTagsModeDetails(tagsModeList);
                displayCurrencyDetails(baseCurrency);

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * To display auto backup details
     */
    public void displayAutoBackupDetails(int autoBackupIntervalInHours) {
        // Show details accordingly
        if (!getLocalStorageData().isUserSignedIn() || autoBackupIntervalInHours == -1) {
            auto_backup_switch.setCheckedWithoutCallback(false);
            autoBackupDetailsView.setVisibility(View.GONE);
        } else {
            auto_backup_switch.setCheckedWithoutCallback(true);
            autoBackupDetailsView.setVisibility(View.VISIBLE);

            if (autoBackupIntervalInHours == 0) {
                auto_backup_duration.setText("Whenever possible");
            } else {
                auto_backup_duration.setText("Every " + ((autoBackupIntervalInHours / 24)) + " days");
            }
        }
    }

    /**
     * To display tags mode details
     */
    public void displayTagsModeDetails(List<String> tagsModeList) {
        // Show details accordingly
        if (tagsModeList == null || tagsModeList.size() <= 0) {
            tags_mode_switch.setCheckedWithoutCallback(false);
            tagsModeDetails.setVisibility(View.GONE);
        } else {
            tags_mode_switch.setCheckedWithoutCallback(true);
            tagsModeDetails.setVisibility(View.VISIBLE);

            // Puts "#" before the first tag and uses ", #" as the separator, so ["food", "travel"]
            // is shown as "#food, #travel".
            tags.setText("#" + vCommonMethods.getStringFromStringList(tagsModeList, ", #"));
        }
    }

    /**
     * Display currency details
     */
    private void displayCurrencyDetails() {
        displayCurrencyDetails(getDataBaseController().getValuesDatabase().getBaseCurrency());
    }

    private void displayCurrencyDetails(CurrencyDetails baseCurrency) {

        // A null currency, a null code or an empty code all count as not set, and the field shows
        // "--".
        if (baseCurrency == null || baseCurrency.getCode() == null || baseCurrency.getCode().length() <= 0) {
            changeBaseCurrency.setClickable(true);
            base_currency.setText("--");
        } else {
            changeBaseCurrency.setClickable(false);
            // The code and the symbol are shown in bold. The symbol is left out when it matches
            // the code ignoring case. For code "USD", name "US Dollar" and symbol "$" the HTML is
            // "<b>(USD)</b> US Dollar  <b>($)</b>", with two spaces because the symbol part begins
            // with its own space.
            base_currency.setText(vCommonMethods.fromHtml("<b>(" + baseCurrency.getCode() + ")</b> " + baseCurrency.getName() + " " + (baseCurrency.getSymbol().equalsIgnoreCase(baseCurrency.getCode()) ? "" : (" <b>(" + baseCurrency.getSymbol() + ")</b>"))));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning auto backup on needs a signed-in user, so a signed-out user is sent through
        // Google sign-in first. In both paths the user then confirms, and a yes opens the interval
        // chooser through changeAutoBackupPeriod.performClick(). A no turns the switch back off,
        // and no interval is saved.
        if (buttonView == auto_backup_switch) {
            // Set value in file
            if (isChecked) {
                if (getLocalStorageData().isUserSignedIn()) {
                    getDialogs().getChoiceSelectionDialog().show(false, getString(R.string.confirm), getText(R.string.auto_back_up_confirmation).toString(), getString(R.string.no), getString(R.string.yes), new vChoiceSelectionCallback() {
                        @Override
                        public void onSelect(int index, String selectedItem) {
                            // The choice is matched by comparing the label text with the "yes"
                            // string, not by index.
                            if (selectedItem.equalsIgnoreCase(getString(R.string.yes))) {
                                changeAutoBackupPeriod.performClick();
                            } else {
                                auto_backup_switch.setCheckedWithoutCallback(false);
                            }
                        }
                    });
                } else {
                    showToastMessage(getString(R.string.please_select_google_drive_account_to_continue));
                    // The callback runs after onActivityResult passes the account picker result to
                    // this instance.
                    googleAuthentication = new GoogleAuthentication(this).signIn(new GoogleAuthentication.Callback() {
                        @Override
                        public void onComplete(boolean isSuccessful, int statusCode, String response, UserDetails userDetails) {
                            // On success the user details are saved to local storage and to the
                            // values database, broadcast to the side bar and Firebase, and pushed
                            // to the chat support session. Only then does the same confirmation as
                            // the signed-in path appear.
                            if (isSuccessful) {
                                // Set values to local storage
                                getLocalStorageData().setUserDetails(userDetails);
                                getDataBaseController().getValuesDatabase().setUserDetails(userDetails, null);

                                // Display in side bar
                                new BroadcastMethods(context).displayUserDetailsInSideBar()
                                        // Update details in firebase
                                        .updateUserDetailsInFireBase();

                                // Update user session in fresh chat
                                getFreshChatSupport().updateUserSession();
                                showToastMessage(getString(R.string.signed_in_successfully));

                                // Ask user
                                getDialogs().getChoiceSelectionDialog().show(false, getString(R.string.confirm), getText(R.string.auto_back_up_confirmation), getString(R.string.no), getString(R.string.yes), new vChoiceSelectionCallback() {
                                    @Override
                                    public void onSelect(int index, String selectedItem) {
                                        if (selectedItem.equalsIgnoreCase(getString(R.string.yes))) {
                                            changeAutoBackupPeriod.performClick();
                                        } else {
                                            auto_backup_switch.setCheckedWithoutCallback(false);
                                        }
                                    }
                                });
                            } else {
                                // A failed sign-in turns the switch back off, so it never shows as
                                // on without a signed-in user.
                                auto_backup_switch.setCheckedWithoutCallback(false);
                                showSnackbarMessage(getString(R.string.sign_in_failed));
                            }
                        }
                    });
                }
            } else {
                // Disable auto backup
                getLocalStorageData().setAutoBackuIntervalInHours(-1);
                autoBackupDetailsView.setVisibility(View.GONE);
            }
        } else if (buttonView == app_lock_switch) {
            // Save enable or disable app lock
            if (isChecked) {
                getLocalStorageData().setAppLock(true);
                getGoogleAnalytics().sendEvent("Features", "App Lock", "Enable");
            } else {
                getLocalStorageData().setAppLock(false);
                getGoogleAnalytics().sendEvent("Features", "App Lock", "Disable");
            }
        } else if (buttonView == tags_mode_switch) {
            // Set value in file
            if (isChecked) {
                getDialogs().getChoiceSelectionDialog().show(false, getString(R.string.confirm), getText(R.string.tags_mode_confirmation), getString(R.string.no), getString(R.string.yes), new vChoiceSelectionCallback() {
                    @Override
                    public void onSelect(int index, String selectedItem) {
                        if (selectedItem.equalsIgnoreCase(getString(R.string.yes))) {
                            updateTagsMode.performClick();
                        } else {
                            tags_mode_switch.setCheckedWithoutCallback(false);
                        }
                    }
                });
            } else {
                // Disable tags mode
                getLocalStorageData().setTagsMode("");

                // Display details
                displayTagsModeDetails(null);

                // Reload data in home page
                new BroadcastMethods(context).displayTagsModeDetailsInHomePage();

                getGoogleAnalytics().sendEvent("Features", "Tags Mode", "Disable");
            }
        }
    }

    @OnClick({R.id.changeAutoBackupPeriod, R.id.updateTagsMode, R.id.whatIsTagsMode, R.id.changeBaseCurrency, R.id.whatIsBaseCurrency, R.id.createShortcut, R.id.checkForUpdate, R.id.correctData, R.id.resetData})
    public void onClick(View clickedView) {
        // The two arrays are parallel: index i of autoBackupIntervals holds hours and index i of
        // displayStrings holds the label shown for it, so both must keep the same length and
        // order.
        if (clickedView == changeAutoBackupPeriod) {

            // Set values in strings
            final int[] autoBackupIntervals = {0, // Whenever possible
                    // Get value in hours
                    24, // 1 day
                    24 * 2, // 2 days
                    24 * 3, // 3 days
                    24 * 4, // 4 days
                    24 * 5, // 5 days
                    24 * 6, // 6 days
                    24 * 7 // 7 days
            };
            final String[] displayStrings = {"Whenever possible", // Whenever possible
                    "Every 1 day", // 1 day
                    "Every 2 days",// 2 days
                    "Every 3 days", // 3 days
                    "Every 4 days", // 4 days
                    "Every 5 days",// 5 days
                    "Every 6 days",// 6 days
                    "Every 7 days"};

            int autoBackuIntervalInHours = getLocalStorageData().getAutoBackuIntervalInHours();

            // Find index of selected item in auto backup intervals
            int selectedIndex = -1;
            if (autoBackuIntervalInHours != -1) {
                for (int i = 0; i < autoBackupIntervals.length; i++) {
                    if (autoBackupIntervals[i] == autoBackuIntervalInHours) {
                        selectedIndex = i;
                        break;
                    }
                }
            }


            getDialogs().getListChooserDialog().show(getString(R.string.select_auto_backup_interval), displayStrings, selectedIndex, new vListChooserCallback() {
                @Override
                public void onSelect(int index) {

                    // Set value in file
                    getLocalStorageData().setAutoBackuIntervalInHours(autoBackupIntervals[index]);
                    autoBackupDetailsView.setVisibility(View.VISIBLE);
                    auto_backup_duration.setText(displayStrings[index]);
                }
            }).setOnDismissCallback(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The details row only becomes visible through an earlier display or onSelect
                    // above. If it is still hidden when the dialog closes, no interval was ever
                    // chosen, and the switch is turned back off.
                    if (autoBackupDetailsView.getVisibility() != View.VISIBLE) {
                        // Revert back
                        auto_backup_switch.setCheckedWithoutCallback(false);
                    }
                }
            });
        } else if (clickedView == updateTagsMode) {
            // The current tags are captured before the dialog opens, so the callback can tell
            // whether anything changed.
            final String tagsModeTags = getLocalStorageData().getTagsMode();

            new TagsModeDialog(activity).show(getLocalStorageData().getTagsMode(), new TagsModeDialog.Callback() {
                @Override
                public void onComplete(String tagsMode, List<String> tagsModeList) {
                    // An empty result or one equal to the captured tags saves nothing. The switch
                    // is turned off only if the details row is hidden, meaning tags mode was not
                    // already on; an existing setting keeps its switch on.
                    if (tagsMode == null || tagsMode.length() <= 0 || (tagsModeTags != null && tagsModeTags.equals(tagsMode))) {
                        // Revert back
                        if (tagsModeDetails.getVisibility() != View.VISIBLE) {
                            tags_mode_switch.setCheckedWithoutCallback(false);
                        }
                    } else {
                        // Save values in file
                        getLocalStorageData().setTagsMode(tagsMode);

                        // Display details
                        displayTagsModeDetails(tagsModeList);

                        // Reload data in home page
                        new BroadcastMethods(context).displayTagsModeDetailsInHomePage();

                        getGoogleAnalytics().sendEvent("Features", "Tags Mode", "Enable");
                    }
                }
            });
        } else if (clickedView.getId() == R.id.whatIsTagsMode) {
            getGoogleAnalytics().sendEvent("Help", "Tags Mode", "Success");
            getDialogs().getNotificationDialog().show(getString(R.string.tags_mode), getText(R.string.help_tags_mode));
        } else if (clickedView == changeBaseCurrency) {
            // CurrencyFlow runs the whole change. On success the home page is told to reload
            // through a broadcast and the label is read again from the database. Failure leaves
            // the screen unchanged.
            new CurrencyFlow(activity).changeBaseCurrency(new CurrencyFlow.ChangeBaseCurrencyCallback() {
                @Override
                public void onComplete(boolean isSuccessful, int statusCode, String response, CurrencyDetails baseCurrencyDetails) {
                    if (isSuccessful) {
                        new BroadcastMethods(context).reloadHomePageData();
                        // Display selected currency details
                        displayCurrencyDetails();
                    }
                }
            });
        } else if (clickedView.getId() == R.id.whatIsBaseCurrency) {
            getGoogleAnalytics().sendEvent("Help", "Base Currency", "Success");
            getDialogs().getNotificationDialog().show(getString(R.string.base_currency), getText(R.string.help_base_currency));
        } else if (clickedView == createShortcut) {
            // Create an Intent that will be shot to the launcher when the shortcut is created.
            Intent shortcutIntent = new Intent(context, ShortcutAddTransactionActivity.class);
            shortcutIntent.putExtra("CREATE_SHORTCUT", false);

            // Create the shortcut.
            if (vAppMethods.createHomeScreenShortcut(context, "Add Transaction", R.drawable.ic_launcher_add_transaction, shortcutIntent)) {
                // Display success message
                showToastMessage("Home screen shortcut created successfully");
                getGoogleAnalytics().sendEvent("Features", "Shortcut Widget", "Success");
            } else {
                // Display failure message
                showToastMessage("Something went wrong while creating Home screen shortcut");
                getGoogleAnalytics().sendEvent("Features", "Shortcut Widget", "Failure");
            }
        } else if (clickedView == checkForUpdate) {
            // The loading dialog stays open while connectivity is checked, and is closed first
            // thing in each callback.
            getDialogs().getLoadingDialog().show(getString(R.string.checking_for_update) + "...");

            new vCheckMethods(context).isInternetConnectionEnabled(new vStatusCallback() {
                @Override
                public void onComplete(boolean isSuccessful, int statusCode, String response) {
                    // With no connection only a toast is shown. With a connection the latest
                    // version details are fetched from Firebase.
                    getDialogs().getLoadingDialog().close();
                    if (isSuccessful) {
                        getFirebaseAPI().getLatestVersionDetails(new vItemCallback<VersionDetails>() {
                            @Override
                            public void onComplete(boolean isSuccessful, int statusCode, String message, VersionDetails latestVersionDetails) {
                                getDialogs().getLoadingDialog().close();
                                if (isSuccessful) {
                                    getGoogleAnalytics().sendEvent("Features", "Check Update", "Success");
                                    // Check app version code with latest version code
                                    if (vAppMethods.getAppVersionCode(context) < latestVersionDetails.getVersionNumber()) {
                                        // Display dialog to ask for update
                                        getDialogs().getChoiceSelectionDialog().show(getString(R.string.update_available),
                                                // + Add detail message
                                                vCommonMethods.fromHtml(getString(R.string.message_optional_update).replaceAll("VERSION_DETAILS", latestVersionDetails.getVersionName())
                                                        + ((latestVersionDetails.getDetails() == null) ? "" : ("<br><br>" + "<u>" + getString(R.string.details) + ":</u><br>" + "<b>" + latestVersionDetails.getDetails() + "</b>"))
                                                        + "<br><br>" + getString(R.string.do_you_want_to_install)),
                                                // + Add buttons
                                                getString(R.string.cancel), getString(R.string.install), new vChoiceSelectionCallback() {
                                                    @Override
                                                    public void onSelect(int index, String selectedButton) {
                                                        // Only the install button opens the store listing.
                                                        // Cancel closes the dialog and does nothing else.
                                                        if (selectedButton.equalsIgnoreCase(getString(R.string.install))) {
                                                            getGoogleAnalytics().sendScreenName("Playstore");
                                                            vAppMethods.openInPlaystore(context);
                                                        }
                                                    }
                                                });
                                    } else {
                                        // Display toast to say already updated
                                        showToastMessage(getString(R.string.no_update_available));
                                    }
                                } else {
                                    // When the version fetch fails, the failure is logged and the
                                    // store listing is still opened before the retry toast.
                                    getGoogleAnalytics().sendEvent("Features", "Check Update", "Failure");
                                    getGoogleAnalytics().sendScreenName("Playstore");
                                    vAppMethods.openInPlaystore(context);
                                    showToastMessage(getString(R.string.something_went_wrong_try_again));
                                }
                            }
                        });
                    } else {
                        showToastMessage(getString(R.string.no_internet_connection));
                    }
                }
            });
        } else if (clickedView == correctData) {
            // Data correction is handled entirely by CorrectionFlow, which receives the activity.
            new CorrectionFlow(activity).start();
        } else if (clickedView == resetData) {
            // Reset runs in a fixed order: confirm, delete the database, seed new databases, then
            // reset local settings and restart the app. Each step starts only from the callback of
            // the step before it.
            getDialogs().getChoiceSelectionDialog().show(getString(R.string.confirm), getText(R.string.data_reset_confirmation), getString(R.string.no),
                    getString(R.string.yes), new vChoiceSelectionCallback() {
                        @Override
                        public void onSelect(int index, String selectedButton) {
                            if (selectedButton.equalsIgnoreCase(getString(R.string.yes))) {
                                getDialogs().getLoadingDialog().show(getString(R.string.resetting_data) + "...");

                                // Delete existing DB first
                                getDataBaseController().resetDatabase(new vStatusCallback() {
                                    @Override
                                    public void onComplete(boolean isSuccessful, int statusCode, String response) {
                                        if (isSuccessful) {
                                            getGoogleAnalytics().sendEvent("Features", "Reset Data", "Success");
                                            // Seed data
                                            new SeedDatabases(context).seed(resetDataBaseController(), new vStatusCallback() {
                                                @Override
                                                public void onComplete(boolean isSuccess, int statusCode, String responseMessage) {
                                                    getDialogs().getLoadingDialog().close();

                                                    // After seeding, the app marks that the database
                                                    // changed, resets stored settings and reloads
                                                    // runtime storage. This happens before the restart,
                                                    // so LaunchActivity starts from the reset state.
                                                    getLocalStorageData().setAnyDBChanges(true);
                                                    getLocalStorageData().resetSettings();
                                                    reloadRuntimeStorage();

                                                    showToastMessage(getString(R.string.data_reset_successfully));

                                                    // Open launch activity
                                                    Intent launchIntent = IntentCompat.makeRestartActivityTask(new Intent(context, LaunchActivity.class).getComponent());
                                                    startActivity(launchIntent);
                                                }
                                            });
                                        } else {
                                            getGoogleAnalytics().sendEvent("Features", "Reset Data", "Failure");
                                            getDialogs().getLoadingDialog().close();
                                        }
                                    }
                                });
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // googleAuthentication is only set once sign-in has started from the auto backup switch.
        // Before that, results are only passed to the superclass.
        if (googleAuthentication != null) {
            // If user selected gmail account
            googleAuthentication.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null) {
            // cancel(false) does not interrupt a doInBackground that is already running. A task
            // that has been cancelled gets onCancelled instead of onPostExecute, so the display
            // code does not run on views that are about to be unbound.
            loadTask.cancel(false);
        }
        // Unbinding comes after the cancel, because every bound field is unusable once it runs.
        unbinder.unbind();
    }
}
