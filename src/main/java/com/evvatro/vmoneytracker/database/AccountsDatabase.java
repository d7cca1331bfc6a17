/*
 * Stores and queries money-tracking accounts in the SQLite table ACCOUNTS_TABLE through a shared
 * DataBaseController, which supplies the database handle, the reminders and transactions helpers,
 * image storage and a change flag. Each main operation has a synchronous form that returns a
 * Response with status, code, message and data, and most also have an AsyncTask wrapper that runs
 * it on the thread pool and hands the result to a callback on the main thread. SearchDetails
 * filters and sort names become WHERE and ORDER BY fragments, which the list, count and existence
 * queries all share. Adding, updating, deleting and merging keep any linked credit card reminder
 * in step, and most successful writes set the change flag.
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
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAccount;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.ReminderDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Instances hold no account data of their own. Every call reads or writes ACCOUNTS_TABLE through
 * dbController, so two instances built on the same controller see the same rows.
 */
public class AccountsDatabase {

    /**
     *
     *      Fields
     *
     */

    DataBaseController dbController;

    /**
     * Column set for an account row. STATUS 1 means active and 0 inactive, as used by the status
     * filter and the sort order. REMINDER holds the ID of a linked row in REMINDERS_TABLE, or an
     * empty string or NULL when there is none. Because of IF NOT EXISTS, running this a second
     * time on an existing table does nothing.
     */
    private final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ACCOUNTS_TABLE ( " +
            "   ID TEXT PRIMARY KEY , " +
            "CREATED_DATE DATETIME , " +
            "STATUS INTEGER DEFAULT 1 , " +
            "EDITABLE INTEGER DEFAULT 1 , " +
            "TYPE TEXT , " +
            "NAME TEXT , " +
            "IMAGE TEXT , " +
            "COLOR TEXT , " +
            "DETAILS TEXT , " +
            "ATTACHMENT TEXT , " +
            "BALANCE DOUBLE , " +
            "CREDIT_LIMIT DOUBLE , " +
            "PAYMENT_DAY INTEGER , " +
            "PAYMENT_DURATION INTEGER , " +
            "NO_OF_TRANSACTIONS LONG , " +
            "TOTAL_CREDIT_AMOUNT DOUBLE , " +
            "TOTAL_DEBIT_AMOUNT DOUBLE , " +
            "TOTAL_SAVINGS_AMOUNT DOUBLE , " +
            "CURRENCY TEXT , " +
            "MINIMUM_LIMIT DOUBLE , " +
            "REMINDER TEXT , " +
            "EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0 , " +
            "ACCESSED_DATE DATETIME ) ";

    /**
     * Prefix for every log line this class writes under the shared "vMoneyTrackerLogs" tag.
     */
    String TAG = "ACCOUNTS_DATABASE: ";


    /**
     *
     *      Constructors
     *
     *
     */

    public AccountsDatabase( DataBaseController dbController ) {
        // The controller is kept for all later calls, and onCreate and onUpgrade may replace it
        // with the one they receive.
        this.dbController = dbController;
    }


    /**
     *
     *      Methods
     *
     *
     */

    public void onCreate( DataBaseController dbController ){
        // The controller passed here replaces the one from the constructor before the table is
        // created through it.
        this.dbController = dbController;
        dbController.getSqLiteDatabase().execSQL( CREATE_TABLE );
    }

    /**
     * Runs the full table creation and then three ADD COLUMN statements, each in its own try block
     * so that one failure does not stop the rest. The return value counts only the statements that
     * succeeded, from 0 to 4. For example, on an old table that lacks only CURRENCY, the returned
     * count is 1.
     */
    public int onUpgrade( DataBaseController dbController ){
        this.dbController = dbController;

        // Working copy of the CREATE statement. The next step strips its IF NOT EXISTS clause.
        String oldQuery = CREATE_TABLE;
        int ID_COUNTER = 0;

        try {
            // With IF NOT EXISTS removed, SQLite throws when the table is already there. The empty
            // catch swallows that error, so the counter rises only when the table is really new.
            dbController.getSqLiteDatabase().execSQL(oldQuery.replaceAll("IF NOT EXISTS", ""));

            ID_COUNTER++;
        }catch (Exception e){
        }
        // SQLite rejects ADD COLUMN for a column name the table already has. A table made by the
        // CREATE step above already holds REMINDER, CURRENCY and EXCLUDE_FROM_SUMMARIES, so these
        // three statements only succeed on a table that predates those columns.
        try{
            dbController.sqLiteDatabase.execSQL("ALTER TABLE ACCOUNTS_TABLE ADD COLUMN REMINDER TEXT");
            ID_COUNTER++;
        }catch (Exception e){
        }
        try{
            dbController.sqLiteDatabase.execSQL("ALTER TABLE ACCOUNTS_TABLE ADD COLUMN CURRENCY TEXT");
            ID_COUNTER++;
        }catch (Exception e){

        }
        try{
            dbController.sqLiteDatabase.execSQL("ALTER TABLE ACCOUNTS_TABLE ADD COLUMN EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0");
            ID_COUNTER++;
        }catch (Exception e){

        }

        // For a fresh database the count is 1, because the CREATE succeeds and all three ALTERs
        // then fail as duplicates.
        return ID_COUNTER;
    }

    /**
     * Maps the cursor's current row to an AccountDetails, reading every column by name, so column
     * order in the table does not matter. The caller must have moved the cursor onto a row first.
     * A null cursor gives null rather than an exception.
     */
    private AccountDetails getAccountDetailsFromCursor( Cursor cursor ){
        if( cursor != null ) {
            AccountDetails accountDetails = new AccountDetails(
                    cursor.getString(cursor.getColumnIndex("ID")),
                    cursor.getString(cursor.getColumnIndex("CREATED_DATE")),
                    cursor.getInt(cursor.getColumnIndex("STATUS")),
                    cursor.getInt(cursor.getColumnIndex("EDITABLE")),
                    cursor.getString(cursor.getColumnIndex("TYPE")),
                    cursor.getString(cursor.getColumnIndex("NAME")),
                    cursor.getString(cursor.getColumnIndex("IMAGE")),
                    cursor.getString(cursor.getColumnIndex("COLOR")),
                    cursor.getString(cursor.getColumnIndex("DETAILS")),
                    cursor.getDouble(cursor.getColumnIndex("BALANCE")),
                    cursor.getDouble(cursor.getColumnIndex("CREDIT_LIMIT")),
                    cursor.getInt(cursor.getColumnIndex("PAYMENT_DAY")),
                    cursor.getInt(cursor.getColumnIndex("PAYMENT_DURATION")),
                    cursor.getLong(cursor.getColumnIndex("NO_OF_TRANSACTIONS")),
                    cursor.getDouble(cursor.getColumnIndex("TOTAL_CREDIT_AMOUNT")),
                    cursor.getDouble(cursor.getColumnIndex("TOTAL_DEBIT_AMOUNT")),
                    cursor.getDouble(cursor.getColumnIndex("TOTAL_SAVINGS_AMOUNT")),
                    cursor.getDouble(cursor.getColumnIndex("MINIMUM_LIMIT")),
                    cursor.getString(cursor.getColumnIndex("CURRENCY"))
            ).setExcludeFromSummaries( cursor.getInt(cursor.getColumnIndex("EXCLUDE_FROM_SUMMARIES")) );
            // A stored REMINDER value is used only when it holds non-blank text, so both NULL and
            // the empty string that updateAccount writes when alerts are switched off leave the
            // account without a reminder.
            String reminder = cursor.getString(cursor.getColumnIndex("REMINDER"));
            if( reminder != null && reminder.trim().length() > 0 ){
                // The ReminderDetails is built only from the stored ID string, and no
                // REMINDERS_TABLE row is read here.
                accountDetails.setReminder( new ReminderDetails( reminder ) );
            }
            return accountDetails;
        }
        return null;
    }

    // Quotes a value as an SQL string literal; null becomes the text 'null' as with plain concatenation
    private String toSqlString( String value ){
        // For example, the name It's Mine becomes 'It''s Mine', with the inner quote doubled so
        // the value cannot end the literal early.
        return DatabaseUtils.sqlEscapeString( String.valueOf( value ) );
    }


    /**
     *
     *      Add Account
     *
     */

    public void addAccount( final RequestAddorUpdateAccount requestObject , final vItemCallback<AccountDetails> callback ){

        // Runs the synchronous addAccount on the shared thread pool. The result is kept in the
        // response field until onPostExecute delivers it on the main thread.
        new AsyncTask<Void,Void,Void>(){

            Response<AccountDetails> response;

            @Override
            protected Void doInBackground(Void... voids) {

                // The instance method with the same name takes the Response overload, because of
                // its single argument.
                response = addAccount( requestObject );
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // A null callback is allowed, and the work still runs while its result is dropped.
                if( callback != null ){
                    callback.onComplete( response.getStatus() , response.getCode() , response.getMessage() , response.getData() );
                }
            }
        }.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
    }

    /**
     * Inserts one account and returns its details. The request is refused with code -5 when
     * another account has the same name ignoring case, and with code -1 when it is null. The row,
     * the reminder creation and the flag update run inside one database transaction. An
     * SQLException gives code 500 with the exception message, and on success the code is 200.
     */
    public Response<AccountDetails> addAccount(RequestAddorUpdateAccount requestObject ){

        Response<AccountDetails> response;

        if( requestObject != null ){

            // The duplicate check runs before the transaction starts and compares names with
            // COLLATE NOCASE, so "Cash" and "CASH" count as the same account.
            if( !checkAccountExists( new SearchDetails().setExactName( requestObject.getName() ) )) {

                try {
                    // The matching endTransaction sits in the finally block. The Android
                    // SQLiteDatabase commits only if setTransactionSuccessful was reached, and
                    // otherwise rolls back.
                    dbController.getSqLiteDatabase().beginTransaction();

                    // The ID is "acc" followed by the current time in milliseconds. The same value
                    // names the saved image file.
                    String ID = "acc" + String.valueOf( System.currentTimeMillis() );

                    if( requestObject.getImage() != null && requestObject.getImage().length() > 0 ){
                        // An image given in the request is replaced by the path returned from
                        // saveImageAndGetPath before it is stored, so both IMAGE and the returned
                        // details hold that path.
                        requestObject.setImage( dbController.saveImageAndGetPath( requestObject.getImage() , ID ) );
                    }

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("ID", ID);
                    contentValues.put("CREATED_DATE", vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss"));
                    contentValues.put("STATUS", requestObject.getStatus());
                    contentValues.put("EDITABLE", requestObject.isEditable());
                    contentValues.put("TYPE", requestObject.getType());
                    contentValues.put("NAME", requestObject.getName());
                    contentValues.put("IMAGE", requestObject.getImage());
                    contentValues.put("COLOR", requestObject.getColor());
                    contentValues.put("DETAILS", requestObject.getDetails());
                    contentValues.put("BALANCE", requestObject.getBalance());
                    contentValues.put("CREDIT_LIMIT", requestObject.getCreditLimit());
                    contentValues.put("PAYMENT_DAY", requestObject.getPaymentDay());
                    contentValues.put("PAYMENT_DURATION", requestObject.getPaymentDuration());
                    // A new account starts with zero transactions and zero credit, debit and
                    // savings totals. Later changes come through updateAccountStats or
                    // mergeAccounts.
                    contentValues.put("NO_OF_TRANSACTIONS", 0);
                    contentValues.put("TOTAL_CREDIT_AMOUNT", 0);
                    contentValues.put("TOTAL_DEBIT_AMOUNT", 0);
                    contentValues.put("TOTAL_SAVINGS_AMOUNT", 0);
                    contentValues.put("MINIMUM_LIMIT", requestObject.getMinimumLimit());
                    contentValues.put("CURRENCY", requestObject.getCurrency());
                    contentValues.put("EXCLUDE_FROM_SUMMARIES", requestObject.excludeFromSummaries() );
                    // Stays null when alerts are off. The returned AccountDetails then gets a null
                    // reminder.
                    Response<ReminderDetails> reminderResponse = null;
                    if( requestObject.isAlertsEnabled() ){
                        // The reminder request is built from the new ID, the type and the payment
                        // day. The REMINDER column is set only when the reminders database returns
                        // data.
                        reminderResponse = dbController.remindersDatabase.addReminder( getAddorUpdateReminderRequest( ID , requestObject ) );
                        if( reminderResponse.getData() != null ) {
                            contentValues.put("REMINDER", reminderResponse.getData().getID() );
                        }
                    }

                    // On insert, the accessed date is the creation timestamp itself, so sorting by
                    // accessed date puts new, untouched accounts in creation order.
                    contentValues.put("ACCESSED_DATE", contentValues.getAsString("CREATED_DATE") );

                    // insertOrThrow raises an SQLException on failure, for example a clash on the
                    // ID primary key, instead of returning -1. That sends control to the catch
                    // block with no commit.
                    dbController.getSqLiteDatabase().insertOrThrow("ACCOUNTS_TABLE", null, contentValues);

                    dbController.getSqLiteDatabase().setTransactionSuccessful();

                    // Set only after the transaction is marked successful, so a failed insert
                    // leaves the flag untouched.
                    dbController.localStorageData.setAnyDBChanges( true );

                    // The returned details are assembled from the request and the inserted values,
                    // not read back from the table. The four zeros match the counters written
                    // above.
                    response = new Response<AccountDetails>(true, 200, "Success",
                            new AccountDetails(contentValues.getAsString("ID"),
                                    contentValues.getAsString("CREATED_DATE"),
                                    requestObject.getStatus(),
                                    requestObject.isEditable(),
                                    requestObject.getType(),
                                    requestObject.getName(),
                                    requestObject.getImage(),
                                    requestObject.getColor(),
                                    requestObject.getDetails(),
                                    requestObject.getBalance(),
                                    requestObject.getCreditLimit(),
                                    requestObject.getPaymentDay(),
                                    requestObject.getPaymentDuration(),
                                    0,
                                    0,
                                    0,
                                    0,
                                    requestObject.getMinimumLimit(),
                                    requestObject.getCurrency()
                            ).setReminder( reminderResponse != null ? reminderResponse.getData() : null )
                                    .setExcludeFromSummaries( requestObject.excludeFromSummaries() )
                    );

                    Log.d("vMoneyTrackerLogs", TAG + "{ADD_ACCOUNT} , Success");
                }catch ( SQLException e ){
                    Log.d("vMoneyTrackerLogs", TAG + "{ADD_ACCOUNT} , Failure , Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report( e );
                    response = new Response<AccountDetails>(false, 500, e.getMessage() );
                }finally {
                    // Runs on every path through the try, including the SQLException path, so the
                    // transaction begun above is always ended.
                    dbController.getSqLiteDatabase().endTransaction();
                }
            }else{
                Log.d( "vMoneyTrackerLogs" , TAG + "{ADD_ACCOUNT} , Failure, Msg: Already Exists" );
                // The name is upper-cased only for the message text. The check itself is
                // case-insensitive.
                response = new Response<AccountDetails>( false , -5 , "Account with name '"+requestObject.getName().toUpperCase()+"' already exists.");
            }
        }else{
            // A null request gets code -1 with no logging and no database access.
            response = new Response<AccountDetails>( false , -1 , "Error" );
        }

        return response;
    }


    /**
     *
     *      Update Account
     *
     */

    public void updateAccount( final String accountID , final RequestAddorUpdateAccount requestObject , final vItemCallback<AccountDetails> callback ){

        // Same pattern as the add wrapper: the two-argument updateAccount runs on the thread pool,
        // and the callback, if any, gets the result on the main thread.
        new AsyncTask<Void,Void,Void>(){

            Response<AccountDetails> response;

            @Override
            protected Void doInBackground(Void... voids) {

                response = updateAccount( accountID , requestObject );
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if( callback != null ){
                    callback.onComplete( response.getStatus() , response.getCode() , response.getMessage() , response.getData() );
                }
            }
        }.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
    }

    /**
     * Overwrites the editable fields of an existing account and returns the merged details. The
     * codes are -1 for a missing ID or request, 404 for an unknown ID, -5 for a name taken by
     * another account, 500 for an SQLException and 200 for success. TYPE, STATUS, EDITABLE, the
     * counters and CREATED_DATE are never changed here.
     */
    public Response<AccountDetails> updateAccount(String accountID , RequestAddorUpdateAccount requestObject ){

        Response<AccountDetails> response;

        if( accountID != null && accountID.length() > 0 && requestObject != null ){

            // The stored row is loaded first. It is needed for the name comparison, the image
            // comparison and the reminder decisions, and it becomes the returned object.
            AccountDetails accountDetails = getAccountDetails( accountID ).getData();

            if( accountDetails != null ){

                // Keeping the same name, even with different case, skips the duplicate lookup,
                // which would otherwise find this account itself. A new name is accepted only when
                // no account has it, ignoring case.
                if( ( accountDetails.getName().equalsIgnoreCase( requestObject.getName() ) || !checkAccountExists( new SearchDetails().setExactName( requestObject.getName() ) ) )  ) {

                    try {

                        dbController.getSqLiteDatabase().beginTransaction();

                        // A new image file is written only when the request carries an image that
                        // differs from the stored path. Resending the stored path leaves the file
                        // alone, and an empty request image is written to IMAGE as given.
                        if( requestObject.getImage() != null && requestObject.getImage().length() > 0 && ( accountDetails.getImage() == null || !requestObject.getImage().equals( accountDetails.getImage() ) ) ){
                            requestObject.setImage( dbController.saveImageAndGetPath( requestObject.getImage() , accountID ) );
                        }

                        // Text values pass through toSqlString, so quotes inside them are escaped.
                        // Numeric values are appended as Java renders them, so a balance of 12.5
                        // becomes "BALANCE = 12.5".
                        String updateQuery = "UPDATE ACCOUNTS_TABLE SET NAME= " + toSqlString( requestObject.getName() );
                        updateQuery += " , BALANCE = " + requestObject.getBalance();
                        updateQuery += " , IMAGE= " + toSqlString( requestObject.getImage() );
                        updateQuery += " , COLOR= " + toSqlString( requestObject.getColor() );
                        updateQuery += " , DETAILS= " + toSqlString( requestObject.getDetails() );
                        updateQuery += " , CREDIT_LIMIT=" + requestObject.getCreditLimit();
                        updateQuery += " , PAYMENT_DAY=" + requestObject.getPaymentDay();
                        updateQuery += " , PAYMENT_DURATION=" + requestObject.getPaymentDuration();
                        updateQuery += " , MINIMUM_LIMIT=" + requestObject.getMinimumLimit();
                        updateQuery += " , CURRENCY= " + toSqlString( requestObject.getCurrency() );
                        updateQuery += " , EXCLUDE_FROM_SUMMARIES = " + requestObject.excludeFromSummaries();

                        // Reminder handling has three outcomes. If alerts are on and there is no
                        // reminder, one is created. If alerts are on, a reminder exists and the
                        // payment day changed, its date is moved. If alerts are off and a reminder
                        // exists, it is removed. Alerts on with an unchanged payment day leaves
                        // the reminder as it is.
                        if( requestObject.isAlertsEnabled() ) {
                            if (accountDetails.getReminder() == null) {
                                // The REMINDER column is only appended to the update when the
                                // reminders database returns data, so a failed creation leaves the
                                // column unchanged.
                                Response<ReminderDetails> reminderResponse = dbController.remindersDatabase.addReminder(getAddorUpdateReminderRequest(accountID, requestObject));
                                if (reminderResponse.getData() != null) {
                                    updateQuery += " , REMINDER= '" + reminderResponse.getData().getID() + "'";
                                    accountDetails.setReminder(reminderResponse.getData());
                                }
                            } else if (accountDetails.getPaymentDay() != requestObject.getPaymentDay()) {
                                // For example, changing the payment day from 5 to 20 moves the
                                // existing reminder to the next 20th given by
                                // getUpcomingPaymentDay, while its ID stays the same.
                                dbController.remindersDatabase.updateReminderDate(
                                        accountDetails.getReminder().getID(),
                                        getUpcomingPaymentDay(requestObject.getPaymentDay())
                                );
                            }
                        }else if( accountDetails.getReminder() != null ){
                            // The reminder row is deleted directly within the same transaction as
                            // the account update, so a later failure rolls both back.
                            dbController.getSqLiteDatabase().execSQL("delete from REMINDERS_TABLE where ID = '"+accountDetails.getReminder().getID()+"'");
                            // The empty string is read back as "no reminder" by
                            // getAccountDetailsFromCursor, because of its blank check.
                            updateQuery += " , REMINDER= ''";
                            accountDetails.setReminder( null );
                        }

                        // Every successful update also counts as an access, which affects the
                        // accessed-date sort order.
                        updateQuery += " , ACCESSED_DATE= '" + vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss") + "'";
                        updateQuery += " WHERE ID = '" + accountID + "'";

                        // execSQL runs the one UPDATE built above. With the transaction open, the
                        // reminder changes and this write commit together.
                        dbController.getSqLiteDatabase().execSQL(updateQuery);

                        dbController.getSqLiteDatabase().setTransactionSuccessful();

                        dbController.localStorageData.setAnyDBChanges(true);

                        // The object loaded at the start is changed in place through chained
                        // setters, so the caller gets the stored row plus the request's values.
                        // That includes the saved image path and any reminder change made above.
                        response = new Response<AccountDetails>(true, 200, "Success", accountDetails
                                .setBalance(requestObject.getBalance())
                                .setCreditLimit(requestObject.getCreditLimit())
                                .setPaymentDay(requestObject.getPaymentDay())
                                .setPaymnetDuration(requestObject.getPaymentDuration())
                                .setMinimumLimit(requestObject.getMinimumLimit())
                                .setCurrency(requestObject.getCurrency())
                                .setExcludeFromSummaries( requestObject.excludeFromSummaries() )
                                .setName(requestObject.getName())
                                .setImage(requestObject.getImage())
                                .setColor(requestObject.getColor())
                                .setDetails(requestObject.getDetails())
                        );
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ACCOUNT} , Success");
                    } catch (SQLException e) {
                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ACCOUNT} , Failure , Msg: " + e);
                        e.printStackTrace();
                        FirebaseCrash.report( e );
                        response = new Response<AccountDetails>(false, 500, e.getMessage() );
                    }finally {
                        dbController.getSqLiteDatabase().endTransaction();
                    }
                }else{
                    Log.d( "vMoneyTrackerLogs" , TAG + "{UPDATE_ACCOUNT} , Failure , Msg: Already Exists" );
                    // Reached when a different account already uses the new name, ignoring case.
                    response = new Response<AccountDetails>( false , -5 , "Account with name '"+requestObject.getName().toUpperCase()+"' already exists.");
                }
            }else{
                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ACCOUNT} , Failure , Msg: Not exists" );
                // getAccountDetails returned no data, either because no row matched or because its
                // query failed.
                response = new Response<AccountDetails>( false , 404 , "Account not exists.");
            }
        }else{
            response = new Response<AccountDetails>( false , -1 , "Error" );
        }

        return response;
    }

    /**
     *
     *      Update Account Status
     *
     */

    public void updateAccountStatus( final String accountID , final boolean status , final vStatusCallback callback ){

        // Flips the active flag of the account and of every reminder whose LINK column holds this
        // account ID. The result starts as failure with code -1 and is replaced on both the
        // success and the SQLException paths.
        new AsyncTask<Void,Void,Void>(){

            Response<String> response = new Response<String>( false , -1 , "Error" );

            @Override
            protected Void doInBackground(Void... voids) {

                try {

                    // true is stored as 1 and false as 0, matching the values the status filter
                    // and the STATUS DESC sort expect.
                    dbController.getSqLiteDatabase().execSQL("UPDATE ACCOUNTS_TABLE SET STATUS = " + ( status ? 1 : 0 ) + " WHERE ID = '" + accountID + "'");
                    // The two updates run without a transaction. If this second statement throws,
                    // the account status change above stays in place while the result reports
                    // failure.
                    dbController.getSqLiteDatabase().execSQL("UPDATE REMINDERS_TABLE SET STATUS = " + ( status ? 1 : 0 ) + " WHERE LINK = '" + accountID + "'");

                    // The flag is set only after both statements have succeeded.
                    dbController.localStorageData.setAnyDBChanges( true );

                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ACCOUNT_STATUS} , Success");
                    response = new Response<String>( true , 200 , "Success");

                }catch (SQLException e){
                    Log.d( "vMoneyTrackerLogs" , TAG + "{UPDATE_ACCOUNT_STATUS} , Failure, Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report( e );
                    response = new Response<String>( false , 500 , e.getMessage() );
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if ( callback != null ) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage() );
                }
            }
        }.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
    }


    /**
     *
     *      Update Account Balance
     *
     */

    public void updateAccountBalance( final String accountID , final double balance , final vStatusCallback callback ){

        new AsyncTask<Void,Void,Void>(){

            Response<String> response = new Response<String>( false , -1 , "Error" );

            @Override
            protected Void doInBackground(Void... voids) {

                try{
                    // Sets an absolute balance, unlike updateAccountStats, which adds a signed
                    // delta. The statement runs without touching the counters or ACCESSED_DATE,
                    // and an ID that matches no row still reports success.
                    dbController.getSqLiteDatabase().execSQL("UPDATE ACCOUNTS_TABLE SET BALANCE = "+balance+" WHERE ID = '" + accountID + "'");

                    dbController.localStorageData.setAnyDBChanges( true );

                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ACCOUNT_BALANCE} , Success");
                    response = new Response<String>( true , 200 , "Success" );
                }catch (SQLException e){
                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_ACCOUNT_BALANCE} , Failure , Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report( e );
                    response = new Response<String>( false , 500 , e.getMessage() );
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if ( callback != null ) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage() );
                }
            }
        }.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
    }


    /**
     *
     *      Delete Account
     *
     */

    public void deleteAccount( final String accountID , final vStatusCallback callback ){

        // Deletion is refused with 404 for an unknown account, -3 for an account whose EDITABLE
        // flag is off, and -4 while any active transaction still refers to it. Any exception
        // during the check or the deletes gives code 500.
        new AsyncTask<Void,Void,Void>(){

            Response<String> response = new Response<String>( false , -1 , "Error" );

            @Override
            protected Void doInBackground(Void... voids) {

                // The synchronous lookup runs on this background thread. Its data is null both
                // when the ID is unknown and when the query fails.
                AccountDetails accountDetails = getAccountDetails( accountID ).getData();

                if( accountDetails != null ){

                    // Accounts created with EDITABLE 0 are treated as built in and are never
                    // deleted by this method.
                    if( accountDetails.isEditable() ) {

                        try {
                            // The search uses status "active" and OR matching, with this account
                            // as both the from account and the to account, so a transaction on
                            // either side blocks the delete.
                            if ( !dbController.getTransactionsDatabase().checkTransactionExists(
                                    new SearchDetails().setStatus("active").setBaseFields( "STATUS" ).setConsiderAtleastOneMatch().setFromAccount(accountID).setToAccount(accountID) ) ) {

                                // The account row and its reminder are deleted as two separate
                                // statements without a transaction.
                                dbController.getSqLiteDatabase().execSQL("delete from ACCOUNTS_TABLE where ID = '" + accountID + "'");

                                // Only the reminder whose ID is stored on the account is removed.
                                // Other reminders that link to this account are left in place.
                                if( accountDetails.getReminder() != null ){
                                    dbController.getSqLiteDatabase().execSQL("delete from REMINDERS_TABLE where ID = '" + accountDetails.getReminder().getID() + "'");
                                }

                                dbController.localStorageData.setAnyDBChanges(true);
                                Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ACCOUNT} , Success");
                                response = new Response<String>( true , 200 , "Success");

                            } else {
                                Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ACCOUNT} , Failure , Msg: Can't delete the account as there are transaction(s) existis with it");
                                response = new Response<String>(false, -4, "Can't delete the account as there are transaction(s) existis with it");
                            }
                        } catch (Exception e) {
                            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ACCOUNT} , Failure, Msg: " + e);
                            e.printStackTrace();
                            FirebaseCrash.report( e );
                            response = new Response<String>( false , 500 , e.getMessage() );
                        }
                    }else{
                        Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ACCOUNT} , Failure , Msg: Inbuilt account can not be deleted");
                        response = new Response<String>( false , -3 , "Inbuilt account can not be deleted" );
                    }
                }else{
                    Log.d( "vMoneyTrackerLogs" , TAG + "{DELETE_ACCOUNT} , Failure , Msg: Not exists" );
                    response = new Response<String>( false , 404 , "Account not exists.");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if ( callback != null ) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage() );
                }
            }
        }.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
    }


    /**
     *
     *      Merge Accounts
     *
     */

    public void mergeAccounts( final String fromAccountID , final String toAccountID , final vItemCallback<AccountDetails> callback  ){
        // Folds the first account into the second. The source row and its reminder are deleted,
        // its balance and totals are added to the target, and every transaction pointing at the
        // source is re-pointed at the target. All of this happens in one transaction, so any
        // exception rolls back every step and returns code 500.
        new AsyncTask<Void,Void,Void>(){

            Response<AccountDetails> response;

            @Override
            protected Void doInBackground(Void... voids) {

                // Both lookups must succeed. If either account is missing, the result is 404 and
                // nothing is written.
                AccountDetails fromAccount = getAccountDetails( fromAccountID ).getData();
                AccountDetails toAccount = getAccountDetails( toAccountID ).getData();

                if( fromAccount != null && toAccount != null ){

                    try {
                        // Closed in the finally block. Without setTransactionSuccessful being
                        // reached, the deletes and updates below are all rolled back.
                        dbController.getSqLiteDatabase().beginTransaction();

                        // Deleting before the target update is safe only because the source values
                        // were already loaded into fromAccount above.
                        dbController.getSqLiteDatabase().execSQL("delete from ACCOUNTS_TABLE where ID = '"+fromAccountID+"'");
                        if( fromAccount.getReminder() != null ){
                            dbController.getSqLiteDatabase().execSQL("delete from REMINDERS_TABLE where ID = '"+fromAccount.getReminder().getID()+"'");
                        }

                        // Sums are made in memory on the loaded target object. For example, a
                        // target balance of 100 and a source balance of 40 give 140, and 3 plus 2
                        // transactions give 5.
                        toAccount.addToBalance( fromAccount.getBalance() );
                        toAccount.addToNoOfTransactions( fromAccount.getNoOfTransactions() );
                        toAccount.addToCreditAmount( fromAccount.getTotalCreditAmount() );
                        toAccount.addToDebitAmount( fromAccount.getTotalDebitAmount() );
                        toAccount.addToSavingsAmount( fromAccount.getTotalSavingsAmount() );

                        // Writes the summed totals as absolute values, so the returned toAccount
                        // and the stored row agree.
                        String updateQuery = "UPDATE ACCOUNTS_TABLE SET BALANCE = "+toAccount.getBalance();
                        updateQuery += " , NO_OF_TRANSACTIONS = "+toAccount.getNoOfTransactions();
                        updateQuery += " , TOTAL_CREDIT_AMOUNT = "+toAccount.getTotalCreditAmount();
                        updateQuery += " , TOTAL_DEBIT_AMOUNT = "+toAccount.getTotalDebitAmount();
                        updateQuery += " , TOTAL_SAVINGS_AMOUNT = "+toAccount.getTotalSavingsAmount();
                        updateQuery += " , ACCESSED_DATE= '" + vDateMethods.getDateInFormat( vDateMethods.getCurrentDateAndTime() , "yyyy/MM/dd, HH:mm:ss" ) + "'";
                        updateQuery += " WHERE ID = \""+toAccountID+"\"";

                        dbController.getSqLiteDatabase().execSQL(updateQuery);

                        // FROM_ACCOUNT and TO_ACCOUNT are updated separately, so a transfer
                        // between the two merged accounts ends with the target on both sides.
                        dbController.getSqLiteDatabase().execSQL("UPDATE TRANSACTIONS_TABLE SET FROM_ACCOUNT = '"+toAccountID+"' WHERE FROM_ACCOUNT = '"+fromAccountID+"'");
                        dbController.getSqLiteDatabase().execSQL("UPDATE TRANSACTIONS_TABLE SET TO_ACCOUNT = '"+toAccountID+"' WHERE TO_ACCOUNT = '"+fromAccountID+"'");

                        // Reached only when every statement above has succeeded, and that allows
                        // endTransaction to commit.
                        dbController.getSqLiteDatabase().setTransactionSuccessful();
                        dbController.localStorageData.setAnyDBChanges(true);

                        response = new Response<AccountDetails>(true, 200, "Success", toAccount );
                        Log.d("vMoneyTrackerLogs", TAG + "{MERGE_ACCOUNTS} , Success");
                    }catch (Exception e){
                        Log.d("vMoneyTrackerLogs", TAG + "{MERGE_ACCOUNTS} , Failure, Msg: " + e);
                        e.printStackTrace();
                        FirebaseCrash.report( e );
                        response = new Response<AccountDetails>( false , 500 , e.getMessage() );
                    }finally {
                        dbController.getSqLiteDatabase().endTransaction();
                    }
                }else{
                    Log.d( "vMoneyTrackerLogs" , TAG + "{MERGE_ACCOUNTS} , Failure , Msg: Account not exists" );
                    response = new Response<AccountDetails>( false , 404 , "Account not exists.");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if ( callback != null ) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage() , response.getData() );
                }
            }
        }.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
    }


    /**
     *
     *      Get Account Details
     *
     */

    public void getAccountDetails( final String accountID , final vItemCallback<AccountDetails> callback ){
        // Async form of the single-account lookup. The callback receives the Response's status,
        // code, message and AccountDetails on the main thread.
        new AsyncTask<Void,Void,Void>(){

            Response<AccountDetails> response;

            @Override
            protected Void doInBackground(Void... voids) {

                response = getAccountDetails( accountID );
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if( callback != null ){
                    callback.onComplete( response.getStatus() , response.getCode() , response.getMessage() , response.getData() );
                }
            }
        }.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
    }

    /**
     * Reads one account by ID. A null or empty ID gives code -1 without a query, no matching row
     * gives 404, an exception gives 500 and a found row gives 200 with its details.
     */
    public Response<AccountDetails> getAccountDetails(String accountID ){

        Response<AccountDetails> response = new Response<AccountDetails>( false , -1 , "Error" );

        if( accountID != null && accountID.length() > 0 ) {

            try {
                // The ID is placed inside double quotes in the statement. Only the first matching
                // row is used.
                Cursor cursor = dbController.getSqLiteDatabase().rawQuery("select * from ACCOUNTS_TABLE where ID = \"" + accountID + "\"", null);

                // moveToFirst returns false for an empty result, and that is how a missing account
                // is detected.
                if (cursor.moveToFirst()) {
                    Log.d("vMoneyTrackerLogs", TAG + "{ACCOUNT_DETAILS} , Success");
                    response = new Response<AccountDetails>(true, 200, "Success", getAccountDetailsFromCursor(cursor));
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{ACCOUNT_DETAILS} , Failure, Msg: Not Found");
                    response = new Response<AccountDetails>(false, 404, "Not Found");
                }

                // The cursor is closed after both the found and not-found branches, once the row
                // has been copied into AccountDetails.
                cursor.close();
            } catch (Exception e) {
                Log.d("vMoneyTrackerLogs", TAG + "{ACCOUNT_DETAILS} , Failure , Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report( e );
                response = new Response<AccountDetails>(false, 500, e.getMessage());
            }
        }

        return response;
    }


    /**
     *
     *      Get All Accounts
     *
     */

    public void getAllAccounts( final DBItemsListCallback<AccountDetails> callback ){
        // Null search and pagination details make getAccounts return every row in the default
        // STATUS then NAME order, with no total count.
        getAccounts( null , null  , callback );
    }


    /**
     *
     *      Get Count
     *
     */

    public void getCount( final SearchDetails searchDetails , final vItemCallback<Long> callback ){
        // Async count wrapper. The callback's data is the Long count, or -1 after a failure.
        new AsyncTask<Void,Void,Void>(){

            Response<Long> response;

            @Override
            protected Void doInBackground(Void... voids) {

                response = getCount( searchDetails );
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if( callback != null ){
                    callback.onComplete( response.getStatus() , response.getCode() , response.getMessage() , response.getData() );
                }
            }
        }.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
    }

    public long getCount(  ){
        // Unboxes the count of all accounts. Because the failure response carries -1L, this
        // returns -1 when the query fails.
        return getCount( null ).getData();
    }

    /**
     * Counts the rows that match the same WHERE fragment the list queries use. Null details count
     * every account.
     */
    public Response<Long> getCount( SearchDetails searchDetails ){

        Response<Long> response;

        long count=0;
        // Gives an empty string when there is no filter, which leaves "SELECT COUNT(*) FROM
        // ACCOUNTS_TABLE" with no WHERE clause.
        String searchQuery = getSearchQueryFromSearchDetails( searchDetails );

        try {
            // longForQuery reads the first column of the first row, which here is the single
            // COUNT(*) value.
            count = DatabaseUtils.longForQuery(dbController.getSqLiteDatabase(), "SELECT COUNT(*) FROM ACCOUNTS_TABLE"+searchQuery, null);

            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Success");
            response = new Response<Long>( true , 200 , "Success" , count);
        }catch (Exception e){
            Log.d("vMoneyTrackerLogs",  TAG + "{COUNT} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report( e );
            response = new Response<Long>(false, 500 , e.getMessage() , -1L);
        }

        return response;
    }


    /**
     *
     *      Delete All
     *
     */

    public void deleteAll(  ){
        try {
            // Removes every account row while leaving reminders and transactions alone. Errors are
            // logged and reported but not returned, and the change flag is not set.
            dbController.getSqLiteDatabase().execSQL("delete from ACCOUNTS_TABLE");
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Success");
        }catch(Exception e){
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report( e );
        }
    }


    /**
     *
     *      Check Account Exists
     *
     */

    public boolean checkAccountExists( SearchDetails searchDetails ){

        // No pagination is passed, so the cursor covers every matching row, sorted. A null
        // searchDetails has no WHERE clause and therefore reports true whenever the table has any
        // row.
        Cursor cursor = getCursorFromSearchQuery( searchDetails , null );

        // Only the row count matters. The cursor is closed on both branches before the answer is
        // returned.
        if( cursor != null && cursor.getCount() > 0 ) {
            cursor.close();
            return true;
        }else{
            if( cursor != null ) cursor.close();
            return false;
        }
    }


    /**
     *
     *      Get Accounts
     *
     */

    public void getAccounts( final SearchDetails searchDetails , final PaginationDetails paginationDetails , final DBItemsListCallback<AccountDetails> callback  ){
        // Async list wrapper. The callback receives the same search and pagination objects it was
        // given, plus the count string and the list.
        new AsyncTask<Void,Void,Void>(){

            Response<List<AccountDetails>> response;

            @Override
            protected Void doInBackground(Void... voids) {

                response = getAccounts( searchDetails , paginationDetails );

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if( callback != null ){
                    // The count argument is a string that is only set for page one. For any other
                    // page it is null.
                    callback.onComplete( response.getStatus() , response.getCode() , response.getMessage() , searchDetails , paginationDetails , response.getCount() , response.getData() );
                }
            }
        }.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
    }

    /**
     * Returns the matching accounts for one page, or all of them when pagination is null or its
     * page number is not positive. Any exception gives code 500 with no list.
     */
    public Response<List<AccountDetails>> getAccounts( SearchDetails searchDetails , PaginationDetails paginationDetails ){

        Response<List<AccountDetails>> response;

        try {
            List<AccountDetails> accountsDetailsList = new ArrayList<>();

            // A null cursor gives an empty list with status success.
            Cursor cursor = getCursorFromSearchQuery( searchDetails , paginationDetails );

            if (cursor != null) {
                // The do/while follows moveToFirst, so the first row is read before moveToNext is
                // called.
                if ( cursor.moveToFirst() ) {
                    do {
                        accountsDetailsList.add(getAccountDetailsFromCursor(cursor));
                    } while (cursor.moveToNext());
                }

                cursor.close();
            }

            Log.d("vMoneyTrackerLogs", TAG + "{ACCOUNTS} , Success");
            // The total matching count is computed only when the page number is exactly 1, and it
            // is stored as text. Later pages and unpaged requests get a null count.
            response = new Response<List<AccountDetails>>( true , 200 , "Success" , accountsDetailsList ).setCount(
                    paginationDetails != null && paginationDetails.getPageNumber() == 1L ? ""+ getCount( searchDetails ).getData() : null );
        }catch (Exception e){
             Log.d("vMoneyTrackerLogs",  TAG + "{ACCOUNTS} , Failure , Msg: " + e);
             e.printStackTrace();
            FirebaseCrash.report( e );
            response = new Response<List<AccountDetails>>(false, 500 , e.getMessage() );
        }

        return response;
    }

    /**
     * Builds and runs the SELECT for a search. Page N is produced by excluding, through an ID NOT
     * IN subquery, the IDs of the first (N-1)*perPage rows in the same order, and then taking
     * perPage rows. The caller must close the returned cursor.
     */
    private Cursor getCursorFromSearchQuery( SearchDetails searchDetails , PaginationDetails paginationDetails ){

        Cursor cursor;

        // Both fragments begin with a space. The WHERE fragment may be empty, but the ORDER BY
        // fragment never is.
        String searchQuery = getSearchQueryFromSearchDetails( searchDetails );
        String orderQuery = getSortQueryFromSortType( searchDetails );

        // Ten rows per page unless the request sets a positive page size.
        int perPage = 10;
        if( paginationDetails != null && paginationDetails.getPerPage() > 0 ){
            perPage = paginationDetails.getPerPage();
        }

        // A page number of 0 or less turns paging off and falls through to the unpaged query
        // below.
        if( paginationDetails != null && paginationDetails.getPageNumber() > 0L ){

            // When a WHERE clause already exists, the exclusion has to be joined with AND. Without
            // one, the other branch has to start its own WHERE.
            if( searchQuery.length() > 0 ){

                String selectQuery = "select * from ACCOUNTS_TABLE";
                selectQuery += searchQuery;
                // For example, page 3 with 10 per page gives the subquery LIMIT 20, which skips
                // the first 20 matching IDs before LIMIT 10 takes rows 21 to 30. Page 1 adds no
                // subquery.
                selectQuery += ( ( paginationDetails.getPageNumber() != 1 ) ? " AND ID NOT IN ( select ID from ACCOUNTS_TABLE" + searchQuery + orderQuery + " LIMIT "+ ( ( paginationDetails.getPageNumber() - 1 ) * perPage ) +" )": "" );
                selectQuery += orderQuery;
                selectQuery += " LIMIT " + perPage;

                cursor = dbController.getSqLiteDatabase().rawQuery( selectQuery , null );
            }else{

                String selectQuery = "select * from ACCOUNTS_TABLE";
                // Here searchQuery is empty, so the subquery only orders and limits the whole
                // table.
                selectQuery += ( paginationDetails.getPageNumber() != 1 ? "  where ID NOT IN ( select ID from ACCOUNTS_TABLE" + searchQuery + orderQuery + " LIMIT "+ ( ( paginationDetails.getPageNumber() - 1 ) * perPage ) +" )": "" );
                selectQuery += orderQuery;
                selectQuery += " LIMIT " + perPage;

                cursor = dbController.getSqLiteDatabase().rawQuery( selectQuery , null );
            }
        }else{
            // Without paging, every matching row is returned in sort order with no LIMIT.
            cursor = dbController.getSqLiteDatabase().rawQuery( "select * from ACCOUNTS_TABLE" + searchQuery + orderQuery , null );
        }

        return cursor;
    }


    /**
     *
     *     Search Helpers
     *
     */

    public String getSortQueryFromSortType( SearchDetails searchDetails ){
        // Maps a fixed set of sort labels to ORDER BY clauses. Active accounts always come first
        // through STATUS DESC. A name sort uses case-insensitive NAME only, and every other sort
        // uses NAME as the tie-breaker.
        String orderQuery="";

        // Null details, a null sort type, or an empty sort type all skip the matching and get the
        // default order below.
        if( searchDetails != null && searchDetails.getSortType() != null && searchDetails.getSortType().length() > 0 ) {

            String sortType = searchDetails.getSortType();

            if (sortType.equals("Name: Ascending")) {
                orderQuery = "NAME" + " COLLATE NOCASE ASC";
            } else if (sortType.equals("Name: Descending")) {
                orderQuery = "NAME" + " COLLATE NOCASE DESC";
            }
            else if( sortType.equals("Balance: Ascending") ){
                orderQuery = "BALANCE ASC " + " , " + "NAME" + " COLLATE NOCASE ASC";
            }
            else if( sortType.equals("Balance: Descending") ){
                orderQuery = "BALANCE DESC " + " , " + "NAME" + " COLLATE NOCASE ASC";
            }else if(sortType.equals("Transactions: Ascending")) {
            orderQuery = "NO_OF_TRANSACTIONS ASC " + " , " + "NAME" + " COLLATE NOCASE ASC";
        }
            else if(sortType.equals("Transactions Descending")) {
                orderQuery = "NO_OF_TRANSACTIONS DESC " + " , " + "NAME" + " COLLATE NOCASE ASC";
            }
            else if( sortType.equals("Accessed Date: Ascending") ){
                orderQuery = "ACCESSED_DATE" + " ASC " + " , " + "NAME" + " COLLATE NOCASE ASC";
            }
            else if( sortType.equals("Accessed Date: Descending") ){
                orderQuery = "ACCESSED_DATE" + " DESC " + " , " + "NAME" + " COLLATE NOCASE ASC";
            }


            if( orderQuery.length() > 0 ){
                // The prefix is added only after a label matched. For example, "Balance:
                // Descending" becomes " ORDER BY STATUS DESC  , BALANCE DESC  , NAME COLLATE
                // NOCASE ASC".
                orderQuery = " ORDER BY " + "STATUS" + " DESC " + " , " + orderQuery;
            }
        }
        // Reached when there is no sort type or the label matched none of the strings above. Both
        // cases get active accounts first, then names A to Z ignoring case.
        if( orderQuery.length() == 0 ){
            orderQuery = " ORDER BY " + "STATUS" + " DESC , " + "NAME" + " COLLATE NOCASE ASC";
        }
        return orderQuery;
    }

    public String getSearchQueryFromSearchDetails( SearchDetails searchDetails ){
        String selectQuery = "";
        // The WHERE fragment is built only when the details report themselves searchable.
        // Otherwise the result is the empty string and the query is unfiltered.
        if( searchDetails != null && searchDetails.isSearchable() ) {

            // Chosen once for the whole fragment: every condition below is joined with AND, or
            // with OR when considerAtleastOneMatch is set. Mixed AND and OR are not produced,
            // except for the OR list inside the TYPE group.
            String searchType = " AND ";

            if ( searchDetails.considerAtleastOneMatch() ) {
                searchType = " OR ";
            }

            // The ID is the first condition, so it needs no joiner in front.
            if (searchDetails.getID() != null && searchDetails.getID().length() > 0) {
                selectQuery = "ID" + " = '" + searchDetails.getID() + "'";
            }
            if( searchDetails.getType() != null && searchDetails.getType().length() > 0 ){
                String selectTypeQuery = "";

                String searchableValue = searchDetails.getType();

                // Several types can be given in one string. For example, "BANK or CASH" loses "or"
                // and becomes "BANK  CASH", which splits into BANK and CASH and yields "( TYPE =
                // 'BANK' OR TYPE = 'CASH' )".
                searchableValue = searchableValue.replaceAll( "or" , "" );
                // Splitting on runs of whitespace means the double space left after removing "or"
                // produces no empty entry between the two words.
                String[] root = searchableValue.split("\\s+");

                for( int i=0 ; i<root.length ; i++ ){

                    if (selectTypeQuery.length() > 0) {
                        selectTypeQuery += " OR ";
                    }
                    selectTypeQuery += "TYPE" + " = '" + root[i]+"'";
                }
                // The parentheses keep the inner ORs together when the outer joiner is AND.
                selectTypeQuery = selectTypeQuery.length() > 0 ? "( " + selectTypeQuery + " )" : "";

                if( selectQuery.length() > 0 ) {
                    selectQuery += searchType;
                }
                selectQuery += selectTypeQuery;
            }

            // An exact name takes precedence, and the partial-name LIKE is used only when no exact
            // name is set. Both comparisons ignore case and escape the value.
            if (searchDetails.getExactName() != null && searchDetails.getExactName().length() > 0 ) {
                if (selectQuery.length() > 0) {
                    selectQuery += searchType;
                }
                selectQuery += "NAME" + " = " + DatabaseUtils.sqlEscapeString( searchDetails.getExactName() ) + " COLLATE NOCASE";
            }else if( searchDetails.getName() != null && searchDetails.getName().length() > 0 ){
                if (selectQuery.length() > 0) {
                    selectQuery += searchType;
                }
                // The value is wrapped in % signs before escaping. For example, "ca" becomes NAME
                // LIKE '%ca%', which matches "Cash" and "Local".
                selectQuery += "NAME" + " LIKE " + DatabaseUtils.sqlEscapeString( "%" + searchDetails.getName() + "%" ) + " COLLATE NOCASE";
            }
            if (searchDetails.getStatus() != null && searchDetails.getStatus().length() > 0 ) {
                // Only "active" and "inactive", in any case, add a condition, as 1 or 0. Any other
                // status text, such as "all", adds nothing.
                if (searchDetails.getStatus().equalsIgnoreCase("active") || searchDetails.getStatus().equalsIgnoreCase("inactive")) {
                    if (selectQuery.length() > 0) {
                        selectQuery += searchType;
                    }
                    selectQuery += "STATUS" + " = " + (searchDetails.getStatus().equalsIgnoreCase("active") ? 1 : 0);
                }
            }
            // -1 means no filter for the minimum and maximum balance and for the minimum
            // transaction count, so -1 itself cannot be used as a limit.
            if(  searchDetails.getMinAmount() != -1 ) {
                if (selectQuery.length() > 0) {
                    selectQuery += searchType;
                }
                selectQuery += "BALANCE" + " >= " + searchDetails.getMinAmount();
            }
            if(  searchDetails.getMaxAmount() != -1 ) {
                if (selectQuery.length() > 0) {
                    selectQuery += searchType;
                }
                selectQuery += "BALANCE" + " <= " + searchDetails.getMaxAmount();
            }

            if(  searchDetails.getMinTransactions() != -1 ) {
                if (selectQuery.length() > 0) {
                    selectQuery += searchType;
                }
                selectQuery += "NO_OF_TRANSACTIONS" + " >= " + searchDetails.getMinTransactions();
            }
            if (searchDetails.getCurrency() != null && searchDetails.getCurrency().length() > 0 ) {
                if (selectQuery.length() > 0) {
                    selectQuery += searchType;
                }
                selectQuery += "CURRENCY" + " = " + DatabaseUtils.sqlEscapeString( searchDetails.getCurrency() ) + " COLLATE NOCASE";
            }
            // -1 leaves summary exclusion unfiltered. IFNULL makes a NULL column compare as 0, so
            // such rows match a filter for 0.
            if (searchDetails.excludedFromSummaries() != -1) {
                if( selectQuery.length() > 0 ) {
                    selectQuery += searchType;
                }
                selectQuery += "IFNULL(EXCLUDE_FROM_SUMMARIES, 0) = " + searchDetails.excludedFromSummaries();
            }
        }
        // Every condition is wrapped in " where ( ... ) ". For example, OR mode with status
        // "active" gives " where ( STATUS = 1 OR ... ) ". An empty fragment stays empty.
        selectQuery = ( ( selectQuery != null && selectQuery.length() > 0 ) ? " where ( " + selectQuery + " ) " : selectQuery );
        return selectQuery;
    }


    /**
     *
     *      Update Account Stats
     *
     */

    public void updateAccountStats( String accountID , long noOfTransactions , double amount , double totalCreditAmount , double totalDebitAmount , double totalSavingsAmount ) {

        // Applies signed deltas to one account's counters and balance in a single UPDATE and
        // stamps ACCESSED_DATE. It has no try or transaction of its own, so an SQLException
        // reaches the caller. A null or empty ID does nothing, and the change flag is not touched.
        if ( accountID != null && accountID.length() > 0 ) {

            String updateQuery = "UPDATE ACCOUNTS_TABLE ";
            updateQuery += " SET ";
            // Each delta is written as an explicit operator plus its absolute value, so the SQL
            // holds a single sign. For example, -1 becomes
            // NO_OF_TRANSACTIONS=NO_OF_TRANSACTIONS-1, and an amount of 250.5 becomes
            // BALANCE=BALANCE+250.5.
            updateQuery += "NO_OF_TRANSACTIONS=NO_OF_TRANSACTIONS" + ( noOfTransactions >= 0 ? "+" : "-" ) + Math.abs( noOfTransactions );
            updateQuery += " , BALANCE=BALANCE" + ( amount >= 0 ? "+" : "-" ) + Math.abs( amount );
            updateQuery += " , TOTAL_CREDIT_AMOUNT=TOTAL_CREDIT_AMOUNT" + ( totalCreditAmount >= 0 ? "+" : "-" ) + Math.abs( totalCreditAmount );
            updateQuery += " , TOTAL_DEBIT_AMOUNT=TOTAL_DEBIT_AMOUNT" + ( totalDebitAmount >= 0 ? "+" : "-" ) + Math.abs( totalDebitAmount );
            updateQuery += " , TOTAL_SAVINGS_AMOUNT=TOTAL_SAVINGS_AMOUNT" + ( totalSavingsAmount >= 0 ? "+" : "-" ) + Math.abs( totalSavingsAmount );

            // The timestamp uses the same "yyyy/MM/dd, HH:mm:ss" pattern as CREATED_DATE, so text
            // comparison of ACCESSED_DATE values orders them by time.
            updateQuery += " , ACCESSED_DATE= '" + vDateMethods.getDateInFormat( vDateMethods.getCurrentDateAndTime() , "yyyy/MM/dd, HH:mm:ss" ) + "'";

            updateQuery += " WHERE ID = \"" + accountID + "\"";

            // Runs on the caller's thread, and inside the caller's transaction if one is open.
            dbController.getSqLiteDatabase().execSQL( updateQuery );
        }
    }


    /**
     *
     *      Additional Helpers
     *
     */

    private RequestAddorUpdateReminder getAddorUpdateReminderRequest(String accountID , RequestAddorUpdateAccount requestObject) {
        // A reminder request is built only for accounts of type CREDIT_CARD, in any case, with a
        // payment day above 0. It carries the fixed values shown, the account ID and the next
        // payment date.
        if( requestObject.getType().equalsIgnoreCase( "CREDIT_CARD" ) && requestObject.getPaymentDay() > 0 ){
            return new RequestAddorUpdateReminder(
                    true,
                    false,
                    "CREDIT_CARD",
                    getUpcomingPaymentDay( requestObject.getPaymentDay() ),
                    "Credit Card",
                    "Pay Bill",
                    30,
                    null,
                    accountID,
                    true
            );
        }
        // Every other account type, and a payment day of 0 or less, gives null.
        return null;
    }

    /**
     * Turns a day of the month into a date string for the current month, which is pushed one month
     * ahead when compareDates of today against it is positive.
     */
    private String getUpcomingPaymentDay( int paymentDay ){
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day beyond the current month's length rolls into
        // the next month. For example, 31 in a 30-day month gives the 1st of the following month.
        calendar.set( Calendar.DATE , paymentDay );

        String paymentDate = vDateMethods.getDateFromCalendar( calendar );

        // When the comparison is not positive, the date in the current month is returned
        // unchanged.
        return ( vDateMethods.compareDates( vDateMethods.getCurrentDate() , paymentDate ) > 0 ? vDateMethods.addToDateInMonths( paymentDate , 1) : paymentDate );
    }

}
