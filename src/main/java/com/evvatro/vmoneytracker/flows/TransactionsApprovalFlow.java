/*
 * Runs the approve, edit-then-approve and discard actions for pending transactions. Each database
 * step runs on AsyncTask.THREAD_POOL_EXECUTOR behind the activity's loading dialog, and the result
 * reaches a callback on the UI thread. Approval inserts an approved copy through addTransaction
 * and then deletes the pending record by ID, while discard only deletes. Edit-then-approve opens
 * AddOrEditTransactionActivity for a result and keeps the continuation in editTransactionCallback.
 * It relies on the host activity passing its results to onActivityResult, which resumes by saving
 * any merchant typed only by name and then calling approveTransaction.
 */
package com.evvatro.vmoneytracker.flows;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.AddOrEditTransactionActivity;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateMerchant;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

public class TransactionsApprovalFlow {
    vMoneyTrackerToolBarActivity activity;
    Context context;

    /**
     * Continuation for the edit started last. A second edit started before the first returns
     * replaces it, so only one edit can be pending per instance.
     */
    private vItemCallback<TransactionDetails> editTransactionCallback;

    public TransactionsApprovalFlow(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public TransactionsApprovalFlow approveTransaction(final TransactionDetails transactionDetails, final vItemCallback<TransactionDetails> callback) {
        // AsyncTask work is started from the UI thread, and the dialog shown here is closed in
        // onPostExecute on that same thread.
        activity.getDialogs().getLoadingDialog().show(context.getString(R.string.approving) + "...");

        new AsyncTask<Void, Void, Void>() {
            // Default result, kept when transactionDetails is null, so a null input reaches the
            // callback as status false, code -1, message Error.
            Response<TransactionDetails> response = new Response<>(false, -1, "Error");


            @Override
            protected Void doInBackground(Void... voids) {
                if (transactionDetails != null) {
                    // A record whose status is already true is rejected with code 500 without
                    // touching the database.
                    if (transactionDetails.getStatus()) { //Already approved
                        response = new Response<>(false, 500, context.getString(R.string.already_approved));
                    } else if (transactionDetails.isValidTransaction()) {
                        // Builds the request from the pending record with status forced to true.
                        // The approved version is inserted as a new transaction rather than
                        // updating the pending one.
                        RequestAddorUpdateTransaction requestTransactionJson = new RequestAddorUpdateTransaction(transactionDetails).setStatus(true);
                        Response<TransactionDetails> addTransactionResponse = activity.getDataBaseController()
                                .getTransactionsDatabase()
                                .addTransaction(requestTransactionJson);

                        // The delete runs only after a successful insert. If the delete fails, the
                        // approved copy stays in the database and the callback gets the delete's
                        // status, code and message with null data.
                        if (addTransactionResponse.getStatus()) {
                            Response<String> deleteTransactionResponse = activity.getDataBaseController()
                                    .getTransactionsDatabase()
                                    .deleteTransaction(transactionDetails.getID());

                            if(deleteTransactionResponse.getStatus()) {
                                // On success the callback receives the newly inserted transaction,
                                // not the original pending one, along with the delete's code and
                                // message.
                                response = new Response<>(deleteTransactionResponse.getStatus(), deleteTransactionResponse.getCode(), deleteTransactionResponse.getMessage(), addTransactionResponse.getData());
                            } else {
                                response = new Response<>(deleteTransactionResponse.getStatus(), deleteTransactionResponse.getCode(), deleteTransactionResponse.getMessage(), null);
                            }
                        } else {
                            // An insert failure passes its status, code and message through, and
                            // the pending record is left as it was.
                            response = new Response<>(addTransactionResponse.getStatus(), addTransactionResponse.getCode(), addTransactionResponse.getMessage(), null);
                        }
                    } else {
                        // Fails with code -2 whenever isValidTransaction returns false.
                        response = new Response<>(false, -2, context.getString(R.string.invalid_transaction_enter_all_the_required_details));
                    }
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                activity.getDialogs().getLoadingDialog().close();
                if(callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this;
    }

    /**
     * Checks the same null and already-approved cases as approveTransaction up front, so the edit
     * screen opens only for a pending record.
     */
    public TransactionsApprovalFlow editAndApproveTransaction(final TransactionDetails transactionDetails, final vItemCallback<TransactionDetails> callback) {
        if (transactionDetails != null) {
            if (transactionDetails.getStatus()) { //Already approved
                if (callback != null) {
                    callback.onComplete(false, 500, context.getString(R.string.already_approved), null);
                }
            } else {
                // This inner callback is stored in editTransactionCallback and invoked from
                // onActivityResult with status true and the edited details.
                goToEdiTransactionPage(transactionDetails, new vItemCallback<TransactionDetails>() {
                    @Override
                    public void onComplete(boolean status, int responseCode, String message, final TransactionDetails updatedTransactionDetails) {
                        if(status) {
                            activity.getDialogs().getLoadingDialog().show(context.getString(R.string.approving) + "...");

                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected Void doInBackground(Void... lparam) {
                                    // A merchant with a name but a null or empty ID was typed in
                                    // the edit screen and not stored yet. It is added under the
                                    // transaction's sub type, with the other fields blank, before
                                    // approval runs.
                                    if (updatedTransactionDetails.getMerchantDetails() != null &&
                                            (updatedTransactionDetails.getMerchantDetails().getID() == null
                                                    || updatedTransactionDetails.getMerchantDetails().getID().length() == 0) &&
                                            updatedTransactionDetails.getMerchantDetails().getName() != null) { //Merchant entered by name but not saved yet
                                        Response<MerchantDetails> addMerchantResponse = activity.getDataBaseController()
                                                .getMerchantsDatabase()
                                                .addMerchant(new RequestAddorUpdateMerchant(
                                                        updatedTransactionDetails.getSubType(),
                                                        updatedTransactionDetails.getMerchantDetails().getName(),
                                                        "",
                                                        "",
                                                        "",
                                                        ""));

                                        // Code 200 swaps in the stored merchant returned by
                                        // addMerchant, and code -5 looks up an existing merchant
                                        // with the same name instead. Any other code leaves the
                                        // unsaved merchant as it is, and approval still follows.
                                        if(addMerchantResponse.getCode() == 200) {
                                            updatedTransactionDetails.setMerchantDetails(addMerchantResponse.getData());
                                        } else if (addMerchantResponse.getCode() == -5) {
                                            updatedTransactionDetails.setMerchantDetails(activity.getDataBaseController()
                                                    .getMerchantsDatabase().getMerchantIfExistsWithName(updatedTransactionDetails.getMerchantDetails().getName()));
                                        }
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void param) {
                                    super.onPostExecute(param);
                                    activity.getDialogs().getLoadingDialog().close();
                                    // Approval starts its own AsyncTask and loading dialog after
                                    // this one closes, and reports to the caller's original
                                    // callback.
                                    approveTransaction(updatedTransactionDetails, callback);
                                }

                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else if (callback != null) {
                            callback.onComplete(false, -1, "Error", null);
                        }
                    }
                });
            }
        } else if (callback != null) {
            callback.onComplete(false, -1, "Error", null);
        }
        return this;
    }

    /**
     * Deletes only a pending record. A null or already-approved record leaves the default
     * response, so the callback gets false, -1, Error.
     */
    public TransactionsApprovalFlow discardPendingTransaction(final TransactionDetails transactionDetails, final vStatusCallback callback) {
        activity.getDialogs().getLoadingDialog().show(context.getString(R.string.discarding) + "...");

        new AsyncTask<Void, Void, Void>() {
            Response<String> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                if (transactionDetails != null && !transactionDetails.getStatus()) {
                    response = activity.getDataBaseController().getTransactionsDatabase().deleteTransaction(transactionDetails.getID());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                super.onPostExecute(param);
                activity.getDialogs().getLoadingDialog().close();
                if(callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this;
    }

    /**
     * The sub type is serialised with the same value for both SubTypeDetails arguments, and the
     * transaction goes as JSON. Request code 38 is what onActivityResult matches.
     */
    private void goToEdiTransactionPage(TransactionDetails transactionDetails, vItemCallback<TransactionDetails> editTransactionCallback) {
        this.editTransactionCallback = editTransactionCallback;

        Intent addTransactionIntent = new Intent(activity, AddOrEditTransactionActivity.class);
        addTransactionIntent.putExtra("RUNTIME", true);

        addTransactionIntent.putExtra("ACTION_TYPE", "Edit");
        addTransactionIntent.putExtra("SUB_TYPE", new Gson().toJson(new SubTypeDetails(transactionDetails.getSubType(), transactionDetails.getSubType())));
        addTransactionIntent.putExtra("TRANSACTION_DETAILS", new Gson().toJson(transactionDetails));
        activity.startActivityForResult(addTransactionIntent, 38);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK. Cancelled results and other request codes are ignored, and the
        // stored callback is not called for them.
        if (requestCode == 38 && resultCode == -1) {
            try {
                // The edit screen returns the edited transaction as JSON under the same
                // TRANSACTION_DETAILS key. Parse errors are swallowed.
                TransactionDetails updatedTransactionDetails = new Gson().fromJson(intent.getStringExtra("TRANSACTION_DETAILS"), TransactionDetails.class);
                if (editTransactionCallback != null) {
                    editTransactionCallback.onComplete(true, 200, "", updatedTransactionDetails);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
