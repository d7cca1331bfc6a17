/*
 * Rebuilds the app's starting data on a background thread and reports the outcome through a
 * vStatusCallback. seed checks its inputs, then runs an AsyncTask that clears all data and calls
 * the account, category, merchant and tag seeders in that order. The callback receives (false,
 * 500) when an input is missing and (true, 200) once the task finishes.
 */
package com.evvatro.vmoneytracker.seeding;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.vmoneytracker.database.DataBaseController;

public class SeedDatabases {

    Context context;

    public SeedDatabases(Context context){
        this.context = context;
    }

    public final void seed(final DataBaseController dataBaseController, final vStatusCallback callback) {
        // A null callback cannot be notified, so with a null callback this only logs; with a null
        // controller the callback gets the failure.
        if (dataBaseController == null || callback == null) {
            // FAILURE
            Log.d("vMoneyTrackerLogs", "SEED_DATABASES : Seeding failed");
            if (callback != null) {
                callback.onComplete(false, 500, "Failure");
            }
        } else {
            // The seeders' success counts are discarded, so the callback reports success even if
            // some inserts failed.
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // clearing all data
                    dataBaseController.clearAllData();

                    // seeding with new data
                    new SeedAccounts(context).seed(dataBaseController);
                    new SeedCategories(context).seed(dataBaseController);
                    new SeedMerchants(context).seed(dataBaseController);
                    new SeedTags(context).seed(dataBaseController);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // SUCCESS
                    Log.d("vMoneyTrackerLogs", "SEED_DATABASES : Seeding completed");
                    callback.onComplete(true, 200, "Success");
                }
            };
            // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of
            // queueing it behind them on the default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
