/*
 * Shows and edits the app's display preferences. Once the view is bound, a background task reads
 * the stored language, number format, view types and switch states, then fills the screen on the
 * main thread; the switches are set there without going through setChecked. After that, each
 * toggle goes through onCheckedChanged, which writes local storage, sends an analytics event and,
 * for some options, broadcasts a refresh to the home page. The four change rows open dialogs
 * through onClick, and their callbacks persist the choice and update the label in place.
 * onDestroyView unbinds, and the background task checks for that before it touches views.
 */
package com.evvatro.vmoneytracker.fragments;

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

import com.evvatro.libs.vcommonlib.interfaces.vActionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vListChooserCallback;
import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vSwitch;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.LaunchActivity;
import com.evvatro.vmoneytracker.constants.Constants;
import com.evvatro.vmoneytracker.constants.Languages;
import com.evvatro.vmoneytracker.dialogs.LanguageDialog;
import com.evvatro.vmoneytracker.dialogs.NumberFormatDialog;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.models.LanguageDetails;
import com.evvatro.vmoneytracker.models.NumberFormatDetails;

/**
 * The fragment is the listener for all six switches, so onCheckedChanged compares buttonView by
 * identity to find which one changed.
 */
public class UISettingsFragment extends vMoneyTrackerFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * ButterKnife.bind in onViewCreated fills these fields, and unbind in onDestroyView sets them
     * back to null; the background task's null check on language relies on this.
     */
    @BindView
    TextView language;
    @BindView
    View changeLanguage;
    @BindView
    vSwitch budget_alerts_switch;
    @BindView
    vSwitch short_numbers_switch;
    @BindView
    TextView number_format;
    @BindView
    TextView number_format_example;
    @BindView
    View changeNumberFormat;
    @BindView
    TextView default_view;
    @BindView
    View changeDefaultView;
    @BindView
    TextView currency_view;
    @BindView
    View changeCurrencyView;
    @BindView
    vSwitch summaries_switch;
    /**
     * Row holding the expand switch; onPostExecute makes it visible once the stored value has been
     * applied.
     */
    @BindView
    View expandBalancesView;
    @BindView
    vSwitch expand_balances_view_switch;
    @BindView
    vSwitch hide_done_when_keyboard_appears_switch;
    @BindView
    View muteAdsView;
    @BindView
    vSwitch mute_ads_switch;
    /**
     * View binding unbinder
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_ui_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every field used below is null until this returns.
        unbinder = ButterKnife.bind(this, view);

        hasLoadingView();

        // Listeners are attached before the stored values load, so onPostExecute sets the initial
        // states with setCheckedWithoutCallback instead of setChecked.
        budget_alerts_switch.setOnCheckedChangeListener(this);
        short_numbers_switch.setOnCheckedChangeListener(this);
        mute_ads_switch.setOnCheckedChangeListener(this);
        summaries_switch.setOnCheckedChangeListener(this);
        expand_balances_view_switch.setOnCheckedChangeListener(this);
        hide_done_when_keyboard_appears_switch.setOnCheckedChangeListener(this);

        // The loading indicator stays up until onPostExecute calls switchToContentPage.
        showLoadingIndicator(getString(R.string.loading) + "...");
        // Runs on the thread pool executor rather than the default serial one, so it does not wait
        // behind other AsyncTasks, and storage and database reads stay off the main thread.
        new AsyncTask<Void, Void, Void>() {
            // Written in doInBackground and read in onPostExecute; AsyncTask makes the background
            // writes visible to the main thread.
            LanguageDetails languageDetails;
            NumberFormatDetails numberFormat;
            String defaultView, currencyView;
            boolean isBudgetAlertsEnabled;
            boolean isShortNumbersEnabled;
            boolean isSummariesEnabled;
            boolean expandBalancesOverview;
            boolean hideDoneWhenKeyboardAppears;

            @Override
            protected Void doInBackground(Void... voids) {
                // A null result here is shown as English in onPostExecute.
                languageDetails = Languages.getLanguageDetails(getLocalStorageData().getLanguage());
                numberFormat = getDataBaseController().getValuesDatabase().getNumberFormat();
                defaultView = getLocalStorageData().getViewType();
                currencyView = getLocalStorageData().getCurrencyViewType();
                isBudgetAlertsEnabled = getLocalStorageData().isBudgetAlertsEnabled();
                isShortNumbersEnabled = getLocalStorageData().isShortNumbersEnabled();
                isSummariesEnabled = getLocalStorageData().isSummariesEnabled();
                expandBalancesOverview = getLocalStorageData().expandBalancesOverview();
                hideDoneWhenKeyboardAppears = getLocalStorageData().hideDoneWhenKeyboardAppears();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (language == null) return; // views were unbound in onDestroyView

                switchToContentPage();

                language.setText(languageDetails != null ? languageDetails.getFormattedName() : "English");
                number_format.setText(numberFormat != null ? numberFormat.getName() : "");
                // The fixed sample 123456789.12 is formatted with the stored formatter, or with a
                // null formatter when no format is stored, to preview the current setting.
                number_format_example.setText("123456789.12 as " + vCommonMethods.getNumberInFormat(123456789.12d, numberFormat != null ? numberFormat.getFormatter() : null));
                default_view.setText(defaultView);
                currency_view.setText(currencyView);

                // If onCheckedChanged ran for these initial states, it would rewrite each setting
                // to its own value and send an Enable or Disable analytics event for every switch
                // on each visit.
                budget_alerts_switch.setCheckedWithoutCallback(isBudgetAlertsEnabled);
                short_numbers_switch.setCheckedWithoutCallback(isShortNumbersEnabled);
                summaries_switch.setCheckedWithoutCallback(isSummariesEnabled);
                expand_balances_view_switch.setCheckedWithoutCallback(expandBalancesOverview);
                expandBalancesView.setVisibility(View.VISIBLE);

                hide_done_when_keyboard_appears_switch.setCheckedWithoutCallback(hideDoneWhenKeyboardAppears);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch stores the new value and then sends a Features event; for example, turning
        // budget alerts off stores false and sends (Features, Budget Alerts, Disable).
        if (buttonView == budget_alerts_switch) {
            if (isChecked) {
                getLocalStorageData().setBudgetAlerts(true);
                getGoogleAnalytics().sendEvent("Features", "Budget Alerts", "Enable");
            } else {
                getLocalStorageData().setBudgetAlerts(false);
                getGoogleAnalytics().sendEvent("Features", "Budget Alerts", "Disable");
            }
        } else if (buttonView == short_numbers_switch) {
            if (isChecked) {
                getLocalStorageData().setShortNumbers(true);
                getGoogleAnalytics().sendEvent("Features", "Short Numbers", "Enable");
            } else {
                getLocalStorageData().setShortNumbers(false);
                getGoogleAnalytics().sendEvent("Features", "Short Numbers", "Disable");
            }
            // The application object's flag is updated along with storage, and the home page is
            // asked to reload its data so the change shows there.
            getMoneyTrackerApplication().setShortNumbersEnabled(isChecked);
            new BroadcastMethods(context).reloadHomePageData();
        } else if (buttonView == summaries_switch) {
            if (isChecked) {
                getLocalStorageData().setShowSummaries(true);
                getGoogleAnalytics().sendEvent("Features", "Graphical Summaries", "Enable");
            } else {
                getLocalStorageData().setShowSummaries(false);
                getGoogleAnalytics().sendEvent("Features", "Graphical Summaries", "Disable");
            }
            // Only the home page summary is refreshed, in the background, rather than a full data
            // reload.
            new BroadcastMethods(context).updateHomePageSummaryInBackground();
        } else if (buttonView == expand_balances_view_switch) {
            if (isChecked) {
                getLocalStorageData().setExpandBalancesOverview(true);
                getGoogleAnalytics().sendEvent("Features", "Expand Balances Overview", "Enable");
            } else {
                getLocalStorageData().setExpandBalancesOverview(false);
                getGoogleAnalytics().sendEvent("Features", "Expand Balances Overview", "Disable");
            }
            new BroadcastMethods(context).displayBalancesOverviewInHomePage();
        } else if (buttonView == hide_done_when_keyboard_appears_switch) {
            if (isChecked) {
                getLocalStorageData().setHideDoneWhenKeyboardAppears(true);
                getGoogleAnalytics().sendEvent("Features", "Hide Done When Keyboard Appears", "Enable");
            } else {
                getLocalStorageData().setHideDoneWhenKeyboardAppears(false);
                getGoogleAnalytics().sendEvent("Features", "Hide Done When Keyboard Appears", "Disable");
            }
        } else if (buttonView == mute_ads_switch) {
            // Mute ads is kept for the session through setMuteAdsInThisSession rather than in
            // local storage, and turning it off sends no analytics event.
            if (isChecked) {
                setMuteAdsInThisSession(true);
                new BroadcastMethods(context).muteAdsInHomePage();
                showSnackbarMessage(getString(R.string.message_mute_ads));
                getGoogleAnalytics().sendEvent("Features", "Mute Ads", "Success");
            } else {
                setMuteAdsInThisSession(false);
            }
        }
    }

    @OnClick
    public void onClick(View v) {
        // Clicks arrive from the binder's debounced listeners, and v is compared by identity with
        // the four bound rows.
        if (v == changeLanguage) {
            new LanguageDialog(activity).show(getLocalStorageData().getLanguage(), new LanguageDialog.Callback() {
                @Override
                public void onComplete(LanguageDetails languageDetails) {
                    //set language in local storage
                    if (vAppMethods.changeLocale(activity, languageDetails.getID()) != null) {
                        // Reached only when changeLocale returned non-null, so the stored id
                        // always names a locale that was applied.
                        getGoogleAnalytics().sendEvent("Features", "Language", languageDetails.getName());

                        getLocalStorageData().setLanguage(languageDetails.getID());
                        language.setText(languageDetails != null ? languageDetails.getFormattedName() : "English");

                        //ask user to relaunch application
                        getDialogs().getNotificationDialog().show(false,
                                getString(R.string.success),
                                vCommonMethods.fromHtml(getString(R.string.message_language_change).replaceAll("SUPPORT_EMAIL", getString(R.string.support_email))),
                                new vActionCallback() {
                                    @Override
                                    public void onAction() {
                                        // makeRestartActivityTask builds an intent that clears the
                                        // current task and starts LaunchActivity as its root, so
                                        // the screens are recreated under the new locale.
                                        Intent restartLaunchActivity = IntentCompat.makeRestartActivityTask(new Intent(context, LaunchActivity.class).getComponent());
                                        startActivity(restartLaunchActivity);
                                    }
                                });
                    } else {
                        // A null from changeLocale leaves the stored language and the label
                        // unchanged.
                        getGoogleAnalytics().sendEvent("Features", "Language", "Failure");
                        showToastMessage(getString(R.string.something_went_wrong_try_again));
                    }
                }
            });
        } else if (v == changeNumberFormat) {
            // The current format is read again from the database rather than taken from the value
            // loaded earlier, so the dialog starts from what is stored now.
            new NumberFormatDialog(activity).show(getDataBaseController().getValuesDatabase().getNumberFormat(), new NumberFormatDialog.Callback() {
                @Override
                public void onComplete(NumberFormatDetails numberFormatDetails) {
                    if (numberFormatDetails != null) {
                        getGoogleAnalytics().sendEvent("Features", "Number Format", "Success");

                        // The format is written to both the values database and runtime storage so
                        // that reads from either see it, and the home page is then told to reload.
                        getDataBaseController().getValuesDatabase().setNumberFormat(numberFormatDetails);
                        getRuntimeStorage().setNumberFormat(numberFormatDetails);
                        number_format.setText(numberFormatDetails != null ? numberFormatDetails.getName() : "");
                        number_format_example.setText("123456789.12 as " + vCommonMethods.getNumberInFormat(123456789.12d, numberFormatDetails != null ? numberFormatDetails.getFormatter() : null));

                        new BroadcastMethods(context).reloadHomePageData();
                    } else {
                        getGoogleAnalytics().sendEvent("Features", "Number Format", "Failure");
                    }
                }
            });
        } else if (v == changeDefaultView) {
            // getItemIndex finds the stored type's position in VIEW_TYPES for the chooser, and
            // onSelect indexes the same array with which; for example, which = 1 stores, shows and
            // broadcasts VIEW_TYPES[1].
            getDialogs().getListChooserDialog().show(getString(R.string.select_view_type), Constants.VIEW_TYPES, vCommonMethods.getItemIndex(Constants.VIEW_TYPES, getLocalStorageData().getViewType()), new vListChooserCallback() {
                @Override
                public void onSelect(int which) {
                    getGoogleAnalytics().sendEvent("Features", "View Type", Constants.VIEW_TYPES[which]);
                    getLocalStorageData().setViewType(Constants.VIEW_TYPES[which]);
                    default_view.setText(Constants.VIEW_TYPES[which]);
                    new BroadcastMethods(context).changeHomePageViewType(Constants.VIEW_TYPES[which]);
                }
            });
        } else if (v == changeCurrencyView) {
            // Same flow as the view type, except that the application object is also updated
            // before the home page reloads.
            getDialogs().getListChooserDialog().show(getString(R.string.select_currency_view), Constants.CURRENCY_VIEW_TYPES, vCommonMethods.getItemIndex(Constants.CURRENCY_VIEW_TYPES, getLocalStorageData().getCurrencyViewType()), new vListChooserCallback() {
                @Override
                public void onSelect(int which) {
                    getGoogleAnalytics().sendEvent("Features", "Currency View", Constants.CURRENCY_VIEW_TYPES[which]);
                    getLocalStorageData().setCurrencyViewType(Constants.CURRENCY_VIEW_TYPES[which]);
                    currency_view.setText(Constants.CURRENCY_VIEW_TYPES[which]);
                    getMoneyTrackerApplication().setCurrencyViewType(Constants.CURRENCY_VIEW_TYPES[which]);
                    new BroadcastMethods(context).reloadHomePageData();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound field, which is what the background task's check on language
        // detects; a second call would throw.
        unbinder.unbind();
    }
}
