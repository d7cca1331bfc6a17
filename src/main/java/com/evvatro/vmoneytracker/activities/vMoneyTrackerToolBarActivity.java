/*
 * Base activity for the app's screens. setContentView registers the activity with the
 * vMoneyTrackerApplication, and onResume and onPause report whether the app is in the foreground.
 * attachBaseContext applies the stored language. Most data, currency, number-format and ad-mute
 * queries are forwarded to the application object. Firebase, ad and licensing helpers are created
 * on first use, and the ad and licensing helpers are released in onDestroy. The class also manages
 * the toolbar title, localises screen titles, and saves or shares a layout rendered to an image.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.activities.vToolBarActivity;
import com.evvatro.libs.vcommonlib.interfaces.vActionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vFileMethods;
import com.evvatro.libs.vcommonlib.methods.vShareMethods;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.analytics.GoogleAnalytics;
import com.evvatro.vmoneytracker.constants.Constants;
import com.evvatro.vmoneytracker.database.DataBaseController;
import com.evvatro.vmoneytracker.database.LocalStorageData;
import com.evvatro.vmoneytracker.firebase.FirebaseAPI;
import com.evvatro.vmoneytracker.generators.ImageGenerator;
import com.evvatro.vmoneytracker.handlers.AdHandler;
import com.evvatro.vmoneytracker.licensing.GooglePlayLicense;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;
import com.evvatro.vmoneytracker.models.NumberFormatDetails;
import com.evvatro.vmoneytracker.runtime.RuntimeStorage;
import com.evvatro.vmoneytracker.support.FreshChatSupport;
import com.evvatro.vmoneytracker.vMoneyTrackerApplication;

public class vMoneyTrackerToolBarActivity extends vToolBarActivity {
    /**
     * Set only in setContentView. Until then getAdHandler, save and share pass null to the helpers
     * they build.
     */
    vMoneyTrackerToolBarActivity activity;
    vMoneyTrackerApplication moneyTrackerApplication;

    FirebaseAPI firebaseAPI;
    AdHandler adHandler;
    GooglePlayLicense googlePlayLicense;

    TextView toolbarTitleView;
    Typeface appFont;

    //Basic OVERRIDE method
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        activity = this;

        // Errors while registering with the application are swallowed so they cannot break layout
        // setup.
        try {
            getMoneyTrackerApplication().setCurrentActivity(this);
        } catch (Exception e) {
        }
    }

    /**
     * When the stored language is non-blank and not "en" in any case, the context is wrapped by
     * vAppMethods.changeLocale. If that returns null, the original context is used. On any
     * exception the error is reported to FirebaseCrash and the original context is still attached,
     * so the activity is not left without a base context.
     */
    @Override
    protected void attachBaseContext(Context context) {
        try {
            String language = new LocalStorageData(context).getLanguage();
            if (language != null && language.trim().length() > 0 && !language.equalsIgnoreCase("en")) {
                Context newContext = vAppMethods.changeLocale(context, language);
                if(newContext == null)
                    newContext = context;

                super.attachBaseContext(newContext);
            } else {
                super.attachBaseContext(context);
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
            super.attachBaseContext(context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            getMoneyTrackerApplication().setIsAppInForeground(true);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            getMoneyTrackerApplication().setIsAppInForeground(false);
        } catch (Exception e) {}
    }

    //ToolBar
    public void setToolbarTitleView(TextView toolbarTitleView) {
        // Moves the current action bar title into the custom view with a trailing space, for
        // example "Accounts" becomes "Accounts ". It then blanks the action bar title so the title
        // is not shown twice.
        if(toolbarTitleView != null) {
            this.toolbarTitleView = toolbarTitleView;
            setToolbarTitle(actionBar.getTitle() + " ");
            actionBar.setTitle("");
        }
    }

    /**
     * A null title is ignored. Otherwise the title goes to the custom view when one was set, else
     * to the action bar.
     */
    public void setToolbarTitle(String title) {
        if(title != null) {
            if(toolbarTitleView != null)
                toolbarTitleView.setText(title);
            else
                actionBar.setTitle(title);
        }
    }

    /**
     * Reads the custom view first, then the toolbar. Returns an empty string when neither exists.
     */
    public String getToolbarTitle() {
        if(toolbarTitleView != null)
            return toolbarTitleView.getText().toString();
        else if(toolbar != null)
            return toolbar.getTitle().toString();
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * The cast application is cached after the first lookup.
     */
    public vMoneyTrackerApplication getMoneyTrackerApplication() {
        if (moneyTrackerApplication == null)
            moneyTrackerApplication = (vMoneyTrackerApplication) this.getApplication();

        return moneyTrackerApplication;
    }

    public void resetRuntimeStorage() {
        getMoneyTrackerApplication().resetRuntimeStorage();
    }

    public void reloadRuntimeStorage() {
        getMoneyTrackerApplication().reloadRuntimeStorage();
    }

    public RuntimeStorage getRuntimeStorage() {
        return getMoneyTrackerApplication().getRuntimeStorage();
    }

    /**
     * The font is read from assets once. If loading fails, appFont stays null, the method returns
     * null, and the next call tries again.
     */
    public Typeface getAppFont() {
        if (appFont == null) {
            try {
                appFont = Typeface.createFromAsset(context.getAssets(), "fonts/Sansation-Bold.ttf");
            } catch (Exception e) {
            }
        }
        return appFont;
    }

    public LocalStorageData getLocalStorageData() {
        return getMoneyTrackerApplication().getLocalStorageData();
    }

    public DataBaseController resetDataBaseController() {
        return getMoneyTrackerApplication().resetDataBaseController();
    }

    public DataBaseController getDataBaseController() {
        return getMoneyTrackerApplication().getDataBaseController();
    }

    public GoogleAnalytics getGoogleAnalytics() {
        return getMoneyTrackerApplication().getGoogleAnalytics();
    }

    public FreshChatSupport getFreshChatSupport() {
        return getMoneyTrackerApplication().getFreshChatSupport();
    }

    /**
     * Each helper is created on first request and reused for the rest of this activity's life.
     */
    public FirebaseAPI getFirebaseAPI() {
        if (firebaseAPI == null)
            firebaseAPI = new FirebaseAPI(context);
        return firebaseAPI;
    }

    public AdHandler getAdHandler() {
        if (adHandler == null)
            adHandler = new AdHandler(activity);
        return adHandler;
    }

    public GooglePlayLicense getGooglePlayLicense() {
        if(googlePlayLicense == null)
            googlePlayLicense = new GooglePlayLicense(this);
        return googlePlayLicense;
    }

    public ExchangeRateDetails getDefaultExchangeRate() {
        return getMoneyTrackerApplication().getDefaultExchangeRate();
    }

    public CurrencyDetails getBaseCurrency() {
        return getMoneyTrackerApplication().getBaseCurrency();
    }

    public String getBaseCurrencyCodeOrSymbol() {
        return getMoneyTrackerApplication().getBaseCurrencyCodeOrSymbol();
    }

    public String getAmountInBaseCurrencyWithSymbol(double amount) {
        return getMoneyTrackerApplication().getAmountInBaseCurrencyWithSymbol(amount);
    }

    public double getAmountInSelectedCurrencyFromBaseCurrency(double amount, String selectedCurrency) {
        return getMoneyTrackerApplication().getAmountInSelectedCurrencyFromBaseCurrency(amount, selectedCurrency);
    }

    public double getAmountInSelectedCurrencyFromBaseCurrency(double amount, String selectedCurrency, double exchangeRate) {
        return getMoneyTrackerApplication().getAmountInSelectedCurrencyFromBaseCurrency(amount, selectedCurrency, exchangeRate);
    }

    public String getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(double amount, String selectedCurrency) {
        return getMoneyTrackerApplication().getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(amount, selectedCurrency);
    }

    public String getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(double amount, String selectedCurrency, double exchangeRate) {
        return getMoneyTrackerApplication().getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(amount, selectedCurrency, exchangeRate);
    }

    public NumberFormatDetails getNumberFormat() {
        return getMoneyTrackerApplication().getNumberFormat();
    }

    public String getNumberInSelectedFormat(double number) {
        return getMoneyTrackerApplication().getNumberInSelectedFormat(number);
    }

    public void setMuteAdsInThisSession(boolean mute) {
        getMoneyTrackerApplication().setMuteAdsInThisSession(mute);
    }

    public boolean muteAdsInThisSession() {
        return getMoneyTrackerApplication().muteAdsInThisSession();
    }

    public void toggleViewsVisibility(View[] showViews, View[] hideViews) {
        toggleViewsVisibility(showViews, View.VISIBLE);
        toggleViewsVisibility(hideViews, View.GONE);
    }

    /**
     * A visibility value other than VISIBLE, INVISIBLE or GONE is ignored, and null entries are
     * skipped.
     */
    public void toggleViewsVisibility(View[] views, int visibility) {
        if(views != null && views.length > 0) {
            if(visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
                for (int i = 0; i < views.length; i++) {
                    if (views[i] != null)
                        views[i].setVisibility(visibility);
                }
            }
        }
    }

    public void toggleViewsVisibility(MenuItem[] menuItems, boolean visible) {
        if (menuItems != null && menuItems.length > 0) {
            for (int i = 0; i < menuItems.length; i++) {
                if (menuItems[i] != null)
                    menuItems[i].setVisible(visible);
            }
        }
    }

    public String getFormattedTitle(String title) {
        return getFormattedTitle("", title);
    }

    /**
     * Joins prefix and suffix with a space. For "te" and "es" the order is swapped unless the
     * title contains "new" or "existing". The word "transaction" is removed when the suffix names
     * an expense, income or transfer. The result is lowercased, slashes get spaces around them,
     * each English keyword is swapped for its string resource by substring match, and every word
     * is capitalised. For example, "Add" plus "Expense Transaction" becomes "add expense" before
     * the add and expense resources are substituted.
     */
    public String getFormattedTitle(String prefix, String suffix) {
        String title = "";
        if(prefix != null && suffix != null) {
            try {
                title = prefix + " " + suffix;

                try {
                    // A null stored language throws inside this inner try, which leaves the
                    // prefix-first order unchanged.
                    if (!title.toLowerCase().contains("new") && !title.toLowerCase().contains("existing")) {
                        String language = getLocalStorageData().getLanguage();

                        if ((language.equals("te") || (language.equals("es")))) {
                            title = suffix + " " + prefix;
                        }
                    }
                } catch (Exception e) {
                }

                if(suffix.toLowerCase().contains("EXPENSE".toLowerCase())
                        || suffix.toLowerCase().contains("INCOME".toLowerCase())
                        || suffix.toLowerCase().contains("TRANSFER".toLowerCase())) {

                    title = title.replaceAll("Transaction", "").replaceAll("transaction", "");
                }

                title = vCommonMethods.capitalizeStringWords(title.toLowerCase().trim().replaceAll("/", " / ")
                        .replaceAll("Add".toLowerCase(), getString(R.string.add))
                        .replaceAll("Edit".toLowerCase(), getString(R.string.edit))
                        .replaceAll("New".toLowerCase(), getString(R.string.neww))
                        .replaceAll("Existing".toLowerCase(), getString(R.string.existing))

                        .replaceAll("EXPENSE".toLowerCase(), getString(R.string.expense))
                        .replaceAll("INCOME".toLowerCase(), getString(R.string.income))
                        .replaceAll("TRANSFER".toLowerCase(), getString(R.string.transfer))

                        .replaceAll("ASSET".toLowerCase(), getString(R.string.asset))
                        .replaceAll("SAVING".toLowerCase(), getString(R.string.saving))
                        .replaceAll("LOAN".toLowerCase(), getString(R.string.loan))

                        .replaceAll("LEND".toLowerCase(), getString(R.string.lend))
                        .replaceAll("BORROW".toLowerCase(), getString(R.string.borrow))

                        .replaceAll("TRANSACTION".toLowerCase(), getString(R.string.transaction))

                        .replace("DETAILS".toLowerCase(), getString(R.string.details)));

                return title;
            } catch (Exception e) {
            }
        }
        // Reached when either part is null or translation throws. A null part counts as empty and
        // no keyword is translated, so a null prefix with "Accounts" gives the capitalised form of
        // " Accounts".
        return vCommonMethods.capitalizeStringWords((prefix == null ? "" : prefix) + " " + (suffix == null ? "" : suffix));
    }

    /**
     * The action view stays unclickable until ImageGenerator calls back, which blocks repeated
     * taps during rendering. On success, the returned path in item is offered through an OPEN
     * action as an image. On failure, RETRY calls save again with the same arguments.
     */
    public void save(final View actionView, final String storagePath, final String documentName, View rootLayout) {
        actionView.setClickable(false);
        showSnackbarMessage("Saving...");
        new ImageGenerator(activity).generate(Constants.STORAGE_TYPE.EXTERNAL_STORAGE, storagePath, documentName,
                rootLayout, new vItemCallback<String>() {
            @Override
            public void onComplete(boolean status, int statusCode, String statusMessage, String item) {
                actionView.setClickable(true);
                if (status) {
                    getGoogleAnalytics().sendEvent("Features", "Save Document", "Success");

                    showSnackbarMessage(documentName + " saved to " + item, "OPEN", new vActionCallback() {
                        @Override
                        public void onAction() {
                            getGoogleAnalytics().sendEvent("Features", "Open Document", "Success");
                            vFileMethods.openFile(activity, item, "image/*");
                        }
                    });
                } else {
                    getGoogleAnalytics().sendEvent("Features", "Save Document", "Failure");
                    showSnackbarMessage("Unable to save, try again", "RETRY", new vActionCallback() {
                        @Override
                        public void onAction() {
                            save(actionView, storagePath, documentName, rootLayout);
                        }
                    });
                }
            }
        });
    }

    /**
     * Works like save, but renders to the fixed ".Cache" folder under the name "Share File" and
     * passes the resulting path straight to a share intent.
     */
    public void share(final View actionView, View rootLayout) {
        actionView.setClickable(false);
        showSnackbarMessage("Processing...");
        new ImageGenerator(activity).generate(Constants.STORAGE_TYPE.EXTERNAL_STORAGE, ".Cache",
                "Share File", rootLayout, new vItemCallback<String>() {
            @Override
            public void onComplete(boolean status, int statusCode, String statusMessage, String item) {
                actionView.setClickable(true);
                if (status) {
                    getGoogleAnalytics().sendEvent("Features", "Share Document", "Success");
                    vShareMethods.shareFile(activity, item, "image/*");
                } else {
                    getGoogleAnalytics().sendEvent("Features", "Save Document", "Failure");
                    showSnackbarMessage("Unable to share, try again", "RETRY", new vActionCallback() {
                        @Override
                        public void onAction() {
                            share(actionView, rootLayout);
                        }
                    });
                }
            }
        });
    }

    /**
     * Gives English ordinal suffixes for 1 to 31: 1, 21 and 31 take "st", 2 and 22 take "nd", and
     * 3 and 23 take "rd". Every other value takes "th", so 11, 12 and 13 come out as "11th",
     * "12th" and "13th".
     */
    public String getNumberWithSuffix(int i) {
        String numberWithSuffix = "";
        switch (i) {
            case 1:
            case 21:
            case 31:
                numberWithSuffix = i + "st";
                break;

            case 2:
            case 22:
                numberWithSuffix = i + "nd";
                break;

            case 3:
            case 23:
                numberWithSuffix = i + "rd";
                break;

            default:
                numberWithSuffix = i + "th";
        }
        return numberWithSuffix;
    }

    @Override
    protected void onDestroy() {
        // Only helpers that were actually created are released. An exception from their cleanup is
        // swallowed so that super.onDestroy still runs.
        try {
            if (adHandler != null)
                adHandler.onDestroy();

            if(googlePlayLicense != null)
                googlePlayLicense.onDestroy();

        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
