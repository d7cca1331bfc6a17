/*
 * Application object that holds app-wide services and display settings, creating each service
 * lazily on first request and caching it for the process. The database controller is opened on
 * creation and passed to the runtime storage, so any first call that needs runtime storage also
 * opens the database. The currency formatting methods build on these services. They look up the
 * base currency, exchange rates and number format in runtime storage. They also read the
 * short-number and code-or-symbol settings, which are cached here after one read from local
 * storage.
 */
package com.evvatro.vmoneytracker;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.analytics.GoogleAnalytics;
import com.evvatro.vmoneytracker.database.DataBaseController;
import com.evvatro.vmoneytracker.database.LocalStorageData;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;
import com.evvatro.vmoneytracker.models.NumberFormatDetails;
import com.evvatro.vmoneytracker.runtime.RuntimeStorage;
import com.evvatro.vmoneytracker.support.FreshChatSupport;

public class vMoneyTrackerApplication extends Application {

    LocalStorageData localStorageData;
    DataBaseController dataBaseController;
    GoogleAnalytics googleAnalytics;
    FreshChatSupport freshChatSupport;
    RuntimeStorage runtimeStorage;
    
    
    /**
     * Session-only flag, held in memory and reset when the process restarts.
     */
    boolean muteAdsInThisSession;
    ExchangeRateDetails defaultExchangeRate;
    vMoneyTrackerToolBarActivity currentActivity;
    boolean isAppInForeground;

    Tracker analyticsTracker;

    /**
     * Tri-state cache: -1 not yet read from local storage, 0 off, 1 on.
     */
    int shortNumbersEnabled = -1;
    /**
     * Null means not yet read; loaded from local storage on first use.
     */
    String currencyViewType;

    @Override
    public void onCreate() {
        super.onCreate();
    }


    public void setCurrentActivity(vMoneyTrackerToolBarActivity currentActivity) {
        this.currentActivity = currentActivity;
        // Registering an activity also marks the app as in the foreground.
        this.isAppInForeground=true;
    }

    public vMoneyTrackerToolBarActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setIsAppInForeground(boolean isAppInForeground){
        this.isAppInForeground=isAppInForeground;
    }

    public boolean isAppInForeground(){
        return this.isAppInForeground;
    }

    public DataBaseController resetDataBaseController() {
        // Clearing the reference makes the getter below build and open a new controller.
        this.dataBaseController = null;
        return getDataBaseController();
    }

    public DataBaseController getDataBaseController() {
        if (this.dataBaseController == null) {
            this.dataBaseController = new DataBaseController(getApplicationContext());
            // Opened here, so callers get a controller that is already open.
            this.dataBaseController.openDatabase();
        }

        return this.dataBaseController;
    }

    public LocalStorageData getLocalStorageData() {
        if (this.localStorageData == null) {
            this.localStorageData = new LocalStorageData(getApplicationContext());
        }

        return this.localStorageData;
    }

    public GoogleAnalytics getGoogleAnalytics() {

        if (this.googleAnalytics == null) {
            this.googleAnalytics = new GoogleAnalytics(getAnalyticsTracker());
        }

        return googleAnalytics;
    }

    /**
     * Synchronized so that concurrent first calls build only one tracker.
     */
    private synchronized Tracker getAnalyticsTracker() {
        if (this.analyticsTracker == null) {
            initializeAnalyticsTracker();
        }

        return this.analyticsTracker;
    }

    private void initializeAnalyticsTracker() {
        this.analyticsTracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).newTracker(R.xml.global_tracker);

        // Reads the stored email through a separate LocalStorageData instance rather than the
        // cached one. When the email is non-empty it is set as the tracker's user ID field, so
        // hits are tied to that user.
        LocalStorageData tempLocalStorageData = new LocalStorageData(getApplicationContext());
        String userEmail = tempLocalStorageData.getUserEmail();
        if (userEmail != null && userEmail.length() > 0) {
            this.analyticsTracker.set("&uid", userEmail);
        }
    }

    public FreshChatSupport getFreshChatSupport() {
        if (this.freshChatSupport == null) {
             this.freshChatSupport=new FreshChatSupport(getApplicationContext());
        }

        return this.freshChatSupport;
    }


    /**
     * Drops the cached storage and builds a new one at once, using the current database
     * controller.
     */
    public void resetRuntimeStorage() {
        this.runtimeStorage = null;
        getRuntimeStorage();
    }

    public void reloadRuntimeStorage() {
        // Keeps the same instance and asks it to refresh its data.
        getRuntimeStorage().reloadData();
    }

    public RuntimeStorage getRuntimeStorage() {
        if (this.runtimeStorage == null) {
            this.runtimeStorage = new RuntimeStorage(getApplicationContext(), getDataBaseController());
        }

        return this.runtimeStorage;
    }


    // Application Based Methods

    public ExchangeRateDetails getDefaultExchangeRate() {
        // Rebuilds the default when it is missing, has a blank from or to currency, or has a rate
        // of zero or less. The replacement is the identity rate from the base currency to itself
        // at 1.0, so converting with it leaves amounts unchanged.
        if (this.defaultExchangeRate == null
                || this.defaultExchangeRate.getFromCurrency() == null
                || this.defaultExchangeRate.getFromCurrency().trim().length() == 0
                || this.defaultExchangeRate.getToCurrency() == null
                || this.defaultExchangeRate.getToCurrency().trim().length() == 0
                || this.defaultExchangeRate.getRate() <= 0) {
            this.defaultExchangeRate = new ExchangeRateDetails(getBaseCurrency().getCode(), getBaseCurrency().getCode(), 1.0);
        }

        return this.defaultExchangeRate;
    }

    public void getBaseCurrency(vItemCallback<CurrencyDetails> itemCallback) {
        getRuntimeStorage().getBaseCurrency(itemCallback);
    }

    public CurrencyDetails getBaseCurrency() {
        return getRuntimeStorage().getBaseCurrency();
    }

    public String getBaseCurrencyCodeOrSymbol() {

        String baseCurrencyCodeOrSymbol;

        // The setting is compared case-insensitively with Code; any other value, including null,
        // shows the symbol.
        if (getCurrencyViewType() != null
                && getCurrencyViewType().equalsIgnoreCase("Code")) {
            baseCurrencyCodeOrSymbol = getBaseCurrency().getCode();
        } else {
            baseCurrencyCodeOrSymbol = getBaseCurrency().getSymbol();
        }

        return baseCurrencyCodeOrSymbol;
    }

    public String getAmountInBaseCurrencyWithSymbol(double amount){
        String amountWithSymbol;

        try {
            String baseCurrencyCodeOrSymbol;
            if(getCurrencyViewType()!=null&&getCurrencyViewType().equalsIgnoreCase("Code")){
                baseCurrencyCodeOrSymbol=getBaseCurrency().getCode();
            }else {
                baseCurrencyCodeOrSymbol=getBaseCurrency().getSymbol();
            }

            amountWithSymbol = baseCurrencyCodeOrSymbol + " ";

            if(isShortNumbersEnabled()){
                amountWithSymbol+=vCommonMethods.getShortenedNumber(amount);
            }else {
                amountWithSymbol+=getNumberInSelectedFormat(amount);
            }

        } catch (Exception e) {
            // On any failure the amount is returned formatted by
            // vCommonMethods.getInDecimalFormat, without a currency prefix.
            amountWithSymbol = vCommonMethods.getInDecimalFormat(amount);
        }

        return amountWithSymbol;
    }

    public double getAmountInSelectedCurrencyFromBaseCurrency(double amount, String currencyCode) {
        // When no rate is found for the code, the amount is returned unconverted.
        ExchangeRateDetails exchangeRateDetails = getRuntimeStorage().getExchangeRateFromBaseCurrency(currencyCode);

        if (exchangeRateDetails != null) {
            amount = getAmountInSelectedCurrencyFromBaseCurrency(amount, currencyCode, exchangeRateDetails.getRate());
        }

        return amount;
    }

    public double getAmountInSelectedCurrencyFromBaseCurrency(double amount, String currencyCode, double exchangeRate) {

        // Converts only with a non-empty code and a positive rate, otherwise returns the amount as
        // given: 200 at 0.5 gives 100, but 200 at 0 stays 200.
        if (currencyCode != null && currencyCode.length() > 0 && exchangeRate > 0) {
            amount = amount * exchangeRate;
        }

        return amount;
    }

    public String getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(double amount, String currencyCode) {
        ExchangeRateDetails exchangeRateDetails = getRuntimeStorage().getExchangeRateFromBaseCurrency(currencyCode);

        String amountWithCurrencySymbol;

        if (exchangeRateDetails != null) {
            amountWithCurrencySymbol = getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(amount, currencyCode, exchangeRateDetails.getRate());
        } else {
            // With no stored rate, the amount is shown in the base currency at rate 1.0, not in
            // the requested one.
            amountWithCurrencySymbol = getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(amount, getBaseCurrency().getCode(), 1.0);
        }

        return amountWithCurrencySymbol;
    }

    public String getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(double amount, String currencyCode, double exchangeRate) {
        String amountInNewCurrencyWithSymbol;

        try {
            CurrencyDetails currencyDetails = getRuntimeStorage().getCurrencyDetails(currencyCode);
            if (currencyDetails == null) {
                if (currencyCode != null && currencyCode.length() > 0) {
                    // A non-empty code missing from storage becomes a CurrencyDetails built from
                    // the code in all three arguments, so the code itself is shown. A null or
                    // empty code falls back to the base currency.
                    currencyDetails = new CurrencyDetails(currencyCode, currencyCode, currencyCode);
                } else {
                    currencyDetails = getBaseCurrency();
                }
            }

            String currencyCodeOrSymbol;
            if(getCurrencyViewType()!=null&&getCurrencyViewType().equalsIgnoreCase("Code")){
                currencyCodeOrSymbol=currencyDetails.getCode();
            }else {
                currencyCodeOrSymbol=currencyDetails.getSymbol();
            }

            amountInNewCurrencyWithSymbol = currencyCodeOrSymbol + " ";
            if(isShortNumbersEnabled()){
                amountInNewCurrencyWithSymbol+=vCommonMethods.getShortenedNumber(getAmountInSelectedCurrencyFromBaseCurrency(amount, currencyCode, exchangeRate));
            }else {
                amountInNewCurrencyWithSymbol+=getNumberInSelectedFormat(getAmountInSelectedCurrencyFromBaseCurrency(amount, currencyCode, exchangeRate));
            }
        } catch (Exception e) {
            // The fallback prints the code and the raw product of amount and exchangeRate as a
            // plain double, with no number format or short form.
            amountInNewCurrencyWithSymbol = currencyCode + " " + amount * exchangeRate;
        }

        return amountInNewCurrencyWithSymbol;
    }

    public String getNumberInSelectedFormat(double amount){
        String amountInSelectedNumberFormat;
        try {
            // Any exception from the lookup or the formatting falls back to
            // vCommonMethods.getInDecimalFormat.
            amountInSelectedNumberFormat=vCommonMethods.getNumberInFormat(amount,getNumberFormat().getFormatter());
        }catch (Exception e){
            amountInSelectedNumberFormat=vCommonMethods.getInDecimalFormat(amount);
        }

        return amountInSelectedNumberFormat;
    }

    public void setMuteAdsInThisSession(boolean muteAdsInThisSession){
        this.muteAdsInThisSession=muteAdsInThisSession;
    }

    public boolean muteAdsInThisSession(){
        return this.muteAdsInThisSession;
    }

    public void setShortNumbersEnabled(boolean enabled){
        // Updates only the in-memory cache, which then takes precedence over local storage until
        // the process restarts; the stored setting is not written here.
        this.shortNumbersEnabled=enabled?1:0;
    }

    public boolean isShortNumbersEnabled(){
        if(this.shortNumbersEnabled<0){
            // Read once; later calls use the cached 0 or 1.
            this.shortNumbersEnabled=getLocalStorageData().isShortNumbersEnabled()?1:0;
        }

        return this.shortNumbersEnabled==1;
    }

    public NumberFormatDetails getNumberFormat(){
        return getRuntimeStorage().getNumberFormat();
    }

    public void setCurrencyViewType(String currencyViewType){
        this.currencyViewType=currencyViewType;
    }

    public String getCurrencyViewType(){
        if(this.currencyViewType==null) {
            // If local storage also returns null, the field stays null and storage is read again
            // on the next call.
            this.currencyViewType = getLocalStorageData().getCurrencyViewType();
        }

        return this.currencyViewType;
    }

}
