/*
 * Lets the user choose a new base currency and stores it once they confirm. changeBaseCurrency
 * saves the callback, then either opens a country selector activity with request code 56 (when
 * useActivity was called first) or shows a picker dialog that cannot be cancelled. The activity
 * path works only if the host activity passes its results to onActivityResult here. Both paths end
 * in the private changeBaseCurrency, which asks Yes or No. Yes writes the currency on a background
 * thread and then calls back, while No opens the picker again. Cancelling the selector activity
 * closes the app's task.
 */
package com.evvatro.vmoneytracker.flows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcountrieslib.activities.vCountrySelectorActivity;
import com.evvatro.libs.vcountrieslib.dialogs.vCountryPickerDialog;
import com.evvatro.libs.vcountrieslib.interfaces.vCountryDetailsCallback;
import com.evvatro.libs.vcountrieslib.models.CountryDetails;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.LocalStorageData;

public class CurrencyFlow {

    vMoneyTrackerToolBarActivity activity;
    Context context;

    public CurrencyFlow(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context = activity;

        this.localStorageData = new LocalStorageData(context);
    }

    /**
     * Set only on the activity path; without it, results with code 56 are ignored.
     */
    boolean isActivityForBaseCurrency;
    LocalStorageData localStorageData;

    boolean useActivity;

    /**
     * Must be called before changeBaseCurrency to pick the activity path; it returns this so the
     * calls can be chained.
     */
    public CurrencyFlow useActivity() {
        this.useActivity = true;
        return this;
    }

    public CurrencyFlow changeBaseCurrency(final ChangeBaseCurrencyCallback resultCallback) {
        this.changeBaseCurrencyCallback = resultCallback;

        if (useActivity) {
            isActivityForBaseCurrency = true;
            activity.getGoogleAnalytics().sendScreenName("Base Currency");
            Intent intent = new Intent(context, vCountrySelectorActivity.class);
            intent.putExtra("TITLE", activity.getString(R.string.select_base_currency));
            intent.putExtra("HAS_BACK_BUTTON", false);
            intent.putExtra("DISPLAY_MODE", "SHOW_IN_CURRENCY_PICKER_MODE");
            // The current base currency is sent as JSON so the selector can show it as selected.
            intent.putExtra("SELECTED_CURRENCY", new Gson().toJson(activity.getDataBaseController().getValuesDatabase().getBaseCurrency()));
            // Request code 56 must match the check in onActivityResult.
            activity.startActivityForResult(intent, 56);
        } else {
            // A failed or empty pick (status false) does nothing; the dialog cannot be dismissed
            // in other ways.
            new vCountryPickerDialog(activity).setIsCancellable(false).setTypeface(activity.getAppFont()).showInCurrencyPickerMode(activity.getString(R.string.select_base_currency), activity.getDataBaseController().getValuesDatabase().getBaseCurrency(), new vCountryDetailsCallback() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, CountryDetails countryDetails) {
                    if (status) {
                        changeBaseCurrency(countryDetails.getCurrency());
                    }
                }
            });
        }

        return this;
    }

    private void changeBaseCurrency(final CurrencyDetails currencyDetails) {
        // Shows the currency as "(CODE) Name (Symbol)" in place of BASE_CURRENCY, leaving out the
        // symbol part when the symbol equals the code ignoring case. For example, code EUR with
        // symbol € gives "(EUR) Euro (€)", while a symbol equal to its code gives just "(CODE)
        // Name".
        activity.getDialogs().getChoiceSelectionDialog().show(false, activity.getString(R.string.confirm), vCommonMethods.fromHtml(activity.getString(R.string.base_currency_confirmation).replace("BASE_CURRENCY", "(" + currencyDetails.getCode() + ") " + currencyDetails.getName() + (currencyDetails.getSymbol().equalsIgnoreCase(currencyDetails.getCode()) ? "" : (" (" + currencyDetails.getSymbol() + ")")))), activity.getString(R.string.no), activity.getString(R.string.yes), new vChoiceSelectionCallback() {
            @Override
            public void onSelect(int which, String action) {
                // The choice is matched against the localized Yes label, ignoring case.
                if (action.equalsIgnoreCase(activity.getString(R.string.yes))) {
                    activity.getDialogs().getLoadingDialog().show(activity.getString(R.string.changing) + " " + activity.getString(R.string.base_currency) + "...");
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            // The result of setBaseCurrency is not checked, so the callback always
                            // reports success.
                            activity.getDataBaseController().getValuesDatabase().setBaseCurrency(currencyDetails);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            activity.getDialogs().getLoadingDialog().close();
                            // Cached currency data is reloaded on the main thread after the write
                            // has finished.
                            activity.getRuntimeStorage().reloadCurrencyData();
                            if (changeBaseCurrencyCallback != null) {
                                changeBaseCurrencyCallback.onComplete(true, 200, "Success", currencyDetails);
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Declined: ask for a base currency again
                    changeBaseCurrency(changeBaseCurrencyCallback);
                }
            }
        });
    }

    /**
     * Saved by the public changeBaseCurrency so a declined choice can reopen the picker with the
     * same callback.
     */
    ChangeBaseCurrencyCallback changeBaseCurrencyCallback;

    public interface ChangeBaseCurrencyCallback {
        public abstract void onComplete(boolean status, int statusCode, String message, CurrencyDetails currencyDetails);
    }

    /**
     * The host activity must forward its results here. Any exception, such as from null data or a
     * missing SELECTED_COUNTRY extra, is swallowed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 56) {
                if (resultCode == Activity.RESULT_OK) {
                    CountryDetails countryDetails = new Gson().fromJson(data.getStringExtra("SELECTED_COUNTRY"), CountryDetails.class);
                    final CurrencyDetails currencyDetails = countryDetails.getCurrency();
                    if (isActivityForBaseCurrency) {
                        changeBaseCurrency(currencyDetails);
                    }
                } else {
                    if (isActivityForBaseCurrency) {
                        // finishAffinity exists only from Jelly Bean on; on older versions only
                        // this activity is finished.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            activity.finishAffinity();
                        } else {
                            activity.finish();
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    public interface ChangeDisplayCurrencyCallback {
        public abstract void onComplete(boolean status, int statusCode, String message, CurrencyDetails currencyDetails, double exchangeRate);
    }

    public interface ChangeBaseToDisplayCurrencyRatioCallback {
        public abstract void onComplete(boolean status, int statusCode, String message, double exchangeRate, double baseCurrencyExchangeRate, double displayCurrencyExchangeRate);
    }

}
