/*
 * Refreshes every stored currency-pair rate on a background thread and reports how many pairs were
 * updated, unchanged or failed. It reads all saved pairs from the exchange-rates database and asks
 * ExchangeRatesAPI for each pair's current rate. A new rate is written back only when it differs
 * from the stored one. The result fields and counters live on the AsyncTask: doInBackground sets
 * them, and onPostExecute hands them to the callback on the main thread.
 */
package com.evvatro.vmoneytracker.flows;

import android.os.AsyncTask;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.exchangerates.ExchangeRatesAPI;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;

import java.util.List;

public class ExchangeRatesFlow {

    vMoneyTrackerToolBarActivity activity;

    ExchangeRatesAPI exchangeRatesAPI;

    public ExchangeRatesFlow(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        exchangeRatesAPI = new ExchangeRatesAPI();
    }

    public void updateExchangeRates(final UpdateExchangeRatesCallback callback) {

        // Returns without ever calling the callback, so a caller waiting on it gets no reply in
        // this case.
        if (activity==null || exchangeRatesAPI==null){
            return;
        }

        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
        // behind them on the serial executor.
        new AsyncTask<Void, Void, Void>() {

            // These defaults are what the callback receives if the stored list is null, because
            // nothing below changes them in that case.
            boolean status = false;
            int statusCode = -1;
            String message = "Error";

            int updatedCount = 0, unchangedCount = 0, failedCount = 0;

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    List<ExchangeRateDetails> exchangeRateDetailsList = activity.getDataBaseController().getExchangeRatesDatabase().getAllExchangeRates().getData();
                    if (exchangeRateDetailsList != null) {

                        for (int i = 0; i < exchangeRateDetailsList.size(); i++) {

                            ExchangeRateDetails exchangeRateDetails = exchangeRateDetailsList.get(i);

                            Response<Double> exchangeRateResponse = exchangeRatesAPI.getExchangeRate(exchangeRateDetails.getFromCurrency(), exchangeRateDetails.getToCurrency());
                            if (exchangeRateResponse.getStatus()) {

                                if (exchangeRateDetails.getRate() != exchangeRateResponse.getData()) {

                                    if (activity.getDataBaseController().getExchangeRatesDatabase().updateRate(exchangeRateDetails.getFromCurrency(), exchangeRateDetails.getToCurrency(), exchangeRateResponse.getData()).getStatus()) {
                                        updatedCount++;
                                    } else {
                                        failedCount++;
                                    }
                                } else {
                                    unchangedCount++;
                                }

                            } else {
                                failedCount++;
                            }

                        }

                        // An empty list, or at least one pair that was updated or unchanged,
                        // counts as success. For example, 1 updated and 2 failed gives success
                        // without a new timestamp, while 0 updated, 0 unchanged and 3 failed keeps
                        // status false, -1 and "Error".
                        if (exchangeRateDetailsList.size()==0 || updatedCount>0 || unchangedCount>0){
                            status = true;
                            statusCode = 200;
                            message = "Success";

                            if (failedCount==0){
                                activity.getLocalStorageData().setLastExchangeRatesUpdatedTime(vDateMethods.getCurrentDateAndTime());
                            }
                        }

                    }

                }catch (Exception e){
                    // Any exception stops the loop at the current pair, but the counts reached so
                    // far are still passed to the callback.
                    FirebaseCrash.report(e);
                    e.printStackTrace();

                    status = false;
                    statusCode = 500;
                    message = e.getMessage();

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                if (callback!=null){
                    callback.onComplete(status, statusCode, message, updatedCount, unchangedCount, failedCount);
                }

            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }



    /**
     * Receives the overall status, code and message together with the three per-pair tallies,
     * whose sum is the number of pairs processed.
     */
    public interface UpdateExchangeRatesCallback{
        void onComplete(boolean status, int statusCode, String message, int updatedCount, int unchangedCount, int failedCount);
    }

}
