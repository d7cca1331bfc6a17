/*
 * Fetches a currency conversion rate from a web converter by HTTP GET and wraps it in a Response.
 * The two-argument overload does the blocking request and parsing, so it belongs off the main
 * thread. The callback overload runs it on the AsyncTask thread pool and delivers status, code,
 * message, both currencies and the rate on the main thread. Failures are not thrown: they come
 * back with status false and a rate of 0.
 */
package com.evvatro.vmoneytracker.exchangerates;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.models.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ExchangeRatesAPI {

    String TAG = "{EXCHANGE_RATES_API} : ";

    /**
     * With a null callback the request still runs but its result is dropped.
     */
    public void getExchangeRate(final String fromCurrency, final String toCurrency, final ExchangeRateCallback callback) {

        new AsyncTask<Void, Void, Void>() {

            Response<Double> response;

            @Override
            protected Void doInBackground(Void... voids) {

                response = getExchangeRate(fromCurrency, toCurrency);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (callback != null) {
                    // The rate unboxes from getData(); every Response built below carries a
                    // non-null rate, 0 on failure.
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), fromCurrency, toCurrency, response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public Response<Double> getExchangeRate(String fromCurrency, String toCurrency) {

        Response<Double> response;

        try {

            // For example " usd" and "eur" give "USD_EUR", used both as the q parameter and as the
            // JSON key read back.
            String currencyPair = fromCurrency.toUpperCase().trim() + "_" + toCurrency.toUpperCase().trim();

            StringBuilder apiUrl = new StringBuilder();

            // The converter's address is a setting, so a try or a test can point it at this machine.
            apiUrl.append(System.getProperty("vmoneytracker.exchange_rates_url", "https://free.currencyconverterapi.com/api/v5/convert") + "?q=" + currencyPair + "&compact=ultra");

            HttpGet httpget = new HttpGet(apiUrl.toString());
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpget);

            // Only status 200 is parsed; the body is read as a JSON object whose currencyPair key
            // holds the rate.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                JSONObject jsonObject = new JSONObject(EntityUtils.toString(httpResponse.getEntity()));

                Log.d("vMoneyTrackerLogs", TAG + "[EXCHANGE_RATE] : Success, (" + fromCurrency + " > " + toCurrency + " : " + jsonObject.getDouble(currencyPair));
                response = new Response<Double>(true, 200, "Success", jsonObject.getDouble(currencyPair));

            } else {
                Log.d("vMoneyTrackerLogs", TAG + "[EXCHANGE_RATE] : Failure");
                // A non-200 status is passed through as the code, with rate 0.
                response = new Response<Double>(false, httpResponse.getStatusLine().getStatusCode(), "Failure", 0d);
            }
        } catch (Exception e) {

            // Exceptions whose message mentions JSONException are not sent to crash reporting; all
            // others, including those with no message, are. Every exception ends in code 500.
            if (e.getMessage() == null || !e.getMessage().contains("JSONException")) {
                FirebaseCrash.report(e);
            }

            e.printStackTrace();

            Log.d("vMoneyTrackerLogs", TAG + "[EXCHANGE_RATE] : Error, Msg: " + e);

            response = new Response<Double>(false, 500, "Error", 0d);
        }

        return response;
    }

    public interface ExchangeRateCallback {
        void onComplete(boolean status, int code, String msg, String fromCurrency, String toCurrency, double exchangeRate);
    }
}
