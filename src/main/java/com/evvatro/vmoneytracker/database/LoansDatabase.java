/*
 * Stores loans in the SQLite table LOANS_TABLE and keeps each loan tied to an optional linked
 * "TOOK_LOAN" transaction and an optional reminder, both reached through the shared
 * DataBaseController. Most operations come as a synchronous method returning a Response (status,
 * code, message, data) plus an asynchronous twin that runs it on the AsyncTask thread pool and
 * hands the result to a callback in onPostExecute. Adding and updating open one database
 * transaction around the loan row, its linked transaction and its reminder, so a thrown
 * SQLException rolls back writes made on that database. Reads build a WHERE clause and an ORDER BY
 * clause from SearchDetails, with optional paging from PaginationDetails, and turn each row into
 * LoanDetails, looking up the linked transaction for every row. The table has to exist, through
 * onCreate or onUpgrade, before any other call, and dbController must be set.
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
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateLoan;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.LoanDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.ReminderDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

public class LoansDatabase {
    /**
     * Prefix for every log line, followed by a bracketed operation name such as {ADD_LOAN} or
     * {LOANS}.
     */
    String TAG = "LOANS_DATABASE : ";
    /**
     * Gives access to the SQLite database, the transactions, reminders and exchange-rate tables,
     * the image store and the local "any changes" flag; onCreate and onUpgrade replace it with the
     * controller they receive.
     */
    DataBaseController dbController;
    /**
     * Schema of a loan row. ID is the text key built in addLoan. STATUS 1 marks an active loan and
     * 0 an inactive one, as updateLoanStatus and the status filter use it. START_DATE and END_DATE
     * hold yyyy/MM/dd text. LINKED_TRANSACTION and REMINDER hold IDs from other tables, and an
     * empty string is written for "none". IF NOT EXISTS lets onCreate run on a database that
     * already has the table.
     */
    private final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS LOANS_TABLE " +
            "( " +
            "   ID TEXT PRIMARY KEY , " +
            "   CREATED_DATE DATETIME , " +
            "   STATUS INTEGER DEFAULT 1 , " +
            "   TYPE TEXT , " +
            "   NAME TEXT , " +
            "   IMAGE TEXT , " +
            "   COLOR TEXT , " +
            "   DETAILS TEXT , " +
            "   ATTACHMENT TEXT , " +
            "   SUM_AMOUNT DOUBLE , " +
            "   INSTALLMENT_TYPE TEXT , " +
            "   INSTALLMENT_VALUE_TYPE TEXT , " +
            "   INSTALLMENT_VALUE DOUBLE , " +
            "   START_DATE DATE , " +
            "   END_DATE DATE , " +
            "   LINKED_TRANSACTION TEXT , " +
            "   NO_OF_TRANSACTIONS LONG , " +
            "   TOTAL_AMOUNT_PAID DOUBLE , " +
            "   CURRENCY TEXT , " +
            "   REMINDER TEXT , " +
            "   EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0 , " +
            "   ACCESSED_DATE DATETIME " +
            ") ";

    public LoansDatabase(DataBaseController dbController) {
        this.dbController = dbController;
    }

    /**
     * Keeps the controller it is given, then creates the table if it is absent; other methods need
     * the table in place before they run.
     */
    public void onCreate(DataBaseController dbController) {
        this.dbController = dbController;
        dbController.getSqLiteDatabase().execSQL(CREATE_TABLE);
    }


    /**
     * Runs each schema step in its own try block and returns how many succeeded, so one failing
     * step never stops the next. On a database with no table, the CREATE succeeds with every
     * column and each ALTER then fails, so the result is 1. On an older table that lacks all four
     * added columns, the CREATE fails and the four ALTERs succeed, giving 4.
     */
    public int onUpgrade(DataBaseController dbController) {
        this.dbController = dbController;
        int recordsUpdated = 0;
        try {
            // The guard is removed so the statement throws when the table exists; the count then
            // goes up only when the table is really created.
            dbController.getSqLiteDatabase().execSQL(CREATE_TABLE.replaceAll("IF NOT EXISTS", ""));
            recordsUpdated++;
        } catch (Exception e) {
        }
        try {
            // Each ALTER adds one column that an existing table may lack; SQLite throws when the
            // column is already there, and the empty catch moves on to the next step.
            dbController.sqLiteDatabase.execSQL("ALTER TABLE LOANS_TABLE ADD COLUMN LINKED_TRANSACTION TEXT");
            recordsUpdated++;
        } catch (Exception e) {
        }
        try {
            dbController.sqLiteDatabase.execSQL("ALTER TABLE LOANS_TABLE ADD COLUMN REMINDER TEXT");
            recordsUpdated++;
        } catch (Exception e) {
        }
        try {
            dbController.sqLiteDatabase.execSQL("ALTER TABLE LOANS_TABLE ADD COLUMN CURRENCY TEXT");
            recordsUpdated++;
        } catch (Exception e) {
        }
        try {
            // The default gives existing rows 0, so those loans stay included in summaries.
            dbController.sqLiteDatabase.execSQL("ALTER TABLE LOANS_TABLE ADD COLUMN EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0");
            recordsUpdated++;
        } catch (Exception e) {
        }
        return recordsUpdated;
    }

    /**
     * Turns the current cursor row into LoanDetails without moving the cursor; the result is null
     * only for a null cursor. START_DATE and END_DATE are passed to vDateMethods.getDateInFormat
     * to turn the stored yyyy/MM/dd text into the MMM dd, yyyy pattern. The linked transaction is
     * fetched by ID for each row, so reading a list of N loans makes N extra lookups.
     */
    private LoanDetails getLoanDetailsFromCursor(final Cursor cursor) {
        LoanDetails loanDetails = null;
        if (cursor != null) {
            // INSTALLMENT_VALUE_TYPE, ATTACHMENT and ACCESSED_DATE are not read into the object.
            // LINKED_TRANSACTION and REMINDER are handled separately below.
            loanDetails = new LoanDetails(
                    cursor.getString(cursor.getColumnIndex("ID")),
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
                    cursor.getString(cursor.getColumnIndex("CURRENCY"))
            ).setExcludeFromSummaries(cursor.getInt(cursor.getColumnIndex("EXCLUDE_FROM_SUMMARIES")));
            // Any exception in the lookup is swallowed, so the loan is still returned, only
            // without whatever this step would have set.
            try {
                Response<TransactionDetails> transactionResponse = dbController.transactionsDatabase.getTransactionDetails(cursor.getString(cursor.getColumnIndex("LINKED_TRANSACTION")));
                // getData() may be null when the transaction is missing, which leaves the loan
                // with no linked transaction.
                loanDetails.setLinkedTransaction(transactionResponse.getData());
                // Clear the link when the referenced transaction no longer exists
                if (transactionResponse.getCode() == 404) {
                    // A lookup answered with 404 means the stored ID points at a removed
                    // transaction. The column is emptied right away, so a plain read can change
                    // rows, and this write joins any database transaction the caller has open.
                    String query = "UPDATE LOANS_TABLE SET LINKED_TRANSACTION= '' WHERE ID = '" + cursor.getString(cursor.getColumnIndex("ID")) + "'";
                    dbController.getSqLiteDatabase().execSQL(query);
                }
            } catch (Exception ex) {
            }
            // A null, empty or blank REMINDER means no reminder. Otherwise only a ReminderDetails
            // carrying the ID is attached, not the full reminder record.
            String reminderID = cursor.getString(cursor.getColumnIndex("REMINDER"));
            if (reminderID != null && reminderID.trim().length() > 0)
                loanDetails.setReminder(new ReminderDetails(reminderID));
        }
        return loanDetails;
    }

    /**
     * Calls the synchronous addLoan on the thread pool and passes its Response to callback on the
     * main thread; a null callback only drops the result.
     */
    public void addLoan(final RequestAddorUpdateLoan requestObject, vItemCallback<LoanDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<LoanDetails> response;

            @Override
            protected Void doInBackground(Void... params) {
                // The synchronous addLoan assigns a Response on every branch it returns from, so
                // onPostExecute finds response set.
                response = addLoan(requestObject);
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
     * A null request gives code -1. A name that checkLoanExists finds as an exact,
     * case-insensitive match on any loan, active or not, gives code -5. Otherwise it inserts the
     * row and, when requested, a reminder and a TOOK_LOAN transaction, then returns code 200 with
     * the new loan. Only SQLException is caught; it is logged, reported and returned as code 500,
     * and the finally block ends the database transaction.
     */
    public Response<LoanDetails> addLoan(RequestAddorUpdateLoan requestObject) {
        Response<LoanDetails> response = null;
        if (requestObject != null) {
            if (!checkLoanExists(new SearchDetails().setExactName(requestObject.getName()))) {
                try {
                    // Writes made on this database from here until endTransaction belong to one
                    // transaction. They are committed only if setTransactionSuccessful is reached,
                    // and rolled back otherwise.
                    dbController.getSqLiteDatabase().beginTransaction();

                    // The key is "loa" followed by the current time in milliseconds; a time of
                    // 1234 ms, for example, gives loa1234. It is also passed as the owner for the
                    // saved image and the reminder.
                    String key = "loa" + System.currentTimeMillis();

                    // saveImageAndGetPath gets the image and the new key, and its result replaces
                    // the image in the request, so both the stored row and the returned
                    // LoanDetails carry that result. A null or empty image is stored as given.
                    if (requestObject.getImage() != null && requestObject.getImage().length() > 0) {
                        String savedImage = dbController.saveImageAndGetPath(requestObject.getImage(), key);
                        requestObject.setImage(savedImage);
                    }


                    ContentValues values = new ContentValues();
                    values.put("ID", key);
                    // Creation time is stored as yyyy/MM/dd, HH:mm:ss text. ACCESSED_DATE copies
                    // this same value below, so a new loan's accessed date equals its creation
                    // time.
                    values.put("CREATED_DATE", vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss"));
                    values.put("STATUS", requestObject.getStatus());
                    values.put("TYPE", requestObject.getType());
                    values.put("NAME", requestObject.getName());
                    values.put("IMAGE", requestObject.getImage());
                    values.put("COLOR", requestObject.getColor());
                    values.put("DETAILS", requestObject.getDetails());
                    // With an account the sum is added later through the linked transaction
                    values.put("SUM_AMOUNT", requestObject.getAccount() != null ? 0.0 : requestObject.getSumAmount());
                    values.put("INSTALLMENT_TYPE", requestObject.getInstallmentType());
                    // The insert always records installments as an amount. This value type is not
                    // read back by getLoanDetailsFromCursor.
                    values.put("INSTALLMENT_VALUE_TYPE", "AMOUNT");
                    values.put("INSTALLMENT_VALUE", requestObject.getInstallmentAmount());
                    values.put("START_DATE", vDateMethods.getDateInFormat(requestObject.getStartDate(), "yyyy/MM/dd"));
                    values.put("END_DATE", vDateMethods.getDateInFormat(requestObject.getEndDate(), "yyyy/MM/dd"));
                    // The row starts at 0 transactions even when a linked transaction is added
                    // below, while the returned LoanDetails reports 1 in that case. In this class,
                    // updateLoanStats and the update branches change this column in place.
                    values.put("NO_OF_TRANSACTIONS", 0);
                    values.put("TOTAL_AMOUNT_PAID", requestObject.getTotalAmountPaid());
                    values.put("CURRENCY", requestObject.getCurrency());
                    values.put("EXCLUDE_FROM_SUMMARIES", requestObject.excludeFromSummaries());

                    // Stays null when alerts are off; the result builder checks for null before
                    // reading it.
                    Response<ReminderDetails> reminderResponse = null;
                    if (requestObject.isAlertsEnabled()) {
                        // The request is null when no reminder applies (see
                        // getAddorUpdateReminderRequest) and is passed on as it is. REMINDER is
                        // set only when the returned response carries data, so the loan is still
                        // saved without a reminder.
                        RequestAddorUpdateReminder requestReminderObject = getAddorUpdateReminderRequest(key, requestObject);
                        reminderResponse = dbController.remindersDatabase.addReminder(requestReminderObject);
                        if (reminderResponse.getData() != null)
                            values.put("REMINDER", reminderResponse.getData().getID());
                    }

                    // Reads back the value stored above, so both columns hold the same text.
                    values.put("ACCESSED_DATE", values.getAsString("CREATED_DATE"));

                    // insertOrThrow raises SQLException when the insert fails, for example on a
                    // duplicate ID. That sends control to the catch, and nothing is committed.
                    dbController.getSqLiteDatabase().insertOrThrow("LOANS_TABLE", null, values);

                    Response<TransactionDetails> transactionResponse = null;
                    // With an account, the loan's sum becomes a TOOK_LOAN transaction on that
                    // account, dated at the start date and pointing back to the loan through new
                    // LoanDetails(key). The row is inserted before this, so the key already names
                    // a stored loan when the transaction refers to it.
                    if (requestObject.getAccount() != null) {
                        // The rate comes from getExchangeRateDetailsFromBaseCurrency for the
                        // loan's currency, and getData() is used directly, so that lookup has to
                        // return data for the currency.
                        RequestAddorUpdateTransaction requestTransactionObject =
                                new RequestAddorUpdateTransaction(
                                        true, new SubTypeDetails("LOAN"),
                                        DBConstants.getActionDetails("TOOK_LOAN")
                                        , requestObject.getStartDate(), null,
                                        requestObject.getAccount(),
                                        null, null, null, null,
                                        new LoanDetails(key), null, null,
                                        requestObject.getSumAmount(), 0.0, 0.0,
                                        requestObject.getCurrency(),
                                        dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(requestObject.getCurrency()).getData().getRate(),
                                        null, null, 0, null, false, false);
                        // addTransaction receives the loan key inside the request; any count or
                        // sum the transaction side applies to the loan is not visible here.
                        transactionResponse = dbController.getTransactionsDatabase().addTransaction(requestTransactionObject);
                        if (transactionResponse.getData() != null) {
                            // The transaction ID is known only after the add, so it is written in
                            // a second UPDATE inside the same database transaction. A response
                            // with no data becomes an SQLException, which rolls back the loan row
                            // as well.
                            String query = "UPDATE LOANS_TABLE SET LINKED_TRANSACTION= '" + transactionResponse.getData().getID() + "' WHERE ID = '" + key + "'";
                            dbController.getSqLiteDatabase().execSQL(query);
                        } else
                            throw new SQLException(transactionResponse.getMessage());
                    }

                    // Only marks the transaction for commit; the commit happens in endTransaction
                    // in the finally block.
                    dbController.getSqLiteDatabase().setTransactionSuccessful();
                    // Raised only after every write has been marked successful, so a failed add
                    // leaves the flag as it was.
                    dbController.localStorageData.setAnyDBChanges(true);

                    Log.d("vMoneyTrackerLogs", TAG + " {ADD_LOAN} , Success");

                    // Built from the request rather than read back from the table. SUM_AMOUNT here
                    // is the requested sum even when the row holds 0.0 because an account was
                    // given, and the count is 1 with an account and 0 without one.
                    response = new Response<LoanDetails>(true, 200, "Success",
                            new LoanDetails(values.getAsString("ID"),
                                    values.getAsString("CREATED_DATE"),
                                    requestObject.getStatus(),
                                    requestObject.getType(),
                                    requestObject.getName(),
                                    requestObject.getImage(),
                                    requestObject.getColor(),
                                    requestObject.getDetails(),
                                    requestObject.getSumAmount(),
                                    requestObject.getInstallmentType(),
                                    requestObject.getInstallmentAmount(),
                                    requestObject.getStartDate(),
                                    requestObject.getEndDate(),
                                    requestObject.getAccount() != null ? 1L : 0L,
                                    requestObject.getTotalAmountPaid(),
                                    requestObject.getCurrency())
                                    .setLinkedTransaction(transactionResponse != null ? transactionResponse.getData() : null)
                                    .setReminder(reminderResponse != null ? reminderResponse.getData() : null)
                                    .setExcludeFromSummaries(requestObject.excludeFromSummaries())
                    );
                } catch (SQLException e) {
                    Log.d("vMoneyTrackerLogs", TAG + " {ADD_LOAN} , Failure , Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    // The exception message becomes the response message, and no loan data is
                    // attached.
                    response = new Response<LoanDetails>(false, 500, e.getMessage());
                } finally {
                    // Runs after success and after a caught SQLException. Without
                    // setTransactionSuccessful it rolls back every write made since
                    // beginTransaction.
                    dbController.getSqLiteDatabase().endTransaction();
                }
            } else {
                Log.d("vMoneyTrackerLogs", TAG + " {ADD_LOAN} , Failure , Msg: Already Exists");
                // The clashing name is shown in upper case in the message; code -5 is also used by
                // updateLoan for the same clash.
                response = new Response<LoanDetails>(false, -5, "Loan with name '" + requestObject.getName().toUpperCase() + "' already exists.");
            }
        } else
            response = new Response<LoanDetails>(false, -1, "Error");
        return response;
    }

    /**
     * Runs the synchronous updateLoan on the thread pool and delivers its Response to callback
     * from onPostExecute.
     */
    public void updateLoan(final String loanID, final RequestAddorUpdateLoan requestObject, vItemCallback<LoanDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<LoanDetails> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = updateLoan(loanID, requestObject);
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
     * Gives -1 for a null or empty ID or a null request, 404 when the loan is not found, -5 when
     * the new name clashes, and 500 on SQLException or when the paid total is below what
     * transactions already paid. Otherwise one database transaction brings the linked transaction
     * in line with the account choice, saves a changed image, rewrites the editable columns and
     * brings the reminder in line. It then returns the loaded loan with the request's values
     * copied in.
     */
    public Response<LoanDetails> updateLoan(String loanID, RequestAddorUpdateLoan requestObject) {
        Response<LoanDetails> response = null;
        if (loanID != null && loanID.length() > 0 && requestObject != null) {
            // Loads the current row, including its linked transaction and reminder ID; the
            // branches below depend on both.
            Response<LoanDetails> loanDetailsResponse = getLoanDetails(loanID);
            LoanDetails loanDetailsObject = loanDetailsResponse.getData();
            if (loanDetailsObject != null) {
                boolean isToUpdate = true;
                // A name that differs only in case, such as "Car" to "CAR", skips the clash check.
                // Any other new name is looked up across all loans; it cannot match this loan's
                // current name, so a hit is always another loan.
                if (!loanDetailsObject.getName().equalsIgnoreCase(requestObject.getName())) {
                    if (checkLoanExists(new SearchDetails().setExactName(requestObject.getName())))
                        isToUpdate = false;
                }

                if (isToUpdate) {
                    try {
                        dbController.getSqLiteDatabase().beginTransaction();

                        // The paid-total check runs when there is no linked transaction or there
                        // are transactions besides it. NO_OF_TRANSACTIONS counts the linked one
                        // too, so a link together with a count of 1 means no payments exist to
                        // check against.
                        if (loanDetailsObject.getLinkedTransaction() == null || loanDetailsObject.getNoOfTransactions() > 1) {
                            double payedFromTransactions = loanDetailsObject.getTotalAmountPaid();

                            // Transactions are summed only when the paid total changes; an
                            // unchanged total compares equal to itself and passes. Example: stored
                            // 300, requested 200 and PAID_INSTALLMENT transactions summing 250
                            // give 200 < 250, which fails.
                            if (requestObject.getTotalAmountPaid() != loanDetailsObject.getTotalAmountPaid())
                                payedFromTransactions = getActionAmountWithTransactions(loanID, "PAID_INSTALLMENT");

                            if (requestObject.getTotalAmountPaid() < payedFromTransactions) {
                                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_LOAN} , Failure , Msg: Total amount paid can't be less than amount paid with transactions");
                                // Returning here still runs the finally block, which ends the
                                // database transaction without success, so no change is kept. The
                                // reply uses code 500, the same code as a database failure.
                                return new Response<LoanDetails>(false, 500, "Total amount paid can't be less than  " + payedFromTransactions + " as there is amount paid transaction(s) exists for  " + payedFromTransactions + ". If you still wish to continue then try deleting/updating the amount paid transaction(s).");
                            }
                        }

                        // With an account, a loan whose only transaction is its link gets that
                        // transaction rewritten from the request. A loan with no link and no
                        // transactions gets a new linked transaction. Any other state leaves the
                        // transactions untouched.
                        if (requestObject.getAccount() != null) {
                            if (loanDetailsObject.getLinkedTransaction() != null && loanDetailsObject.getNoOfTransactions() == 1) {
                                RequestAddorUpdateTransaction requestTransactionObject =
                                        new RequestAddorUpdateTransaction(
                                                true, new SubTypeDetails("LOAN"),
                                                DBConstants.getActionDetails("TOOK_LOAN")
                                                , requestObject.getStartDate(), null,
                                                requestObject.getAccount(),
                                                null, null, null, null,
                                                new LoanDetails(loanID), null, null,
                                                requestObject.getSumAmount(), 0.0, 0.0,
                                                requestObject.getCurrency(),
                                                dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(requestObject.getCurrency()).getData().getRate(),
                                                null, null, 0, null, false, false);
                                // A failed update is turned into an SQLException, which aborts the
                                // whole loan update.
                                Response<TransactionDetails> linkedTransactionsResponse = dbController.getTransactionsDatabase().updateTransaction(loanDetailsObject.getLinkedTransaction().getID(), requestTransactionObject);
                                if (linkedTransactionsResponse.getStatus())
                                    loanDetailsObject.setLinkedTransaction(linkedTransactionsResponse.getData());
                                else
                                    throw new SQLException(linkedTransactionsResponse.getMessage());
                            } else if (loanDetailsObject.getLinkedTransaction() == null && loanDetailsObject.getNoOfTransactions() == 0) {
                                // Same TOOK_LOAN request as in addLoan, built from the requested
                                // sum, start date, account and currency.
                                RequestAddorUpdateTransaction requestTransactionObject =
                                        new RequestAddorUpdateTransaction(
                                                true, new SubTypeDetails("LOAN"),
                                                DBConstants.getActionDetails("TOOK_LOAN")
                                                , requestObject.getStartDate(), null,
                                                requestObject.getAccount(),
                                                null, null, null, null,
                                                new LoanDetails(loanID), null, null,
                                                requestObject.getSumAmount(), 0.0, 0.0,
                                                requestObject.getCurrency(),
                                                dbController.exchangeRatesDatabase.getExchangeRateDetailsFromBaseCurrency(requestObject.getCurrency()).getData().getRate(),
                                                null, null, 0, null, false, false);
                                Response<TransactionDetails> linkedTransactionsResponse = dbController.getTransactionsDatabase().addTransaction(requestTransactionObject);
                                if (linkedTransactionsResponse.getStatus()) {
                                    // The link and a count of 1 are written together, so later
                                    // calls see the one-transaction state the branches above test
                                    // for.
                                    String query = "UPDATE LOANS_TABLE SET LINKED_TRANSACTION= '" + linkedTransactionsResponse.getData().getID() + "' , NO_OF_TRANSACTIONS=1 WHERE ID = '" + loanID + "'";
                                    dbController.getSqLiteDatabase().execSQL(query);
                                    // The loaded object is updated as well, so the returned loan
                                    // matches the row.
                                    loanDetailsObject.setLinkedTransaction(linkedTransactionsResponse.getData()).setNoOfTransactions(1L);
                                } else
                                    throw new SQLException(linkedTransactionsResponse.getMessage());
                            }
                        } else {
                            // Without an account, a link that is the loan's only transaction is
                            // deleted and the row is reset to no link and zero transactions. A
                            // loan that has further transactions keeps its link.
                            if (loanDetailsObject.getLinkedTransaction() != null && loanDetailsObject.getNoOfTransactions() == 1) {
                                Response<String> deleteTransactionResponse = dbController.getTransactionsDatabase().deleteTransaction(loanDetailsObject.getLinkedTransaction().getID());
                                if (deleteTransactionResponse.getStatus()) {
                                    String query = "UPDATE LOANS_TABLE SET LINKED_TRANSACTION= '' , NO_OF_TRANSACTIONS=0 WHERE ID = '" + loanID + "'";
                                    dbController.getSqLiteDatabase().execSQL(query);
                                    loanDetailsObject.setLinkedTransaction(null).setNoOfTransactions(0L);
                                } else
                                    throw new SQLException(deleteTransactionResponse.getMessage());
                            }
                        }

                        // The image is saved again only when it is non-empty and differs from the
                        // stored value. An equal string, such as a path read back earlier, is
                        // kept, and an empty or null one is written as it is.
                        if (requestObject.getImage() != null && requestObject.getImage().length() > 0) {
                            if (loanDetailsObject.getImage() == null || !requestObject.getImage().equals(loanDetailsObject.getImage())) {
                                String savedImage = dbController.saveImageAndGetPath(requestObject.getImage(), loanID);
                                requestObject.setImage(savedImage);
                            }
                        }

                        // Each text field goes through String.valueOf and then
                        // DatabaseUtils.sqlEscapeString, so a null field is stored as the text
                        // "null" rather than SQL NULL.
                        String query = "UPDATE LOANS_TABLE";
                        query += " SET TYPE= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestObject.getType()));
                        query += " , NAME= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestObject.getName()));
                        query += " , IMAGE= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestObject.getImage()));
                        query += " , COLOR= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestObject.getColor()));
                        query += " , DETAILS= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestObject.getDetails()));
                        // Numeric fields are added to the SQL without quotes, using Java's
                        // double-to-string form.
                        query += " , SUM_AMOUNT = " + requestObject.getSumAmount();
                        query += " , INSTALLMENT_TYPE= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestObject.getInstallmentType()));
                        query += " , INSTALLMENT_VALUE = " + requestObject.getInstallmentAmount();
                        // Dates are formatted to yyyy/MM/dd and quoted, the same form addLoan
                        // stores.
                        query += " , START_DATE= '" + vDateMethods.getDateInFormat(requestObject.getStartDate(), "yyyy/MM/dd") + "'";
                        query += " , END_DATE= '" + vDateMethods.getDateInFormat(requestObject.getEndDate(), "yyyy/MM/dd") + "'";
                        query += " , TOTAL_AMOUNT_PAID = " + requestObject.getTotalAmountPaid();
                        query += " , CURRENCY= " + DatabaseUtils.sqlEscapeString(String.valueOf(requestObject.getCurrency()));
                        // Appended as is, so the column receives whatever text form
                        // excludeFromSummaries() returns.
                        query += " , EXCLUDE_FROM_SUMMARIES = " + requestObject.excludeFromSummaries();

                        // With alerts on and no reminder, one is added and its ID goes into the
                        // same UPDATE. An existing reminder is rebuilt only when the installment
                        // type, start date or end date changes, since those are the request fields
                        // the reminder is built from.
                        if (requestObject.isAlertsEnabled()) {
                            if (loanDetailsObject.getReminder() == null) {
                                RequestAddorUpdateReminder requestReminderObject = getAddorUpdateReminderRequest(loanID, requestObject);
                                Response<ReminderDetails> addReminderResponse = dbController.remindersDatabase.addReminder(requestReminderObject);
                                if (addReminderResponse.getData() != null) {
                                    query += " , REMINDER= '" + addReminderResponse.getData().getID() + "'";
                                    loanDetailsObject.setReminder(addReminderResponse.getData());
                                }
                            } else if (!loanDetailsObject.getInstallmentType().equalsIgnoreCase(requestObject.getInstallmentType()) ||
                                    vDateMethods.compareDates(loanDetailsObject.getStartDate(), requestObject.getStartDate()) != 0 ||
                                    vDateMethods.compareDates(loanDetailsObject.getEndDate(), requestObject.getEndDate()) != 0) {
                                // The request may be null here when installments no longer apply;
                                // it is passed on unchanged.
                                RequestAddorUpdateReminder requestReminderObject = getAddorUpdateReminderRequest(loanID, requestObject);
                                dbController.remindersDatabase.updateReminder(loanDetailsObject.getReminder().getID(), requestReminderObject);
                            }
                        } else {
                            // With alerts off, an existing reminder row is deleted directly by ID
                            // and the column is emptied in the same UPDATE.
                            if (loanDetailsObject.getReminder() != null) {
                                String query2 = "delete from REMINDERS_TABLE where ID = '" + loanDetailsObject.getReminder().getID() + "'";
                                dbController.getSqLiteDatabase().execSQL(query2);
                                query += " , REMINDER= ''";
                                loanDetailsObject.setReminder(null);
                            }
                        }

                        // Each update refreshes the accessed time, which the "Accessed Date" sort
                        // orders by.
                        query += " , ACCESSED_DATE= '" + vDateMethods.getDateInFormat(vDateMethods.getCurrentDateAndTime(), "yyyy/MM/dd, HH:mm:ss") + "'";
                        query += " WHERE ID = '" + loanID + "'";
                        // A single statement writes every edited column. STATUS, CREATED_DATE,
                        // NO_OF_TRANSACTIONS and LINKED_TRANSACTION are not set here; the branches
                        // above change the last two.
                        dbController.getSqLiteDatabase().execSQL(query);

                        // Reached only if no step threw or returned early, so the transaction and
                        // reminder changes commit together with this UPDATE.
                        dbController.getSqLiteDatabase().setTransactionSuccessful();
                        dbController.localStorageData.setAnyDBChanges(true);

                        Log.d("vMoneyTrackerLogs", TAG + " {UPDATE_LOAN} , Success");

                        // The loaded object gets the request's values, while the link, count and
                        // reminder already reflect the changes above. STATUS and CREATED_DATE keep
                        // their stored values.
                        response = new Response<LoanDetails>(true, 200, "Success",
                                loanDetailsObject
                                        .setSumAmount(requestObject.getSumAmount())
                                        .setInstallmentType(requestObject.getInstallmentType())
                                        .setInstallmentAmount(requestObject.getInstallmentAmount())
                                        .setStartDate(requestObject.getStartDate())
                                        .setEndDate(requestObject.getEndDate())
                                        .setTotalAmountPaid(requestObject.getTotalAmountPaid())
                                        .setCurrency(requestObject.getCurrency())
                                        .setExcludeFromSummaries(requestObject.excludeFromSummaries())
                                        .setType(requestObject.getType())
                                        .setName(requestObject.getName())
                                        .setColor(requestObject.getColor())
                                        .setImage(requestObject.getImage())
                                        .setDetails(requestObject.getDetails())
                        );
                    } catch (SQLException e) {
                        Log.d("vMoneyTrackerLogs", TAG + " {UPDATE_LOAN} , Failure , Msg: " + e);
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                        response = new Response<LoanDetails>(false, 500, e.getMessage());
                    } finally {
                        dbController.getSqLiteDatabase().endTransaction();
                    }
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + " {UPDATE_LOAN} , Failure , Msg: Already Exists");
                    response = new Response<LoanDetails>(false, -5, "Loan with name '" + requestObject.getName().toUpperCase() + "' already exists.");
                }
            } else {
                Log.d("vMoneyTrackerLogs", TAG + " {UPDATE_LOAN} , Failure , Msg: Not exists");
                response = new Response<LoanDetails>(false, 404, "Loan not exists.");
            }
        } else
            response = new Response<LoanDetails>(false, -1, "Error");
        return response;
    }

    /**
     * Sets STATUS to 1 (active) or 0 (inactive) on the loan and on every reminder whose LINK
     * equals the loan ID. The response starts at -1 and becomes 200 on success or 500 on
     * SQLException before the callback reads it.
     */
    public void updateLoanStatus(final String loanID, final boolean status, vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<String> response = new Response<String>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    dbController.getSqLiteDatabase().execSQL("UPDATE LOANS_TABLE SET STATUS = " + (status ? 1 : 0) + " WHERE ID = '" + loanID + "'");
                    // Reminders are matched by LINK, the loan ID that
                    // getAddorUpdateReminderRequest passes when it builds them.
                    dbController.getSqLiteDatabase().execSQL("UPDATE REMINDERS_TABLE SET STATUS = " + (status ? 1 : 0) + " WHERE LINK = '" + loanID + "'");
                    dbController.localStorageData.setAnyDBChanges(true);

                    Log.d("vMoneyTrackerLogs", TAG + " {UPDATE_LOAN_STATUS} , Success");

                    response = new Response<String>(true, 200, "Success");
                } catch (SQLException e) {
                    Log.d("vMoneyTrackerLogs", TAG + " {UPDATE_LOAN_STATUS} , Failure , Msg: " + e);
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
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Deletes a loan only when no active transaction refers to it, or when its one transaction is
     * the linked one. The row, that linked transaction and the reminder are then removed in one
     * database transaction. Codes: 404 when the loan is not found (a null or empty ID also ends
     * here, because getLoanDetails returns no data), -4 when other transactions exist, 500 on any
     * exception and 200 on success.
     */
    public void deleteLoan(final String loanID, vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<String> response = new Response<String>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                // Loading the loan first supplies the link, count and reminder that the delete
                // condition and the deletes below rely on.
                Response<LoanDetails> loanDetailsResponse = getLoanDetails(loanID);
                LoanDetails loanDetailsObject = loanDetailsResponse.getData();
                if (loanDetailsObject != null) {
                    // Deletable when no transactions exist, or the only one is the linked transaction
                    if (!dbController.getTransactionsDatabase().checkTransactionExists(new SearchDetails().setStatus("active").setLoan(loanID)) ||
                            (loanDetailsObject.getLinkedTransaction() != null && loanDetailsObject.getNoOfTransactions() == 1)) {
                        try {
                            dbController.getSqLiteDatabase().beginTransaction();

                            // Rows are removed with direct SQL by ID, not through
                            // transactionsDatabase.deleteTransaction as updateLoan does.
                            dbController.getSqLiteDatabase().execSQL("delete from LOANS_TABLE where ID = '" + loanID + "'");
                            if (loanDetailsObject.getLinkedTransaction() != null)
                                dbController.getSqLiteDatabase().execSQL("delete from TRANSACTIONS_TABLE where ID = '" + loanDetailsObject.getLinkedTransaction().getID() + "'");
                            if (loanDetailsObject.getReminder() != null)
                                dbController.getSqLiteDatabase().execSQL("delete from REMINDERS_TABLE where ID = '" + loanDetailsObject.getReminder().getID() + "'");

                            dbController.getSqLiteDatabase().setTransactionSuccessful();
                            dbController.localStorageData.setAnyDBChanges(true);

                            Log.d("vMoneyTrackerLogs", TAG + " {DELETE_LOAN} , Success");

                            response = new Response<String>(true, 200, "Success");
                        } catch (Exception e) {
                            // This catch takes any Exception, not only SQLException;
                            // endTransaction in finally rolls back the deletes in either case.
                            Log.d("vMoneyTrackerLogs", TAG + " {DELETE_LOAN} , Failure , Msg: " + e);
                            e.printStackTrace();
                            FirebaseCrash.report(e);
                            response = new Response<String>(false, 500, e.getMessage());

                        } finally {
                            dbController.getSqLiteDatabase().endTransaction();
                        }
                    } else {
                        Log.d("vMoneyTrackerLogs", TAG + " {DELETE_LOAN} , Failure , Msg: Data exists");
                        response = new Response<String>(false, -4, "Can't delete the loan as transaction(s) associated with it");
                    }
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + " {DELETE_LOAN} , Failure , Msg: Not exists");
                    response = new Response<String>(false, 404, "Loan not exists.");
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
     * Runs the synchronous getLoanDetails on the thread pool and passes its Response to callback.
     */
    public void getLoanDetails(final String loanID, vItemCallback<LoanDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<LoanDetails> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = getLoanDetails(loanID);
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
     * Gives -1 for a null or empty ID, 404 when no row matches, 500 on any exception, and
     * otherwise 200 with the first matching row turned into LoanDetails.
     */
    public Response<LoanDetails> getLoanDetails(String loanID) {
        Response<LoanDetails> response = new Response<LoanDetails>(false, -1, "Error");
        if (loanID != null && loanID.length() > 0) {
            try {
                Cursor cursor = dbController.getSqLiteDatabase().rawQuery("select * from LOANS_TABLE where ID = \"" + loanID + "\"", null);
                if (cursor.moveToFirst()) {
                    Log.d("vMoneyTrackerLogs", TAG + " {LOAN_DETAILS} , Success");
                    response = new Response<LoanDetails>(true, 200, "Success", getLoanDetailsFromCursor(cursor));
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{LOAN_DETAILS} , Failure, Msg: Not Found");
                    response = new Response<LoanDetails>(false, 404, "Not Found");
                }
                // Closed after getLoanDetailsFromCursor has read the row; the conversion can
                // itself write when it clears a stale link.
                cursor.close();

            } catch (Exception e) {
                Log.d("vMoneyTrackerLogs", TAG + " {LOAN_DETAILS} , Failure , Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<LoanDetails>(false, 500, e.getMessage());
            }
        }
        return response;
    }

    /**
     * Sums AMOUNT over every LOAN transaction with the given action for this loan, with no status
     * filter. A SUM query returns one row, so the 0 branch is reached only if the cursor comes
     * back empty.
     */
    private double getActionAmountWithTransactions(String loanID, String action) {
        String query = "select SUM(AMOUNT) FROM TRANSACTIONS_TABLE WHERE SUB_TYPE = 'LOAN' AND ACTION = '" + action + "' AND LOAN = '" + loanID + "'";
        Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
        if (cursor.moveToFirst())
            return cursor.getDouble(0);
        else
            return 0;
    }

    /**
     * No filter and no paging, so every loan is returned in the default order, and the callback's
     * count is null.
     */
    public void getAllLoans(DBItemsListCallback<LoanDetails> callback) {
        getLoans(null, null, callback);
    }

    /**
     * Runs the synchronous getCount on the thread pool and passes the count, -1 on failure, to
     * callback.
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
     * Unfiltered total; on failure getData() is -1, so callers get -1 instead of an exception.
     */
    public long getCount() {
        return getCount(null).getData();
    }

    /**
     * Uses the same WHERE clause as getLoans, so the count equals the number of rows a search
     * would return across all pages.
     */
    public Response<Long> getCount(SearchDetails searchDetails) {
        Response<Long> response;
        String searchQuery = getSearchQueryFromSearchDetails(searchDetails);
        try {
            long count = DatabaseUtils.longForQuery(dbController.getSqLiteDatabase(), "SELECT COUNT(*) FROM LOANS_TABLE" + searchQuery, null);
            Log.d("vMoneyTrackerLogs", TAG + " {COUNT} , Success");
            response = new Response<Long>(true, 200, "Success", count);
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + " {COUNT} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<Long>(false, 500, e.getMessage(), (long) -1);
        }
        return response;
    }

    /**
     * Removes every loan row only; linked transactions and reminders stay in their tables. A
     * failure is logged and reported, not returned.
     */
    public void deleteAll() {
        try {
            dbController.getSqLiteDatabase().execSQL("delete from LOANS_TABLE");
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Success");
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    /**
     * Always reports status true and code 200; the answer is carried only in the Boolean.
     */
    public void checkLoanExists(final SearchDetails searchDetails, vItemCallback<Boolean> callback) {
        new AsyncTask<Void, Void, Void>() {
            boolean isLoanExists;

            @Override
            protected Void doInBackground(Void... params) {
                isLoanExists = checkLoanExists(searchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.onComplete(true, 200, "Success", isLoanExists);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The cursor is closed whether or not it holds rows.
     */
    public boolean checkLoanExists(SearchDetails searchDetails) {
        // Fetches all matching rows without paging. A null searchDetails adds no filter, so the
        // result is true as soon as any loan exists.
        Cursor cursor = getCursorOfSearchLoans(searchDetails, null);
        boolean result;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            result = true;
        } else {
            if (cursor != null)
                cursor.close();
            result = false;
        }
        return result;
    }

    /**
     * Runs the synchronous getLoans on the thread pool and hands the callback the search and
     * paging objects back, together with the count string and the list.
     */
    public void getLoans(final SearchDetails searchDetails, final PaginationDetails paginationDetails, DBItemsListCallback<LoanDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<List<LoanDetails>> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = getLoans(searchDetails, paginationDetails);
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
     * Reads one page, or all rows when there is no paging, and converts each row. The total count
     * is added as a string only for page 1, so later pages and unpaged reads carry a null count; a
     * failed count shows as "-1". Any exception gives 500 with no data.
     */
    public Response<List<LoanDetails>> getLoans(SearchDetails searchDetails, PaginationDetails paginationDetails) {
        Response<List<LoanDetails>> response = new Response<List<LoanDetails>>(false, -1, "Error");
        try {
            List<LoanDetails> loans = new ArrayList<LoanDetails>();
            Cursor cursor = getCursorOfSearchLoans(searchDetails, paginationDetails);
            if (cursor != null) {
                // moveToFirst returns false on an empty cursor, so the loop body never runs and an
                // empty list is returned.
                if (cursor.moveToFirst()) {
                    do {
                        LoanDetails loanDetails = getLoanDetailsFromCursor(cursor);
                        loans.add(loanDetails);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            Log.d("vMoneyTrackerLogs", TAG + " {LOANS} , Success");
            response = new Response<List<LoanDetails>>(true, 200, "Success", loans)
                    .setCount(paginationDetails != null && paginationDetails.getPageNumber() == 1 ? "" + getCount(searchDetails).getData() : null);
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + " {LOANS} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<List<LoanDetails>>(false, 500, e.getMessage());
        }
        return response;
    }

    /**
     * Paging leaves out the IDs of all earlier pages in the same order and then applies LIMIT,
     * with no OFFSET. Page size is 10 unless a positive perPage is given. A null pagination or a
     * page number of 0 or less returns every matching row. Example: page 3 with 10 per page drops
     * the first 20 IDs in sort order and takes the next 10.
     */
    private Cursor getCursorOfSearchLoans(SearchDetails searchDetails, PaginationDetails paginationDetails) {
        Cursor cursor = null;
        String searchQuery = getSearchQueryFromSearchDetails(searchDetails);
        String sortQuery = getSortQueryFromSortType(searchDetails);
        int perPage = 10;
        if (paginationDetails != null && paginationDetails.getPerPage() > 0)
            perPage = paginationDetails.getPerPage();
        if (paginationDetails != null && paginationDetails.getPageNumber() > 0) {
            String query;
            // Later pages skip the rows of the earlier pages
            if (searchQuery.length() > 0)
                query = "select * from LOANS_TABLE" + searchQuery +
                        (paginationDetails.getPageNumber() == 1 ? "" : " AND ID NOT IN ( select ID from LOANS_TABLE" + searchQuery + sortQuery + " LIMIT " + (paginationDetails.getPageNumber() - 1) * perPage + " )") + sortQuery + " LIMIT " + perPage;
            else
                query = "select * from LOANS_TABLE" +
                        (paginationDetails.getPageNumber() == 1 ? "" : "  where ID NOT IN ( select ID from LOANS_TABLE" + searchQuery + sortQuery + " LIMIT " + (paginationDetails.getPageNumber() - 1) * perPage + " )") + sortQuery + " LIMIT " + perPage;
            cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
        } else {
            String query = "select * from LOANS_TABLE" + searchQuery + sortQuery;
            cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
        }
        return cursor;
    }

    /**
     * Maps a sort label to an ORDER BY clause that always puts active loans (STATUS 1) first, then
     * the chosen key, then the name ignoring case. Labels must match exactly as written here,
     * punctuation included; any other label, or none, falls back to status then name. Example:
     * "Amount: Descending" orders by STATUS DESC, then SUM_AMOUNT DESC, then NAME COLLATE NOCASE
     * ASC.
     */
    public String getSortQueryFromSortType(SearchDetails searchDetails) {

        String sortQuery = "";
        if (searchDetails != null && searchDetails.getSortType() != null && searchDetails.getSortType().length() > 0) {
            String sortBySortType = searchDetails.getSortType();

            if (sortBySortType.equals("Name: Ascending"))
                sortQuery = "NAME COLLATE NOCASE ASC";
            else if (sortBySortType.equals("Name: Descending"))
                sortQuery = "NAME COLLATE NOCASE DESC";
            else if (sortBySortType.equals("Amount: Ascending"))
                sortQuery = "SUM_AMOUNT ASC " + " , " + "NAME COLLATE NOCASE ASC";
            else if (sortBySortType.equals("Amount: Descending"))
                sortQuery = "SUM_AMOUNT DESC " + " , " + "NAME COLLATE NOCASE ASC";
            else if (sortBySortType.equals("Installment: Ascending"))
                sortQuery = "INSTALLMENT_VALUE ASC " + " , " + "NAME COLLATE NOCASE ASC";
            else if (sortBySortType.equals("Installment: Descending"))
                sortQuery = "INSTALLMENT_VALUE DESC " + " , " + "NAME COLLATE NOCASE ASC";
            else if (sortBySortType.equals("Transactions: Ascending"))
                sortQuery = "NO_OF_TRANSACTIONS ASC " + " , " + "NAME COLLATE NOCASE ASC";
            else if (sortBySortType.equals("Transactions Descending"))
                sortQuery = "NO_OF_TRANSACTIONS DESC " + " , " + "NAME COLLATE NOCASE ASC";
            else if (sortBySortType.equals("Accessed Date: Ascending"))
                sortQuery = "ACCESSED_DATE ASC " + " , " + "NAME COLLATE NOCASE ASC";
            else if (sortBySortType.equals("Accessed Date: Descending"))
                sortQuery = "ACCESSED_DATE DESC " + " , " + "NAME COLLATE NOCASE ASC";

            // The status prefix is added only when a label matched; otherwise the default below
            // supplies the whole clause.
            if (sortQuery.length() > 0)
                sortQuery = " ORDER BY STATUS DESC " + " , " + sortQuery;
        }
        if (sortQuery.length() == 0)
            sortQuery = " ORDER BY STATUS DESC , NAME COLLATE NOCASE ASC";
        return sortQuery;
    }

    /**
     * Builds " where ( ... ) " from the filled fields of SearchDetails and joins them with AND, or
     * with OR when considerAtleastOneMatch is set. It returns an empty string when searchDetails
     * is null, is not searchable, or has no usable field. Example: exact name "Car" with status
     * "active" gives NAME = 'Car' COLLATE NOCASE AND STATUS = 1 inside the parentheses.
     */
    public String getSearchQueryFromSearchDetails(SearchDetails searchDetails) {
        String searchQuery = "";
        if (searchDetails != null && searchDetails.isSearchable()) {
            String andOrQuery = " AND ";
            if (searchDetails.considerAtleastOneMatch()) {
                andOrQuery = " OR ";
            }

            if (searchDetails.getID() != null && searchDetails.getID().length() > 0) {
                searchQuery += "ID = '" + searchDetails.getID() + "'";
            }
            // An exact name takes priority over a partial name, so only one name condition is ever
            // added.
            if (searchDetails.getExactName() != null && searchDetails.getExactName().length() > 0) {
                if (searchQuery.length() > 0)
                    searchQuery += andOrQuery;
                searchQuery += "NAME = " + DatabaseUtils.sqlEscapeString(searchDetails.getExactName()) + " COLLATE NOCASE";
            } else if (searchDetails.getName() != null && searchDetails.getName().length() > 0) {
                if (searchQuery.length() > 0)
                    searchQuery += andOrQuery;
                // The partial name is wrapped in % on both sides, so any loan whose name contains
                // the text matches, ignoring case.
                searchQuery += "NAME LIKE " + DatabaseUtils.sqlEscapeString("%" + searchDetails.getName() + "%") + " COLLATE NOCASE";
            }
            // Only "active" and "inactive", compared ignoring case, add a condition; any other
            // status text leaves STATUS unfiltered.
            if (searchDetails.getStatus() != null && searchDetails.getStatus().length() > 0 && (searchDetails.getStatus().equalsIgnoreCase("active") || searchDetails.getStatus().equalsIgnoreCase("inactive"))) {
                if (searchQuery.length() > 0)
                    searchQuery += andOrQuery;
                searchQuery += "STATUS = " + (searchDetails.getStatus().equalsIgnoreCase("active") ? 1 : 0);
            }
            // -1 means no minimum; any other value keeps loans with at least that many
            // transactions.
            if (searchDetails.getMinTransactions() != -1) {
                if (searchQuery.length() > 0)
                    searchQuery += andOrQuery;
                searchQuery += "NO_OF_TRANSACTIONS >= " + searchDetails.getMinTransactions();
            }
            if (searchDetails.getCurrency() != null && searchDetails.getCurrency().length() > 0) {
                if (searchQuery.length() > 0)
                    searchQuery += andOrQuery;
                searchQuery += "CURRENCY = '" + searchDetails.getCurrency() + "' COLLATE NOCASE";
            }
            if (searchDetails.excludedFromSummaries() != -1) {
                if (searchQuery.length() > 0)
                    searchQuery += andOrQuery;
                // IFNULL counts rows with no stored value as 0, so they match a filter for 0.
                searchQuery += "IFNULL(EXCLUDE_FROM_SUMMARIES, 0)" + " = " + searchDetails.excludedFromSummaries();
            }
        }
        if (searchQuery != null && searchQuery.length() > 0)
            searchQuery = " where ( " + searchQuery + " ) ";
        return searchQuery;
    }

    /**
     * Adds deltas to the stored counters in place: transaction count, sum and paid total. Each
     * delta is written as a sign plus its absolute value, so -2 becomes NO_OF_TRANSACTIONS-2,
     * -150.5 becomes SUM_AMOUNT-150.5, and 0 becomes +0. It also refreshes ACCESSED_DATE. A null
     * or empty ID does nothing, and SQL errors are not caught here.
     */
    public void updateLoanStats(String loanID, long transactionCountChange, double amountChangeDifference, double paidChangeDifference) {
        if (loanID != null && loanID.length() > 0) {
            String query = "UPDATE LOANS_TABLE ";
            query += " SET ";

            query += "NO_OF_TRANSACTIONS=NO_OF_TRANSACTIONS" + (transactionCountChange >= 0 ? "+" : "-") + Math.abs(transactionCountChange);
            query += " , SUM_AMOUNT=SUM_AMOUNT" + (amountChangeDifference >= 0 ? "+" : "-") + Math.abs(amountChangeDifference);
            query += " , TOTAL_AMOUNT_PAID=TOTAL_AMOUNT_PAID" + (paidChangeDifference >= 0 ? "+" : "-") + Math.abs(paidChangeDifference);

            query += " , ACCESSED_DATE= '" + vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss") + "'";

            query += " WHERE ID = \"" + loanID + "\"";
            dbController.getSqLiteDatabase().execSQL(query);
        }
    }

    /**
     * Returns null unless the installment type is not "No installment" (ignoring case), the start
     * date is non-empty, and the end date is either empty or, by vDateMethods.compareDates against
     * today, zero or more. Otherwise it builds a LOAN reminder with the texts "Loan" and "Pay
     * Installment", the day from getUpcomingInstallmentPaymentDay, the frequency mapped from the
     * installment type, the end date, and the loan ID as its link.
     */
    private RequestAddorUpdateReminder getAddorUpdateReminderRequest(String loanID, RequestAddorUpdateLoan requestObject) {
        RequestAddorUpdateReminder requestReminderObject = null;
        if (!requestObject.getInstallmentType().equalsIgnoreCase("No installment") && requestObject.getStartDate() != null && requestObject.getStartDate().length() > 0
                && (requestObject.getEndDate() == null || requestObject.getEndDate().length() == 0 || vDateMethods.compareDates(requestObject.getEndDate(), vDateMethods.getCurrentDate()) >= 0)) {
            requestReminderObject = new RequestAddorUpdateReminder(true, false, "LOAN",
                    dbController.getUpcomingInstallmentPaymentDay(requestObject.getStartDate(), requestObject.getInstallmentType()),
                    "Loan", "Pay Installment", dbController.getRecurringFrequencyFromInstallmentType(requestObject.getInstallmentType()), requestObject.getEndDate(),
                    loanID, true);
        }
        return requestReminderObject;
    }
}
