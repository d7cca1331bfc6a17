/*
 * Stores recurring-transaction schedules in one SQLite table, reached through the shared
 * DataBaseController. onCreate and onUpgrade build or migrate the table, then the add, update,
 * delete and query methods work on it. Each operation has a synchronous form that returns a
 * Response with status, code, message and data, plus an overload that runs that form on
 * AsyncTask's thread pool and passes the result to a callback from onPostExecute on the main
 * thread. Every write except deleteAll also raises the controller's change flag in
 * localStorageData.
 */
package com.evvatro.vmoneytracker.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateRecurringTransaction;
import com.evvatro.vmoneytracker.models.RecurringTransactionDetails;

import java.util.ArrayList;
import java.util.List;

public class RecurringTransactionsDatabase {
    /**
     * Prefix joined to every log message so this table's entries under the shared log tag can be
     * told apart.
     */
    String TAG                = "RECURRING_TRANSACTIONS_DATABASE : ";

    /**
     * ID is the text primary key, so insertWithOnConflict with REPLACE behaves as an upsert.
     * STATUS defaults to 1, and only rows with STATUS 1 are returned by getRecurringTransactions.
     */
    private final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + "RECURRING_TRANSACTIONS_TABLE" + " ( "
            + "   ID TEXT PRIMARY KEY ," + " STATUS INTEGER DEFAULT 1 ,"
            + " START_DATE DATETIME ," + " END_DATE DATETIME ," + " FREQUENCY INTEGER ," + " APPROVAL INTEGER ,"
            + " LAST_CREATION_DATE DATETIME ) ";

    DataBaseController dbController;
    public RecurringTransactionsDatabase(DataBaseController dbController){
        this.dbController = dbController;
    }

    /**
     * The phrase holds no regex metacharacters, so replaceAll removes it literally. The result is
     * a plain CREATE TABLE that fails if the table already exists.
     */
    public String getCreateTableQuery(){
        return CREATE_TABLE.replaceAll("IF NOT EXISTS","");
    }

    public void onCreate(DataBaseController dbController){
        this.dbController = dbController;
        dbController.getSqLiteDatabase().execSQL(CREATE_TABLE);
    }


    /**
     * Each of the two steps runs in its own try, and the return value counts the steps that
     * succeeded, from 0 to 2. If no table exists, the create succeeds and the ALTER then fails
     * because APPROVAL is already in the new table, giving 1. If an old table without APPROVAL
     * exists, the create fails and the ALTER succeeds, also giving 1. If the table already has
     * APPROVAL, both steps fail and the result is 0.
     */
    public int onUpgrade(DataBaseController dbController){
        this.dbController = dbController;
        int version = 0;

        try {
            dbController.getSqLiteDatabase().execSQL(CREATE_TABLE.replaceAll("IF NOT EXISTS","") );
            version++;
        }
        catch (Exception ignored){}

        try {
            dbController.sqLiteDatabase.execSQL("ALTER TABLE " +  "RECURRING_TRANSACTIONS_TABLE" + " ADD COLUMN " + "APPROVAL INTEGER");
            version++;
        } catch (Exception ignored){}

        return version;
    }


    /**
     * Reads the row the cursor currently points at, so the caller must have moved it onto a row
     * first. It returns null only when the cursor itself is null. STATUS is not copied into the
     * model.
     */
    private RecurringTransactionDetails getRecurringTransactionDetailsFromCursor(Cursor cursor){
        RecurringTransactionDetails recurringTransactionDetails = null;
        if( cursor != null ){
            recurringTransactionDetails = new RecurringTransactionDetails(
                    cursor.getString(cursor.getColumnIndex("ID")),
                    cursor.getString(cursor.getColumnIndex("START_DATE")),
                    cursor.getString(cursor.getColumnIndex("END_DATE")),
                    cursor.getInt(cursor.getColumnIndex("FREQUENCY")),
                    cursor.getInt(cursor.getColumnIndex("APPROVAL")), // ADD on UPDATE
                    cursor.getString(cursor.getColumnIndex("LAST_CREATION_DATE"))
            );
        }
        return recurringTransactionDetails;
    }


    /**
     * Both the success and failure outcomes of the synchronous overload come back as a non-null
     * Response, so response is always set by the time onPostExecute reads it.
     */
    public void addOrUpdateRecurringTransaction(final RequestAddorUpdateRecurringTransaction requestObject , final vItemCallback<RecurringTransactionDetails> callback ){
        new AsyncTask<Void, Void, Void>() {
            Response<RecurringTransactionDetails> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = addOrUpdateRecurringTransaction(requestObject);
                return null;
            }

            @Override
            protected void onPostExecute(Void garbage){
                super.onPostExecute(garbage);
                if( callback != null ){
                    callback.onComplete(response.getStatus() , response.getCode() , response.getMessage() , response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR );
    }

    /**
     * Upsert keyed on the request's ID. A null request returns code -1 without touching the
     * database, and a SQLException produces code 500 with the exception message.
     */
    public Response<RecurringTransactionDetails> addOrUpdateRecurringTransaction(RequestAddorUpdateRecurringTransaction recurringTransactionDetails ){
        Response<RecurringTransactionDetails> response;
        if( recurringTransactionDetails != null ){
            try{
                ContentValues contentValues = new ContentValues();
                contentValues.put("ID", recurringTransactionDetails.getID());
                // STATUS is forced to 1 on every write, so saving a row that
                // updateRecurringTransactionStatus had turned off makes it active again.
                contentValues.put("STATUS", 1);
                // Dates are stored as "yyyy/MM/dd" text. In this zero-padded, year-first form,
                // string order matches date order.
                contentValues.put("START_DATE", vDateMethods.getDateInFormat(recurringTransactionDetails.getStartDate(), "yyyy/MM/dd"));
                contentValues.put("END_DATE", vDateMethods.getDateInFormat(recurringTransactionDetails.getEndDate(),"yyyy/MM/dd"));
                contentValues.put("FREQUENCY", recurringTransactionDetails.getFrequency());
                contentValues.put("APPROVAL", recurringTransactionDetails.isApprovalRequired());
                // When the request has no last creation date (null or empty), the start date is
                // stored in its place. For example, a start date that formats to 2020/01/15 with
                // an empty last creation date stores 2020/01/15 in both columns.
                contentValues.put("LAST_CREATION_DATE", vDateMethods.getDateInFormat(
                        ( ( recurringTransactionDetails.getLastCreationDate() != null
                                && recurringTransactionDetails.getLastCreationDate().length()>0 )?recurringTransactionDetails.getLastCreationDate() : recurringTransactionDetails.getStartDate() ),
                                        "yyyy/MM/dd" ) );

                // REPLACE deletes any existing row with the same ID and inserts the new one, so
                // every column is overwritten, not just the changed ones.
                dbController.getSqLiteDatabase().insertWithOnConflict("RECURRING_TRANSACTIONS_TABLE",null, contentValues,SQLiteDatabase.CONFLICT_REPLACE  );
                // Flags that stored data changed. The status update and single delete below do the
                // same after their writes.
                dbController.localStorageData.setAnyDBChanges(true);
                Log.d("vMoneyTrackerLogs", TAG + "{ADD_OR_UPDATE_RECURRING_TRANSACTION} , Success");
                // The returned details are built from the values just written, including the
                // formatted dates, and are not read back from the table.
                response = new Response<>(true, 200, "Success", new RecurringTransactionDetails(
                        contentValues.getAsString("ID"),
                        contentValues.getAsString("START_DATE"),
                        contentValues.getAsString("END_DATE"),
                        contentValues.getAsInteger("FREQUENCY"),
                        contentValues.getAsInteger("APPROVAL"),
                        contentValues.getAsString("LAST_CREATION_DATE")
                ) );

             }catch (SQLException e){
                Log.d("vMoneyTrackerLogs", TAG + "{ADD_OR_UPDATE_RECURRING_TRANSACTION} , Failure , Msg: "+e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<>(false , 500, e.getMessage());
            }
        }
        else
            response = new Response<>(false , -1 , "Error");
        return response;
    }



    /**
     * The boolean is written straight into the SQL as 1 or 0, while the ID is bound as a
     * parameter. An ID that matches no row still returns success, because execSQL reports no
     * affected-row count.
     */
    public Response<String> updateRecurringTransactionStatus(String transactionID , boolean status ){
        Response<String> response = new Response<>(false , -1 , "Error");
        try{
            // Setting 0 removes the row from getRecurringTransactions, but
            // getRecurringTransactionDetails still finds it by ID.
            dbController.getSqLiteDatabase().execSQL("UPDATE "+"RECURRING_TRANSACTIONS_TABLE"+" SET STATUS = "+ ( status?1:0) +" WHERE "
                    + "ID" + " = ?", new Object[]{ transactionID } );

            dbController.localStorageData.setAnyDBChanges(true);
            Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_RECURRING_TRANSACTION_STATUS} , Success");
            response = new Response<>(true, 200, "Success");
        }catch (SQLException e){
            Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_RECURRING_TRANSACTION_STATUS} , Failure , Msg: "+e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false , 500, e.getMessage());
        }
        return response;
    }



    /**
     * The response starts as an error (-1) and is replaced by the result of the synchronous delete
     * before the callback runs.
     */
    public void deleteRecurringTransaction(final String transactionsID, final vStatusCallback callback ){
        new AsyncTask<Void, Void, Void>() {
            Response<String> response = new Response<>(false , -1 , "Error");

            @Override
            protected Void doInBackground(Void... params) {
                response = deleteRecurringTransaction(transactionsID);
                return null;
            }

            @Override
            protected void onPostExecute(Void garbage){
                super.onPostExecute(garbage);
                if( callback != null ){
                    callback.onComplete(response.getStatus() , response.getCode() , response.getMessage());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A missing ID deletes nothing and still returns 200. Any exception, not just SQLException, is
     * turned into a 500 response.
     */
    public Response<String> deleteRecurringTransaction(String transactionsID  ){
        Response<String> response;
        try{
            dbController.getSqLiteDatabase().execSQL("delete from " + "RECURRING_TRANSACTIONS_TABLE" + " where ID = ?", new Object[]{ transactionsID });

            dbController.localStorageData.setAnyDBChanges(true);
            response = new Response<>(true, 200, "Success");
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_RECURRING_TRANSACTION} , Success");
        }
        catch (Exception e){
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_RECURRING_TRANSACTION} , Failure , Msg: "+e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false , 500 , e.getMessage());
        }
        return response;
    }


    /**
     * Clears every row. Unlike the other writes, it does not set the change flag and gives no
     * result back to the caller.
     */
    public void deleteAll(){
        try{
            dbController.getSqLiteDatabase().execSQL("delete from " + "RECURRING_TRANSACTIONS_TABLE");
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Success");
        }
        catch (Exception e){
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Failure , Msg: "+e);
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    /**
     * Passes the single-row lookup to the callback on the main thread. The data can be null even
     * when the status is true.
     */
    public void getRecurringTransactionDetails(final String transactionID, final vItemCallback<RecurringTransactionDetails> callback){
        new AsyncTask<Void, Void, Void>() {
            Response<RecurringTransactionDetails> response = new Response<>(false , -1 , "Error");
            @Override
            protected Void doInBackground(Void... params) {
                response = getRecurringTransactionDetails(transactionID   );
                return null;
            }

            @Override
            protected void onPostExecute(Void garbage){
                super.onPostExecute(garbage);
                if( callback != null ){
                    callback.onComplete(response.getStatus() , response.getCode() , response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A null or empty ID returns -1 without running a query.
     */
    public Response<RecurringTransactionDetails> getRecurringTransactionDetails(String transactionID){
        Response<RecurringTransactionDetails> response;
        if( transactionID != null && transactionID.length() > 0 ){
            try{
                Cursor  cursor = dbController.getSqLiteDatabase().rawQuery("select * from " + "RECURRING_TRANSACTIONS_TABLE" + " where ID = ?", new String[]{ transactionID });
                RecurringTransactionDetails recurringTransactionDetails = null;
                // When no row has this ID, the method still returns success with null data.
                // Callers must check the data, not only the status, to tell whether the row
                // exists.
                if( cursor.moveToFirst() )
                    recurringTransactionDetails = getRecurringTransactionDetailsFromCursor(cursor);
                // The cursor is closed on the normal path before returning. An exception thrown
                // between the query and this line would leave it open.
                cursor.close();
                Log.d("vMoneyTrackerLogs", TAG + "{RECURRING_TRANSACTION_DETAILS} , Success");
                return new Response<>(true, 200, "Success", recurringTransactionDetails );
            }catch (Exception e){
                Log.d("vMoneyTrackerLogs", TAG + "{RECURRING_TRANSACTION_DETAILS} , Failure , Msg: "+e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<>(false , 500 , e.getMessage());
            }
        }
        else
            response = new Response<>(false , -1 , "Error");
        return response;
    }


    /**
     * Passes the list of active rows to the callback on the main thread. The response starts as an
     * error in case the background step does not replace it.
     */
    public void getRecurringTransactions( final vItemsListCallback<RecurringTransactionDetails> callback ){
        new AsyncTask<Void, Void, Void>() {
            Response<List<RecurringTransactionDetails>> response = new Response<>(false , -1 , "Error");
            @Override
            protected Void doInBackground(Void... params) {
                response = getRecurringTransactions();
                return null;
            }

            @Override
            protected void onPostExecute(Void garbage){
                super.onPostExecute(garbage);
                if( callback != null ){
                    callback.onComplete(response.getStatus() , response.getCode() , response.getMessage() , response.getData() );
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns only active rows (STATUS 1), in the order the table yields them. If no rows match,
     * it returns success with an empty list, not null.
     */
    public Response<List<RecurringTransactionDetails>> getRecurringTransactions(){
        Response<List<RecurringTransactionDetails>> response;
        try{
            List<RecurringTransactionDetails> recurringTransactionDetails = new ArrayList<>();
            Cursor cursor = dbController.getSqLiteDatabase().rawQuery("select * from " + "RECURRING_TRANSACTIONS_TABLE" + " WHERE STATUS = 1" , null);
            if( cursor != null ){
                if( cursor.moveToFirst() ){
                    // A do-while is used because moveToFirst has already placed the cursor on the
                    // first row. Each pass maps one row before moving to the next.
                    do{
                        recurringTransactionDetails.add(getRecurringTransactionDetailsFromCursor(cursor));
                    }while( cursor.moveToNext() );
                }
                cursor.close();
            }
            Log.d("vMoneyTrackerLogs", TAG + "{RECURRING_TRANSACTIONS} , Success");
            response = new Response<>(true, 200, "Success", recurringTransactionDetails );
        }catch (Exception e){
            Log.d("vMoneyTrackerLogs", TAG + "{RECURRING_TRANSACTIONS} , Failure , Msg: "+e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false , 500 , e.getMessage());
        }
        return response;
    }
}
