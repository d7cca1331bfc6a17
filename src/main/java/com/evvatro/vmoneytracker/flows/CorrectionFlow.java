/*
 * Repairs the local database and reports how many problems it fixed. check reads an error code and
 * message; a 500 whose text points to a missing table, a missing column or a bad cursor is treated
 * as fixable, and its dialog offers a FIX button that calls start. start wraps correct in optional
 * loading and result dialogs. correct runs on the thread pool: it upgrades each table store,
 * repairs the base currency, fills empty currency columns, runs the seeders and normalises default
 * names, adding each step's count to one total. onPostExecute then hands that total to the
 * callback on the main thread.
 */
package com.evvatro.vmoneytracker.flows;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vActionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcountrieslib.constants.vCountries;
import com.evvatro.libs.vcountrieslib.models.CountryDetails;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.ShortcutAddTransactionActivity;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.seeding.SeedAccounts;
import com.evvatro.vmoneytracker.seeding.SeedCategories;
import com.evvatro.vmoneytracker.seeding.SeedMerchants;
import com.evvatro.vmoneytracker.seeding.SeedTags;

public class CorrectionFlow {

    /**
     * Prefix for this class's log lines.
     */
    String TAG = "CORRECTION_FLOW : ";
    vMoneyTrackerToolBarActivity activity;
    Context context;

    public CorrectionFlow(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Shows the failure dialog by default.
     */
    public boolean check(int statusCode, String message) {
        return check(statusCode, message, true);
    }

    /**
     * Returns true only for status 500 with a non-null message containing one of the three
     * phrases, compared in lower case. Any other status, or a null message, shows nothing and
     * returns false. When the error is fixable, the dialog appears even if showDialog is false.
     */
    public boolean check(int statusCode, String message, boolean showDialog) {
        boolean needFixing = false;
        if (statusCode == 500 && message != null) {
            String buttonText = "OK";
            // The raw message is replaced with "Internal error" before it is shown.
            if (message.toLowerCase().contains("no such table") || message.toLowerCase().contains("no such column") || message.toLowerCase().contains("make sure the cursor is initialized correctly")) {
                message = "Internal error";
                needFixing = true;
                buttonText = "FIX";
            }
            if (showDialog || needFixing) {
                // buttonText is reassigned above, so the anonymous callback cannot capture it; it
                // captures this unchanged copy.
                String actionButtonText = buttonText;
                activity.getDialogs().getNotificationDialog().show("Failure!", message, buttonText, new vActionCallback() {
                    @Override
                    public void onAction() {
                        // Only the FIX button starts a repair; OK just closes the dialog.
                        if (actionButtonText.equalsIgnoreCase("FIX")) {
                            start();
                        }
                    }
                });
            }
        }
        return needFixing;
    }

    public void start() {
        start(true);
    }

    /**
     * With showAlerts, a loading dialog and a result dialog or toast are shown. Without it, only a
     * toast appears, and only when something was fixed; a failure or a zero count stays silent.
     */
    public void start(final boolean showAlerts) {
        if (showAlerts) {
            activity.getDialogs().getLoadingDialog().show(activity.getString(R.string.checking) + "...");
        }
        correct(new vItemCallback<Integer>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, Integer version) {
                if (showAlerts) {
                    activity.getDialogs().getLoadingDialog().close();
                }
                if (status) {
                    // Here version is the number of fixes from correct. A count of 1 shows "Found
                    // 1 problem and resolved it."; a count of 3 shows "Found 3 problems and
                    // resolved them."
                    if (version > 0) {
                        if (showAlerts) {
                            activity.getDialogs().getNotificationDialog().show(activity.getString(R.string.alert), vCommonMethods.fromHtml("Found <b>" + version + " problem" + ((version > 1 ? "s" : "")) + "</b> and <b>resolved</b> " + ((version > 1 ? "them" : "it")) + "."));
                        } else {
                            activity.showToastMessage("Found " + version + " problem" + ((version > 1 ? "s" : "")) + " and resolved " + ((version > 1 ? "them" : "it")) + ".");
                        }
                        // After fixes, the application's cached data is reset and the home page is
                        // told to reload.
                        activity.getMoneyTrackerApplication().resetRuntimeStorage();
                        new BroadcastMethods(context).reloadHomePageData();
                    } else {
                        if (showAlerts) {
                            activity.getDialogs().getNotificationDialog().show(activity.getString(R.string.alert), activity.getString(R.string.no_problems_detected));
                        }
                    }
                } else {
                    if (showAlerts) {
                        activity.showToastMessage(activity.getString(R.string.something_went_wrong_try_again));
                    }
                }
            }
        });
    }

    /**
     * The callback may be null, and it is called on the main thread once the background work ends.
     */
    public final void correct(final vItemCallback<Integer> resultCallback) {
        new AsyncTask<Void, Void, Void>() {
            // Stays false unless the end of the outer try block is reached.
            boolean status;
            // A running total of fixes made by all the steps below.
            int version = 0;

            @Override
            protected Void doInBackground(Void... params) {
                // Each step has its own try, so a failing step is skipped and the rest still run.
                // Only the lines after the last step can reach the outer catch and leave status
                // false.
                try {
                    try {
                        // onUpgrade on each store returns a count that is added to the total. The
                        // catch blocks are empty, apart from the assets step, which prints its
                        // stack trace.
                        version += activity.getDataBaseController().getAccountsDatabase().onUpgrade(activity.getDataBaseController());
                    } catch (Exception ex) {
                    }
                    try {
                        version += activity.getDataBaseController().getCategoriesDatabase().onUpgrade(activity.getDataBaseController());
                    } catch (Exception ex) {
                    }
                    try {
                        version += activity.getDataBaseController().getMerchantsDatabase().onUpgrade(activity.getDataBaseController());
                    } catch (Exception ex) {
                    }
                    try {
                        version += activity.getDataBaseController().getAssetsDatabase().onUpgrade(activity.getDataBaseController());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        version += activity.getDataBaseController().getSavingsDatabase().onUpgrade(activity.getDataBaseController());
                    } catch (Exception ex) {
                    }
                    try {
                        version += activity.getDataBaseController().getLoansDatabase().onUpgrade(activity.getDataBaseController());
                    } catch (Exception ex) {
                    }
                    try {
                        version += activity.getDataBaseController().getLendsDatabase().onUpgrade(activity.getDataBaseController());
                    } catch (Exception ex) {
                    }
                    try {
                        version += activity.getDataBaseController().getBorrowsDatabase().onUpgrade(activity.getDataBaseController());
                    } catch (Exception ex) {
                    }
                    try {
                        version += activity.getDataBaseController().getTransactionsDatabase().onUpgrade(activity.getDataBaseController());
                    } catch (Exception ex) {
                    }
                    try {
                        version += activity.getDataBaseController().getRecurringTransactionsDatabase().onUpgrade(activity.getDataBaseController());
                    } catch (Exception ex) {
                    }
                    try {
                        version += activity.getDataBaseController().getBudgetsDatabase().onUpgrade(activity.getDataBaseController());
                    } catch (Exception ex) {
                    }
                    try {
                        version += activity.getDataBaseController().getNotesDatabase().onUpgrade(activity.getDataBaseController());
                    } catch (Exception ex) {
                    }
                    try {
                        version += activity.getDataBaseController().getValuesDatabase().onUpgrade(activity.getDataBaseController());
                    } catch (Exception ex) {
                    }
                    try {
                        version += activity.getDataBaseController().getExchangeRatesDatabase().onUpgrade(activity.getDataBaseController());
                    } catch (Exception ex) {
                    }
                    // Replace a stored base currency that no longer matches its country's currency details
                    try {
                        // If there is no stored base currency, or the country is unknown, the
                        // exception skips this step.
                        final CurrencyDetails baseCurrency = activity.getDataBaseController().getValuesDatabase().getBaseCurrency();
                        // Looks up the country of the stored currency to get that country's
                        // current currency details.
                        final CountryDetails baseCountryDetails = vCountries.getCountryDetails(baseCurrency.getCountryCode());
                        final CurrencyDetails newBaseCurrency = baseCountryDetails.getCurrency();
                        // Rewrites the base currency when its code is "ADE", or when its code is
                        // unchanged and its name, symbol or country code differ from the current
                        // country data; rows stay in the stored code. It counts only when the
                        // write succeeds.
                        if (baseCurrency.getCode().equalsIgnoreCase("ADE") || (baseCurrency.getCode().equalsIgnoreCase(newBaseCurrency.getCode()) && (!baseCurrency.getName().equalsIgnoreCase(newBaseCurrency.getName()) || !baseCurrency.getSymbol().equalsIgnoreCase(newBaseCurrency.getSymbol()) || !baseCurrency.getCountryCode().equalsIgnoreCase(newBaseCurrency.getCountryCode())))) {
                            if (activity.getDataBaseController().getValuesDatabase().setBaseCurrency(newBaseCurrency)) {
                                version += 1;
                            }
                        }
                    } catch (Exception ex) {
                    }

                    // Fill missing currencies with the base currency
                    try {
                        // The base currency is read again because the step above may have just
                        // replaced it.
                        final CurrencyDetails baseCurrency = activity.getDataBaseController().getValuesDatabase().getBaseCurrency();
                        // These five tables only get a currency. The transactions table below also
                        // gets EXCHANGE_RATE 1, since an amount in the base currency converts to
                        // itself at 1. IFNULL(CURRENCY, '') = '' matches both NULL and empty
                        // values, and the code is stored in upper case (for example "usd" becomes
                        // "USD"). These updates are not counted in the total.
                        String tables[] = new String[]{"ASSETS_TABLE", "SAVINGS_TABLE", "LOANS_TABLE", "LENDS_TABLE", "BORROWS_TABLE"};
                        for (int i = 0; i < tables.length; i++) {
                            // Table names come from the fixed array above; the currency code is
                            // passed as a bound argument.
                            activity.getDataBaseController().getSqLiteDatabase().execSQL("UPDATE " + tables[i] + " SET CURRENCY = ? WHERE IFNULL(CURRENCY, '') = ''", new Object[]{baseCurrency.getCode().toUpperCase()});
                        }
                        activity.getDataBaseController().getSqLiteDatabase().execSQL("UPDATE TRANSACTIONS_TABLE SET CURRENCY = ? , EXCHANGE_RATE = 1  WHERE IFNULL(CURRENCY, '') = ''", new Object[]{baseCurrency.getCode().toUpperCase()});
                    } catch (Exception ex) {
                    }

                    try {
                        // The four seeders share one try, so an exception in one skips the ones
                        // after it; for example, a failing SeedMerchants also skips SeedTags. Each
                        // seeder returns a count that is added to the total.
                        version += new SeedAccounts(context).seed(activity.getDataBaseController());
                        version += new SeedCategories(context).seed(activity.getDataBaseController());
                        version += new SeedMerchants(context).seed(activity.getDataBaseController());
                        version += new SeedTags(context).seed(activity.getDataBaseController());
                    } catch (Exception ex) {
                    }

                    try {
                        // Sets the casing of the default rows: 'Cash' and 'Others' are capitalised
                        // and the three tag IDs are lower-cased. SQLite's default = comparison is
                        // case-sensitive, so only the exact old spelling matches. These updates
                        // are not counted.
                        activity.getDataBaseController().getSqLiteDatabase().execSQL("UPDATE ACCOUNTS_TABLE SET NAME = 'Cash' WHERE NAME = 'cash'");
                        activity.getDataBaseController().getSqLiteDatabase().execSQL("UPDATE CATEGORIES_TABLE SET NAME = 'Others' WHERE NAME = 'others'");
                        activity.getDataBaseController().getSqLiteDatabase().execSQL("UPDATE MERCHANTS_TABLE SET NAME = 'Others' WHERE NAME = 'others'");
                        activity.getDataBaseController().getSqLiteDatabase().execSQL("UPDATE TAGS_TABLE SET ID = 'family' WHERE ID = 'Family'");
                        activity.getDataBaseController().getSqLiteDatabase().execSQL("UPDATE TAGS_TABLE SET ID = 'friends' WHERE ID = 'Friends'");
                        activity.getDataBaseController().getSqLiteDatabase().execSQL("UPDATE TAGS_TABLE SET ID = 'office' WHERE ID = 'Office'");
                    } catch (Exception ex) {
                    }

                    try {
                        // The "Add Transaction" home-screen shortcut is removed on every run, and
                        // this is not counted.
                        vAppMethods.removeHomeScreenShortcut(context, "Add Transaction", R.drawable.ic_launcher_add_transaction, new Intent(context, ShortcutAddTransactionActivity.class));
                    } catch (Exception ex) {
                    }

                    status = true;
                    Log.d("vMoneyTrackerLogs", TAG + "{CHECK} , Success");
                    // When something was fixed, the activity's cached data is cleared here, on the
                    // background thread.
                    if (version > 0) {
                        activity.resetRuntimeStorage();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The unexpected exception is sent to crash reporting as well as to the log.
                    FirebaseCrash.report(ex);
                    Log.d("vMoneyTrackerLogs", TAG + "{CHECK} , Failure, Msg: " + ex.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (status) {
                    if (version > 0) {
                        activity.getGoogleAnalytics().sendEvent("Features", "Correct Data", "Success");
                        if (resultCallback != null) {
                            resultCallback.onComplete(true, 200, "Success", version);
                        }
                    } else {
                        if (resultCallback != null) {
                            resultCallback.onComplete(true, 200, "Success", 0);
                        }
                    }
                } else {
                    activity.getGoogleAnalytics().sendEvent("Features", "Correct Data", "Failure");
                    if (resultCallback != null) {
                        resultCallback.onComplete(false, -1, "Error", 0);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
