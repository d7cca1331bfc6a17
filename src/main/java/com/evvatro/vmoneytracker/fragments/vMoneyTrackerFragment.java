/*
 * Base fragment that gives its subclasses one place to reach the hosting toolbar activity and the
 * application. It forwards runtime storage, database, analytics, chat support, Firebase, ads,
 * currency and number-format calls to them. The host reference is captured in onAttach, captured
 * again in onViewCreated, and re-read from getActivity() in getvMoneyTrackerActivity. Nearly every
 * forwarding method goes through that getter, so these calls need the fragment to be attached to a
 * vMoneyTrackerToolBarActivity.
 */
package com.evvatro.vmoneytracker.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvatro.libs.vcommonlib.fragments.vFragment;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.analytics.GoogleAnalytics;
import com.evvatro.vmoneytracker.database.DataBaseController;
import com.evvatro.vmoneytracker.database.LocalStorageData;
import com.evvatro.vmoneytracker.firebase.FirebaseAPI;
import com.evvatro.vmoneytracker.handlers.AdHandler;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;
import com.evvatro.vmoneytracker.models.NumberFormatDetails;
import com.evvatro.vmoneytracker.runtime.RuntimeStorage;
import com.evvatro.vmoneytracker.support.FreshChatSupport;
import com.evvatro.vmoneytracker.vMoneyTrackerApplication;

public class vMoneyTrackerFragment extends vFragment {


    /**
     * Cached host activity, kept so forwarding calls avoid a cast each time; it stays null if the
     * host was never a vMoneyTrackerToolBarActivity.
     */
    vMoneyTrackerToolBarActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refreshes the inherited context and the cached host. Unlike onAttach, this cast is not
        // guarded, so a host of another type throws ClassCastException here.
        context = getActivity();
        activity = (vMoneyTrackerToolBarActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The catch swallows a failed cast when the host is not a vMoneyTrackerToolBarActivity.
        // Context is assigned before the cast, so it stays set even then, while activity keeps its
        // earlier value.
        try {
            this.context = context;
            activity = (vMoneyTrackerToolBarActivity) context;
        } catch (Exception ignored) { }
    }

    /*
     * -----------------------------------
     * START: vMoneyTrackerActivity Access
     * -----------------------------------
     */

    public vMoneyTrackerToolBarActivity getvMoneyTrackerActivity() {
        // Falls back to getActivity() when nothing was cached. That call returns null once the
        // fragment is detached, so the result can still be null, and every forwarder that chains
        // on it would then throw NullPointerException.
        if (activity == null) {
            activity = (vMoneyTrackerToolBarActivity) getActivity();
        }
        return activity;
    }

    /*
     * ---------------------------------
     * START: vMoneyTrackerApplications Access
     * ---------------------------------
     */

    public vMoneyTrackerApplication getMoneyTrackerApplication() {
        // The application is reached through the host activity, so it carries the same attachment
        // requirement as the other forwarders.
        return getvMoneyTrackerActivity().getMoneyTrackerApplication();
    }

    /*
     * -----------------------------------
     * START: RuntimeStorage Access
     * -----------------------------------
     */

    public void resetRuntimeStorage() {
        getvMoneyTrackerActivity().resetRuntimeStorage();
    }

    public void reloadRuntimeStorage() {
        getvMoneyTrackerActivity().reloadRuntimeStorage();
    }

    public RuntimeStorage getRuntimeStorage() {
        // Reading goes through the application, while resetting and reloading go through the
        // activity.
        return getMoneyTrackerApplication().getRuntimeStorage();
    }

    public Typeface getAppFont() {
        return getvMoneyTrackerActivity().getAppFont();
    }

    /*
     * -----------------------------------
     * START: LocalStorage Access
     * -----------------------------------
     */

    public LocalStorageData getLocalStorageData() {
        // When there is no host, or the host has no LocalStorageData, this builds a new one from
        // the stored context on every call instead of caching it.
        if (getvMoneyTrackerActivity() != null && getvMoneyTrackerActivity().getLocalStorageData() != null) {
            return getvMoneyTrackerActivity().getLocalStorageData();
        } else {
            return new LocalStorageData(context);
        }
    }

    /*
     * -----------------------------------
     * START: DataBaseController Access
     * -----------------------------------
     */

    public DataBaseController resetDataBaseController() {
        // Hands back whatever controller the activity returns after its reset.
        return getvMoneyTrackerActivity().resetDataBaseController();
    }

    public DataBaseController getDataBaseController() {
        return getvMoneyTrackerActivity().getDataBaseController();
    }

    /*
     * -----------------------------------
     * START: GoogleAnalytics Access
     * -----------------------------------
     */

    public GoogleAnalytics getGoogleAnalytics() {
        // Analytics comes from the application, not the activity.
        return getMoneyTrackerApplication().getGoogleAnalytics();
    }

    /*
     * -----------------------------------
     * START: FreshChat Access
     * -----------------------------------
     */

    public FreshChatSupport getFreshChatSupport() {
        // Chat support also comes from the application, so it has the same lifetime as the
        // analytics object rather than the activity's.
        return getMoneyTrackerApplication().getFreshChatSupport();
    }

    /*
     * -----------------------------------
     * START: FirebaseAPI Access
     * -----------------------------------
     */

    public FirebaseAPI getFirebaseAPI() {
        return getvMoneyTrackerActivity().getFirebaseAPI();
    }

    /*
     * -----------------------------------
     * START: AdHandler Access
     * -----------------------------------
     */

    public AdHandler getAdHandler() {
        return getvMoneyTrackerActivity().getAdHandler();
    }

    /*
     * -----------------------------------
     * START: Currency Access
     * -----------------------------------
     */

    public ExchangeRateDetails getDefaultExchangeRate() {
        return getvMoneyTrackerActivity().getDefaultExchangeRate();
    }

    public CurrencyDetails getBaseCurrency() {
        return getvMoneyTrackerActivity().getBaseCurrency();
    }

    public String getBaseCurrencyCodeOrSymbol() {
        return getvMoneyTrackerActivity().getBaseCurrencyCodeOrSymbol();
    }

    public String getAmountInBaseCurrencyWithSymbol(double amount) {
        return getvMoneyTrackerActivity().getAmountInBaseCurrencyWithSymbol(amount);
    }

    /**
     * This overload leaves the choice of exchange rate to the activity.
     */
    public double getAmountInSelectedCurrencyFromBaseCurrency(double amount, String currencyCode) {
        return getvMoneyTrackerActivity().getAmountInSelectedCurrencyFromBaseCurrency(amount, currencyCode);
    }

    /**
     * This overload takes the exchange rate from the caller, for conversions that must use a fixed
     * rate.
     */
    public double getAmountInSelectedCurrencyFromBaseCurrency(double amount, String currencyCode, double exchangeRate) {
        return getvMoneyTrackerActivity().getAmountInSelectedCurrencyFromBaseCurrency(amount, currencyCode, exchangeRate);
    }

    public String getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(double amount, String currencyCode) {
        return getvMoneyTrackerActivity().getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(amount, currencyCode);
    }

    public String getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(double amount, String currencyCode, double exchangeRate) {
        return getvMoneyTrackerActivity().getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(amount, currencyCode, exchangeRate);
    }

    /*
     * -----------------------------------
     * START: NumberFormatDetails
     * -----------------------------------
     */

    public NumberFormatDetails getNumberFormat() {
        return getvMoneyTrackerActivity().getNumberFormat();
    }

    public String getNumberInSelectedFormat(double number) {
        return getvMoneyTrackerActivity().getNumberInSelectedFormat(number);
    }

    /*
     * -----------------------------------
     * START: Transaction Ad Access
     * -----------------------------------
     */

    public void setMuteAdsInThisSession(boolean muteAds) {
        // The setter and the getter both go through the host activity, so the value read back
        // depends on what that activity keeps.
        getvMoneyTrackerActivity().setMuteAdsInThisSession(muteAds);
    }

    public boolean muteAdsInThisSession() {
        return getvMoneyTrackerActivity().muteAdsInThisSession();
    }

    /*
     * -----------------------------------
     * START: Important Utils Functions Access
     * -----------------------------------
     */

    public void toggleViewsVisibility(View[] views, int visibilityFlag) {
        //Safety Checks
        if (views == null || views.length <= 0) {
            // A null or empty array is a no-op.
            return;
        }
        //Set Visibility
        if (visibilityFlag == View.VISIBLE || visibilityFlag == View.INVISIBLE || visibilityFlag == View.GONE) {
            // Only VISIBLE, INVISIBLE and GONE are applied. Any other flag, such as 5, leaves
            // every view unchanged without an error.
            for (int i = 0; i < views.length; i++) {
                // Null entries are skipped, so {a, null, b} updates a and b.
                if (views[i] != null) {
                    views[i].setVisibility(visibilityFlag);
                }
            }
        }
    }

    public void save(View summaryArea, String title, String filename, View progressbar) {
        // The summary view, title, file name and progress bar are passed through unchanged, and
        // the activity does the saving.
        getvMoneyTrackerActivity().save(summaryArea, title, filename, progressbar);
    }

    public void share(View summaryArea, View progressbar) {
        // Sharing is likewise left to the activity, which receives the summary view and the
        // progress bar.
        getvMoneyTrackerActivity().share(summaryArea, progressbar);
    }

}
