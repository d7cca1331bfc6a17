/*
 * Asks for the exchange rate between two currency codes as a pair of amounts, either prefilled
 * from a known rate or fetched through ExchangeRatesAPI. show() stores the callback, displays the
 * codes in upper case, then either fills the amounts from a positive rate or starts a lookup; the
 * reload button repeats the lookup. On done the rate is the "to" amount divided by the "from"
 * amount. Only a positive finite rate closes the dialog and reaches the callback; any other input
 * produces a toast.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.exchangerates.ExchangeRatesAPI;

public class ExchangeRateDialog {

    vMoneyTrackerToolBarActivity activity;
    View                      dialogView;

    TextView from_currency, to_currency;
    EditText from_currency_value, to_currency_value;
    View     loading_indicator, reload_indicator;

    /**
     * Created lazily on the first lookup and reused for every reload.
     */
    ExchangeRatesAPI exchangeRatesAPI;

    /**
     * Set by show() and invoked on an accepted done; when it is null the dialog still closes.
     */
    Callback callback;

    public ExchangeRateDialog(vMoneyTrackerToolBarActivity activity) {
        this.activity     = activity;
        this.dialogView   = LayoutInflater.from(activity).inflate(R.layout.dialog_exchange_rate, null);

        from_currency     = (TextView) dialogView.findViewById(R.id.from_currency);
        from_currency_value  = (EditText) dialogView.findViewById(R.id.from_currency_value);
        to_currency       = (TextView) dialogView.findViewById(R.id.to_currency);
        to_currency_value = (EditText) dialogView.findViewById(R.id.to_currency_value);

        loading_indicator  = dialogView.findViewById(R.id.loading_indicator);
        reload_indicator   = dialogView.findViewById(R.id.reload_indicator);

        // Reload fetches again using the codes currently shown in the labels.
        reload_indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadExchangeRate();
            }
        });

        dialogView.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String from_value = from_currency_value.getText().toString();
                String to_value   = to_currency_value.getText().toString();

                // Both fields must hold text. A parse failure or a division by zero leaves rate as
                // 0, infinite or NaN; only a finite result above 0 is accepted.
                if(from_value.length() > 0 && to_value.length() > 0){
                    double rate = 0;
                    try{
                        // Example: from "2" and to "150" gives 150 / 2 = 75. A parse exception is
                        // swallowed and leaves rate at 0, which fails the check below.
                        rate = vCommonMethods.parseDouble(to_value) / vCommonMethods.parseDouble(from_value);
                    }
                    catch(Exception e){}

                    if(rate > 0 && !Double.isInfinite(rate)){
                        activity.getDialogs().getCustomDialog().close();
                        if(callback != null){
                            callback.onComplete(from_currency.getText().toString(), to_currency.getText().toString(), rate);
                        }
                    }
                    else{
                        activity.showToastMessage("* Exchange rate must be greater than 0");
                    }
                }
                else{
                    activity.showToastMessage("* Please enter from currency & to currency values");
                }
            }
        });

        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.getDialogs().getCustomDialog().close();
            }
        });
    }

    public void show(String fromCurrency, String toCurrency, Callback callback){
        // Passing -1 as the rate makes show() take the online-lookup path, because only a positive
        // rate is displayed directly.
        show(fromCurrency, toCurrency, -1, callback);
    }

    public void show(String fromCurrency, String toCurrency, double rate, Callback callback){
        this.callback = callback;
        from_currency.setText(fromCurrency.toUpperCase());
        to_currency.setText(toCurrency.toUpperCase());

        // With a known rate the amounts are filled at once, and the reload button appears so the
        // user can still fetch a fresh value.
        if(rate > 0){
            displayExchangeRate(rate);
            reload_indicator.setVisibility(View.VISIBLE);
        }
        else {
            loadExchangeRate();
        }
        activity.getDialogs().getCustomDialog().show(dialogView);
    }

    /**
     * The side with the smaller value is shown as 1, so both displayed numbers are at least 1 and
     * their ratio still gives the rate. Example: 0.8 shows from = 1/0.8 = 1.25 (5 decimals) and to
     * = "1", and 1 / 1.25 = 0.8.
     */
    private void displayExchangeRate(double rate){
        if(rate > 0){
            if(rate >= 1){
                from_currency_value.setText("1");
                // Example: 74.5 shows from "1" and to 74.5 to 5 decimals.
                to_currency_value.setText(vCommonMethods.getInDecimalFormat(rate, 5));
            }
            else{
                from_currency_value.setText(vCommonMethods.getInDecimalFormat(1/rate, 5));
                to_currency_value.setText("1");
            }
        }
    }

    private void loadExchangeRate(){
        if(exchangeRatesAPI == null){
            exchangeRatesAPI = new ExchangeRatesAPI();
        }

        // The loading indicator replaces the reload button until the lookup completes.
        loading_indicator.setVisibility(View.VISIBLE);
        reload_indicator.setVisibility(View.GONE);

        exchangeRatesAPI.getExchangeRate(from_currency.getText().toString().toUpperCase(), to_currency.getText().toString().toUpperCase(), new ExchangeRatesAPI.ExchangeRateCallback() {
            @Override
            public void onComplete(boolean success, int responseCode, String responseMessage, String fromCurrency, String toCurrency, double rate) {
                // Indicators are swapped back whether or not the lookup succeeded; on failure the
                // amount fields keep their earlier contents.
                loading_indicator.setVisibility(View.GONE);
                reload_indicator.setVisibility(View.VISIBLE);
                if(success){
                    displayExchangeRate(rate);
                }
            }
        });
    }

    public interface Callback{
        void onComplete(String fromCurrency, String toCurrency, double rate);
    }
}
