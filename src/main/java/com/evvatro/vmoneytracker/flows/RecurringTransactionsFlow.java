/*
 * Creates the transaction instances that recurring entries have missed up to today. It loads the
 * recurring entries from the database and then works through them in a background AsyncTask. For
 * each entry it loads the template transaction stored under the same ID and steps the last
 * creation date forward by the frequency. For every date that has not passed today or the end
 * date, it adds a copy unless a matching transaction already exists, and records that date as the
 * new last creation date. Counts of created approved and pending copies live on the task and go to
 * the callback on the main thread.
 */
package com.evvatro.vmoneytracker.flows;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateRecurringTransaction;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.RecurringTransactionDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.List;

public class RecurringTransactionsFlow {

    vMoneyTrackerToolBarActivity activity;
    Context context;

    public RecurringTransactionsFlow(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public void checkAndCreateRecurringTransactions(final Callback callback){

        // Returns without calling the callback, so a caller waiting on it gets no reply in this
        // case.
        if (activity==null || activity.getDataBaseController()==null){
            return;
        }

        activity.getDataBaseController().getRecurringTransactionsDatabase().getRecurringTransactions(new vItemsListCallback<RecurringTransactionDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, final List<RecurringTransactionDetails> recurringTransactionsList) {

                // The background pass starts only once the recurring list has loaded; a failed
                // load goes straight to the failure callback below.
                if (status){

                    new AsyncTask<Void, Void, Void>() {

                        // Each count goes up once for each copy actually created, never for dates
                        // skipped as duplicates.
                        long approvedCount = 0, pendingCount = 0;

                        @Override
                        protected Void doInBackground(Void... params) {

                            try {

                                // Today's date is read once, so every entry in this pass is
                                // compared against the same day.
                                String currentDate = vDateMethods.getCurrentDate();

                                for (int i=0; i<recurringTransactionsList.size(); i++){

                                    RecurringTransactionDetails recurringTransactionDetails = recurringTransactionsList.get(i);
                                    // The template is looked up by the recurring entry's own ID,
                                    // so the entry and its source transaction share an ID. An
                                    // entry with no template is skipped.
                                    TransactionDetails transactionDetails = activity.getDataBaseController().getTransactionsDatabase().getTransactionDetails(recurringTransactionDetails.getID()).getData();

                                    if (transactionDetails!=null){

                                        // Stepping starts from the last creation date, and the
                                        // first step already moves one period past it, so that
                                        // date is never created again.
                                        String creationDate = recurringTransactionDetails.getLastCreationDate();

                                        // Steps through every missed occurrence until today or the end date is passed
                                        for (int j=1;j>0;j++){

                                            // A frequency that is a multiple of 365 moves that
                                            // many calendar years per step, and a multiple of 30
                                            // moves that many calendar months; so 730 steps two
                                            // years. Checks run in this order,
                                            // so 365*30 takes the year branch. Other values add
                                            // that many days.
                                            if (recurringTransactionDetails.getFrequency()%365==0){
                                                creationDate = vDateMethods.addToDateInYears(creationDate, recurringTransactionDetails.getFrequency()/365);

                                            }else if (recurringTransactionDetails.getFrequency()%30==0){
                                                creationDate = vDateMethods.addToDateInMonths(creationDate, recurringTransactionDetails.getFrequency()/30);

                                            }else{
                                                creationDate = vDateMethods.addToDateInDays(creationDate, recurringTransactionDetails.getFrequency());
                                            }

                                            // Stops when a non-empty end date compares before the
                                            // candidate, or when today compares before it, so a
                                            // candidate equal to today or to the end date is still
                                            // created. For example, with a last creation on the
                                            // 1st, a frequency of 7 and today the 20th, the 8th
                                            // and the 15th are created and the 22nd ends the loop.
                                            if ((recurringTransactionDetails.getEndDate()!=null && recurringTransactionDetails.getEndDate().length()!=0 && vDateMethods.compareDates(recurringTransactionDetails.getEndDate(), creationDate)<0) || vDateMethods.compareDates(currentDate, creationDate)<0){

                                                // The status is set to false only when the candidate
                                                // has gone past the end date; stopping merely
                                                // because the date is after today leaves the entry
                                                // active.
                                                if (vDateMethods.compareDates(creationDate, recurringTransactionDetails.getEndDate())>0){
                                                    activity.getDataBaseController().getRecurringTransactionsDatabase().updateRecurringTransactionStatus(recurringTransactionDetails.getID(), false);
                                                }

                                                // The break ends stepping for this entry only; the
                                                // outer loop moves on to the next recurring entry.
                                                break;

                                            }else {

                                                // Matches on the template's type, links, amounts and
                                                // the candidate date, so running again does not add
                                                // a second copy for a date that already has one.
                                                boolean exists = activity.getDataBaseController().getTransactionsDatabase().checkTransactionExists(new SearchDetails()
                                                        .setType(transactionDetails.getType())
                                                        .setSubType(transactionDetails.getSubType())
                                                        .setDate(creationDate)
                                                        .setFromAccount(transactionDetails.getFromAccountID())
                                                        .setToAccount(transactionDetails.getToAccountID())
                                                        .setCategory(transactionDetails.getCategoryID())
                                                        .setMerchant(transactionDetails.getMerchantID())
                                                        .setAction(transactionDetails.getActionID())
                                                        .setAsset(transactionDetails.getAssetID())
                                                        .setSaving(transactionDetails.getSavingID())
                                                        .setLoan(transactionDetails.getLoanID())
                                                        .setLend(transactionDetails.getLendID())
                                                        .setBorrow(transactionDetails.getBorrowID())
                                                        .setAmount(transactionDetails.getAmount())
                                                        .setQuantity(transactionDetails.getQuantity())
                                                        .setDiscount(transactionDetails.getDiscount()));
                                                // The copy is approved at once unless the entry
                                                // requires approval. Its recurring frequency is 0
                                                // and its end date is null, so the copy does not
                                                // recur itself. Its details get "[RECURRED]"
                                                // appended: "Rent" becomes "Rent [RECURRED]", and a
                                                // null value becomes just "[RECURRED]".
                                                if (!exists){

                                                    Response<TransactionDetails> createTransactionResponse = activity.getDataBaseController().getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(transactionDetails)
                                                            .setStatus(!recurringTransactionDetails.isApprovalRequired())
                                                            .setDate(creationDate)
                                                            .setRecurringFrequency(0)
                                                            .setRecurringEndDate(null)
                                                            .setDetails((transactionDetails.getDetails()!=null? transactionDetails.getDetails()+" " :"") + "[RECURRED]"));

                                                    if (createTransactionResponse.getStatus()){

                                                        if (recurringTransactionDetails.isApprovalRequired()){
                                                            pendingCount++;
                                                        }else {
                                                            approvedCount++;
                                                        }

                                                        // The last creation date is saved after each created
                                                        // copy, so a pass that is interrupted later resumes
                                                        // from the last date that succeeded.
                                                        activity.getDataBaseController().getRecurringTransactionsDatabase().addOrUpdateRecurringTransaction(new RequestAddorUpdateRecurringTransaction(recurringTransactionDetails).setLastCreationDate(creationDate));

                                                        activity.getGoogleAnalytics().sendEvent("Transactions", "Add Transaction", "Success");
                                                        activity.getGoogleAnalytics().sendEvent("Recurring Transactions", "Recurred Transaction", "Success");

                                                    }else {

                                                        if (createTransactionResponse.getCode()==500){
                                                            activity.getGoogleAnalytics().sendEvent("Transactions", "Add Transaction", "Failure");
                                                            activity.getGoogleAnalytics().sendEvent("Recurring Transactions", "Recurred Transaction", "Failure");
                                                        }

                                                        // On a failed add, stepping stops and the last
                                                        // creation date stays at the previous success, so
                                                        // the next run tries this date again.
                                                        break;
                                                    }

                                                }else {

                                                    // When a matching transaction already exists, the
                                                    // date is still recorded as created, so later runs
                                                    // do not check it again; neither count changes.
                                                    activity.getDataBaseController().getRecurringTransactionsDatabase().addOrUpdateRecurringTransaction(new RequestAddorUpdateRecurringTransaction(recurringTransactionDetails).setLastCreationDate(creationDate));

                                                }

                                            }
                                        }

                                    }
                                }

                            }catch (Exception e){
                                // An exception ends the whole pass, skipping any remaining
                                // entries, yet onPostExecute still reports success with the counts
                                // reached so far.
                                e.printStackTrace();
                                FirebaseCrash.report(e);
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            super.onPostExecute(result);

                            if (callback!=null){
                                // Once the background pass has run, the result is always true, 200
                                // and "Success", whatever happened to individual entries.
                                callback.onComplete(true, 200, "Success", approvedCount, pendingCount);
                            }

                        }

                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }else {

                    if (callback!=null){
                        // A failed load of the recurring list reports false, 500 and zero counts,
                        // and nothing is created.
                        callback.onComplete(false, 500, "Failure", 0, 0);
                    }

                }

            }
        });

    }


    /**
     * Reports the overall outcome with the number of copies created as approved and the number
     * created awaiting approval.
     */
    public interface Callback {
        void onComplete(boolean status, int statusCode, String message, long approvedCount, long pendingCount);
    }

}
