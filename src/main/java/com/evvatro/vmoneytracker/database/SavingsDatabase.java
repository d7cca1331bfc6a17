/*
 * Stores and queries savings plans in the SQLite table SAVINGS_TABLE, and keeps each plan's
 * optional reminder and optional opening "paid installment" transaction in step with it through
 * the reminders, transactions and exchange-rate helpers reached via the shared DataBaseController.
 * Each operation has a synchronous form that returns a Response carrying status, code, message and
 * data, plus an AsyncTask wrapper that runs that form on the thread pool and hands the result to
 * an optional callback in onPostExecute. The add, update and delete paths write several rows
 * inside one SQLite transaction, so a thrown SQLException rolls back every write made so far.
 * Listing, counting and existence checks all build their WHERE and ORDER BY text from the same two
 * helpers, so they filter and order rows alike. onCreate or the constructor must set dbController
 * before any other call.
 */
package com.evvatro.vmoneytracker.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.database.constants.DBConstants;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateSaving;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.ReminderDetails;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

public class SavingsDatabase {

    /**
     * Prefix put in front of every log message from this class so its lines can be filtered under
     * the shared "vMoneyTrackerLogs" tag.
     */
    String TAG = "SAVINGS_DATABASE : ";

    /**
     * Shared controller that supplies the open SQLiteDatabase and the sibling helpers
     * (transactions, reminders, exchange rates, local storage flag). It is replaced on every
     * onCreate or onUpgrade call, so the latest controller passed in is the one used afterwards.
     */
    DataBaseController dbController;

    public SavingsDatabase(DataBaseController dataBaseController) {
        this.dbController = dataBaseController;
    }

    /**
     * Creates the table when the database is first built. The statement keeps IF NOT EXISTS, so
     * running it again on a database that already has the table does nothing.
     */
    public void onCreate(DataBaseController dataBaseController) {

        this.dbController = dataBaseController;

        SQLiteDatabase database = dataBaseController.getSqLiteDatabase();

        String CREATE_TABLE_QUERY = CREATE_TABLE;

        database.execSQL(CREATE_TABLE_QUERY);
    }


    /**
     * Each schema step runs in its own try block, so one failing step does not stop the rest, and
     * the return value counts only the steps that succeeded. Example: on a fresh database the
     * table is created with every column (1), and the four ALTER statements then fail because the
     * columns already exist, so the result is 1; on an old table that lacks all four columns the
     * result is 4.
     */
    public int onUpgrade(DataBaseController dataBaseController) {

        this.dbController = dataBaseController;

        SQLiteDatabase database = dataBaseController.getSqLiteDatabase();

        int succeed = 0;

        try {

            // Removing IF NOT EXISTS makes this statement fail when the table is already there, so
            // it adds to the count only when the table was actually created here.
            database.execSQL(CREATE_TABLE.replaceAll("IF NOT EXISTS", ""));
            succeed += 1;
        } catch (Exception e) {
        }

        try {
            // SQLite rejects ADD COLUMN for a column that already exists, so each ALTER succeeds
            // only on a table built before that column joined the schema; the exception is ignored
            // because that case is expected.
            database.execSQL("ALTER TABLE SAVINGS_TABLE" +
                    " ADD COLUMN LINKED_TRANSACTION TEXT");
            succeed += 1;
        } catch (Exception e) {
        }

        try {
            database.execSQL("ALTER TABLE SAVINGS_TABLE" +
                    " ADD COLUMN REMINDER TEXT");
            succeed += 1;
        } catch (Exception e) {
        }

        try {
            database.execSQL("ALTER TABLE SAVINGS_TABLE" +
                    " ADD COLUMN CURRENCY TEXT");
            succeed += 1;
        } catch (Exception e) {
        }

        try {
            // The DEFAULT 0 fills the new column for rows that already exist, so older savings
            // count as included in summaries.
            database.execSQL("ALTER TABLE SAVINGS_TABLE" +
                    " ADD COLUMN EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0");
            succeed += 1;
        } catch (Exception e) {
        }


        return succeed;

    }

    /**
     * Maps the cursor's current row to a SavingDetails, turning the stored yyyy/MM/dd start and
     * end dates into the "MMM dd, yyyy" display form. The cursor must already sit on a row; a null
     * cursor gives null. Reading a row can also write to the database: a linked transaction that
     * no longer exists is unlinked on the spot.
     */
    private SavingDetails getSavingDetailsFromCursor(Cursor cursor) {

        SavingDetails savingDetails = null;

        if (cursor != null) {

            savingDetails = new SavingDetails(cursor.getString(cursor.getColumnIndex("ID")),
                    cursor.getString(cursor.getColumnIndex("CREATED_DATE")),
                    cursor.getInt(cursor.getColumnIndex("STATUS")),
                    cursor.getString(cursor.getColumnIndex("TYPE")),
                    cursor.getString(cursor.getColumnIndex("NAME")),
                    cursor.getString(cursor.getColumnIndex("IMAGE")),
                    cursor.getString(cursor.getColumnIndex("COLOR")),
                    cursor.getString(cursor.getColumnIndex("DETAILS")),
                    cursor.getDouble(cursor.getColumnIndex("SUM_AMOUNT")),
                    cursor.getString(cursor.getColumnIndex("INSTALLMENT_TYPE")),
                    cursor.getDouble(cursor.getColumnIndex("INSTALLMENT_VALUE")),
                    vDateMethods.getDateInFormat(cursor.getString(cursor.getColumnIndex("START_DATE")), "yyyy/MM/dd", "MMM dd, yyyy"),
                    vDateMethods.getDateInFormat(cursor.getString(cursor.getColumnIndex("END_DATE")), "yyyy/MM/dd", "MMM dd, yyyy"),
                    cursor.getLong(cursor.getColumnIndex("NO_OF_TRANSACTIONS")),
                    cursor.getDouble(cursor.getColumnIndex("TOTAL_AMOUNT_PAID")),
                    cursor.getDouble(cursor.getColumnIndex("TOTAL_AMOUNT_RECEIVED")),
                    cursor.getString(cursor.getColumnIndex("CURRENCY"))
            );


            // EXCLUDE_FROM_SUMMARIES is not a constructor argument, so it is set separately after
            // construction.
            savingDetails.setExcludeFromSummaries(cursor.getInt(cursor.getColumnIndex("EXCLUDE_FROM_SUMMARIES")));

            // The linked transaction is looked up in the transactions table on every read; any
            // failure in this lookup is swallowed so that the saving itself still loads.
            try {

                Response<TransactionDetails> transactionDetailsResponse = dbController.transactionsDatabase.getTransactionDetails(cursor.getString(cursor.getColumnIndex("LINKED_TRANSACTION")));
                savingDetails.setLinkedTransaction(transactionDetailsResponse.getData());

                // A 404 means the linked transaction row is gone. LINKED_TRANSACTION is then reset
                // to the empty string, which stops later reads from repeating the failed lookup
                // for this saving.
                if (transactionDetailsResponse.getCode() == 404)
                    dbController.getSqLiteDatabase().execSQL(
                            "UPDATE SAVINGS_TABLE" +
                                    " SET LINKED_TRANSACTION= '" + "" +
                                    "' WHERE ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(cursor.getString(cursor.getColumnIndex("ID")))));
            } catch (Exception e) {
            }

            // The REMINDER column holds only a reminder ID. Null or blank text means no reminder,
            // and a non-blank value is wrapped in a ReminderDetails built from that ID alone.
            String reminder = cursor.getString(cursor.getColumnIndex("REMINDER"));
            if (reminder != null && reminder.trim().length() > 0) {
                savingDetails.setReminder(new ReminderDetails(reminder));
            }
        }

        return savingDetails;
    }

    /**
     * Dates are stored as text in yyyy/MM/dd form (timestamps as "yyyy/MM/dd, HH:mm:ss"), so
     * sorting them as text follows time order. ATTACHMENT is never written here, and
     * INSTALLMENT_VALUE_TYPE is always given "AMOUNT" on insert; neither column is read back when
     * a row is mapped.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS SAVINGS_TABLE" +
            " (    " +
            "ID TEXT PRIMARY KEY , " +
            "CREATED_DATE DATETIME , " +
            "STATUS INTEGER DEFAULT 1 , " +
            "TYPE TEXT , " +
            "NAME TEXT , " +
            "IMAGE TEXT , " +
            "COLOR TEXT , " +
            "DETAILS TEXT , " +
            "ATTACHMENT TEXT , " +
            "SUM_AMOUNT DOUBLE , " +
            "INSTALLMENT_TYPE TEXT , " +
            "INSTALLMENT_VALUE_TYPE TEXT , " +
            "INSTALLMENT_VALUE DOUBLE , " +
            "START_DATE DATE , " +
            "END_DATE DATE , " +
            "LINKED_TRANSACTION TEXT , " +
            "NO_OF_TRANSACTIONS LONG , " +
            "TOTAL_AMOUNT_PAID DOUBLE , " +
            "TOTAL_AMOUNT_RECEIVED DOUBLE , " +
            "CURRENCY TEXT , " +
            "REMINDER TEXT , " +
            "EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0 , " +
            "ACCESSED_DATE DATETIME ) ";

    /**
     * Runs the synchronous addSaving on AsyncTask.THREAD_POOL_EXECUTOR and reports the Response
     * fields to the callback on the main thread; a null callback just drops the result.
     */
    public void addSaving(RequestAddorUpdateSaving requestAddorUpdateSaving, vItemCallback<SavingDetails> callback) {
        new AsyncTask<Void, Void, Void>() {

            Response<SavingDetails> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = addSaving(requestAddorUpdateSaving);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Inserts a new saving, its optional reminder and, when an account is given, one opening
     * PAID_INSTALLMENT transaction, all inside one SQLite transaction. Result codes are 200 on
     * success, -5 when a saving with the same name exists, 500 when an SQLException aborts the
     * writes, and -1 ("Error") when the request is null. An exception other than SQLException is
     * not caught here, but the finally block still ends the transaction, so nothing is committed.
     */
    public Response<SavingDetails> addSaving(RequestAddorUpdateSaving requestAddorUpdateSaving) {

        Response<SavingDetails> savingDetailsResponse = new Response<>(false, -1, "Error");

        if (requestAddorUpdateSaving != null) {

            // The exact-name search compares with COLLATE NOCASE, so "Car" and "car" count as the
            // same name.
            if (!checkSavingExists(new SearchDetails().setExactName(requestAddorUpdateSaving.getName()))) {

                try {

                    dbController.getSqLiteDatabase().beginTransaction();

                    // IDs are "sav" followed by the current time in milliseconds, e.g.
                    // "sav1500000000000"; two adds in the same millisecond would produce the same
                    // primary key and make insertOrThrow fail.
                    String ID = "sav" + System.currentTimeMillis();

                    // The incoming image value is replaced by the path the controller stores it
                    // under, keyed by the new ID, so the row and the response both carry that
                    // path.
                    if (requestAddorUpdateSaving.getImage() != null && requestAddorUpdateSaving.getImage().length() > 0)
                        requestAddorUpdateSaving.setImage(dbController.saveImageAndGetPath(requestAddorUpdateSaving.getImage(), ID));

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("ID", ID);
                    contentValues.put("CREATED_DATE", vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss"));
                    contentValues.put("STATUS", requestAddorUpdateSaving.getStatus());
                    contentValues.put("TYPE", requestAddorUpdateSaving.getType());
                    contentValues.put("NAME", requestAddorUpdateSaving.getName());
                    contentValues.put("IMAGE", requestAddorUpdateSaving.getImage());
                    contentValues.put("COLOR", requestAddorUpdateSaving.getColor());
                    contentValues.put("DETAILS", requestAddorUpdateSaving.getDetails());
                    contentValues.put("SUM_AMOUNT", requestAddorUpdateSaving.getSumAmount());
                    contentValues.put("INSTALLMENT_TYPE", requestAddorUpdateSaving.getInstallmentType());
                    contentValues.put("INSTALLMENT_VALUE_TYPE", "AMOUNT");
                    contentValues.put("INSTALLMENT_VALUE", requestAddorUpdateSaving.getInstallmentAmount());
                    contentValues.put("START_DATE", vDateMethods.getDateInFormat(requestAddorUpdateSaving.getStartDate(), "yyyy/MM/dd"));
                    contentValues.put("END_DATE", vDateMethods.getDateInFormat(requestAddorUpdateSaving.getEndDate(), "yyyy/MM/dd"));
                    // A new row always starts with 0 transactions. When an account is given, the
                    // paid total also starts at 0.0 and the full paid amount goes into the
                    // installment transaction created further down.
                    contentValues.put("NO_OF_TRANSACTIONS", 0);
                    contentValues.put("TOTAL_AMOUNT_PAID", requestAddorUpdateSaving.getAccount() != null ? 0.0 : requestAddorUpdateSaving.getTotalAmountPaid());
                    contentValues.put("TOTAL_AMOUNT_RECEIVED", requestAddorUpdateSaving.getTotalAmountReceived());
                    contentValues.put("CURRENCY", requestAddorUpdateSaving.getCurrency());
                    contentValues.put("EXCLUDE_FROM_SUMMARIES", requestAddorUpdateSaving.excludeFromSummaries());

                    Response<ReminderDetails> reminderDetailsResponse = null;
                    // The reminder is created before the insert so that its ID can go into the
                    // REMINDER column in the same insert. A reminder response without data just
                    // leaves the column unset.
                    if (requestAddorUpdateSaving.isAlertsEnabled()) {

                        reminderDetailsResponse = dbController.remindersDatabase.addReminder(getAddorUpdateReminderRequest(ID, requestAddorUpdateSaving));

                        if (reminderDetailsResponse.getData() != null)
                            contentValues.put("REMINDER", reminderDetailsResponse.getData().getID());
                    }

                    // ACCESSED_DATE starts equal to CREATED_DATE, which gives the accessed-date
                    // sort a value for rows that were never updated.
                    contentValues.put("ACCESSED_DATE", contentValues.getAsString("CREATED_DATE"));

                    dbController.getSqLiteDatabase().insertOrThrow("SAVINGS_TABLE", null, contentValues);

                    Response<TransactionDetails> transactionDetailsResponse = null;

                    // With an account present, an opening installment transaction is recorded for
                    // the total paid, dated on the start date, in the saving's currency at the
                    // current base-currency rate. Its ID is then written back as
                    // LINKED_TRANSACTION.
                    if (requestAddorUpdateSaving.getAccount() != null) {
                        RequestAddorUpdateTransaction requestAddorUpdateTransaction = new RequestAddorUpdateTransaction(true, new SubTypeDetails("SAVING"), DBConstants.getActionDetails("PAID_INSTALLMENT"), requestAddorUpdateSaving.getStartDate(),
                                requestAddorUpdateSaving.getAccount(),
                                null,
                                null,
                                null,
                                null,
                                new SavingDetails(ID),
                                null,
                                null,
                                null,
                                requestAddorUpdateSaving.getTotalAmountPaid(), 0.0, 0.0,
                                requestAddorUpdateSaving.getCurrency(),
                                dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(requestAddorUpdateSaving.getCurrency()).getData().getRate(),
                                null,
                                null,
                                0,
                                null,
                                false, false);

                        transactionDetailsResponse = dbController.getTransactionsDatabase().addTransaction(requestAddorUpdateTransaction);

                        if (transactionDetailsResponse.getData() != null) {
                            dbController.getSqLiteDatabase().execSQL(
                                    "UPDATE SAVINGS_TABLE" +
                                            " SET LINKED_TRANSACTION= " + DatabaseUtils.sqlEscapeString(String.valueOf(transactionDetailsResponse.getData().getID())) +
                                            " WHERE ID = " + DatabaseUtils.sqlEscapeString(ID));
                        } else {
                            // Throwing here sends control to the catch block before
                            // setTransactionSuccessful, so endTransaction rolls back the saving
                            // row inserted above.
                            throw new SQLException(transactionDetailsResponse.getMessage());
                        }
                    }

                    dbController.getSqLiteDatabase().setTransactionSuccessful();

                    // Marks the local store as changed so that other parts of the app can tell the
                    // data moved on.
                    dbController.localStorageData.setAnyDBChanges(true);

                    Log.d("vMoneyTrackerLogs", TAG + "{ADD_SAVING} , Success");

                    // The response is built from the request values rather than re-read from the
                    // table. It reports 1 transaction when an account was given, plus the linked
                    // transaction and reminder if they were created.
                    savingDetailsResponse = new Response<SavingDetails>(true, 200, "Success", new SavingDetails(contentValues.getAsString("ID"),
                            contentValues.getAsString("CREATED_DATE"),
                            requestAddorUpdateSaving.getStatus(),
                            requestAddorUpdateSaving.getType(),
                            requestAddorUpdateSaving.getName(),
                            requestAddorUpdateSaving.getImage(),
                            requestAddorUpdateSaving.getColor(),
                            requestAddorUpdateSaving.getDetails(),
                            requestAddorUpdateSaving.getSumAmount(),
                            requestAddorUpdateSaving.getInstallmentType(),
                            requestAddorUpdateSaving.getInstallmentAmount(),
                            requestAddorUpdateSaving.getStartDate(),
                            requestAddorUpdateSaving.getEndDate(),
                            requestAddorUpdateSaving.getAccount() != null ? 1L : 0L,
                            requestAddorUpdateSaving.getTotalAmountPaid(),
                            requestAddorUpdateSaving.getTotalAmountReceived(),
                            requestAddorUpdateSaving.getCurrency()).setLinkedTransaction(transactionDetailsResponse != null ? transactionDetailsResponse.getData() : null).setReminder(reminderDetailsResponse != null ? reminderDetailsResponse.getData() : null).setExcludeFromSummaries(requestAddorUpdateSaving.excludeFromSummaries()));

                } catch (SQLException e) {
                    Log.d("vMoneyTrackerLogs", TAG + "{ADD_SAVING} , Failure , Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    savingDetailsResponse = new Response<>(false, 500, e.getMessage());
                } finally {
                    dbController.getSqLiteDatabase().endTransaction();
                }
            } else {
                Log.d("vMoneyTrackerLogs", TAG + "{ADD_SAVING} , Failure , Msg: Already Exists");
                savingDetailsResponse = new Response<>(false, -5, "Saving with name '" + requestAddorUpdateSaving.getName().toUpperCase() + "' already exists.");
            }
        }

        return savingDetailsResponse;
    }


    /**
     * Async wrapper around updateSaving(String, RequestAddorUpdateSaving); the callback, if any,
     * gets the Response fields on the main thread.
     */
    public void updateSaving(String savingID, RequestAddorUpdateSaving requestAddorUpdateSaving, vItemCallback<SavingDetails> callback) {
        new AsyncTask<Void, Void, Void>() {

            Response<SavingDetails> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = updateSaving(savingID, requestAddorUpdateSaving);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rewrites an existing saving and keeps its linked transaction and reminder consistent with
     * the new values, inside one SQLite transaction. Codes are -1 for a null/empty ID or null
     * request, 404 when the saving is missing, -5 for a name clash, 500 for a failed check or
     * write, and 200 on success. STATUS and NO_OF_TRANSACTIONS are not part of the main UPDATE;
     * they change only through the linked-transaction branches, updateSavingStatus and
     * updateSavingStats.
     */
    public Response<SavingDetails> updateSaving(String ID, RequestAddorUpdateSaving requestAddorUpdateSaving) {

        Response<SavingDetails> savingDetailsResponse = new Response<SavingDetails>(false, -1, "Error");

        if (ID != null && ID.length() > 0 && requestAddorUpdateSaving != null) {

            SavingDetails savingDetails = getSavingDetails(ID).getData();

            if (savingDetails != null) {

                // The duplicate-name check runs only when the name actually changes, ignoring
                // case, so renaming "car" to "Car" never clashes with the saving's own row.
                if (!savingDetails.getName().equalsIgnoreCase(requestAddorUpdateSaving.getName()) && checkSavingExists(new SearchDetails().setExactName(requestAddorUpdateSaving.getName()))) {

                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_SAVING} , Failure , Msg: Already Exists");

                    savingDetailsResponse = new Response<>(false, -5, "Saving with name '" + requestAddorUpdateSaving.getName().toUpperCase() + "' already exists.");

                } else {

                    try {

                        dbController.getSqLiteDatabase().beginTransaction();

                        // The totals are checked against recorded transactions only when the
                        // saving has user-added transactions, that is, no auto-created link or
                        // more than one transaction; a saving whose only transaction is the linked
                        // one has that transaction rewritten below instead.
                        if (savingDetails.getLinkedTransaction() == null || savingDetails.getNoOfTransactions() > 1) {

                            // Checking if the paid and received amounts can be updated
                            double paidAmountwithTransactions = savingDetails.getTotalAmountPaid();
                            double receivedAmountwithTransactions = savingDetails.getTotalAmountReceived();

                            // Transaction sums are queried only for a total that changed; an
                            // unchanged total keeps its stored value and so always passes the
                            // check below.
                            if (requestAddorUpdateSaving.getTotalAmountPaid() != savingDetails.getTotalAmountPaid())
                                paidAmountwithTransactions = getActionAmountWithTransactions(ID, "PAID_INSTALLMENT");

                            if (requestAddorUpdateSaving.getTotalAmountReceived() != savingDetails.getTotalAmountReceived())
                                receivedAmountwithTransactions = getActionAmountWithTransactions(ID, "WITHDREW_AMOUNT");

                            // The new total may not fall below what existing transactions already
                            // account for. Example: transactions paid 400, request asks for 300,
                            // so 300 < 400 and the update is refused. Returning here skips
                            // setTransactionSuccessful, so endTransaction in finally rolls back,
                            // and no write has happened by this point anyway.
                            if (requestAddorUpdateSaving.getTotalAmountPaid() < paidAmountwithTransactions) {

                                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_SAVING} , Failure , Msg: Total amount paid can't be less than amount paid with transactions");
                                savingDetailsResponse = new Response<>(false, 500, "Total amount paid can't be less than  " + paidAmountwithTransactions + " as there is amount paid transaction(s) exists for  " + paidAmountwithTransactions + ". If you still wish to continue then try deleting/updating the amount paid transaction(s).");
                                return savingDetailsResponse;

                            }

                            if (requestAddorUpdateSaving.getTotalAmountReceived() < receivedAmountwithTransactions) {


                                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_SAVING} , Failure , Msg: Total amount received can't be less than sum received with transactions");
                                savingDetailsResponse = new Response<>(false, 500, "Total amount received can't be less than  " + receivedAmountwithTransactions + " as there is amount received transaction(s) exists for  " + receivedAmountwithTransactions + ". If you still wish to continue then try deleting/updating the amount received transaction(s).");
                                return savingDetailsResponse;

                            }

                        }

                        // Checking if we need to update or delete linked transaction
                        if (requestAddorUpdateSaving.getAccount() != null) {

                            // When an account is kept, a saving whose only transaction is the
                            // linked one has that transaction rewritten to the new paid amount,
                            // date and currency. A saving with no transactions at all gets a new
                            // linked transaction. Any other combination leaves transactions alone.
                            if (savingDetails.getLinkedTransaction() != null && savingDetails.getNoOfTransactions() == 1) {

                                Response<TransactionDetails> transactionDetailsResponse = dbController.getTransactionsDatabase().updateTransaction(savingDetails.getLinkedTransaction().getID(), new RequestAddorUpdateTransaction(true, new SubTypeDetails("SAVING", "SAVING"), DBConstants.getActionDetails("PAID_INSTALLMENT"), requestAddorUpdateSaving.getStartDate(),
                                        requestAddorUpdateSaving.getAccount(),
                                        null,
                                        null,
                                        null,
                                        null,
                                        new SavingDetails(ID),
                                        null,
                                        null,
                                        null,
                                        requestAddorUpdateSaving.getTotalAmountPaid(), 0.0, 0.0,
                                        requestAddorUpdateSaving.getCurrency(),
                                        dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(requestAddorUpdateSaving.getCurrency()).getData().getRate(),
                                        null,
                                        null,
                                        0,
                                        null,
                                        false, false));

                                if (transactionDetailsResponse.getStatus())
                                    savingDetails.setLinkedTransaction(transactionDetailsResponse.getData());
                                else throw new SQLException(transactionDetailsResponse.getMessage());

                            } else if (savingDetails.getLinkedTransaction() == null && savingDetails.getNoOfTransactions() == 0) {

                                Response<TransactionDetails> transactionDetailsResponse = dbController.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(true, new SubTypeDetails("SAVING", "SAVING"), DBConstants.getActionDetails("PAID_INSTALLMENT"), requestAddorUpdateSaving.getStartDate(),
                                        requestAddorUpdateSaving.getAccount(),
                                        null,
                                        null,
                                        null,
                                        null,
                                        new SavingDetails(ID),
                                        null,
                                        null,
                                        null,
                                        requestAddorUpdateSaving.getTotalAmountPaid(), 0.0, 0.0,
                                        requestAddorUpdateSaving.getCurrency(),
                                        dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(requestAddorUpdateSaving.getCurrency()).getData().getRate(),
                                        null,
                                        null,
                                        0,
                                        null,
                                        false, false));

                                if (transactionDetailsResponse.getStatus()) {

                                    // The link and a count of 1 are written straight away, and the
                                    // in-memory copy is updated to match so the returned details
                                    // show the new link.
                                    dbController.getSqLiteDatabase().execSQL(
                                            "UPDATE SAVINGS_TABLE" +
                                                    " SET LINKED_TRANSACTION= " + DatabaseUtils.sqlEscapeString(String.valueOf(transactionDetailsResponse.getData().getID())) +
                                                    " , NO_OF_TRANSACTIONS=1" +
                                                    " WHERE ID = " + DatabaseUtils.sqlEscapeString(ID));

                                    savingDetails.setLinkedTransaction(transactionDetailsResponse.getData()).setNoOfTransactions(1L);

                                } else throw new SQLException(transactionDetailsResponse.getMessage());
                            }
                        } else if (savingDetails.getLinkedTransaction() != null && savingDetails.getNoOfTransactions() == 1) {

                            Response<String> transactionDeletionResponse = dbController.getTransactionsDatabase().deleteTransaction(savingDetails.getLinkedTransaction().getID());

                            if (transactionDeletionResponse.getStatus()) {

                                dbController.getSqLiteDatabase().execSQL(
                                        "UPDATE SAVINGS_TABLE" +
                                                " SET LINKED_TRANSACTION= '" + "" +
                                                "' , NO_OF_TRANSACTIONS=0" +
                                                " WHERE ID = " + DatabaseUtils.sqlEscapeString(ID));
                                savingDetails.setLinkedTransaction(null).setNoOfTransactions(0L);

                            } else throw new SQLException(transactionDeletionResponse.getMessage());
                        }


                        // The image is stored again only when a non-empty value differs from the
                        // stored path. Resubmitting the same path does not save the image a second
                        // time.
                        if (requestAddorUpdateSaving.getImage() != null && requestAddorUpdateSaving.getImage().length() > 0 && (savingDetails.getImage() == null || !requestAddorUpdateSaving.getImage().equals(savingDetails.getImage())))
                            requestAddorUpdateSaving.setImage(dbController.saveImageAndGetPath(requestAddorUpdateSaving.getImage(), ID));

                        // The UPDATE is assembled as text, with strings quoted through
                        // DatabaseUtils.sqlEscapeString and numbers written as literals. The
                        // reminder branch below may add one more SET clause before the WHERE.
                        String updateStatement = "UPDATE SAVINGS_TABLE" +
                                " SET TYPE= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestAddorUpdateSaving.getType()));

                        updateStatement += " , NAME= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestAddorUpdateSaving.getName()));

                        updateStatement += " , IMAGE= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestAddorUpdateSaving.getImage()));
                        updateStatement += " , COLOR= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestAddorUpdateSaving.getColor()));
                        updateStatement += " , DETAILS= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestAddorUpdateSaving.getDetails()));
                        updateStatement += " , SUM_AMOUNT = " + requestAddorUpdateSaving.getSumAmount();
                        updateStatement += " , INSTALLMENT_TYPE= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestAddorUpdateSaving.getInstallmentType()));
                        updateStatement += " , INSTALLMENT_VALUE = " + requestAddorUpdateSaving.getInstallmentAmount();
                        updateStatement += " , START_DATE= " + DatabaseUtils.sqlEscapeString(String.valueOf(vDateMethods.getDateInFormat(requestAddorUpdateSaving.getStartDate(), "yyyy/MM/dd")));
                        updateStatement += " , END_DATE= " + DatabaseUtils.sqlEscapeString(String.valueOf(vDateMethods.getDateInFormat(requestAddorUpdateSaving.getEndDate(), "yyyy/MM/dd")));
                        updateStatement += " , TOTAL_AMOUNT_PAID = " + requestAddorUpdateSaving.getTotalAmountPaid();
                        updateStatement += " , TOTAL_AMOUNT_RECEIVED = " + requestAddorUpdateSaving.getTotalAmountReceived();
                        updateStatement += " , CURRENCY= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestAddorUpdateSaving.getCurrency()));
                        updateStatement += " , EXCLUDE_FROM_SUMMARIES = " + requestAddorUpdateSaving.excludeFromSummaries();

                        // Alerts on and no reminder yet adds a reminder and records its ID. Alerts
                        // on with a reminder updates it only when the installment type, start date
                        // or end date changed. Alerts off deletes any existing reminder row and
                        // blanks the column.
                        if (requestAddorUpdateSaving.isAlertsEnabled()) {

                            if (savingDetails.getReminder() == null) {

                                Response<ReminderDetails> reminderDetailsResponse = dbController.remindersDatabase.addReminder(getAddorUpdateReminderRequest(ID, requestAddorUpdateSaving));

                                if (reminderDetailsResponse.getData() != null) {
                                    updateStatement += " , REMINDER= " + DatabaseUtils.sqlEscapeString(String.valueOf(reminderDetailsResponse.getData().getID()));
                                    savingDetails.setReminder(reminderDetailsResponse.getData());
                                }
                            } else if (!savingDetails.getInstallmentType().equalsIgnoreCase(requestAddorUpdateSaving.getInstallmentType()) || vDateMethods.compareDates(savingDetails.getStartDate(), requestAddorUpdateSaving.getStartDate()) != 0 || vDateMethods.compareDates(savingDetails.getEndDate(), requestAddorUpdateSaving.getEndDate()) != 0)
                                dbController.remindersDatabase.updateReminder(savingDetails.getReminder().getID(), getAddorUpdateReminderRequest(ID, requestAddorUpdateSaving));

                        } else if (savingDetails.getReminder() != null) {
                            dbController.getSqLiteDatabase().execSQL("delete from REMINDERS_TABLE where ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(savingDetails.getReminder().getID())));
                            updateStatement += " , REMINDER= ''";
                            savingDetails.setReminder(null);
                        }

                        // Each successful update refreshes ACCESSED_DATE, which the "Accessed
                        // Date" sorts read.
                        updateStatement += " , ACCESSED_DATE= '" + vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss") + "'";

                        updateStatement += " WHERE ID = " + DatabaseUtils.sqlEscapeString(ID);

                        dbController.getSqLiteDatabase().execSQL(updateStatement);

                        dbController.getSqLiteDatabase().setTransactionSuccessful();

                        dbController.localStorageData.setAnyDBChanges(true);

                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_SAVING} , Success");

                        // The returned details are the saving loaded before the update, with the
                        // request values copied onto it through chained setters; status and the
                        // transaction count come from the stored row or the branches above.
                        savingDetailsResponse = new Response<>(true, 200, "Success", savingDetails
                                .setSumAmount(requestAddorUpdateSaving.getSumAmount())
                                .setInstallmentType(requestAddorUpdateSaving.getInstallmentType())
                                .setInstallmentAmount(requestAddorUpdateSaving.getInstallmentAmount())
                                .setStartDate(requestAddorUpdateSaving.getStartDate())
                                .setEndDate(requestAddorUpdateSaving.getEndDate())
                                .setTotalAmountPaid(requestAddorUpdateSaving.getTotalAmountPaid())
                                .setTotalAmountReceived(requestAddorUpdateSaving.getTotalAmountReceived())
                                .setCurrency(requestAddorUpdateSaving.getCurrency())
                                .setExcludeFromSummaries(requestAddorUpdateSaving.excludeFromSummaries())
                                .setType(requestAddorUpdateSaving.getType())
                                .setName(requestAddorUpdateSaving.getName())
                                .setColor(requestAddorUpdateSaving.getColor())
                                .setImage(requestAddorUpdateSaving.getImage())
                                .setDetails(requestAddorUpdateSaving.getDetails()));

                    } catch (SQLException e) {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_SAVING} , Failure , Msg: " + e);
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                        savingDetailsResponse = new Response<>(false, 500, e.getMessage());
                    } finally {
                        dbController.getSqLiteDatabase().endTransaction();
                    }
                }
            } else {
                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_SAVING} , Failure , Msg: Not exists");
                savingDetailsResponse = new Response<SavingDetails>(false, 404, "Saving not exists.");
            }
        }

        return savingDetailsResponse;

    }


    /**
     * Turns a saving on (1) or off (0), and gives the same status to every reminder whose LINK is
     * this saving's ID. Only SQLException is caught; it is reported with code 500, and success
     * gives 200.
     */
    public void updateSavingStatus(String ID, boolean status, vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {

            Response<String> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // String.valueOf(ID) turns a null ID into the text "null", so the WHERE clause
                    // still has a value and the statement matches no row instead of failing.
                    String UPDATE_QUERY = "UPDATE SAVINGS_TABLE SET STATUS = " + (status ? 1 : 0) + " WHERE " +
                            "ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(ID));

                    dbController.getSqLiteDatabase().execSQL(UPDATE_QUERY);

                    UPDATE_QUERY = "UPDATE REMINDERS_TABLE SET STATUS = " + (status ? 1 : 0) + " WHERE " +
                            "LINK = " + DatabaseUtils.sqlEscapeString(String.valueOf(ID));

                    dbController.getSqLiteDatabase().execSQL(UPDATE_QUERY);


                    dbController.localStorageData.setAnyDBChanges(true);

                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_SAVING_STATUS} , Success");

                    response = new Response<>(true, 200, "Success");

                } catch (SQLException e) {
                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_SAVING_STATUS} , Failure , Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    response = new Response<>(false, 500, e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Deletes a saving, its linked transaction and its reminder in one SQLite transaction. It is
     * refused (-4) while other active transactions point at the saving, and 404 is reported when
     * the saving does not exist.
     */
    public void deleteSaving(String ID, vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {

            Response<String> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {

                SavingDetails savingDetails = getSavingDetails(ID).getData();

                if (savingDetails != null) {

                    // The only active transactions that do not block deletion are those of a
                    // saving whose sole transaction is the auto-created linked one, since that
                    // transaction is deleted along with the saving.
                    if (dbController.getTransactionsDatabase().checkTransactionExists(new SearchDetails().setStatus("active").setSaving(ID)) && !(savingDetails.getLinkedTransaction() != null && savingDetails.getNoOfTransactions() == 1)) {

                        Log.d("vMoneyTrackerLogs", TAG + "{DELETE_SAVING} , Failure , Msg: Data exists");
                        response = new Response<>(false, -4, "Can't delete the saving as transaction(s) associated with it");
                        return null;
                    }


                    try {

                        dbController.getSqLiteDatabase().beginTransaction();

                        dbController.getSqLiteDatabase().execSQL("delete from SAVINGS_TABLE where ID = " + DatabaseUtils.sqlEscapeString(ID));
                        // The linked transaction row is removed directly from TRANSACTIONS_TABLE
                        // rather than through the transactions helper.
                        if (savingDetails.getLinkedTransaction() != null)
                            dbController.getSqLiteDatabase().execSQL("delete from TRANSACTIONS_TABLE where ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(savingDetails.getLinkedTransaction().getID())));

                        if (savingDetails.getReminder() != null) {
                            dbController.getSqLiteDatabase().execSQL("delete from REMINDERS_TABLE where ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(savingDetails.getReminder().getID())));
                        }

                        dbController.getSqLiteDatabase().setTransactionSuccessful();

                        dbController.localStorageData.setAnyDBChanges(true);
                        Log.d("vMoneyTrackerLogs", TAG + "{DELETE_SAVING} , Success");

                        response = new Response<>(true, 200, "Success");
                        return null;

                    } catch (Exception e) {
                        Log.d("vMoneyTrackerLogs", TAG + "{DELETE_SAVING} , Failure , Msg: " + e);
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                        response = new Response<>(false, 500, e.getMessage());
                        return null;
                    } finally {
                        dbController.getSqLiteDatabase().endTransaction();
                    }

                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{DELETE_SAVING} , Failure , Msg: Not exists");
                    response = new Response<String>(false, 404, "Saving not exists.");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Async wrapper around getSavingDetails(String); the callback, if any, gets the Response
     * fields on the main thread.
     */
    public void getSavingDetails(String ID, vItemCallback<SavingDetails> callback) {

        new AsyncTask<Void, Void, Void>() {

            Response<SavingDetails> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = getSavingDetails(ID);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads one saving by ID with a bound parameter. Codes are 200 with data, 404 when no row
     * matches, 500 on an exception, and -1 when the ID is null or empty. Mapping the row may also
     * clear a stale transaction link (see getSavingDetailsFromCursor).
     */
    public Response<SavingDetails> getSavingDetails(String ID) {

        Response<SavingDetails> response = new Response<>(false, -1, "Error");

        if (ID != null && ID.length() > 0) {
            try {

                Cursor cursor = dbController.getSqLiteDatabase().rawQuery("select * from SAVINGS_TABLE" +
                        " where " +
                        "ID = ?", new String[]{ID});

                if (cursor.moveToFirst()) {

                    Log.d("vMoneyTrackerLogs", TAG + "{SAVING_DETAILS} , Success");

                    response = new Response<>(true, 200, "Success", getSavingDetailsFromCursor(cursor));

                } else {

                    Log.d("vMoneyTrackerLogs", TAG + "{SAVING_DETAILS} , Failure, Msg: Not Found");
                    response = new Response<>(false, 404, "Not Found");
                }

                cursor.close();

            } catch (Exception e) {

                Log.d("vMoneyTrackerLogs", TAG + "{SAVING_DETAILS} , Failure , Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<SavingDetails>(false, 500, e.getMessage());
            }

        }

        return response;
    }

    /**
     * Sums AMOUNT over the saving's transactions of one action type, such as "PAID_INSTALLMENT" or
     * "WITHDREW_AMOUNT". An aggregate query always returns exactly one row, so the result is read
     * from column 0 of that row.
     */
    private double getActionAmountWithTransactions(String ID, String action) {

        String sql = "select SUM(" +
                "AMOUNT) FROM TRANSACTIONS_TABLE" +
                " WHERE " +
                "SUB_TYPE = 'SAVING' AND " +
                "ACTION = " + DatabaseUtils.sqlEscapeString(String.valueOf(action)) + " AND " +
                "SAVING = " + DatabaseUtils.sqlEscapeString(String.valueOf(ID));

        Cursor cursor = dbController.getSqLiteDatabase().rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            return cursor.getDouble(0);
        } else
            return 0.0;
    }

    /**
     * Lists every saving, with no filter, in the default order (active first, then name), and with
     * no paging.
     */
    public void getAllSavings(DBItemsListCallback<SavingDetails> callback) {
        getSavings(null, null, callback);
    }


    /**
     * Async wrapper around getCount(SearchDetails); the callback, if any, gets the Response fields
     * on the main thread.
     */
    public void getCount(SearchDetails searchDetails, vItemCallback<Long> callback) {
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
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Counts all savings by unboxing the response data; on a query failure that data is -1L, so
     * callers get -1 rather than an exception.
     */
    public long getCount() {
        return getCount(null).getData();
    }


    /**
     * Counts the rows that match the same WHERE text the listing uses, so the count agrees with
     * getSavings for equal search details. A failure gives code 500 with data -1L.
     */
    public Response<Long> getCount(SearchDetails searchDetails) {

        String searchQuery = getSearchQueryFromSearchDetails(searchDetails);

        Response<Long> count;
        try {
            String countQuery = "SELECT COUNT(*) FROM SAVINGS_TABLE" +
                    searchQuery;

            long count_value = DatabaseUtils.longForQuery(dbController.getSqLiteDatabase(), countQuery, null);

            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Success");

            count = new Response<>(true, 200, "Success", count_value);

        } catch (Exception e) {

            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            count = new Response<>(false, 500, e.getMessage(), -1L);

        }

        return count;
    }

    /**
     * Empties only SAVINGS_TABLE; reminders and transactions that refer to savings are left in
     * place. Errors are logged and swallowed.
     */
    public void deleteAll() {

        try {

            dbController.getSqLiteDatabase().execSQL("delete from SAVINGS_TABLE");

            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Success");

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
        }

    }

    /**
     * The callback always gets status true and code 200, because the synchronous check returns a
     * plain boolean with no error state.
     */
    public void checkSavingExists(SearchDetails searchDetails, vItemCallback<Boolean> callback) {
        new AsyncTask<Void, Void, Void>() {
            boolean isSavingExists;

            @Override
            protected Void doInBackground(Void... params) {
                isSavingExists = checkSavingExists(searchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (callback != null)
                    callback.onComplete(true, 200, "Success", isSavingExists);

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs the full unpaged search and reports whether it returned any row. A null cursor counts
     * as no match.
     */
    public boolean checkSavingExists(SearchDetails searchDetails) {

        Cursor cursor = getCursorOfSearchSavings(searchDetails, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            if (cursor != null)
                cursor.close();
            return false;
        }
    }


    /**
     * Async wrapper around getSavings(SearchDetails, PaginationDetails); the callback, if any,
     * gets the search and paging objects back with the result and the total count.
     */
    public void getSavings(SearchDetails searchDetails, PaginationDetails paginationDetails, DBItemsListCallback<SavingDetails> callback) {
        new AsyncTask<Void, Void, Void>() {

            Response<List<SavingDetails>> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = getSavings(searchDetails, paginationDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), searchDetails, paginationDetails, response.getCount(), response.getData());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the list of matching savings for one page, or for all rows when pagination is null.
     * The total count is attached only for page 1, as text, so later pages return a null count. A
     * failure gives code 500 with no list.
     */
    public Response<List<SavingDetails>> getSavings(SearchDetails searchDetails, PaginationDetails paginationDetails) {

        Response<List<SavingDetails>> response;

        try {

            List<SavingDetails> savingList = new ArrayList<>();

            Cursor cursor = getCursorOfSearchSavings(searchDetails, paginationDetails);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        savingList.add(getSavingDetailsFromCursor(cursor));
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
            }

            Log.d("vMoneyTrackerLogs", TAG + "{SAVINGS} , Success");

            String count = null;
            if (paginationDetails != null && paginationDetails.getPageNumber() == 1)
                count = "" + getCount(searchDetails).getData();

            response = new Response<>(true, 200, "Success", savingList).setCount(count);

        } catch (Exception e) {

            Log.d("vMoneyTrackerLogs", TAG + "{SAVINGS} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<List<SavingDetails>>(false, 500, e.getMessage());
        }

        return response;
    }

    /**
     * Runs the search with its sort order. When paging is given, page N skips the IDs of the first
     * (N-1)*perPage rows in the same filter and order, then takes perPage rows. Example: perPage
     * 10 and page 3 exclude the first 20 IDs and return the next 10. perPage falls back to 10 when
     * missing or not positive, and page numbers below 1 return every row.
     */
    private Cursor getCursorOfSearchSavings(SearchDetails searchDetails, PaginationDetails paginationDetails) {

        String searchQuery = getSearchQueryFromSearchDetails(searchDetails);
        String sortQuery = getSortQueryFromSortType(searchDetails);

        int perPage = paginationDetails != null && paginationDetails.getPerPage() > 0 ? paginationDetails.getPerPage() : 10;

        Cursor cursor;
        if (paginationDetails != null && paginationDetails.getPageNumber() > 0) {
            // The search text already opens its own "where ( ... )" clause, so the exclusion for
            // later pages is joined with AND here and starts its own "where" in the unfiltered
            // branch below.
            if (searchQuery.length() > 0) {
                String query = "select * from SAVINGS_TABLE" +
                        searchQuery +
                        (paginationDetails.getPageNumber() != 1 ? " AND ID NOT IN ( select ID from SAVINGS_TABLE" +
                                searchQuery +
                                sortQuery +
                                " LIMIT " + ((paginationDetails.getPageNumber() - 1) * perPage) + " )" : "") +
                        sortQuery +
                        " LIMIT " + perPage;
                cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            } else {
                String query = "select * from SAVINGS_TABLE" +
                        (paginationDetails.getPageNumber() != 1 ? "  where ID NOT IN ( select ID from SAVINGS_TABLE" +
                                searchQuery +
                                sortQuery +
                                " LIMIT " + ((paginationDetails.getPageNumber() - 1) * perPage) + " )" : "") +
                        sortQuery +
                        " LIMIT " + perPage;
                cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            }
        } else {

            cursor = dbController.getSqLiteDatabase().rawQuery("select * from SAVINGS_TABLE" +
                    searchQuery +
                    sortQuery, null);

        }

        return cursor;
    }

    /**
     * Turns a sort label into an ORDER BY clause that always puts active savings (STATUS 1) before
     * inactive ones and breaks ties by name, ignoring case. Example: "Amount: Descending" gives "
     * ORDER BY STATUS DESC , SUM_AMOUNT DESC , NAME COLLATE NOCASE ASC". A label that matches none
     * of the strings, or no label at all, gets the default status-then-name order.
     */
    public String getSortQueryFromSortType(SearchDetails searchDetails) {

        String SORT_QUERY = "";

        if (searchDetails != null && searchDetails.getSortType() != null && searchDetails.getSortType().length() > 0) {

            String SORT_TYPE = searchDetails.getSortType();

            if (SORT_TYPE.equals("Name: Ascending"))
                SORT_QUERY = "NAME COLLATE NOCASE ASC";
            else if (SORT_TYPE.equals("Name: Descending"))
                SORT_QUERY = "NAME COLLATE NOCASE DESC";
            else if (SORT_TYPE.equals("Amount: Ascending"))
                SORT_QUERY = "SUM_AMOUNT ASC " +
                        " , NAME COLLATE NOCASE ASC";
            else if (SORT_TYPE.equals("Amount: Descending"))
                SORT_QUERY = "SUM_AMOUNT DESC " +
                        " , NAME COLLATE NOCASE ASC";
            else if (SORT_TYPE.equals("Installment: Ascending"))
                SORT_QUERY = "INSTALLMENT_VALUE ASC " +
                        " , NAME COLLATE NOCASE ASC";
            else if (SORT_TYPE.equals("Installment: Descending"))
                SORT_QUERY = "INSTALLMENT_VALUE DESC " +
                        " , NAME COLLATE NOCASE ASC";
            else if (SORT_TYPE.equals("Transactions: Ascending"))
                SORT_QUERY = "NO_OF_TRANSACTIONS ASC " +
                        " , NAME COLLATE NOCASE ASC";
            else if (SORT_TYPE.equals("Transactions Descending"))
                SORT_QUERY = "NO_OF_TRANSACTIONS DESC " +
                        " , NAME COLLATE NOCASE ASC";
            else if (SORT_TYPE.equals("Accessed Date: Ascending"))
                SORT_QUERY = "ACCESSED_DATE ASC " +
                        " , NAME COLLATE NOCASE ASC";
            else if (SORT_TYPE.equals("Accessed Date: Descending"))
                SORT_QUERY = "ACCESSED_DATE DESC " +
                        " , NAME COLLATE NOCASE ASC";

            if (SORT_QUERY.length() > 0)
                SORT_QUERY = " ORDER BY " +
                        "STATUS DESC " +
                        " , " + SORT_QUERY;
        }

        return SORT_QUERY.length() == 0 ? " ORDER BY STATUS DESC , NAME COLLATE NOCASE ASC" : SORT_QUERY;
    }

    /**
     * Builds a " where ( ... ) " clause from the set search fields, joined by AND, or by OR when
     * at least one match is enough; with nothing set, or a search that is not searchable, it
     * returns "". Example: exact name "Car" and status "active" joined by AND give " where ( NAME
     * = 'Car' COLLATE NOCASE AND STATUS = 1 ) ".
     */
    public String getSearchQueryFromSearchDetails(SearchDetails searchDetails) {

        String SEARCH_QUERY = "";
        String SEARCH_TYPE = "";

        if (searchDetails != null && searchDetails.isSearchable()) {

            SEARCH_TYPE = " AND ";

            if (searchDetails.considerAtleastOneMatch())
                SEARCH_TYPE = " OR ";

            // The ID condition is always first when present, so it needs no joining word in front
            // of it; each later condition adds one only when something is already in the text.
            if (searchDetails.getID() != null && searchDetails.getID().length() > 0)
                SEARCH_QUERY += "ID = " + DatabaseUtils.sqlEscapeString(searchDetails.getID());

            // An exact name takes priority: the LIKE '%name%' substring match is used only when no
            // exact name is given.
            if (searchDetails.getExactName() != null && searchDetails.getExactName().length() > 0) {
                SEARCH_QUERY += SEARCH_QUERY.length() > 0 ? SEARCH_TYPE : "";
                SEARCH_QUERY += "NAME = " + DatabaseUtils.sqlEscapeString(searchDetails.getExactName()) + " COLLATE NOCASE";
            } else {
                if (searchDetails.getName() != null && searchDetails.getName().length() > 0) {
                    SEARCH_QUERY += SEARCH_QUERY.length() > 0 ? SEARCH_TYPE : "";
                    SEARCH_QUERY += "NAME LIKE " + DatabaseUtils.sqlEscapeString("%" + searchDetails.getName() + "%") + " COLLATE NOCASE";
                }
            }

            // Status strings other than "active" or "inactive" (any case) add no condition, so
            // every status matches.
            if (searchDetails.getStatus() != null && searchDetails.getStatus().length() > 0 && (searchDetails.getStatus().equalsIgnoreCase("active") || searchDetails.getStatus().equalsIgnoreCase("inactive"))) {
                SEARCH_QUERY += SEARCH_QUERY.length() > 0 ? SEARCH_TYPE : "";
                SEARCH_QUERY += "STATUS = " + ((searchDetails.getStatus().equalsIgnoreCase("active")) ? 1 : 0);
            }

            // -1 is the "no filter" value for both the minimum transaction count and the summaries
            // flag.
            if (searchDetails.getMinTransactions() != -1L) {
                SEARCH_QUERY += SEARCH_QUERY.length() > 0 ? SEARCH_TYPE : "";
                SEARCH_QUERY += "NO_OF_TRANSACTIONS >= " + searchDetails.getMinTransactions();
            }

            if (searchDetails.getCurrency() != null && searchDetails.getCurrency().length() > 0) {
                SEARCH_QUERY += SEARCH_QUERY.length() > 0 ? SEARCH_TYPE : "";
                SEARCH_QUERY += "CURRENCY = " + DatabaseUtils.sqlEscapeString(searchDetails.getCurrency()) + " COLLATE NOCASE";
            }

            if (searchDetails.excludedFromSummaries() != -1) {
                SEARCH_QUERY += SEARCH_QUERY.length() > 0 ? SEARCH_TYPE : "";
                // IFNULL makes a NULL flag count as 0, i.e. included in summaries.
                SEARCH_QUERY += "IFNULL(EXCLUDE_FROM_SUMMARIES, 0) = " + searchDetails.excludedFromSummaries();
            }
        }

        if (SEARCH_QUERY != null && SEARCH_QUERY.length() > 0)
            SEARCH_QUERY = " where ( " + SEARCH_QUERY + " ) ";

        return SEARCH_QUERY;
    }

    /**
     * Adds signed deltas to the running totals of one saving and refreshes its accessed date in a
     * single UPDATE. A null or empty ID does nothing.
     */
    public void updateSavingStats(String SAVING, long NO_OF_TRANSACTIONS_ADD, double SUM_AMOUNT_ADD, double TOTAL_AMOUNT_PAID_ADD, double TOTAL_AMOUNT_RECEIVED_ADD) {

        if (SAVING != null && SAVING.length() > 0) {

            String updateStatement = "UPDATE SAVINGS_TABLE ";

            updateStatement += " SET ";

            // The sign and absolute value are written separately so that negative deltas render as
            // subtraction. Example: -1 gives "NO_OF_TRANSACTIONS=NO_OF_TRANSACTIONS-1" rather than
            // "+-1".
            updateStatement += "NO_OF_TRANSACTIONS=NO_OF_TRANSACTIONS" + (NO_OF_TRANSACTIONS_ADD >= 0 ? "+" : "-") + Math.abs(NO_OF_TRANSACTIONS_ADD);
            updateStatement += " , SUM_AMOUNT=SUM_AMOUNT" + (SUM_AMOUNT_ADD >= 0 ? "+" : "-") + Math.abs(SUM_AMOUNT_ADD);
            updateStatement += " , TOTAL_AMOUNT_PAID=TOTAL_AMOUNT_PAID" + (TOTAL_AMOUNT_PAID_ADD >= 0 ? "+" : "-") + Math.abs(TOTAL_AMOUNT_PAID_ADD);
            updateStatement += " , TOTAL_AMOUNT_RECEIVED=TOTAL_AMOUNT_RECEIVED" + (TOTAL_AMOUNT_RECEIVED_ADD >= 0 ? "+" : "-") + Math.abs(TOTAL_AMOUNT_RECEIVED_ADD);
            updateStatement += " , ACCESSED_DATE= '" + vDateMethods.getDateInFormat(vDateMethods.getCurrentDateAndTime(), "yyyy/MM/dd, HH:mm:ss") + "'";

            updateStatement += " WHERE ID = " + DatabaseUtils.sqlEscapeString(SAVING);

            dbController.getSqLiteDatabase().execSQL(updateStatement);
        }
    }

    /**
     * Builds the reminder request for a saving's installments, or returns null when no reminder
     * can apply. The reminder carries the next installment payment day and a recurrence frequency,
     * both derived by the controller from the start date and installment type, and it stays linked
     * to the saving through savingID.
     */
    private RequestAddorUpdateReminder getAddorUpdateReminderRequest(String savingID, RequestAddorUpdateSaving saving) {

        // if saving is no-installment saving , we can't set alert
        if (saving.getInstallmentType().equalsIgnoreCase("No installment")
                || saving.getStartDate() == null || saving.getStartDate().length() == 0)
            return null;

            // if saving ended already , we can't set alert
        else if ((saving.getEndDate() != null && saving.getEndDate().length() > 0 && vDateMethods.compareDates(saving.getEndDate(), vDateMethods.getCurrentDate()) < 0))
            return null;

        else
            return new RequestAddorUpdateReminder(true, false,
                    "SAVING",
                    dbController.getUpcomingInstallmentPaymentDay(saving.getStartDate(), saving.getInstallmentType()),
                    "Saving",
                    "Pay Installment",
                    dbController.getRecurringFrequencyFromInstallmentType(saving.getInstallmentType()),
                    saving.getEndDate(), savingID, true);

    }
}
