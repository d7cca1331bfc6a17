/*
 * Stores and queries borrow records in an SQLite table and keeps each borrow's linked account
 * transaction and interest reminder in step with it. Each public operation has a synchronous form
 * that returns a Response with a status, code, message and data. Each also has an AsyncTask
 * wrapper that runs that form on the thread pool and hands the result to a callback on the main
 * thread. Add, update and delete open a database transaction on the shared controller's
 * connection, so a thrown SQLException undoes their writes. Listing, counting and existence checks
 * share one path: SearchDetails becomes WHERE and ORDER BY text, and PaginationDetails becomes
 * LIMIT clauses.
 */
package com.evvatro.vmoneytracker.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.database.constants.DBConstants;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateBorrow;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.ReminderDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

public class BorrowsDatabase {

    /**
     * Prefix placed before the message text of every log line written here, all of which use the
     * "vMoneyTrackerLogs" log tag.
     */
    String TAG = "BORROWS_DATABASE : ";
    /**
     * Gives access to the open SQLiteDatabase and to the transactions, reminders and exchange
     * rates helpers used below; onCreate and onUpgrade replace it with the controller they
     * receive.
     */
    DataBaseController dbController;

    /**
     * Dates are kept as text. CREATED_DATE and ACCESSED_DATE use "yyyy/MM/dd, HH:mm:ss" and
     * START_DATE and END_DATE use "yyyy/MM/dd", so sorting the text also sorts by time. STATUS is
     * 1 for active and 0 for inactive. LINKED_TRANSACTION and REMINDER hold IDs of rows in other
     * tables, and an empty string there means no link.
     */
    private final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS BORROWS_TABLE ( " +
            "   ID TEXT PRIMARY KEY , " +
            "CREATED_DATE DATETIME , " +
            "STATUS INTEGER DEFAULT 1 , " +
            "NAME TEXT , " +
            "IMAGE TEXT , " +
            "COLOR TEXT , " +
            "DETAILS TEXT , " +
            "ATTACHMENT TEXT , " +
            "SUM_AMOUNT DOUBLE , " +
            "INTEREST_TYPE TEXT , " +
            "INTEREST_VALUE_TYPE TEXT , " +
            "INTEREST_VALUE DOUBLE , " +
            "START_DATE DATE , " +
            "END_DATE DATE , " +
            "LINKED_TRANSACTION TEXT , " +
            "NO_OF_TRANSACTIONS LONG , " +
            "TOTAL_SUM_PAID DOUBLE , " +
            "TOTAL_INTEREST_PAID DOUBLE , " +
            "CURRENCY TEXT , " +
            "REMINDER TEXT , " +
            "EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0 , " +
            "ACCESSED_DATE DATETIME ) ";

    /**
     * Only keeps the controller; the table itself is made by onCreate.
     */
    public BorrowsDatabase(DataBaseController dbController) {
        super();
        this.dbController = dbController;
    }

    /**
     * IF NOT EXISTS makes this a no-op when the table is already there, so calling it again does
     * no harm.
     */
    public void onCreate(DataBaseController dbController) {
        this.dbController = dbController;
        dbController.getSqLiteDatabase().execSQL(CREATE_TABLE);
    }

    // Returns how many of the upgrade statements succeeded
    public int onUpgrade(DataBaseController dbController) {

        // Each statement below sits in its own try block, so one that fails, such as an ALTER for
        // a column that already exists, doesn't stop the rest from running.
        this.dbController = dbController;

        int changesCount = 0;
        try {
            // Stripping IF NOT EXISTS makes this CREATE throw when the table already exists, so it
            // counts only when the table was missing; it then gets every column, and each ALTER
            // below fails on a duplicate column. Example: an old table lacking CURRENCY and
            // EXCLUDE_FROM_SUMMARIES makes this return 2, a missing table makes it return 1.
            dbController.getSqLiteDatabase().execSQL(CREATE_TABLE.replaceAll("IF NOT EXISTS", ""));
            changesCount++;
        } catch (Exception ex) {
        }

        try {
            dbController.sqLiteDatabase.execSQL("ALTER TABLE BORROWS_TABLE ADD COLUMN LINKED_TRANSACTION TEXT");
            changesCount++;
        } catch (Exception ex) {
        }

        try {
            dbController.sqLiteDatabase.execSQL("ALTER TABLE BORROWS_TABLE ADD COLUMN REMINDER TEXT");
            changesCount++;
        } catch (Exception ex) {
        }

        try {
            dbController.sqLiteDatabase.execSQL("ALTER TABLE BORROWS_TABLE ADD COLUMN CURRENCY TEXT");
            changesCount++;
        } catch (Exception ex) {
        }

        try {
            // With DEFAULT 0, rows already in the table read 0 in the new column.
            dbController.sqLiteDatabase.execSQL("ALTER TABLE BORROWS_TABLE ADD COLUMN EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0");
            changesCount++;
        } catch (Exception ex) {
        }

        return changesCount;
    }

    /**
     * Builds one BorrowDetails from the cursor's current row, so the caller must have moved the
     * cursor onto a row first; a null cursor gives null. Stored "yyyy/MM/dd" dates are turned into
     * "MMM dd, yyyy" text. The linked transaction is loaded in full, but the reminder is only a
     * stub holding its ID.
     */
    private BorrowDetails getBorrowDetailsFromCursor(Cursor cursor) {
        BorrowDetails mBorrowDetails = null;
        if (cursor != null) {
            mBorrowDetails = new BorrowDetails(cursor.getString(cursor.getColumnIndex("ID")),
                    cursor.getString(cursor.getColumnIndex("CREATED_DATE")),
                    cursor.getInt(cursor.getColumnIndex("STATUS")),
                    cursor.getString(cursor.getColumnIndex("NAME")),
                    cursor.getString(cursor.getColumnIndex("IMAGE")),
                    cursor.getString(cursor.getColumnIndex("COLOR")),
                    cursor.getString(cursor.getColumnIndex("DETAILS")),
                    cursor.getDouble(cursor.getColumnIndex("SUM_AMOUNT")),
                    cursor.getString(cursor.getColumnIndex("INTEREST_TYPE")),
                    cursor.getString(cursor.getColumnIndex("INTEREST_VALUE_TYPE")),
                    cursor.getDouble(cursor.getColumnIndex("INTEREST_VALUE")),
                    vDateMethods.getDateInFormat(cursor.getString(cursor.getColumnIndex("START_DATE")), "yyyy/MM/dd", "MMM dd, yyyy"),
                    vDateMethods.getDateInFormat(cursor.getString(cursor.getColumnIndex("END_DATE")), "yyyy/MM/dd", "MMM dd, yyyy"),
                    cursor.getLong(cursor.getColumnIndex("NO_OF_TRANSACTIONS")),
                    cursor.getDouble(cursor.getColumnIndex("TOTAL_SUM_PAID")),
                    cursor.getDouble(cursor.getColumnIndex("TOTAL_INTEREST_PAID")),
                    cursor.getString(cursor.getColumnIndex("CURRENCY"))
            ).setExcludeFromSummaries(cursor.getInt(cursor.getColumnIndex("EXCLUDE_FROM_SUMMARIES")));
            // Any failure while loading the linked transaction is swallowed, so the borrow is
            // still returned, just without it.
            try {
                Response<TransactionDetails> transactionResponse = dbController.transactionsDatabase.getTransactionDetails(cursor.getString(cursor.getColumnIndex("LINKED_TRANSACTION")));
                mBorrowDetails.setLinkedTransaction(transactionResponse.getData());
                // Clear the link when the linked transaction no longer exists
                if (transactionResponse.getCode() == 404) {
                    dbController.getSqLiteDatabase().execSQL("UPDATE BORROWS_TABLE SET LINKED_TRANSACTION= '' WHERE ID = ?", new Object[]{cursor.getString(cursor.getColumnIndex("ID"))});
                }
            } catch (Exception ex) {
            }
            // A null, empty or blank REMINDER, such as the empty string written when alerts are
            // turned off, leaves the reminder null.
            String reminderID = cursor.getString(cursor.getColumnIndex("REMINDER"));
            if (reminderID != null && reminderID.trim().length() > 0) {
                mBorrowDetails.setReminder(new ReminderDetails(reminderID));
            }
        }
        return mBorrowDetails;

    }

    /**
     * Asynchronous form of addBorrow: the insert runs on AsyncTask's thread pool and onPostExecute
     * passes the Response fields to the callback on the main thread; with a null callback the
     * result is dropped.
     */
    public void addBorrow(final RequestAddorUpdateBorrow requestObject, final vItemCallback<BorrowDetails> callback) {

        new AsyncTask<Void, Void, Void>() {

            // Written on the worker thread and read in onPostExecute, which AsyncTask runs only
            // after doInBackground has finished.
            Response<BorrowDetails> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = addBorrow(requestObject);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Inserts a borrow unless one with the same name already exists, ignoring case (code -5); a
     * null request gives code -1. The row insert and the link update share one SQLite transaction
     * begun here. The optional reminder and, when an account is given, a TOOK_BORROW transaction
     * for the full sum are created through the controller while it is open. A caught SQLException
     * rolls back and gives code 500.
     */
    public Response<BorrowDetails> addBorrow(RequestAddorUpdateBorrow requestObject) {
        Response<BorrowDetails> mResponse;
        if (requestObject != null) {
            // The name check runs before the transaction begins and matches NAME exactly but
            // without case, so "Car loan" blocks "CAR LOAN".
            if (!checkBorrowExists(new SearchDetails().setExactName(requestObject.getName()))) {
                try {
                    dbController.getSqLiteDatabase().beginTransaction();

                    // The ID is "bor" followed by the clock in milliseconds; the same ID is handed
                    // to the image saver and to the reminder and transaction as their link.
                    String borrowID = "bor" + System.currentTimeMillis();


                    // A non-empty image is saved through the controller, and the request's image
                    // is replaced by the returned path, which is what gets stored and returned.
                    if (requestObject.getImage() != null && requestObject.getImage().length() > 0) {
                        requestObject.setImage(dbController.saveImageAndGetPath(requestObject.getImage(), borrowID));
                    }

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("ID", borrowID);
                    contentValues.put("CREATED_DATE", vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss"));
                    contentValues.put("STATUS", requestObject.getStatus());

                    contentValues.put("NAME", requestObject.getName());
                    contentValues.put("IMAGE", requestObject.getImage());
                    contentValues.put("COLOR", requestObject.getColor());
                    contentValues.put("DETAILS", requestObject.getDetails());
                    // With an account, the sum is added through the linked transaction
                    contentValues.put("SUM_AMOUNT", (requestObject.getAccount() != null) ? 0 : requestObject.getSumAmount());
                    contentValues.put("INTEREST_TYPE", requestObject.getInterestType());
                    contentValues.put("INTEREST_VALUE_TYPE", requestObject.getInterestValueType());
                    contentValues.put("INTEREST_VALUE", requestObject.getInteresetValue());
                    contentValues.put("START_DATE", vDateMethods.getDateInFormat(requestObject.getStartDate(), "yyyy/MM/dd"));
                    contentValues.put("END_DATE", vDateMethods.getDateInFormat(requestObject.getEndDate(), "yyyy/MM/dd"));
                    // The row always starts with zero transactions; the Response built below
                    // reports 1 when an account is set.
                    contentValues.put("NO_OF_TRANSACTIONS", 0);

                    contentValues.put("TOTAL_SUM_PAID", requestObject.getTotalSumPaid());
                    contentValues.put("TOTAL_INTEREST_PAID", requestObject.getTotalInterestPaid());

                    contentValues.put("CURRENCY", requestObject.getCurrency());

                    contentValues.put("EXCLUDE_FROM_SUMMARIES", requestObject.excludeFromSummaries());

                    // The reminder is created before the row is inserted and is keyed by the new
                    // borrow ID; if the add returns no data, REMINDER is left out of the row.
                    Response<ReminderDetails> addReminderResponse = null;
                    if (requestObject.isAlertsEnabled()) {
                        addReminderResponse = dbController.remindersDatabase.addReminder(getAddorUpdateReminderRequest(borrowID, requestObject));
                        if (addReminderResponse.getData() != null) {
                            contentValues.put("REMINDER", addReminderResponse.getData().getID());
                        }
                    }

                    // ACCESSED_DATE is copied from the value already put for CREATED_DATE, so both
                    // hold the same instant.
                    contentValues.put("ACCESSED_DATE", contentValues.getAsString("CREATED_DATE"));

                    // insertOrThrow throws SQLException on a constraint failure such as a
                    // duplicate ID, which sends control to the catch and rolls the transaction
                    // back.
                    dbController.getSqLiteDatabase().insertOrThrow("BORROWS_TABLE", null, contentValues);

                    Response<TransactionDetails> addTransactionResponse = null;
                    // The transaction for the borrowed sum is added only after the row exists,
                    // since it refers to the borrow by ID; its rate is read from the exchange
                    // rates helper for the borrow's currency.
                    if (requestObject.getAccount() != null) {

                        RequestAddorUpdateTransaction requestAddorUpdateTransaction = new RequestAddorUpdateTransaction(true,
                                new SubTypeDetails("BORROW"),
                                DBConstants.getActionDetails("TOOK_BORROW"),
                                requestObject.getStartDate(),
                                null,
                                requestObject.getAccount(),
                                null, null,
                                null, null, null,
                                null, new BorrowDetails(borrowID), requestObject.getSumAmount(), 0d, 0d, requestObject.getCurrency(),
                                dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(requestObject.getCurrency()).getData().getRate(),
                                null, null, 0,  null, false, false);
                        addTransactionResponse = dbController.getTransactionsDatabase().addTransaction(requestAddorUpdateTransaction);

                        // A transaction add that returns no data is turned into an SQLException,
                        // so the borrow row inserted above is undone with the rest.
                        if (addTransactionResponse.getData() != null) {
                            dbController.getSqLiteDatabase().execSQL("UPDATE BORROWS_TABLE SET LINKED_TRANSACTION= ? WHERE ID = ?", new Object[]{addTransactionResponse.getData().getID(), borrowID});
                        } else {
                            throw new SQLException(addTransactionResponse.getMessage());
                        }
                    }

                    // Only after this call does endTransaction in the finally block commit; any
                    // throw before it skips this line and the work is rolled back.
                    dbController.getSqLiteDatabase().setTransactionSuccessful();

                    // Sets the controller's local flag that the database has changed; add, update,
                    // status change and delete set it, while deleteAll and updateBorrowStats
                    // don't.
                    dbController.localStorageData.setAnyDBChanges(true);

                    Log.d("vMoneyTrackerLogs", TAG + "{ADD_BORROW} , Success");
                    // The returned details are built from the request rather than read back. The
                    // sum shows the requested amount even though the row holds 0 when an account
                    // is set, and the transaction count shows 1 with an account and 0 without.
                    mResponse = new Response<>(true, 200, "Success", new BorrowDetails(contentValues.getAsString("ID"), contentValues.getAsString("CREATED_DATE"),
                            requestObject.getStatus(), requestObject.getName(),
                            requestObject.getImage(), requestObject.getColor(),  requestObject.getDetails(),
                            requestObject.getSumAmount(), requestObject.getInterestType(), requestObject.getInterestValueType(),
                            requestObject.getInteresetValue(),
                            requestObject.getStartDate(), requestObject.getEndDate(),
                            (requestObject.getAccount() != null) ? 1 : 0,
                            requestObject.getTotalSumPaid(), requestObject.getTotalInterestPaid(),
                            requestObject.getCurrency()
                            )
                            .setLinkedTransaction(addTransactionResponse != null ? addTransactionResponse.getData() : null)
                            .setReminder(addReminderResponse != null ? addReminderResponse.getData() : null)
                            .setExcludeFromSummaries(requestObject.excludeFromSummaries())
                    );

                } catch (SQLException ex) {
                    Log.d("vMoneyTrackerLogs", TAG + "{ADD_BORROW} , Failure , Msg : " + ex);

                    ex.printStackTrace();
                    FirebaseCrash.report(ex);

                    // Only SQLException is caught here, so other exceptions leave the method,
                    // though the finally block still ends the transaction without committing.
                    mResponse = new Response<>(false, 500, ex.getMessage());
                } finally {
                    dbController.getSqLiteDatabase().endTransaction();
                }
            } else {
                Log.d("vMoneyTrackerLogs", TAG + "{ADD_BORROW} , Failure , Msg: Already Exists");
                mResponse = new Response<>(false, -5, "Borrow with name '" + requestObject.getName().toUpperCase() + "' already exists.");

            }
        } else {
            mResponse = new Response<>(false, -1, "Error");
        }
        return mResponse;
    }

    /**
     * Asynchronous form of updateBorrow, following the same thread pool and callback pattern as
     * the add wrapper.
     */
    public void updateBorrow(final String borrowID, final RequestAddorUpdateBorrow requestObject, final vItemCallback<BorrowDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<BorrowDetails> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = updateBorrow(borrowID, requestObject);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Updates a borrow found by ID. A missing ID or request gives code -1, no matching row gives
     * 404, and -5 means the new name belongs to another borrow. A total may not drop below what
     * the borrow's transactions already add up to (code -2). Otherwise the linked transaction and
     * reminder are brought in line with the request and the row is updated inside one SQLite
     * transaction; a caught SQLException gives 500.
     */
    public Response<BorrowDetails> updateBorrow(String borrowID, RequestAddorUpdateBorrow requestObject) {
        Response<BorrowDetails> mResponse;
        if (borrowID != null && borrowID.length() > 0 && requestObject != null) {
            Response<BorrowDetails> existingBorrowResponse = getBorrowDetails(borrowID);

            if (existingBorrowResponse.getData() != null) {
                // Keeping the same name, even with different case, skips the duplicate check, so a
                // borrow never conflicts with itself.
                if (existingBorrowResponse.getData().getName().equalsIgnoreCase(requestObject.getName()) || !checkBorrowExists(new SearchDetails().setExactName(requestObject.getName()))) {

                    try {
                        dbController.getSqLiteDatabase().beginTransaction();

                        // Amounts can't go below what the existing transactions already account for
                        if (existingBorrowResponse.getData().getLinkedTransaction() == null || existingBorrowResponse.getData().getNoOfTransactions() > 1) {
                            // Each floor starts at the stored value and is recounted from the
                            // transactions table only when the request changes that total; an
                            // unchanged total equals its own floor and passes. The block is
                            // skipped when the linked transaction is the only one, which is
                            // rewritten with the new sum further down.
                            double sumAmount = existingBorrowResponse.getData().getSumAmount();
                            double totalSumPaid = existingBorrowResponse.getData().getTotalSumPaid();
                            double totalInterestPaid = existingBorrowResponse.getData().getTotalInterestPaid();
                            if (requestObject.getSumAmount() != existingBorrowResponse.getData().getSumAmount()) {
                                // Example: stored sum 1000, request 800, and TOOK_BORROW
                                // transactions adding up to 900. sumAmount becomes 900, and as 800
                                // < 900 the update stops with code -2.
                                sumAmount = getActionAmountWithTransactions(borrowID, "TOOK_BORROW");
                            }
                            if (requestObject.getTotalSumPaid() != existingBorrowResponse.getData().getTotalSumPaid()) {
                                totalSumPaid = getActionAmountWithTransactions(borrowID, "PAID_SUM");
                            }
                            if (requestObject.getTotalInterestPaid() != existingBorrowResponse.getData().getTotalInterestPaid()) {
                                totalInterestPaid = getActionAmountWithTransactions(borrowID, "PAID_INTEREST");
                            }

                            if (requestObject.getSumAmount() < sumAmount) {
                                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LEND} , Failure , Msg: Sum amount can't be less than sum with transactions");
                                // Returning here still runs the finally block, which ends the
                                // transaction without setTransactionSuccessful; nothing has been
                                // written at this point.
                                return new Response<>(false, -2, "Sum amount can't be less than  " + sumAmount + " as there is sum transaction(s) exists for  " + sumAmount + ". If you still wish to continue then try deleting/updating the sum transaction(s).");
                            }

                            if (requestObject.getTotalSumPaid() < totalSumPaid) {
                                Log.d("vMoneyTrackerLogs", TAG + " {UPDATE_BORROW} , Failure , Msg: Paid sum can't be less than sum paid with transactions");
                                return new Response<>(false, -2, "Total sum paid can't be less than  " + totalSumPaid + " as there is sum paid transaction(s) exists for  " + totalSumPaid + ". If you still wish to continue then try deleting/updating the sum paid transaction(s).");
                            }

                            if (requestObject.getTotalInterestPaid() < totalInterestPaid) {
                                Log.d("vMoneyTrackerLogs", TAG + " {UPDATE_BORROW} , Failure , Msg: Paid interest can't be less than interest paid with transactions");
                                return new Response<>(false, -2, "Total interest paid can't be less than  " + totalInterestPaid + " as there is interest paid transaction(s) exists for  " + totalInterestPaid + ". If you still wish to continue then try deleting/updating the interest paid transaction(s).");
                            }
                        }

                        // With an account, a lone linked transaction is rewritten with the new
                        // sum, date, account and currency, and a borrow with no transactions gets
                        // a new linked one. Any other mix of link and count is left as it is.
                        if (requestObject.getAccount() != null) {
                            if (existingBorrowResponse.getData().getLinkedTransaction() != null && existingBorrowResponse.getData().getNoOfTransactions() == 1) {

                                RequestAddorUpdateTransaction requestAddorUpdateTransaction = new RequestAddorUpdateTransaction(true,
                                        new SubTypeDetails("BORROW"),
                                        DBConstants.getActionDetails("TOOK_BORROW"),
                                        requestObject.getStartDate(),
                                        null,
                                        requestObject.getAccount(),
                                        null, null,
                                        null, null, null,
                                        null, new BorrowDetails(borrowID), requestObject.getSumAmount(), 0d, 0d, requestObject.getCurrency(),
                                        dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(requestObject.getCurrency()).getData().getRate(),
                                        null, null, 0, null, false, false);
                                Response<TransactionDetails> updateTransactionResponse = dbController.getTransactionsDatabase().updateTransaction(existingBorrowResponse.getData().getLinkedTransaction().getID(), requestAddorUpdateTransaction);

                                // A failed update or add of the transaction becomes an
                                // SQLException, rolling back the whole borrow update.
                                if (!updateTransactionResponse.getStatus()) {
                                    throw new SQLException(updateTransactionResponse.getMessage());
                                } else {
                                    existingBorrowResponse.getData().setLinkedTransaction(updateTransactionResponse.getData());
                                }
                            } else if (existingBorrowResponse.getData().getLinkedTransaction() == null && existingBorrowResponse.getData().getNoOfTransactions() == 0) {
                                RequestAddorUpdateTransaction requestAddorUpdateTransaction = new RequestAddorUpdateTransaction(true,
                                        new SubTypeDetails("BORROW"),
                                        DBConstants.getActionDetails("TOOK_BORROW"),
                                        requestObject.getStartDate(),
                                        null,
                                        requestObject.getAccount(),
                                        null, null,
                                        null, null, null,
                                        null, new BorrowDetails(borrowID), requestObject.getSumAmount(), 0d, 0d, requestObject.getCurrency(),
                                        dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(requestObject.getCurrency()).getData().getRate(),
                                        null, null, 0, null, false, false);
                                Response<TransactionDetails> addTransactionResponse = dbController.getTransactionsDatabase().addTransaction(requestAddorUpdateTransaction);

                                if (!addTransactionResponse.getStatus()) {
                                    throw new SQLException(addTransactionResponse.getMessage());
                                } else {
                                    // NO_OF_TRANSACTIONS is set to 1 outright, which matches the 0
                                    // this branch requires, and the same values are mirrored into
                                    // the loaded details returned at the end.
                                    dbController.getSqLiteDatabase().execSQL("UPDATE BORROWS_TABLE SET LINKED_TRANSACTION= ? , NO_OF_TRANSACTIONS=1 WHERE ID = ?", new Object[]{addTransactionResponse.getData().getID(), borrowID});

                                    existingBorrowResponse.getData().setLinkedTransaction(addTransactionResponse.getData()).setNoOfTransactions(1);
                                }
                            }
                        } else {
                            // Without an account, a lone linked transaction is deleted and the
                            // link and count are cleared; a borrow with more transactions keeps
                            // its link.
                            if (existingBorrowResponse.getData().getLinkedTransaction() != null && existingBorrowResponse.getData().getNoOfTransactions() == 1) {
                                Response<String> deleteTransactionResponse = dbController.getTransactionsDatabase().deleteTransaction(existingBorrowResponse.getData().getLinkedTransaction().getID());
                                if (!deleteTransactionResponse.getStatus()) {
                                    throw new SQLException(deleteTransactionResponse.getMessage());
                                } else {
                                    dbController.getSqLiteDatabase().execSQL("UPDATE BORROWS_TABLE SET LINKED_TRANSACTION= '' , NO_OF_TRANSACTIONS=0 WHERE ID = ?", new Object[]{borrowID});

                                    existingBorrowResponse.getData().setLinkedTransaction(null).setNoOfTransactions(0);
                                }
                            }
                        }

                        // The image is saved only when it is non-empty and differs from the stored
                        // one, so an unchanged path is written back as is without saving again.
                        if (requestObject.getImage() != null && requestObject.getImage().length() > 0 && (existingBorrowResponse.getData().getImage() == null || !requestObject.getImage().equals(existingBorrowResponse.getData().getImage()))) {
                            requestObject.setImage(dbController.saveImageAndGetPath(requestObject.getImage(), borrowID));
                        }

                        // CREATED_DATE, STATUS, NO_OF_TRANSACTIONS and LINKED_TRANSACTION are not
                        // in these values, so this update leaves them alone; the link and count
                        // were already written by the SQL above when they changed.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("NAME", requestObject.getName());
                        contentValues.put("IMAGE", requestObject.getImage());
                        contentValues.put("COLOR", requestObject.getColor());
                        contentValues.put("DETAILS", requestObject.getDetails());
                        contentValues.put("SUM_AMOUNT", requestObject.getSumAmount());
                        contentValues.put("INTEREST_TYPE", requestObject.getInterestType());
                        contentValues.put("INTEREST_VALUE_TYPE", requestObject.getInterestValueType());
                        contentValues.put("INTEREST_VALUE", requestObject.getInteresetValue());
                        contentValues.put("START_DATE", vDateMethods.getDateInFormat(requestObject.getStartDate(), "yyyy/MM/dd"));
                        contentValues.put("END_DATE", vDateMethods.getDateInFormat(requestObject.getEndDate(), "yyyy/MM/dd"));
                        contentValues.put("TOTAL_SUM_PAID", requestObject.getTotalSumPaid());
                        contentValues.put("TOTAL_INTEREST_PAID", requestObject.getTotalInterestPaid());
                        contentValues.put("CURRENCY", requestObject.getCurrency());
                        contentValues.put("EXCLUDE_FROM_SUMMARIES", requestObject.excludeFromSummaries());
                        // With alerts on, a borrow without a reminder gets one. A borrow with a
                        // reminder has it rewritten only when the interest type, start date or end
                        // date changed. With alerts off, an existing reminder row is deleted and
                        // REMINDER is emptied.
                        if (requestObject.isAlertsEnabled()) {
                            if (existingBorrowResponse.getData().getReminder() == null) {
                                Response<ReminderDetails> addReminderResponse = dbController.remindersDatabase.addReminder(getAddorUpdateReminderRequest(borrowID, requestObject));
                                if (addReminderResponse.getData() != null) {
                                    contentValues.put("REMINDER", addReminderResponse.getData().getID());
                                    existingBorrowResponse.getData().setReminder(addReminderResponse.getData());
                                }
                            } else {
                                if (!existingBorrowResponse.getData().getInterestType().equalsIgnoreCase(requestObject.getInterestType()) || vDateMethods.compareDates(existingBorrowResponse.getData().getStartDate(), requestObject.getStartDate()) != 0 || vDateMethods.compareDates(existingBorrowResponse.getData().getEndDate(), requestObject.getEndDate()) != 0) {
                                    dbController.remindersDatabase.updateReminder(existingBorrowResponse.getData().getReminder().getID(), getAddorUpdateReminderRequest(borrowID, requestObject));
                                }
                            }
                        } else {
                            if (existingBorrowResponse.getData().getReminder() != null) {
                                // The reminder row is removed with direct SQL on REMINDERS_TABLE
                                // inside this transaction rather than through the reminders
                                // helper.
                                dbController.getSqLiteDatabase().execSQL("delete from REMINDERS_TABLE where ID = ?", new Object[]{existingBorrowResponse.getData().getReminder().getID()});
                                contentValues.put("REMINDER", "");
                                existingBorrowResponse.getData().setReminder(null);
                            }
                        }

                        // ACCESSED_DATE takes the time of this update, which the accessed-date
                        // sorts order by.
                        contentValues.put("ACCESSED_DATE", vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss"));

                        dbController.getSqLiteDatabase().update("BORROWS_TABLE", contentValues, "ID = ?", new String[]{borrowID});

                        dbController.getSqLiteDatabase().setTransactionSuccessful();

                        dbController.localStorageData.setAnyDBChanges(true);

                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_BORROW} , Success");
                        // The returned details are the ones loaded at the start, patched with the
                        // link, count and reminder changes above and then with the request's
                        // fields; STATUS and CREATED_DATE stay as stored.
                        mResponse = new Response<>(true, 200, "Success", existingBorrowResponse.getData()
                                .setSumAmount(requestObject.getSumAmount())
                                .setInterestType(requestObject.getInterestType())
                                .setInterestValueType(requestObject.getInterestValueType())
                                .setInteresetValue(requestObject.getInteresetValue())
                                .setStartDate(requestObject.getStartDate())
                                .setEndDate(requestObject.getEndDate())
                                .setTotalSumPaid(requestObject.getTotalSumPaid())
                                .setTotalInterestPaid(requestObject.getTotalInterestPaid())
                                .setCurrency(requestObject.getCurrency())
                                .setExcludeFromSummaries(requestObject.excludeFromSummaries())

                                .setName(requestObject.getName())
                                .setColor(requestObject.getColor())
                                .setImage(requestObject.getImage())
                                .setDetails(requestObject.getDetails())
                        );

                    } catch (SQLException ex) {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_BORROW} , Failure , Msg: " + ex);

                        ex.printStackTrace();
                        FirebaseCrash.report(ex);

                        mResponse = new Response<>(false, 500, ex.getMessage());
                    } finally {
                        dbController.getSqLiteDatabase().endTransaction();
                    }
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_BORROW} , Failure , Msg: Already Exists");
                    mResponse = new Response<>(false, -5, "Borrow with name '" + requestObject.getName().toUpperCase() + "' already exists.");
                }
            } else {
                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_BORROW} , Failure , Msg: Not exists");
                mResponse = new Response<>(false, 404, "Borrow not exists.");
            }
        } else {
            mResponse = new Response<>(false, -1, "Error");
        }
        return mResponse;
    }

    /**
     * Sets a borrow active (1) or inactive (0), and sets every reminder whose LINK is this ID to
     * the same value. The flag is written into the SQL as a literal 1 or 0 while the ID is bound.
     * The two statements run without a transaction, so if the second fails, the first stays
     * applied.
     */
    public void updateBorrowStatus(final String ID, final boolean status, final vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<String> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    dbController.getSqLiteDatabase().execSQL("UPDATE BORROWS_TABLE SET " + "STATUS" + " = " + (status ? 1 : 0) + " WHERE " + "ID" + " = ?", new Object[]{ID});
                    // (!status ? 0 : 1) yields the same value as the line above, so linked
                    // reminders follow the borrow's status.
                    dbController.getSqLiteDatabase().execSQL("UPDATE REMINDERS_TABLE SET " + "STATUS" + " = " + (!status ? 0 : 1) + " WHERE " + "LINK" + " = ?", new Object[]{ID});

                    dbController.localStorageData.setAnyDBChanges(true);

                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_BORROW_STATUS} , Success");
                    response = new Response<>(true, 200, "Success");


                } catch (SQLException ex) {
                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_BORROW_STATUS} , Failure , Msg: " + ex);
                    ex.printStackTrace();
                    FirebaseCrash.report(ex);

                    response = new Response<>(false, 500, ex.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Deletes a borrow together with its linked transaction and reminder. A missing borrow gives
     * 404. Active transactions still referring to it give -4, unless the only one is the linked
     * transaction. The deletes share one SQLite transaction, and any exception gives 500.
     */
    public void deleteBorrow(final String borrowID, final vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<String> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                Response<BorrowDetails> existingBorrowResponse = getBorrowDetails(borrowID);

                if (existingBorrowResponse.getData() != null) {
                    // Deletable when only the linked transaction refers to it
                    if (!dbController.getTransactionsDatabase().checkTransactionExists(new SearchDetails().setStatus("active").setBorrow(borrowID)) || (existingBorrowResponse.getData().getLinkedTransaction() != null && existingBorrowResponse.getData().getNoOfTransactions() == 1)) {
                        try {
                            dbController.getSqLiteDatabase().beginTransaction();

                            dbController.getSqLiteDatabase().execSQL("delete from BORROWS_TABLE where ID = ?", new Object[]{borrowID});

                            if (existingBorrowResponse.getData().getLinkedTransaction() != null) {
                                // The linked transaction and the reminder are removed with direct
                                // SQL on their own tables, not through their helpers.
                                dbController.getSqLiteDatabase().execSQL("delete from TRANSACTIONS_TABLE where ID = ?", new Object[]{existingBorrowResponse.getData().getLinkedTransaction().getID()});
                            }
                            if (existingBorrowResponse.getData().getReminder() != null) {
                                dbController.getSqLiteDatabase().execSQL("delete from REMINDERS_TABLE where ID = ?", new Object[]{existingBorrowResponse.getData().getReminder().getID()});
                            }

                            dbController.getSqLiteDatabase().setTransactionSuccessful();

                            dbController.localStorageData.setAnyDBChanges(true);

                            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_BORROW} , Success");
                            response = new Response<>(true, 200, "Success");
                        } catch (Exception ex) {
                            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_BORROW} , Failure , Msg: " + ex);
                            ex.printStackTrace();
                            FirebaseCrash.report(ex);

                            response = new Response<>(false, 500, ex.getMessage());
                        } finally {
                            dbController.getSqLiteDatabase().endTransaction();
                        }
                    } else {
                        Log.d("vMoneyTrackerLogs", TAG + "{DELETE_BORROW} , Failure , Msg: Data exists");
                        response = new Response<>(false, -4, "Can't delete the borrow as transaction(s) associated with it");
                    }
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{DELETE_BORROW} , Failure , Msg: Not exists");
                    response = new Response<>(false, 404, "Borrow not exists.");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Asynchronous form of getBorrowDetails; the callback receives the loaded borrow or null with
     * the failure code.
     */
    public void getBorrowDetails(final String borrowID, final vItemCallback<BorrowDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<BorrowDetails> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = getBorrowDetails(borrowID);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads one borrow by ID: -1 for a null or empty ID, 404 when no row matches, and 500 on any
     * exception. Only the first row is read, which is the single match since ID is the primary
     * key.
     */
    public Response<BorrowDetails> getBorrowDetails(String borrowID) {
        Response<BorrowDetails> mResponse = new Response<>(false, -1, "Error");
        if (borrowID != null && borrowID.length() > 0) {
            try {
                Cursor cur = dbController.getSqLiteDatabase().rawQuery("select * from BORROWS_TABLE where ID = ?", new String[]{borrowID});
                if (cur.moveToFirst()) {
                    Log.d("vMoneyTrackerLogs", TAG + "{BORROW_DETAILS} , Success");
                    mResponse = new Response<>(true, 200, "Success", getBorrowDetailsFromCursor(cur));
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{BORROW_DETAILS} , Failure, Msg: Not Found");
                    mResponse = new Response<>(false, 404, "Not Found");
                }
                cur.close();
            } catch (Exception ex) {
                Log.d("vMoneyTrackerLogs", TAG + "{BORROW_DETAILS} , Failure , Msg: " + ex);

                ex.printStackTrace();
                FirebaseCrash.report(ex);

                mResponse = new Response<>(false, 500, ex.getMessage());
            }
        }
        return mResponse;
    }

    // Sum of the amounts of this borrow's transactions with the given action
    private double getActionAmountWithTransactions(String borrowID, String action) {
        // The subtype is written into the SQL text while the action and borrow ID are bound;
        // transactions of every status are included in the sum.
        String query = "select SUM(AMOUNT) FROM TRANSACTIONS_TABLE WHERE " + "SUB_TYPE" + " = '" + "BORROW" + "' " +
                "AND " + "ACTION" + " = ? " +
                "AND " + "BORROW" + " = ?";
        Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, new String[]{action, borrowID});

        double mTransactionsAmount = 0;
        // An aggregate without GROUP BY always yields exactly one row, so moveToFirst succeeds
        // even when no transaction matches; SUM is then NULL.
        if (cursor.moveToFirst()) {
            mTransactionsAmount = cursor.getDouble(0);
        }
        return mTransactionsAmount;
    }

    /**
     * Fetches every borrow, with no filter or pagination, in the default order: active first, then
     * by name ignoring case.
     */
    public void getAllBorrows(final DBItemsListCallback<BorrowDetails> callback) {
        getBorrows(null, null, callback);
    }

    /**
     * Asynchronous form of getCount for a search; the callback receives the count, or -1 on
     * failure.
     */
    public void getCount(final SearchDetails searchDetails, final vItemCallback<Long> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<Long> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = getCount(searchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Count of all borrows; a failed query returns -1.
     */
    public long getCount() {
        return getCount(null).getData();
    }

    /**
     * Counts the rows matching the same WHERE text the listing uses, ignoring pagination; on
     * failure the data is -1 with code 500.
     */
    public Response<Long> getCount(SearchDetails searchDetails) {
        Response<Long> mResponse;
        String whereQuery = "";
        whereQuery = getSearchQueryFromSearchDetails(searchDetails);
        try {
            long count = DatabaseUtils.longForQuery(dbController.getSqLiteDatabase(), "SELECT COUNT(*) FROM BORROWS_TABLE" + whereQuery, null);
            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Success");
            mResponse = new Response<>(true, 200, "Success", count);
        } catch (Exception ex) {
            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Failure , Msg: " + ex);

            ex.printStackTrace();
            FirebaseCrash.report(ex);

            mResponse = new Response<>(false, 500, ex.getMessage(), -1l);
        }

        return mResponse;
    }

    /**
     * Empties only BORROWS_TABLE; transactions and reminders are left in their tables and the
     * change flag is not set. Errors are logged and reported, not thrown.
     */
    public void deleteAll() {
        try {
            dbController.getSqLiteDatabase().execSQL("delete from BORROWS_TABLE");
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Success");
        } catch (Exception ex) {
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Failure , Msg: " + ex);

            ex.printStackTrace();
            FirebaseCrash.report(ex);

        }
    }

    /**
     * The callback always gets status true and code 200, with the answer in the boolean.
     */
    public void checkBorrowExists(final SearchDetails searchDetails, final vItemCallback<Boolean> callback) {
        new AsyncTask<Void, Void, Void>() {
            boolean isBorrowExists;

            @Override
            protected Void doInBackground(Void... params) {
                isBorrowExists = checkBorrowExists(searchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null) {
                    callback.onComplete(true, 200, "Success", isBorrowExists);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * True when the search matches at least one row. The query runs without pagination, so every
     * match is selected just to count them; the cursor is closed in both branches.
     */
    public boolean checkBorrowExists(SearchDetails searchDetails) {
        boolean flag = false;
        Cursor cursor = getCursorOfSearchBorrows(searchDetails, null);
        if (cursor != null && cursor.getCount() > 0) {
            flag = true;
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }

    /**
     * Asynchronous form of getBorrows; the callback also gets the search and pagination objects
     * back, plus the total count string that only the first page carries.
     */
    public void getBorrows(final SearchDetails searchDetails, final PaginationDetails paginationDetails, final DBItemsListCallback<BorrowDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<List<BorrowDetails>> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = getBorrows(searchDetails, paginationDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), searchDetails, paginationDetails, response.getCount(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Reads each matched row through getBorrowDetailsFromCursor, so each listed borrow may also
     * load its linked transaction. A null cursor gives an empty list, and any exception gives 500
     * with no data.
     */
    public Response<List<BorrowDetails>> getBorrows(SearchDetails searchDetails, PaginationDetails paginationDetails) {
        Response<List<BorrowDetails>> mResponse;

        try {
            List<BorrowDetails> mBorrowsList = new ArrayList<>();
            Cursor c = getCursorOfSearchBorrows(searchDetails, paginationDetails);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        mBorrowsList.add(getBorrowDetailsFromCursor(c));
                    } while (c.moveToNext());
                }
                c.close();
            }
            Log.d("vMoneyTrackerLogs", TAG + "{BORROWS} , Success");
            mResponse = new Response<>(true, 200, "Success", mBorrowsList);
            // The total count is only sent with the first page
            mResponse.setCount((paginationDetails != null && paginationDetails.getPageNumber() == 1) ? "" + getCount(searchDetails).getData() : null);
        } catch (Exception ex) {
            Log.d("vMoneyTrackerLogs", TAG + "{BORROWS} , Failure , Msg: " + ex);

            ex.printStackTrace();
            FirebaseCrash.report(ex);

            mResponse = new Response<>(false, 500, ex.getMessage());
        }
        return mResponse;
    }

    /**
     * Builds and runs the select. With no pagination or a page number of 0 or less, every match
     * comes back in sort order. Otherwise page 1 takes the first perPage rows. Later pages drop
     * the IDs of all earlier pages with a NOT IN subquery that uses the same filter and order,
     * then take the next perPage.
     */
    private Cursor getCursorOfSearchBorrows(SearchDetails searchDetails, PaginationDetails paginationDetails) {
        Cursor cur;
        String query = "";
        String whereQuery = "";
        String sortQuery = "";
        whereQuery = getSearchQueryFromSearchDetails(searchDetails);
        sortQuery = getSortQueryFromSortType(searchDetails);

        // Ten rows per page unless the pagination asks for a positive count.
        int perPageCount = 10;
        if (paginationDetails != null && paginationDetails.getPerPage() > 0) {
            perPageCount = paginationDetails.getPerPage();
        }
        // Pages after the first skip the IDs of all earlier pages
        if (paginationDetails != null && paginationDetails.getPageNumber() > 0) {
            // Example with perPage 10, page 3 and a filter: "select * from BORROWS_TABLE where ( F
            // ) AND ID NOT IN ( select ID from BORROWS_TABLE where ( F ) ORDER BY … LIMIT 20 )
            // ORDER BY … LIMIT 10". The filter is in parentheses, so the AND applies to all of it
            // even when its parts are joined with OR.
            if (whereQuery.length() > 0) {
                query = "select * from BORROWS_TABLE" +
                        whereQuery +
                        ((paginationDetails.getPageNumber() == 1) ? "" : (" AND " + "ID" +
                                " NOT IN ( " +
                                "select " +
                                "ID" +
                                " from BORROWS_TABLE" +
                                whereQuery +
                                sortQuery +
                                " LIMIT " + ((paginationDetails.getPageNumber() - 1) * perPageCount) +
                                " )")) +
                        sortQuery +
                        " LIMIT " + perPageCount;
            } else {
                // With no filter, the page condition needs its own where. Example, page 2 with
                // perPage 10: "select * from BORROWS_TABLE where ID NOT IN ( select ID from
                // BORROWS_TABLE ORDER BY … LIMIT 10 ) ORDER BY … LIMIT 10".
                query = "select * from BORROWS_TABLE" +
                        ((paginationDetails.getPageNumber() == 1) ? "" : (" " + " where " + "ID" +
                                " NOT IN ( " +
                                "select " +
                                "ID" +
                                " from BORROWS_TABLE" +
                                whereQuery + sortQuery +
                                " LIMIT " + ((paginationDetails.getPageNumber() - 1) * perPageCount) +
                                " )")) +
                        sortQuery +
                        " LIMIT " + perPageCount;
            }
            cur = dbController.getSqLiteDatabase().rawQuery(query, null);

        } else {
            query = "select * from BORROWS_TABLE" +
                    whereQuery + sortQuery;
            cur = dbController.getSqLiteDatabase().rawQuery(query, null);
        }
        return cur;
    }

    /**
     * Maps a sort label to an ORDER BY clause. Active borrows (STATUS 1) always come first, and
     * name without case breaks ties. Only the exact labels below are recognised; a missing or
     * unknown one falls back to status then name. Example: "Amount: Descending" gives " ORDER BY
     * STATUS DESC  , SUM_AMOUNT DESC  , NAME COLLATE NOCASE ASC".
     */
    public String getSortQueryFromSortType(SearchDetails searchDetails) {
        String sortQuery = "";
        if (searchDetails != null && searchDetails.getSortType() != null && searchDetails.getSortType().length() > 0) {
            String sortType = searchDetails.getSortType();
            if (sortType.equals("Name: Ascending")) {
                sortQuery = "NAME" + " COLLATE NOCASE " + "ASC";
            } else if (sortType.equals("Name: Descending")) {
                sortQuery = "NAME" + " COLLATE NOCASE " + "DESC";
            } else if (sortType.equals("Amount: Ascending")) {
                sortQuery = "SUM_AMOUNT" + " " + "ASC" + "  , " + "NAME" + " COLLATE NOCASE " + "ASC";
            } else if (sortType.equals("Amount: Descending")) {
                sortQuery = "SUM_AMOUNT" + " " + "DESC" + "  , " + "NAME" + " COLLATE NOCASE " + "ASC";
            } else if (sortType.equals("Transactions: Ascending")) {
                sortQuery = "NO_OF_TRANSACTIONS" + " " + "ASC" + "  , " + "NAME" + " COLLATE NOCASE " + "ASC";
            } else if (sortType.equals("Transactions Descending")) {
                sortQuery = "NO_OF_TRANSACTIONS" + " " + "DESC" + "  , " + "NAME" + " COLLATE NOCASE " + "ASC";
            } else if (sortType.equals("Accessed Date: Ascending")) {
                sortQuery = "ACCESSED_DATE" + " " + "ASC" + "  , " + "NAME" + " COLLATE NOCASE " + "ASC";
            } else if (sortType.equals("Accessed Date: Descending")) {
                sortQuery = "ACCESSED_DATE" + " " + "DESC" + "  , " + "NAME" + " COLLATE NOCASE " + "ASC";
            }

            if (sortQuery.length() > 0) {
                sortQuery = " ORDER BY " + "STATUS" + " " + "DESC" + "  , " + sortQuery;
            }
        }

        if (sortQuery.length() == 0) {
            sortQuery = " ORDER BY " + "STATUS" + " " + "DESC" + " , " + "NAME" + " COLLATE NOCASE " + "ASC";
        }

        return sortQuery;
    }

    /**
     * Turns SearchDetails into " where ( … ) ", or an empty string when the search is null, not
     * searchable or sets no condition. Conditions are joined with AND, or with OR when one match
     * is enough. Example: ID "b1" and status "active" with AND give " where ( ID = 'b1' AND STATUS
     * = 1 ) ".
     */
    public String getSearchQueryFromSearchDetails(SearchDetails searchDetails) {
        String WhereQuery = "";
        if (searchDetails != null && searchDetails.isSearchable()) {

            String combinedQueryOperator = " AND ";

            if (searchDetails.considerAtleastOneMatch()) {
                combinedQueryOperator = " OR ";
            }

            if (searchDetails.getID() != null && searchDetails.getID().length() > 0) {
                WhereQuery += "ID" + " = '" + escapeQuotes(searchDetails.getID()) + "'";
            }

            // An exact name wins over a partial one, and both ignore case. The partial name goes
            // into a LIKE pattern in double quotes with its own double quotes doubled, so % and _
            // typed in the name still act as wildcards.
            if (searchDetails.getExactName() != null && searchDetails.getExactName().length() > 0) {

                if (WhereQuery.length() > 0)
                    WhereQuery += combinedQueryOperator;

                WhereQuery += "NAME" + " = '" + escapeQuotes(searchDetails.getExactName()) + "' COLLATE NOCASE";
            } else if (searchDetails.getName() != null && searchDetails.getName().length() > 0) {
                if (WhereQuery.length() > 0)
                    WhereQuery += combinedQueryOperator;

                WhereQuery += "NAME" + " LIKE \"%" + searchDetails.getName().replace("\"", "\"\"") + "%\" COLLATE NOCASE";
            }

            // A status other than "active" or "inactive", in any case, adds no condition.
            if (searchDetails.getStatus() != null && searchDetails.getStatus().length() > 0 && (searchDetails.getStatus().equalsIgnoreCase("active") || searchDetails.getStatus().equalsIgnoreCase("inactive"))) {
                if (WhereQuery.length() > 0)
                    WhereQuery += combinedQueryOperator;

                WhereQuery += "STATUS" + " = " + (searchDetails.getStatus().equalsIgnoreCase("active") ? 1 : 0);
            }

            // -1 means no minimum; any other value, including 0, adds a >= condition.
            if (searchDetails.getMinTransactions() != -1) {
                if (WhereQuery.length() > 0)
                    WhereQuery += combinedQueryOperator;

                WhereQuery += "NO_OF_TRANSACTIONS" + " >= " + searchDetails.getMinTransactions();
            }

            if (searchDetails.getCurrency() != null && searchDetails.getCurrency().length() > 0) {
                if (WhereQuery.length() > 0)
                    WhereQuery += combinedQueryOperator;

                WhereQuery += "CURRENCY" + " = '" + escapeQuotes(searchDetails.getCurrency()) + "' COLLATE NOCASE";
            }

            // -1 means no filter on this flag; IFNULL makes a NULL column compare as 0.
            if (searchDetails.excludedFromSummaries() != -1) {
                if (WhereQuery.length() > 0)
                    WhereQuery += combinedQueryOperator;

                WhereQuery += "IFNULL(EXCLUDE_FROM_SUMMARIES, 0) = " + searchDetails.excludedFromSummaries();
            }
        }
        if (WhereQuery != null && WhereQuery.length() > 0) {
            WhereQuery = " where ( " + WhereQuery + " ) ";
        }
        return WhereQuery;
    }

    /**
     * Adjusts a borrow's counters by signed differences and stamps ACCESSED_DATE with the current
     * time. Each difference is written as its sign and absolute value, so -1 and 250.5 give
     * "NO_OF_TRANSACTIONS=NO_OF_TRANSACTIONS-1" and "SUM_AMOUNT=SUM_AMOUNT+250.5". A null or empty
     * ID does nothing, and SQL errors are not caught here.
     */
    public void updateBorrowStats(String ID, long noOfTransactionsDiff, double sumAmountDiff, double sumPaidDiff, double interestPaidDiff) {
        if (ID != null && ID.length() > 0) {
            String updateQuery = "UPDATE BORROWS_TABLE ";
            updateQuery += " SET ";
            updateQuery += "NO_OF_TRANSACTIONS=NO_OF_TRANSACTIONS" + ((noOfTransactionsDiff >= 0) ? "+" : "-") + Math.abs(noOfTransactionsDiff);
            updateQuery += " , " + "SUM_AMOUNT=SUM_AMOUNT" + ((sumAmountDiff >= 0) ? "+" : "-") + Math.abs(sumAmountDiff);
            updateQuery += " , " + "TOTAL_SUM_PAID=TOTAL_SUM_PAID" + ((sumPaidDiff >= 0) ? "+" : "-") + Math.abs(sumPaidDiff);
            updateQuery += " , " + "TOTAL_INTEREST_PAID=TOTAL_INTEREST_PAID" + ((interestPaidDiff >= 0) ? "+" : "-") + Math.abs(interestPaidDiff);
            updateQuery += " , " + "ACCESSED_DATE= '" + vDateMethods.getDateInFormat(vDateMethods.getCurrentDateAndTime(), "yyyy/MM/dd, HH:mm:ss") + "'";
            updateQuery += " WHERE ID = ?";
            dbController.getSqLiteDatabase().execSQL(updateQuery, new Object[]{ID});
        }
    }

    // No reminder for interest-free or already ended borrows
    private RequestAddorUpdateReminder getAddorUpdateReminderRequest(String borrowID, RequestAddorUpdateBorrow requestObject) {
        RequestAddorUpdateReminder reminderRequest = null;
        // A reminder request is built only when the interest type is not "No interest", a start
        // date is set, and the end date is empty or not before today; otherwise null is returned.
        if (!requestObject.getInterestType().equalsIgnoreCase("No interest") && requestObject.getStartDate() != null && requestObject.getStartDate().length() > 0 && (requestObject.getEndDate() == null || requestObject.getEndDate().length() == 0 || vDateMethods.compareDates(requestObject.getEndDate(), vDateMethods.getCurrentDate()) >= 0)) {
            // Passes the borrow ID as the link, the day getUpcomingInterestPaymentDay returns for
            // the start date and interest type, the frequency derived from the interest type, and
            // the borrow's end date.
            reminderRequest = new RequestAddorUpdateReminder(true, false, "BORROW", dbController.getUpcomingInterestPaymentDay(requestObject.getStartDate(), requestObject.getInterestType()), "Borrow", "Pay Interest", dbController.getRecurringFrequencyFromInterestType(requestObject.getInterestType()), requestObject.getEndDate(), borrowID, true);
        }
        return reminderRequest;
    }

    // Doubles single quotes so text can sit inside a quoted SQL literal
    private String escapeQuotes(String value) {
        // Example: it's becomes it''s, and null stays null. It is applied to the ID, exact name
        // and currency filters; the partial name doubles double quotes instead.
        return value != null ? value.replace("'", "''") : null;
    }

}
