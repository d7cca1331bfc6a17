/*
 * Stores lends in the SQLite table LENDS_TABLE and keeps each lend in step with its linked
 * GAVE_LEND transaction and its interest reminder, all reached through the shared
 * DataBaseController. Most operations have two forms. A synchronous method returns a Response. An
 * asynchronous wrapper runs that method on AsyncTask's THREAD_POOL_EXECUTOR and hands the result
 * to a callback in onPostExecute. Adding and updating begin a transaction on the shared database,
 * so the lend row, the linked transaction and the reminder commit or roll back together.
 * getSearchQueryFromSearchDetails and getSortQueryFromSortType build the SQL clauses that listing,
 * counting and existence checks all reuse. Writes that complete set the controller's
 * any-DB-changes flag.
 */
package com.evvatro.vmoneytracker.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.os.AsyncTask;
import android.util.Log;
import static android.os.AsyncTask.THREAD_POOL_EXECUTOR;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.database.constants.DBConstants;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateLend;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.ReminderDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state beyond the controller reference, so every query runs against whatever database
 * dbController exposes at the moment of the call.
 */
public class LendsDatabase {

    /**
     * onCreate and onUpgrade replace this reference, so later calls use the controller passed most
     * recently.
     */
    DataBaseController dbController;
    /**
     * Prefix added to every log message so lend entries can be told apart in the shared
     * "vMoneyTrackerLogs" tag.
     */
    String TAG = "LENDS_DATABASE : ";

    /**
     * Dates are stored as text. START_DATE and END_DATE use yyyy/MM/dd, and CREATED_DATE and
     * ACCESSED_DATE use "yyyy/MM/dd, HH:mm:ss". LINKED_TRANSACTION and REMINDER hold another
     * table's ID, or an empty string once the link is cleared.
     */
    private final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS LENDS_TABLE (" +
            "    ID TEXT PRIMARY KEY " + // PK_ID
            " , CREATED_DATE DATETIME " +
            " , STATUS INTEGER DEFAULT 1 " + // 1= Active, 0= Inactive
            " , NAME TEXT " +
            " , IMAGE TEXT " +
            " , COLOR TEXT " +
            " , DETAILS TEXT " +
            " , ATTACHMENT TEXT " +
            " , SUM_AMOUNT DOUBLE " +
            " , INTEREST_TYPE TEXT " +
            " , INTEREST_VALUE_TYPE TEXT " +
            " , INTEREST_VALUE DOUBLE " +
            " , START_DATE DATE " +
            " , END_DATE DATE " +
            " , LINKED_TRANSACTION TEXT " + // Storing the transaction id if any
            " , NO_OF_TRANSACTIONS LONG " +
            " , TOTAL_SUM_RECEIVED DOUBLE " +
            " , TOTAL_INTEREST_RECEIVED DOUBLE " +
            " , CURRENCY TEXT " +
            " , REMINDER TEXT " + // Storing the reminder id if any
            " , EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0 " +
            " , ACCESSED_DATE DATETIME " +
            " ) ";

    public LendsDatabase(DataBaseController dataBaseController) {
        this.dbController = dataBaseController;
    }

    /**
     * Uses IF NOT EXISTS, so running it against a database that already has the table changes
     * nothing.
     */
    public void onCreate(DataBaseController dataBaseController) {
        this.dbController = dataBaseController;
        dataBaseController.getSqLiteDatabase().execSQL(CREATE_TABLE);
    }

    /**
     * Returns how many of the five statements succeeded. Example: an older table lacking all four
     * added columns gives 4, because the CREATE fails and each ALTER succeeds. A table that is
     * already current gives 0, because every statement throws and each failure is swallowed.
     */
    public int onUpgrade(DataBaseController dataBaseController) {
        this.dbController = dataBaseController;
        int upgrade = 0;
        try {
            // Removing IF NOT EXISTS makes the CREATE throw when the table is present, so upgrade
            // is counted here only when the table had to be created.
            String alterTable = CREATE_TABLE.replaceAll("IF NOT EXISTS", "");
            dataBaseController.getSqLiteDatabase().execSQL(alterTable);
            upgrade++;
        } catch (Exception e) {
        }
        // Adding the columns missing in older tables, failures are ignored
        try {
            // SQLite rejects ADD COLUMN for a column that already exists. The catch turns that
            // into a skip, which lets every ALTER run on every upgrade.
            dataBaseController.sqLiteDatabase.execSQL("ALTER TABLE LENDS_TABLE ADD COLUMN LINKED_TRANSACTION TEXT");
            upgrade++;
        } catch (Exception e) {
        }
        try {
            dataBaseController.sqLiteDatabase.execSQL("ALTER TABLE LENDS_TABLE ADD COLUMN REMINDER TEXT");
            upgrade++;
        } catch (Exception e) {
        }
        try {
            dataBaseController.sqLiteDatabase.execSQL("ALTER TABLE LENDS_TABLE ADD COLUMN CURRENCY TEXT");
            upgrade++;
        } catch (Exception e) {
        }
        try {
            // The DEFAULT 0 fills this column for rows that existed before it was added.
            dataBaseController.sqLiteDatabase.execSQL("ALTER TABLE LENDS_TABLE ADD COLUMN EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0");
            upgrade++;
        } catch (Exception e) {
        }
        return upgrade;
    }

    /**
     * Maps the row the cursor is positioned on, so callers must move the cursor first. Stored
     * yyyy/MM/dd dates are converted to "MMM dd, yyyy" for display. A null cursor gives null, and
     * no row is read.
     */
    private LendDetails getLendDetailsFromCursor(Cursor cursor) {
        LendDetails lendDetails = null;
        if (cursor != null) {
            lendDetails = new LendDetails(cursor.getString(cursor.getColumnIndex("ID")),
                    cursor.getString(cursor.getColumnIndex("CREATED_DATE")), cursor.getInt(cursor.getColumnIndex("STATUS")),
                    cursor.getString(cursor.getColumnIndex("NAME")), cursor.getString(cursor.getColumnIndex("IMAGE")),
                    cursor.getString(cursor.getColumnIndex("COLOR")), cursor.getString(cursor.getColumnIndex("DETAILS")),
                    cursor.getDouble(cursor.getColumnIndex("SUM_AMOUNT")), cursor.getString(cursor.getColumnIndex("INTEREST_TYPE")),
                    cursor.getString(cursor.getColumnIndex("INTEREST_VALUE_TYPE")), cursor.getDouble(cursor.getColumnIndex("INTEREST_VALUE")),
                    vDateMethods.getDateInFormat(cursor.getString(cursor.getColumnIndex("START_DATE")), "yyyy/MM/dd", "MMM dd, yyyy"),
                    vDateMethods.getDateInFormat(cursor.getString(cursor.getColumnIndex("END_DATE")), "yyyy/MM/dd", "MMM dd, yyyy"),
                    cursor.getLong(cursor.getColumnIndex("NO_OF_TRANSACTIONS")), cursor.getDouble(cursor.getColumnIndex("TOTAL_SUM_RECEIVED")),
                    cursor.getDouble(cursor.getColumnIndex("TOTAL_INTEREST_RECEIVED")), cursor.getString(cursor.getColumnIndex("CURRENCY")))
                    .setExcludeFromSummaries(cursor.getInt(cursor.getColumnIndex("EXCLUDE_FROM_SUMMARIES")));
            // Loads the full linked transaction by its stored ID. Any exception, such as one from
            // an empty or missing ID, is swallowed, leaving the lend without a linked transaction.
            try {
                Response<TransactionDetails> transactionDetailsResponse = dbController.transactionsDatabase.getTransactionDetails(cursor.getString(cursor.getColumnIndex("LINKED_TRANSACTION")));
                lendDetails.setLinkedTransaction(transactionDetailsResponse.getData());
                // A 404 from the transactions database means the stored ID points at nothing.
                // Clearing it to an empty string stops later reads from looking it up again. This
                // means a plain read can write to LENDS_TABLE.
                if (transactionDetailsResponse.getCode() == 404)
                    dbController.getSqLiteDatabase().execSQL("UPDATE LENDS_TABLE SET LINKED_TRANSACTION= '' WHERE ID = '" + cursor.getString(cursor.getColumnIndex("ID")) + "'");
            } catch (Exception e) {
            }
            // Only the reminder ID is attached here. An empty string, which is left after a
            // reminder is removed, counts as no reminder.
            String reminder = cursor.getString(cursor.getColumnIndex("REMINDER"));
            if (reminder != null && reminder.trim().length() > 0)
                lendDetails.setReminder(new ReminderDetails(reminder));
        }
        return lendDetails;
    }

    // ADD LEND
    public void addLend(final RequestAddorUpdateLend lend, final vItemCallback<LendDetails> callback) {
        // Runs the synchronous addLend off the main thread. The response field is written in
        // doInBackground and read in onPostExecute, which AsyncTask runs on the main thread after
        // the background work ends.
        new AsyncTask<Void, Void, Void>() {
            Response<LendDetails> response;

            @Override
            protected Void doInBackground(Void... voids) {
                response = addLend(lend);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The callback may be null, for fire-and-forget calls.
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns code -1 for a null request and -5 when another lend already has the name. It returns
     * 500 when any SQLException rolls back the whole insert, and 200 with the new lend otherwise.
     */
    public Response<LendDetails> addLend(final RequestAddorUpdateLend lend) {
        Response<LendDetails> response;
        if (lend != null) {
            // The exact-name search compares NAME with COLLATE NOCASE, so "Bob" and "bob" count as
            // the same lend. The check runs before the transaction begins.
            if (!checkLendExists(new SearchDetails().setExactName(lend.getName()))) {
                try {
                    // Everything written after this line stays uncommitted until
                    // setTransactionSuccessful. The endTransaction in finally then commits or
                    // rolls back the insert, the reminder and the linked transaction together.
                    dbController.getSqLiteDatabase().beginTransaction();
                    // Values
                    String lendID = "len" + System.currentTimeMillis();
                    // The image value is replaced by the path returned after saving it under the
                    // new lend ID, so the row stores a path. That same path appears in the
                    // response.
                    if (lend.getImage() != null && lend.getImage().length() > 0)
                        lend.setImage(dbController.saveImageAndGetPath(lend.getImage(), lendID));
                    ContentValues values = new ContentValues();
                    values.put("ID", lendID);
                    values.put("CREATED_DATE", vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss"));
                    values.put("STATUS", lend.getStatus());
                    values.put("NAME", lend.getName());
                    values.put("IMAGE", lend.getImage());
                    values.put("COLOR", lend.getColor());
                    values.put("DETAILS", lend.getDetails());
                    // With an account the sum is added through the linked transaction
                    double initialSumAmount = 0;
                    if (lend.getAccount() == null)
                        initialSumAmount = lend.getSumAmount();
                    values.put("SUM_AMOUNT", initialSumAmount);
                    values.put("INTEREST_TYPE", lend.getInterestType());
                    values.put("INTEREST_VALUE_TYPE", lend.getInterestValueType());
                    values.put("INTEREST_VALUE", lend.getInteresetValue());
                    values.put("START_DATE", vDateMethods.getDateInFormat(lend.getStartDate(), "yyyy/MM/dd"));
                    values.put("END_DATE", vDateMethods.getDateInFormat(lend.getEndDate(), "yyyy/MM/dd"));
                    // The count starts at 0 even when a linked transaction is created below, while
                    // the response reports 1 in that case.
                    values.put("NO_OF_TRANSACTIONS", 0);
                    values.put("TOTAL_SUM_RECEIVED", lend.getTotalSumReceived());
                    values.put("TOTAL_INTEREST_RECEIVED", lend.getTotalInterestReceived());
                    values.put("CURRENCY", lend.getCurrency());
                    values.put("EXCLUDE_FROM_SUMMARIES", lend.excludeFromSummaries());
                    Response<ReminderDetails> reminderDetailsResponse = null;
                    // A reminder is requested only when alerts are on. REMINDER is filled only if
                    // the reminders database returns reminder data.
                    if (lend.isAlertsEnabled()) {
                        reminderDetailsResponse = dbController.remindersDatabase.addReminder(getAddorUpdateReminderRequest(lendID, lend));
                        if (reminderDetailsResponse.getData() != null)
                            values.put("REMINDER", reminderDetailsResponse.getData().getID());
                    }
                    // A new lend counts as accessed when it is created, so sorting by accessed
                    // date places it with the newest.
                    values.put("ACCESSED_DATE", values.getAsString("CREATED_DATE"));
                    // insertOrThrow raises SQLException on a constraint failure, for example two
                    // lends created in the same millisecond with the same ID. The catch below then
                    // rolls back.
                    dbController.getSqLiteDatabase().insertOrThrow("LENDS_TABLE", null, values);
                    Response<TransactionDetails> transactionDetailsResponse = null;
                    // The linked transaction is added after the row exists, so it can reference
                    // the lend by ID. It uses the lend's start date, account, full sum and
                    // currency, plus the exchange rate of that currency against the base currency.
                    if (lend.getAccount() != null) {
                        transactionDetailsResponse = dbController.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(true, new SubTypeDetails("LEND"),
                                DBConstants.getActionDetails("GAVE_LEND"), lend.getStartDate(), lend.getAccount(), null, null, null, null,
                                null, null, new LendDetails(lendID), null, lend.getSumAmount(), 0, 0, lend.getCurrency(),
                                dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(lend.getCurrency()).getData().getRate(),
                                null, null, 0, null, false, false));
                        // When no transaction comes back, the SQLException makes the catch discard
                        // the lend row and reminder as well, instead of leaving a lend with an
                        // account but no transaction.
                        if (transactionDetailsResponse.getData() != null)
                            dbController.getSqLiteDatabase().execSQL("UPDATE LENDS_TABLE SET LINKED_TRANSACTION= '" + transactionDetailsResponse.getData().getID() + "' WHERE ID = '" + lendID + "'");
                        else
                            throw new SQLException(transactionDetailsResponse.getMessage());
                    }
                    // Marks the transaction for commit. Any return or throw before this point
                    // leaves endTransaction to roll back.
                    dbController.getSqLiteDatabase().setTransactionSuccessful();
                    dbController.localStorageData.setAnyDBChanges(true);
                    Log.d("vMoneyTrackerLogs", TAG + "{ADD_LEND} , Success");
                    // The response is built from the request, not by re-reading the row. It
                    // reports the full sum, and 1 transaction when an account was given.
                    response = new Response<>(true, 200, "Success",
                            new LendDetails(values.getAsString("ID"), values.getAsString("CREATED_DATE"),
                                    lend.getStatus(), lend.getName(), lend.getImage(), lend.getColor(), lend.getDetails(),
                                    lend.getSumAmount(), lend.getInterestType(), lend.getInterestValueType(), lend.getInteresetValue(),
                                    lend.getStartDate(), lend.getEndDate(), lend.getAccount() != null ? 1 : 0, lend.getTotalSumReceived(),
                                    lend.getTotalInterestReceived(), lend.getCurrency()).setLinkedTransaction(transactionDetailsResponse != null ? transactionDetailsResponse.getData() : null)
                                    .setReminder(reminderDetailsResponse != null ? reminderDetailsResponse.getData() : null)
                                    .setExcludeFromSummaries(lend.excludeFromSummaries())
                    );

                } catch (SQLException e) {
                    Log.d("vMoneyTrackerLogs", TAG + "{ADD_LEND} , Failure , Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    // Code 500 carries the exception message, so callers can show why the insert
                    // failed.
                    response = new Response<>(false, 500, e.getMessage());
                } finally {
                    // Runs on every path through the try, so the transaction begun above is always
                    // closed.
                    dbController.getSqLiteDatabase().endTransaction();
                }
            } else {
                Log.d("vMoneyTrackerLogs", TAG + "{ADD_LEND} , Failure , Msg: Already Exists");
                // The duplicate name is echoed in upper case in the message.
                response = new Response<>(false, -5, "Lend with name '" + lend.getName().toUpperCase() + "' already exists.");
            }
        } else {
            // A null request gets the generic -1 error with no data.
            response = new Response<>(false, -1, "Error");
        }
        return response;
    }

    // UPDATE LEND
    public void updateLend(final String lendID, final RequestAddorUpdateLend requestObject, final vItemCallback<LendDetails> callback) {
        // Background wrapper for the synchronous updateLend. It passes the response to the
        // callback on the main thread.
        new AsyncTask<Void, Void, Void>() {
            Response<LendDetails> response;

            @Override
            protected Void doInBackground(Void... voids) {
                response = updateLend(lendID, requestObject);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns -1 for a missing ID or request, 404 when the lend does not exist, and -5 when the
     * new name belongs to another lend. It returns -2 when a requested total falls below what
     * existing transactions already record, and 500 on SQL failure.
     */
    public Response<LendDetails> updateLend(String lendID, RequestAddorUpdateLend lend) {
        Response<LendDetails> response;
        if (lendID != null && lendID.length() > 0 && lend != null) {
            // The current row is read before the transaction starts. The row's values become the
            // base of the returned object.
            LendDetails exists = getLendDetails(lendID).getData();
            if (exists != null) {
                // Keeping the same name, ignoring case, skips the duplicate search. Renaming "Bob"
                // to "BOB" passes, while renaming to another lend's name fails.
                if (exists.getName().equalsIgnoreCase(lend.getName()) || !checkLendExists(new SearchDetails().setExactName(lend.getName()))) {
                    try {
                        dbController.getSqLiteDatabase().beginTransaction();
                        // The totals are checked unless the lend's only transaction is its linked
                        // one. That single linked transaction is rewritten with the new amount
                        // further down.
                        if (exists.getLinkedTransaction() == null || exists.getNoOfTransactions() > 1) {
                            // Checking any amount updates with respect to transactions
                            double sum_with_transactions = exists.getSumAmount();
                            double total_sum_received_with_transactions = exists.getTotalSumReceived();
                            double total_interest_received_with_transactions = exists.getTotalInterestReceived();
                            // Transactions are summed only for a figure that changed. Otherwise
                            // the stored value is the floor, which an unchanged value always
                            // meets.
                            if (lend.getSumAmount() != exists.getSumAmount())
                                sum_with_transactions = getActionAmountWithTransactions(lendID, "GAVE_LEND");
                            if (lend.getTotalSumReceived() != exists.getTotalSumReceived())
                                total_sum_received_with_transactions = getActionAmountWithTransactions(lendID, "RECEIVED_SUM");
                            if (lend.getTotalInterestReceived() != exists.getTotalInterestReceived())
                                total_interest_received_with_transactions = getActionAmountWithTransactions(lendID, "RECEIVED_INTEREST");
                            // Example: stored sum 1000 and GAVE_LEND transactions totalling 800. A
                            // request of 700 returns -2, while 900 passes.
                            if (lend.getSumAmount() < sum_with_transactions) {
                                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LEND} , Failure , Msg: Sum amount can't be less than sum with transactions");
                                // Returning inside the try still runs finally. No write has
                                // happened yet and setTransactionSuccessful was not reached, so
                                // nothing is committed.
                                return new Response<>(false, -2, "Sum amount can't be less than  " +
                                        sum_with_transactions + " as there is sum transaction(s) exists for  " + sum_with_transactions + ". If you still wish to continue then try deleting/updating the sum transaction(s).");
                            } else if (lend.getTotalSumReceived() < total_sum_received_with_transactions) {
                                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LEND} , Failure , Msg: Received sum can't be less than sum received with transactions");
                                return new Response<>(false, -2, "Total sum received can't be less than  " +
                                        total_sum_received_with_transactions + " as there is sum received transaction(s) exists for  " + total_sum_received_with_transactions + ". If you still wish to continue then try deleting/updating the sum received transaction(s).");
                            } else if (lend.getTotalInterestReceived() < total_interest_received_with_transactions) {
                                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LEND} , Failure , Msg: Received interest can't be less than interest received with transactions");
                                return new Response<>(false, -2, "Total interest received can't be less than  " +
                                        total_interest_received_with_transactions + " as there is interest received transaction(s) exists for  " + total_interest_received_with_transactions + ". If you still wish to continue then try deleting/updating the interest received transaction(s).");
                            }
                        }
                        // With an account, there are two cases. A lend whose only transaction is
                        // its linked one gets that transaction rewritten. A lend with no
                        // transactions at all gets a new linked transaction. Any other mix leaves
                        // transactions as they are.
                        if (lend.getAccount() != null) {
                            if (exists.getLinkedTransaction() != null && exists.getNoOfTransactions() == 1) {
                                Response<TransactionDetails> transactionDetailsResponse =
                                        dbController.getTransactionsDatabase().updateTransaction(exists.getLinkedTransaction().getID(), new RequestAddorUpdateTransaction(true, new SubTypeDetails("LEND"),
                                                DBConstants.getActionDetails("GAVE_LEND"), lend.getStartDate(), lend.getAccount(), null, null, null, null,
                                                null, null, new LendDetails(lendID), null, lend.getSumAmount(), 0, 0, lend.getCurrency(),
                                                dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(lend.getCurrency()).getData().getRate(),
                                                null, null, 0, null, false, false));
                                // A failed update is raised as SQLException, so the catch rolls
                                // back everything done in this call.
                                if (transactionDetailsResponse.getStatus())
                                    exists.setLinkedTransaction(transactionDetailsResponse.getData());
                                else
                                    throw new SQLException(transactionDetailsResponse.getMessage());
                            } else if (exists.getLinkedTransaction() == null && exists.getNoOfTransactions() == 0) {
                                Response<TransactionDetails> transactionDetailsResponse =
                                        dbController.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(true, new SubTypeDetails("LEND"),
                                                DBConstants.getActionDetails("GAVE_LEND"), lend.getStartDate(), lend.getAccount(), null, null, null, null,
                                                null, null, new LendDetails(lendID), null, lend.getSumAmount(), 0, 0, lend.getCurrency(),
                                                dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(lend.getCurrency()).getData().getRate(),
                                                null, null, 0, null, false, false));
                                if (transactionDetailsResponse.getStatus()) {
                                    // The new transaction's ID and a count of 1 are written
                                    // straight to the row, and the same values are set on exists
                                    // so the response matches.
                                    dbController.getSqLiteDatabase().execSQL("UPDATE LENDS_TABLE SET LINKED_TRANSACTION= '" + transactionDetailsResponse.getData().getID() +
                                            "' , NO_OF_TRANSACTIONS=1 WHERE ID = '" + lendID + "'");
                                    exists.setLinkedTransaction(transactionDetailsResponse.getData()).setNoOfTransactions(1);
                                } else
                                    throw new SQLException(transactionDetailsResponse.getMessage());
                            }
                        } else if (exists.getLinkedTransaction() != null && exists.getNoOfTransactions() == 1) {
                            // Removing the account from a lend whose only transaction is the
                            // linked one deletes that transaction. The link and the count are then
                            // cleared.
                            Response<String> stringResponse = dbController.getTransactionsDatabase().deleteTransaction(exists.getLinkedTransaction().getID());
                            if (stringResponse.getStatus()) {
                                dbController.getSqLiteDatabase().execSQL("UPDATE LENDS_TABLE SET LINKED_TRANSACTION= '' , NO_OF_TRANSACTIONS=0 WHERE ID = '" + lendID + "'");
                                exists.setLinkedTransaction(null).setNoOfTransactions(0);
                            } else
                                throw new SQLException(stringResponse.getMessage());
                        }
                        // Saving the image if modified
                        if (lend.getImage() != null && lend.getImage().length() > 0 && (exists.getImage() == null || !(lend.getImage().equals(exists.getImage()))))
                            lend.setImage(dbController.saveImageAndGetPath(lend.getImage(), lendID));
                        // Updating
                        String UPDATE_LEND = "UPDATE LENDS_TABLE SET NAME= " + toSqlString(lend.getName());
                        // Text values go through toSqlString, so they are quoted and escaped.
                        // Numbers are appended as Java prints them, for example a sum of 500
                        // becomes "500.0".
                        UPDATE_LEND += " , IMAGE= " + toSqlString(lend.getImage());
                        UPDATE_LEND += " , IMAGE= " + toSqlString(lend.getImage());
                        UPDATE_LEND += " , COLOR= " + toSqlString(lend.getColor());
                        UPDATE_LEND += " , DETAILS= " + toSqlString(lend.getDetails());
                        UPDATE_LEND += " , SUM_AMOUNT = " + lend.getSumAmount();
                        UPDATE_LEND += " , INTEREST_TYPE= " + toSqlString(lend.getInterestType());
                        UPDATE_LEND += " , INTEREST_VALUE_TYPE= " + toSqlString(lend.getInterestValueType());
                        UPDATE_LEND += " , INTEREST_VALUE = " + lend.getInteresetValue();
                        // Dates are written back in the stored yyyy/MM/dd form, the same form
                        // addLend uses.
                        UPDATE_LEND += " , START_DATE= " + toSqlString(vDateMethods.getDateInFormat(lend.getStartDate(), "yyyy/MM/dd"));
                        UPDATE_LEND += " , END_DATE= " + toSqlString(vDateMethods.getDateInFormat(lend.getEndDate(), "yyyy/MM/dd"));
                        UPDATE_LEND += " , TOTAL_SUM_RECEIVED = " + lend.getTotalSumReceived();
                        UPDATE_LEND += " , TOTAL_INTEREST_RECEIVED = " + lend.getTotalInterestReceived();
                        UPDATE_LEND += " , CURRENCY= " + toSqlString(lend.getCurrency());
                        UPDATE_LEND += " , EXCLUDE_FROM_SUMMARIES = " + lend.excludeFromSummaries();
                        // The reminder is reconciled in three ways. With alerts on and no
                        // reminder, one is added. With alerts on and a reminder present, it is
                        // updated only when the interest type, start date or end date changed.
                        // With alerts off, the reminder row is deleted and the column cleared.
                        if (lend.isAlertsEnabled()) {
                            if (exists.getReminder() == null) {
                                Response<ReminderDetails> reminderDetailsResponse = dbController.remindersDatabase.addReminder(getAddorUpdateReminderRequest(lendID, lend));
                                // When no reminder data comes back, REMINDER is left out of the
                                // update and the lend simply stays without one.
                                if (reminderDetailsResponse.getData() != null) {
                                    UPDATE_LEND += " , REMINDER= '" + reminderDetailsResponse.getData().getID() + "'";
                                    exists.setReminder(reminderDetailsResponse.getData());
                                }
                            } else if (!(exists.getInterestType().equalsIgnoreCase(lend.getInterestType()) &&
                                    vDateMethods.compareDates(exists.getStartDate(), lend.getStartDate()) == 0 && vDateMethods.compareDates(exists.getEndDate(), lend.getEndDate()) == 0))
                                dbController.remindersDatabase.updateReminder(exists.getReminder().getID(), getAddorUpdateReminderRequest(lendID, lend));
                        } else {
                            if (exists.getReminder() != null) {
                                // The reminder row is deleted with raw SQL inside the same
                                // transaction, so a later failure restores it.
                                dbController.getSqLiteDatabase().execSQL("delete from REMINDERS_TABLE where ID = '" + exists.getReminder().getID() + "'");
                                UPDATE_LEND += " , REMINDER= ''";
                                exists.setReminder(null);
                            }
                        }
                        // Every update refreshes the accessed date, which the accessed-date sort
                        // orders by.
                        UPDATE_LEND += " , ACCESSED_DATE= '" + vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss") + "'";
                        // The WHERE clause goes last, after any optional REMINDER assignment has
                        // been appended.
                        UPDATE_LEND += " WHERE ID = " + toSqlString(lendID);
                        // A failure here throws SQLException. That skips setTransactionSuccessful,
                        // so the linked-transaction and reminder changes above are undone too.
                        dbController.getSqLiteDatabase().execSQL(UPDATE_LEND);
                        dbController.getSqLiteDatabase().setTransactionSuccessful();
                        dbController.localStorageData.setAnyDBChanges(true);
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LEND} , Success");
                        // The response copies the request onto the stored lend. Created date,
                        // status and transaction count come from the row as adjusted above.
                        response = new Response<>(true, 200, "Success",
                                exists.setSumAmount(lend.getSumAmount()).setInterestType(lend.getInterestType()).setInterestValueType(lend.getInterestValueType())
                                        .setInteresetValue(lend.getInteresetValue()).setStartDate(lend.getStartDate()).setEndDate(lend.getEndDate())
                                        .setTotalSumReceived(lend.getTotalSumReceived()).setTotalInterestReceived(lend.getTotalInterestReceived())
                                        .setCurrency(lend.getCurrency()).setExcludeFromSummaries(lend.excludeFromSummaries())
                                        .setName(lend.getName()).setColor(lend.getColor()).setImage(lend.getImage()).setDetails(lend.getDetails())
                        );
                    } catch (SQLException e) {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LEND} , Failure , Msg: " + e);
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                        response = new Response<>(false, 500, e.getMessage());
                    } finally {
                        dbController.getSqLiteDatabase().endTransaction();
                    }
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LEND} , Failure , Msg: Already Exists");
                    response = new Response<>(false, -5, "Lend with name '" + lend.getName().toUpperCase() + "' already exists.");
                }
            } else {
                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LEND} , Failure , Msg: Not exists");
                response = new Response<>(false, 404, "Lend not exists.");
            }
        } else {
            response = new Response<>(false, -1, "Error");
        }
        return response;
    }

    // Quoted and escaped SQL text literal, null is written as 'null'
    private static String toSqlString(String value) {
        // DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any quote
        // inside it, so O'Neil becomes 'O''Neil'.
        return value != null ? DatabaseUtils.sqlEscapeString(value) : "'null'";
    }

    // UPDATE LEND STATUS
    public void updateLendStatus(final String lendID, final boolean status, final vStatusCallback callback) {
        // Exists only in asynchronous form. It sets STATUS to 1 or 0 on the lend, and the same
        // value on every reminder whose LINK is this lend's ID. The two updates run without a
        // transaction, so each commits on its own.
        new AsyncTask<Void, Void, Void>() {
            // Starts as the -1 error, which the callback receives unchanged if doInBackground
            // never reaches an assignment.
            Response<String> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    dbController.getSqLiteDatabase().execSQL("UPDATE LENDS_TABLE SET " + "STATUS"
                            + " = " + (status ? 1 : 0) + " WHERE " + "ID" + " = " + toSqlString(lendID));
                    // Reminders made for lends carry the lend ID as their link, as
                    // getAddorUpdateReminderRequest shows. This lets a lend's reminders be
                    // switched on and off with it.
                    dbController.getSqLiteDatabase().execSQL("UPDATE REMINDERS_TABLE SET " + "STATUS"
                            + " = " + (status ? 1 : 0) + " WHERE " + "LINK" + " = " + toSqlString(lendID));
                    dbController.localStorageData.setAnyDBChanges(true);
                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LEND_STATUS} , Success");
                    response = new Response<String>(true, 200, "Success");
                } catch (SQLException e) {
                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LEND_STATUS} , Failure , Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    response = new Response<String>(false, 500, e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage());
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    // DELETE LEND
    public void deleteLend(final String lendID, final vStatusCallback callback) {
        // Exists only in asynchronous form. It returns 404 for an unknown lend and -4 when other
        // transactions still reference it, 200 after deleting, or 500 with the message when the
        // deletion fails.
        new AsyncTask<Void, Void, Void>() {
            Response<String> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... voids) {
                LendDetails exists = getLendDetails(lendID).getData();
                // Deletion is allowed when no active transaction references the lend, or when its
                // only transaction is the linked one, which is deleted with it.
                if (exists != null) {
                    // Checking transactions exists through lend
                    if (!dbController.getTransactionsDatabase().checkTransactionExists(new SearchDetails().setStatus("active").setLend(lendID)) ||
                            (exists.getLinkedTransaction() != null && exists.getNoOfTransactions() == 1)) {
                        try {
                            dbController.getSqLiteDatabase().beginTransaction();
                            // The lend row, its linked transaction and its reminder are deleted in
                            // one transaction, so either all of them go or none does.
                            dbController.getSqLiteDatabase().execSQL("delete from LENDS_TABLE where ID = " + toSqlString(lendID));
                            if (exists.getLinkedTransaction() != null)
                                dbController.getSqLiteDatabase().execSQL("delete from TRANSACTIONS_TABLE where ID = '" + exists.getLinkedTransaction().getID() + "'");
                            if (exists.getReminder() != null)
                                dbController.getSqLiteDatabase().execSQL("delete from REMINDERS_TABLE where ID = '" + exists.getReminder().getID() + "'");
                            dbController.getSqLiteDatabase().setTransactionSuccessful();
                            dbController.localStorageData.setAnyDBChanges(true);
                            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_LEND} , Success");
                            response = new Response<>(true, 200, "Success");
                        } catch (Exception e) {
                            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_LEND} , Failure , Msg: " + e);
                            e.printStackTrace();
                            FirebaseCrash.report(e);
                            response = new Response<>(false, 500, e.getMessage());
                        } finally {
                            dbController.getSqLiteDatabase().endTransaction();
                        }
                    } else {
                        Log.d("vMoneyTrackerLogs", TAG + "{DELETE_LEND} , Failure , Msg: Data exists");
                        response = new Response<>(false, -4, "Can't delete the lend as transaction(s) associated with it");
                    }
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{DELETE_LEND} , Failure , Msg: Not exists");
                    response = new Response<>(false, 404, "Lend not exists.");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage());
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    // LEND DETAILS
    public void getLendDetails(final String lendID, final vItemCallback<LendDetails> callback) {
        // Background wrapper for the synchronous getLendDetails.
        new AsyncTask<Void, Void, Void>() {
            Response<LendDetails> response;

            @Override
            protected Void doInBackground(Void... voids) {
                response = getLendDetails(lendID);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns -1 with no data for a null or empty ID, 404 when no row matches, 500 on any
     * exception, and 200 with the mapped lend otherwise.
     */
    public Response<LendDetails> getLendDetails(String lendID) {
        Response<LendDetails> response = new Response<>(false, -1, "Error");
        if (lendID != null && lendID.length() > 0) {
            try {
                // The ID is bound as a query argument rather than joined into the SQL text.
                Cursor cursor = dbController.getSqLiteDatabase().rawQuery("select * from LENDS_TABLE where ID = ?", new String[]{lendID});
                // ID is the primary key, so at most one row matches and only the first is mapped.
                if (cursor.moveToFirst()) {
                    Log.d("vMoneyTrackerLogs", TAG + "{LEND_DETAILS} , Success");
                    response = new Response<>(true, 200, "Success", getLendDetailsFromCursor(cursor));
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{LEND_DETAILS} , Failure, Msg: Not Found");
                    response = new Response<>(false, 404, "Not Found");
                }
                // Closed only after mapping, because getLendDetailsFromCursor reads columns from
                // the open cursor.
                cursor.close();
            } catch (Exception e) {
                Log.d("vMoneyTrackerLogs", TAG + "{LEND_DETAILS} , Failure , Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<>(false, 500, e.getMessage());
            }
        }
        return response;
    }

    /**
     * Sums the AMOUNT of this lend's transactions with the given action, for example every
     * RECEIVED_SUM payment. updateLend compares the requested totals against this figure.
     */
    private double getActionAmountWithTransactions(String lending, String action) {
        double amount = 0;
        String query = "select SUM(AMOUNT) FROM TRANSACTIONS_TABLE WHERE SUB_TYPE = 'LEND' AND ACTION = ? AND LEND = ?";
        Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, new String[]{action, lending});
        // An aggregate query always produces exactly one row, so moveToFirst positions the cursor
        // even when no transaction matches.
        if (cursor.moveToFirst())
            amount = cursor.getDouble(0);
        return amount;
    }

    // ALL LENDS
    public void getAllLends(DBItemsListCallback<LendDetails> callback) {
        // Passing null filters and null paging means every lend is returned, in the default order.
        getLends(null, null, callback);
    }

    // COUNT
    public void getCount(final SearchDetails searchDetails, final vItemCallback<Long> callback) {
        // Background wrapper for the synchronous getCount.
        new AsyncTask<Void, Void, Void>() {
            Response<Long> response;

            @Override
            protected Void doInBackground(Void... voids) {
                response = getCount(searchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Unboxes the data of getCount(null). That method sets data on both paths, so the result is
     * the row count, or -1 after a failure.
     */
    public long getCount() {
        return getCount(null).getData();
    }

    /**
     * Uses the same WHERE clause as the lend search, so the count matches the rows getLends would
     * return without paging. It returns -1 with code 500 when the query fails.
     */
    public Response<Long> getCount(SearchDetails searchDetails) {
        Response<Long> response;
        String query = "SELECT COUNT(*) FROM LENDS_TABLE";
        query += getSearchQueryFromSearchDetails(searchDetails);
        long count = -1;
        try {
            // longForQuery returns the first column of the first row, which here is COUNT(*).
            count = DatabaseUtils.longForQuery(dbController.getSqLiteDatabase(), query, null);
            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Success");
            response = new Response<>(true, 200, "Success", count);
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage(), count);
        }
        return response;
    }

    /**
     * Clears only LENDS_TABLE. Rows in the transactions and reminders tables are left as they are,
     * and the any-DB-changes flag is not set.
     */
    public void deleteAll() {
        try {
            dbController.getSqLiteDatabase().execSQL("delete from LENDS_TABLE");
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Success");
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    /**
     * The callback always receives success with code 200, because the synchronous check returns
     * only a boolean.
     */
    public void checkLendExists(final SearchDetails searchDetails, final vItemCallback<Boolean> callback) {
        new AsyncTask<Void, Void, Void>() {
            boolean isLendExists;

            @Override
            protected Void doInBackground(Void... voids) {
                isLendExists = checkLendExists(searchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.onComplete(true, 200, "Success", isLendExists);
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs the full search with no paging and reports whether any row matched. The cursor is
     * closed on both branches.
     */
    public boolean checkLendExists(SearchDetails searchDetails) {
        boolean isLendExists;
        // Passing null paging makes getCursorOfSearchLends select all matching rows, not just one
        // page.
        Cursor cursor = getCursorOfSearchLends(searchDetails, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            isLendExists = true;
        } else {
            isLendExists = false;
            if (cursor != null)
                cursor.close();
        }
        return isLendExists;
    }

    // LENDS
    public void getLends(SearchDetails searchDetails, PaginationDetails paginationDetails, final DBItemsListCallback<LendDetails> callback) {
        // Background wrapper for the synchronous getLends. The same search and paging objects are
        // handed back to the callback with the results and the total count.
        new AsyncTask<Void, Void, Void>() {
            Response<List<LendDetails>> response;

            @Override
            protected Void doInBackground(Void... voids) {
                response = getLends(searchDetails, paginationDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), searchDetails, paginationDetails, response.getCount(), response.getData());
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Maps every row from the search cursor into a list. An empty result still returns success
     * with an empty list.
     */
    public Response<List<LendDetails>> getLends(SearchDetails searchDetails, PaginationDetails paginationDetails) {
        Response<List<LendDetails>> response;
        try {
            List<LendDetails> lends = new ArrayList<>();
            Cursor cursor = getCursorOfSearchLends(searchDetails, paginationDetails);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        lends.add(getLendDetailsFromCursor(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            Log.d("vMoneyTrackerLogs", TAG + "{LENDS} , Success");
            // The total count is computed only on page 1 of a paged request and is passed as a
            // string. For example, page 1 with 23 matches gives "23", while page 2 or an unpaged
            // call gives null.
            response = new Response<>(true, 200, "Success", lends)
                    .setCount(paginationDetails != null && paginationDetails.getPageNumber() == 1 ? "" + getCount(searchDetails).getData() : null);
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{LENDS} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }
        return response;
    }

    /**
     * Builds the SELECT for a search. Without paging, or with a page number of 0 or less, it
     * returns every matching row, sorted. With paging it skips earlier pages by excluding their
     * IDs, because the query itself uses no OFFSET.
     */
    private Cursor getCursorOfSearchLends(SearchDetails searchDetails, PaginationDetails paginationDetails) {
        String searchQuery = getSearchQueryFromSearchDetails(searchDetails);
        String sortQuery = getSortQueryFromSortType(searchDetails);
        Cursor cursor;
        // Ten rows per page, unless the request sets a positive size.
        int per_page = 10;
        if (paginationDetails != null && paginationDetails.getPerPage() > 0)
            per_page = paginationDetails.getPerPage();
        if (paginationDetails == null || paginationDetails.getPageNumber() <= 0)
            cursor = dbController.getSqLiteDatabase().rawQuery("select * from LENDS_TABLE" + searchQuery + sortQuery, null);
        else {
            // Example: 10 per page, page 3. The subquery collects the first 20 IDs under the same
            // filter and order, and the outer query takes the next 10 that are not among them.
            // With a filter, the exclusion joins the WHERE clause with AND.
            if (searchQuery.length() > 0) {
                String user_query =
                        "select * from LENDS_TABLE" + searchQuery +
                                (paginationDetails.getPageNumber() == 1 ? "" : (" AND ID NOT IN ( select ID from LENDS_TABLE" + searchQuery + sortQuery + " LIMIT " + (per_page * (paginationDetails.getPageNumber() - 1)) + " )"))
                                + sortQuery + " LIMIT " + per_page;
                cursor = dbController.getSqLiteDatabase().rawQuery(user_query, null);
            } else {
                // Without a filter, the exclusion has to open its own WHERE clause. Page 1 has
                // nothing to exclude and simply takes the first per_page rows.
                String user_query =
                        "select * from LENDS_TABLE" +
                                (paginationDetails.getPageNumber() == 1 ? "" : ("  where ID NOT IN ( select ID from LENDS_TABLE" + searchQuery + sortQuery + " LIMIT " + (per_page * (paginationDetails.getPageNumber() - 1)) + " )"))
                                + sortQuery + " LIMIT " + per_page;
                cursor = dbController.getSqLiteDatabase().rawQuery(user_query, null);
            }
        }
        return cursor;
    }

    /**
     * Maps each known sort label to ORDER BY terms. All of them order by STATUS DESC first, so
     * active lends (1) come before inactive ones (0). Ties on amount, transactions or accessed
     * date fall back to name, ignoring case.
     */
    public String getSortQueryFromSortType(SearchDetails searchDetails) {
        String query = "";
        if (searchDetails != null && searchDetails.getSortType() != null && searchDetails.getSortType().length() > 0) {
            String sortType = searchDetails.getSortType();
            if (sortType.equals("Name: Ascending"))
                query = " NAME COLLATE NOCASE ASC";
            else if (sortType.equals("Name: Descending"))
                query = " NAME COLLATE NOCASE DESC";
            else if (sortType.equals("Amount: Ascending"))
                query = " SUM_AMOUNT ASC " + " , NAME COLLATE NOCASE ASC";
            else if (sortType.equals("Amount: Descending"))
                query = " SUM_AMOUNT DESC " + " , NAME COLLATE NOCASE ASC";
            else if (sortType.equals("Transactions: Ascending"))
                query = " NO_OF_TRANSACTIONS ASC " + " , NAME COLLATE NOCASE ASC";
            else if (sortType.equals("Transactions Descending"))
                query = " NO_OF_TRANSACTIONS DESC " + " , NAME COLLATE NOCASE ASC";
            else if (sortType.equals("Accessed Date: Ascending"))
                query = " ACCESSED_DATE ASC " + " , NAME COLLATE NOCASE ASC";
            else if (sortType.equals("Accessed Date: Descending"))
                query = " ACCESSED_DATE DESC " + " , NAME COLLATE NOCASE ASC";
            // The STATUS prefix is added only when a label matched, so an unknown label falls
            // through to the default below.
            if (query.length() > 0)
                query = " ORDER BY STATUS DESC " + " , " + query;
        }
        // A missing, empty or unknown sort label gives the default of active lends first, then by
        // name ignoring case.
        return query.length() == 0 ? " ORDER BY STATUS DESC , NAME COLLATE NOCASE ASC" : query;
    }

    /**
     * Joins the filters with AND, or with OR when a match on any one of them is enough. An exact
     * name takes precedence over a partial name. Status filters only for "active" or "inactive",
     * and a value of -1 turns off the transaction and summary filters.
     */
    public String getSearchQueryFromSearchDetails(SearchDetails searchDetails) {
        String query = "";
        if (searchDetails != null && searchDetails.isSearchable()) {
            String link = " AND ";
            if (searchDetails.considerAtleastOneMatch())
                link = " OR ";
            if (searchDetails.getID() != null && searchDetails.getID().length() > 0)
                query = "ID = " + DatabaseUtils.sqlEscapeString(searchDetails.getID());
            if (searchDetails.getExactName() != null && searchDetails.getExactName().length() > 0) {
                if (query.length() > 0)
                    query += link;
                query += "NAME = " + DatabaseUtils.sqlEscapeString(searchDetails.getExactName()) + " COLLATE NOCASE";
            } else if (searchDetails.getName() != null && searchDetails.getName().length() > 0) {
                if (query.length() > 0)
                    query += link;
                // A partial name matches anywhere in NAME. For example, "ob" becomes LIKE '%ob%'
                // and finds both Bob and Robin.
                query += "NAME LIKE " + DatabaseUtils.sqlEscapeString("%" + searchDetails.getName() + "%") + " COLLATE NOCASE";
            }
            if (searchDetails.getStatus() != null && searchDetails.getStatus().length() > 0 &&
                    (searchDetails.getStatus().equalsIgnoreCase("active") || searchDetails.getStatus().equalsIgnoreCase("inactive"))) {
                if (query.length() > 0)
                    query += link;
                query += "STATUS = " + (searchDetails.getStatus().equalsIgnoreCase("active") ? 1 : 0);
            }
            if (searchDetails.getMinTransactions() != -1) {
                if (query.length() > 0)
                    query += link;
                // Example: a minimum of 2 keeps only lends with two or more recorded transactions.
                query += "NO_OF_TRANSACTIONS >= " + (searchDetails.getMinTransactions());
            }
            if (searchDetails.getCurrency() != null && searchDetails.getCurrency().length() > 0) {
                if (query.length() > 0)
                    query += link;
                query += "CURRENCY = " + DatabaseUtils.sqlEscapeString(searchDetails.getCurrency()) + " COLLATE NOCASE";
            }
            if (searchDetails.excludedFromSummaries() != -1) {
                if (query.length() > 0)
                    query += link;
                // IFNULL treats a NULL flag as 0, so such rows count as included in summaries.
                query += "IFNULL(EXCLUDE_FROM_SUMMARIES, 0) = " + (searchDetails.excludedFromSummaries());
            }
        }
        // Example: exact name "Bob" and status "active" joined by AND give " where ( NAME = 'Bob'
        // COLLATE NOCASE AND STATUS = 1 ) ". No active filter gives an empty string.
        query = (query != null && query.length() > 0) ? (" where ( " + query + " ) ") : query;
        return query;
    }


    /**
     * Adds signed changes to the stored totals instead of setting them, and refreshes the accessed
     * date. It opens no transaction of its own, so it belongs to any transaction the caller has
     * open. A null or empty ID does nothing.
     */
    public void updateLendStats(String lendID, long NO_OF_TRANSACTIONS, double SUM_AMOUNT, double TOTAL_SUM_RECEIVED, double TOTAL_INTEREST_RECEIVED) {
        if (lendID != null && lendID.length() > 0) {
            String UPDATE_STATS = "UPDATE LENDS_TABLE " + " SET ";
            // The sign is chosen from the change and its absolute value is appended. For example,
            // -2 gives "NO_OF_TRANSACTIONS=NO_OF_TRANSACTIONS-2", and 0 gives "+0".
            UPDATE_STATS += "NO_OF_TRANSACTIONS=NO_OF_TRANSACTIONS" + (NO_OF_TRANSACTIONS >= 0 ? "+" : "-") + Math.abs(NO_OF_TRANSACTIONS);
            // Example: a SUM_AMOUNT change of -300.0 becomes "SUM_AMOUNT=SUM_AMOUNT-300.0",
            // reducing the stored sum by 300.
            UPDATE_STATS += " , SUM_AMOUNT=SUM_AMOUNT" + (SUM_AMOUNT >= 0 ? "+" : "-") + Math.abs(SUM_AMOUNT);
            UPDATE_STATS += " , TOTAL_SUM_RECEIVED=TOTAL_SUM_RECEIVED" + (TOTAL_SUM_RECEIVED >= 0 ? "+" : "-") + Math.abs(TOTAL_SUM_RECEIVED);
            UPDATE_STATS += " , TOTAL_INTEREST_RECEIVED=TOTAL_INTEREST_RECEIVED" + (TOTAL_INTEREST_RECEIVED >= 0 ? "+" : "-") + Math.abs(TOTAL_INTEREST_RECEIVED);
            UPDATE_STATS += " , ACCESSED_DATE= '" + vDateMethods.getDateInFormat(vDateMethods.getCurrentDateAndTime(), "yyyy/MM/dd, HH:mm:ss") + "'";
            UPDATE_STATS += " WHERE ID = " + DatabaseUtils.sqlEscapeString(lendID);
            dbController.getSqLiteDatabase().execSQL(UPDATE_STATS);
        }
    }

    /**
     * Returns a recurring LEND reminder request for receiving interest, linked to the lend ID. It
     * returns null when the request rules out a reminder.
     */
    private RequestAddorUpdateReminder getAddorUpdateReminderRequest(String lendID, RequestAddorUpdateLend requestAddorUpdateLend) {
        // No reminder for lends without interest, without a start date or already ended
        if (!requestAddorUpdateLend.getInterestType().equalsIgnoreCase("No interest")) {
            if (requestAddorUpdateLend.getStartDate() != null && requestAddorUpdateLend.getStartDate().length() > 0) {
                // An empty end date means the lend has no end and passes. An end date that
                // compareDates ranks below today returns null.
                if (!(requestAddorUpdateLend.getEndDate() == null ||
                        requestAddorUpdateLend.getEndDate().length() == 0 ||
                        vDateMethods.compareDates(requestAddorUpdateLend.getEndDate(), vDateMethods.getCurrentDate()) >= 0)) {
                    return null;
                }
                // The first reminder time and the repeat interval are both worked out by the
                // controller from the start date and the interest type.
                String time_calc = dbController.getUpcomingInterestPaymentDay(requestAddorUpdateLend.getStartDate(), requestAddorUpdateLend.getInterestType());
                int recurring_interval = dbController.getRecurringFrequencyFromInterestType(requestAddorUpdateLend.getInterestType());
                // The lend ID is the reminder's link, which is how updateLendStatus finds this
                // reminder. The end date is passed along so the repeats stop when the lend ends.
                return new RequestAddorUpdateReminder(true, false, "LEND", time_calc,
                        "Lend", "Receive Interest", recurring_interval, requestAddorUpdateLend.getEndDate(), lendID, true);
            }
        }
        return null;
    }
}
