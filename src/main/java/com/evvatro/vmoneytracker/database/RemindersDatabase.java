/*
 * Stores, updates and queries reminders in the REMINDERS_TABLE SQLite table, which it reaches
 * through a shared DataBaseController, and wraps each result in a Response with status, code,
 * message and data. Most operations have two forms: a synchronous method that does the database
 * work, and an overload that runs it on AsyncTask's thread-pool executor and passes the Response
 * to a callback on the main thread. Every read goes through one cursor mapper, which also loads
 * the item a reminder is linked to from the sibling account, saving, loan, lend, borrow or
 * transaction databases on the same controller. Each successful write except deleteAll sets the
 * controller's "any DB changes" flag. Counting, listing and existence checks share string builders
 * for the WHERE, ORDER BY and LIMIT clauses.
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
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.ReminderDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.List;

public class RemindersDatabase {

    /**
     * Prefix for every log line written under the "vMoneyTrackerLogs" tag, so entries from this
     * table can be picked out of the shared log.
     */
    String TAG = "REMINDERS_DATABASE: ";


    /**
     * Dates are kept as text. DATE, CREATED_DATE and ACCESSED_DATE are written as "yyyy/MM/dd,
     * HH:mm:ss" and RECURRING_END_DATE as "yyyy/MM/dd". Text comparison in ORDER BY and in the >=
     * and <= filters therefore follows chronological order. STATUS 1 means active and 0 means
     * completed. RECURRING_FREQUENCY is a day count, and 0 means the series has ended. IF NOT
     * EXISTS lets onUpgrade run this statement again without failing.
     */
    private final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS REMINDERS_TABLE (" +
            "    ID TEXT PRIMARY KEY , " +
            "CREATED_DATE DATETIME , " +
            "STATUS INTEGER DEFAULT 1 , " +
            "EDITABLE INTEGER DEFAULT 1 , " +
            "TYPE TEXT , " +
            "DATE DATETIME , " +
            "NAME TEXT , " +
            "DETAILS TEXT , " +
            "RECURRING_FREQUENCY INTEGER , " +
            "RECURRING_END_DATE DATE , " +
            "ALERTS INTEGER DEFAULT 1 , " +
            "LINK TEXT , " +
            "ACCESSED_DATE DATETIME ) ";


    /**
     * Shared controller that supplies the SQLiteDatabase, the sibling databases used to resolve
     * linked items, and the localStorageData change flag.
     */
    DataBaseController dbController;

    public RemindersDatabase(DataBaseController dbController) {
        this.dbController = dbController;
    }

    /**
     * The controller is stored before the table is created because every later method reaches the
     * database through this field.
     */
    public void onCreate(DataBaseController dbController) {
        this.dbController = dbController;
        dbController.getSqLiteDatabase().execSQL(CREATE_TABLE);
    }

    /**
     * Upgrading only re-runs the create statement. Because of IF NOT EXISTS, an existing table
     * keeps its rows and its columns exactly as they are.
     */
    public void onUpgrade(DataBaseController dbController) {
        this.dbController = dbController;
        onCreate(dbController);
    }

    /**
     * Maps the cursor's current row to a ReminderDetails, so the caller must already have
     * positioned the cursor with moveToFirst or moveToNext. DATE is converted to the display form
     * "MMM dd, yyyy", and RECURRING_END_DATE is converted from "yyyy/MM/dd" to the same form.
     * Objects read back therefore hold display dates, not the stored format. The method returns
     * null only for a null cursor.
     */
    private ReminderDetails getReminderDetailsFromCursor(Cursor cursor) {
        ReminderDetails item = null;
        if(cursor!=null){
            item = new ReminderDetails(
                    cursor.getString(cursor.getColumnIndex("ID")),
                    cursor.getString(cursor.getColumnIndex("CREATED_DATE")),
                    cursor.getInt(cursor.getColumnIndex("STATUS")),
                    cursor.getInt(cursor.getColumnIndex("EDITABLE")),
                    cursor.getString(cursor.getColumnIndex("TYPE")),
                    vDateMethods.getDateInFormat(cursor.getString(cursor.getColumnIndex("DATE")), "MMM dd, yyyy"),
                    cursor.getString(cursor.getColumnIndex("NAME")),
                    cursor.getString(cursor.getColumnIndex("DETAILS")),
                    cursor.getInt(cursor.getColumnIndex("RECURRING_FREQUENCY")),
                    vDateMethods.getDateInFormat(cursor.getString(cursor.getColumnIndex("RECURRING_END_DATE")), "yyyy/MM/dd", "MMM dd, yyyy"),
                    cursor.getInt(cursor.getColumnIndex("ALERTS"))
            );
            // LINK holds the ID of the item the reminder belongs to; TYPE says which table it lives in
            String linkID = cursor.getString(cursor.getColumnIndex("LINK"));
            String type = cursor.getString(cursor.getColumnIndex("TYPE"));
            // Linked details are fetched only when both LINK and TYPE are non-blank, and a TYPE
            // outside the six listed values leaves every linked field unset. Each fetch is a
            // separate query per row, so a page of N linked reminders issues N extra lookups.
            if(linkID!=null && linkID.trim().length()>0 && type!=null && type.trim().length()>0){
                if(type.equalsIgnoreCase("CREDIT_CARD")){
                    item.setAccountDetails(dbController.accountsDatabase.getAccountDetails(linkID).getData());

                } else if(type.equalsIgnoreCase("SAVING")){
                    item.setSavingDetails(dbController.savingsDatabase.getSavingDetails(linkID).getData());

                } else if(type.equalsIgnoreCase("LOAN")){
                    item.setLoanDetails(dbController.loansDatabase.getLoanDetails(linkID).getData());

                } else if(type.equalsIgnoreCase("LEND")){
                    item.setLendDetails(dbController.lendsDatabase.getLendDetails(linkID).getData());

                } else if(type.equalsIgnoreCase("BORROW")){
                    item.setBorrowDetails(dbController.borrowsDatabase.getBorrowDetails(linkID).getData());

                } else if(type.equalsIgnoreCase("TRANSACTION")){
                    item.setTransactionDetails(dbController.transactionsDatabase.getTransactionDetails(linkID).getData());

                }
            }
        }

        return item;
    }


    /**
     * Runs the synchronous addReminder on AsyncTask.THREAD_POOL_EXECUTOR, so several calls can
     * proceed in parallel. The result is delivered to callback on the main thread, and a null
     * callback simply discards it.
     */
    public void addReminder(final RequestAddorUpdateReminder requestObject, final vItemCallback<ReminderDetails> callback){
        new AsyncTask<Void, Void, Void>() {
            // Set in doInBackground and read in onPostExecute. AsyncTask guarantees the background
            // step has finished before the post step runs.
            Response<ReminderDetails> response;
            @Override
            protected Void doInBackground(Void... voids) {
                response = addReminder(requestObject);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(callback!=null){
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Inserts a new reminder row and returns it. A null request, or one with a null or empty date,
     * gets code -1 before the database is touched. A SQLException from insertOrThrow becomes code
     * 500 with the exception message and is also reported to Firebase Crash.
     */
    public Response<ReminderDetails> addReminder(RequestAddorUpdateReminder requestObject){
        Response<ReminderDetails> response;

        if(requestObject==null || requestObject.getDate()==null || requestObject.getDate().length()==0){
            response = new Response<>(false, -1, "Error");

        } else {
            try {

                ContentValues values = new ContentValues();
                // The key is "rem_" followed by the current epoch milliseconds. Two inserts in the
                // same millisecond produce the same key, so insertOrThrow throws on the second one
                // and that call returns code 500.
                values.put("ID", "rem_" + System.currentTimeMillis());
                values.put("CREATED_DATE", vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss"));
                values.put("STATUS", requestObject.getStatus());
                values.put("EDITABLE", requestObject.isEditable());
                values.put("TYPE", requestObject.getType());
                // The date is stored in the sortable "yyyy/MM/dd, HH:mm:ss" form, which the DATE
                // ordering and the range filters in getSearchQueryFromSearchDetails depend on.
                values.put("DATE", vDateMethods.getDateInFormat(requestObject.getDate(), "yyyy/MM/dd, HH:mm:ss"));
                values.put("NAME", requestObject.getName());
                values.put("DETAILS", requestObject.getDetails());
                values.put("RECURRING_FREQUENCY", requestObject.getRecurringFrequency());
                values.put("RECURRING_END_DATE", vDateMethods.getDateInFormat(requestObject.getRecurringEndDate(), "yyyy/MM/dd"));
                values.put("LINK", requestObject.getLink());
                values.put("ALERTS", requestObject.isAlertsEnabled());
                // ACCESSED_DATE is read back from values rather than taken from the clock again,
                // so it starts with exactly the same timestamp as CREATED_DATE.
                values.put("ACCESSED_DATE", values.getAsString("CREATED_DATE"));
                dbController.getSqLiteDatabase().insertOrThrow("REMINDERS_TABLE", null, values);

                // Set only after the insert succeeds; a failure jumps to the catch block without
                // setting it.
                dbController.localStorageData.setAnyDBChanges(true);


                Log.d("vMoneyTrackerLogs", TAG + " {ADD_REMINDER} , Success");

                // The returned object is assembled from the request and the inserted values
                // instead of being read back. Its DATE is in storage format, its end date is the
                // request's raw string, and no linked details are loaded. It can therefore differ
                // from what getReminderDetails returns for the same row.
                response = new Response<>(true, 200, "Success", new ReminderDetails(values.getAsString("ID"), values.getAsString("CREATED_DATE"), requestObject.getStatus(), requestObject.isEditable(), requestObject.getType(), values.getAsString("DATE"), requestObject.getName(), requestObject.getDetails(), requestObject.getRecurringFrequency(), requestObject.getRecurringEndDate(), requestObject.isAlertsEnabled()));

            } catch (SQLException e){

                Log.d("vMoneyTrackerLogs", TAG + " {ADD_REMINDER} , Failure , Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<>(false, 500, e.getMessage());

            }
        }

        return response;

    }
    /**
     * Same AsyncTask wrapper pattern as addReminder: background work on the thread-pool executor,
     * with the result handed to a non-null callback on the main thread.
     */
    public void updateReminder(final String reminderID, final RequestAddorUpdateReminder requestObject, final vItemCallback<ReminderDetails> callback){
        new AsyncTask<Void, Void, Void>() {
            Response<ReminderDetails> response;
            @Override
            protected Void doInBackground(Void... voids) {
                response = updateReminder(reminderID, requestObject);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(callback!=null){
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Rewrites the user-editable columns of an existing reminder. The ID and the request's date
     * must be non-empty, otherwise code -1 is returned. The current row is read first, so an
     * unknown ID returns 404 and no UPDATE runs. STATUS, EDITABLE and CREATED_DATE are not part of
     * the statement.
     */
    public Response<ReminderDetails> updateReminder(String reminderID, RequestAddorUpdateReminder requestObject){
        Response<ReminderDetails> response;

        if((reminderID==null || reminderID.length()==0) || (requestObject==null || requestObject.getDate()==null || requestObject.getDate().length()==0)){
            response = new Response<>(false, -1, "Error");

        } else {
            ReminderDetails oldReminderDetails = getReminderDetails(reminderID).getData();
            if(oldReminderDetails!=null){
                try {
                    // The ? placeholders are bound by position. The Object[] below must list
                    // values in this order: NAME, TYPE, DATE, NAME, DETAILS, RECURRING_END_DATE,
                    // LINK, ACCESSED_DATE, then ID for the WHERE clause. RECURRING_FREQUENCY and
                    // ALERTS are concatenated as literals and take no slot, so moving or adding a
                    // placeholder means reordering the array.
                    String queryToUpdate = "UPDATE REMINDERS_TABLE";

                    queryToUpdate = queryToUpdate + " SET NAME= ?";
                    queryToUpdate = queryToUpdate + " , TYPE= ?";
                    queryToUpdate = queryToUpdate + " , DATE= ?";
                    queryToUpdate = queryToUpdate + " , NAME= ?";
                    queryToUpdate = queryToUpdate + " , DETAILS= ?";
                    queryToUpdate = queryToUpdate + " , RECURRING_FREQUENCY= " + requestObject.getRecurringFrequency();
                    queryToUpdate = queryToUpdate + " , RECURRING_END_DATE= ?";
                    queryToUpdate = queryToUpdate + " , ALERTS= " + requestObject.isAlertsEnabled();
                    queryToUpdate = queryToUpdate + " , LINK= ?";
                    // Each successful update refreshes ACCESSED_DATE to the current time.
                    queryToUpdate = queryToUpdate + " , ACCESSED_DATE= ?";



                    queryToUpdate = queryToUpdate + " WHERE ID = ?";

                    dbController.getSqLiteDatabase().execSQL(queryToUpdate, new Object[]{
                            requestObject.getName(),
                            requestObject.getType(),
                            vDateMethods.getDateInFormat(requestObject.getDate(), "yyyy/MM/dd, HH:mm:ss"),
                            requestObject.getName(),
                            requestObject.getDetails(),
                            vDateMethods.getDateInFormat(requestObject.getRecurringEndDate(), "yyyy/MM/dd"),
                            requestObject.getLink(),
                            vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss"),
                            reminderID});

                    dbController.localStorageData.setAnyDBChanges(true);

                    Log.d("vMoneyTrackerLogs", TAG + " {UPDATE_REMINDER} , Success");

                    // The response is the row read before the update, with the request's values
                    // applied in memory. Its date is the request's raw string, not the display
                    // form the mapper produces. A changed link is not reflected in the
                    // linked-detail fields.
                    response = new Response<>(true, 200, "Success",
                            oldReminderDetails.setType(requestObject.getType())
                                    .setDate(requestObject.getDate())
                                    .setRecurringFrequency(requestObject.getRecurringFrequency())
                                    .setRecurringEndDate(requestObject.getRecurringEndDate())
                                    .setAlerts(requestObject.isAlertsEnabled())
                                    .setName(requestObject.getName())
                                    .setDetails(requestObject.getDetails()));

                } catch (SQLException e) {
                    Log.d("vMoneyTrackerLogs", TAG + " {UPDATE_REMINDER} , Failure , Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    response = new Response<>(false, 500, e.getMessage());

                }
            } else {
                Log.d("vMoneyTrackerLogs", TAG + " {UPDATE_REMINDER} , Failure , Msg: Reminder not exists");

                response = new Response<>(false, 404, "Reminder not exists.");

            }
        }

        return response;

    }

    /**
     * Changes only the DATE column of an existing reminder and has no async overload. It returns
     * -1 for an empty ID or date, 404 when the lookup finds no row, and 500 on SQLException. A
     * successful response carries no data.
     */
    public Response<String> updateReminderDate(String reminderID, String date){
        Response<String> response;

        if((reminderID==null || reminderID.length()==0) || (date==null || date.length()==0)){
            response = new Response<>(false, -1, "Error");

        } else {
            ReminderDetails oldReminderDetails = getReminderDetails(reminderID).getData();
            if(oldReminderDetails!=null){
                try {
                    String queryToUpdate = "UPDATE REMINDERS_TABLE";

                    queryToUpdate = queryToUpdate + " SET DATE= ?";

                    queryToUpdate = queryToUpdate + " WHERE ID = ?";

                    dbController.getSqLiteDatabase().execSQL(queryToUpdate, new Object[]{vDateMethods.getDateInFormat(date, "yyyy/MM/dd, HH:mm:ss"), reminderID});

                    dbController.localStorageData.setAnyDBChanges(true);

                    Log.d("vMoneyTrackerLogs", TAG + " {UPDATE_REMINDER_DATE} , Success");

                    response = new Response<>(true, 200, "Success");

                } catch (SQLException e) {
                    Log.d("vMoneyTrackerLogs", TAG + " {UPDATE_REMINDER_DATE} , Failure , Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    response = new Response<>(false, 500, e.getMessage());

                }
            } else {
                Log.d("vMoneyTrackerLogs", TAG + " {UPDATE_REMINDER_DATE} , Failure , Msg: Reminder not exists");

                response = new Response<>(false, 404, "Reminder not exists.");

            }
        }

        return response;

    }


    /**
     * AsyncTask wrapper that delivers completeReminder's result, including the updated
     * ReminderDetails, to the callback on the main thread.
     */
    public void completeReminder(final String reminderID, final vItemCallback<ReminderDetails> callback){
        new AsyncTask<Void, Void, Void>() {
            Response<ReminderDetails> response;
            @Override
            protected Void doInBackground(Void... voids) {
                response = completeReminder(reminderID);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(callback!=null){
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Marks the current occurrence as done. A reminder that is not recurring, or whose end date
     * has already passed, is closed: STATUS 0, frequency 0 and an empty end date. A recurring
     * reminder still within range has its DATE moved forward by one period, unless that next date
     * falls after the end date, in which case it is closed as well. The same validation and error
     * codes apply as in updateReminder.
     */
    public Response<ReminderDetails> completeReminder(String reminderID){
        Response<ReminderDetails> response;

        if (reminderID == null || reminderID.length() == 0){
            response = new Response<>(false, -1, "Error");

        } else {
            ReminderDetails oldReminderDetails = getReminderDetails(reminderID).getData();
            if(oldReminderDetails!=null){
                try {
                    String queryToUpdate;
                    // Only the chosen branch adds values, so the argument count matches the
                    // placeholders. Advancing binds the new DATE and then the ID; closing binds
                    // the ID alone.
                    List<Object> bindArgs = new ArrayList<Object>();
                    // A recurring reminder that has not passed its end date moves on to its next occurrence
                    if (oldReminderDetails.isRecurring() && (oldReminderDetails.getRecurringEndDate()==null || oldReminderDetails.getRecurringEndDate().length()==0 || vDateMethods.compareToCurrentDate(oldReminderDetails.getRecurringEndDate()) >= 0)) {

                        // getDate() here returns the display-format date set by
                        // getReminderDetailsFromCursor, and that form is what the vDateMethods
                        // adders receive.
                        String nextDate = oldReminderDetails.getDate();

                        // The day count chooses the unit: multiples of 365 add whole years, other
                        // multiples of 30 add whole months, and anything else adds days. For
                        // example, 730 adds 2 years, 90 adds 3 months, 60 adds 2 months and 7 adds
                        // 7 days. Because the 365 test runs first, 1095 adds 3 years rather than
                        // months.
                        if (oldReminderDetails.getRecurringFrequency()%365 == 0){

                            nextDate = vDateMethods.addToDateInYears(oldReminderDetails.getDate(), (oldReminderDetails.getRecurringFrequency()/365));

                        } else if (oldReminderDetails.getRecurringFrequency()%30 == 0){

                            nextDate = vDateMethods.addToDateInMonths(oldReminderDetails.getDate(), (oldReminderDetails.getRecurringFrequency()/30));

                        } else {
                            nextDate = vDateMethods.addToDateInDays(oldReminderDetails.getDate(), oldReminderDetails.getRecurringFrequency());
                        }

                        // This test only runs when an end date is set. If that end date compares
                        // below the computed next date, the series ends here instead of advancing.
                        if(oldReminderDetails.getRecurringEndDate()!=null && oldReminderDetails.getRecurringEndDate().length()!=0 && vDateMethods.compareDates(oldReminderDetails.getRecurringEndDate(), nextDate)<0){

                            queryToUpdate = "UPDATE REMINDERS_TABLE";

                            queryToUpdate = queryToUpdate + " SET STATUS = 0";

                            queryToUpdate = queryToUpdate + " , RECURRING_FREQUENCY= 0";
                            // Setting the frequency to 0 removes the row from the RECURRING filter
                            // (RECURRING_FREQUENCY > 0). The in-memory object is cleared to match,
                            // so the response shows the closed state.
                            queryToUpdate = queryToUpdate + " , RECURRING_END_DATE= ''";

                            oldReminderDetails.setRecurringFrequency(0).setRecurringEndDate(null).setStatus(false);

                        } else {
                            queryToUpdate = "UPDATE REMINDERS_TABLE SET DATE = ?";
                            bindArgs.add(vDateMethods.getDateInFormat(nextDate, "yyyy/MM/dd, HH:mm:ss"));
                            // The database receives the sortable storage form. The returned object
                            // receives the display form, matching what a fresh read would give.
                            oldReminderDetails.setDate(vDateMethods.getDateInFormat(nextDate, "MMM dd, yyyy"));

                        }

                    } else {

                        queryToUpdate = "UPDATE REMINDERS_TABLE";

                        queryToUpdate = queryToUpdate + " SET STATUS = 0";

                        queryToUpdate = queryToUpdate + " , RECURRING_FREQUENCY= 0";
                        queryToUpdate = queryToUpdate + " , RECURRING_END_DATE= ''";

                        oldReminderDetails.setRecurringFrequency(0).setRecurringEndDate(null).setStatus(false);
                    }

                    // The WHERE clause is added once after all three branches, so every form of
                    // the update targets only this ID, which is bound last.
                    queryToUpdate = queryToUpdate + " WHERE ID = ?";
                    bindArgs.add(reminderID);

                    dbController.getSqLiteDatabase().execSQL(queryToUpdate, bindArgs.toArray());

                    dbController.localStorageData.setAnyDBChanges(true);

                    Log.d("vMoneyTrackerLogs", TAG + " {COMPLETE_REMINDER} , Success");

                    response = new Response<>(true, 200, "Success", oldReminderDetails);

                } catch (SQLException e) {
                    Log.d("vMoneyTrackerLogs", TAG + " {COMPLETE_REMINDER} , Failure , Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    response = new Response<>(false, 500, e.getMessage());

                }
            } else {
                Log.d("vMoneyTrackerLogs", TAG + " {COMPLETE_REMINDER} , Failure , Msg: Reminder not exists");

                response = new Response<>(false, 404, "Reminder not exists.");

            }
        }

        return response;
    }


    /**
     * Same AsyncTask pattern, but the callback only receives status, code and message because
     * delete returns no item.
     */
    public void deleteReminder(final String reminderID, final vStatusCallback callback){
        new AsyncTask<Void, Void, Void>() {
            Response<String> response;
            @Override
            protected Void doInBackground(Void... voids) {
                response = deleteReminder(reminderID);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(callback!=null){
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * The row is read before it is deleted because the linked item is reachable only through it.
     * After the delete, the REMINDER column on that item is blanked. The ID is not checked first:
     * a null or empty ID yields no data, so no linked table is touched. The two statements run
     * separately. If the second one throws, the reminder has already been removed but the call
     * returns 500.
     */
    public Response<String> deleteReminder(String reminderID){
        Response<String> response;
        try {

            ReminderDetails oldReminderDetails = getReminderDetails(reminderID).getData();

            dbController.getSqLiteDatabase().execSQL("delete from REMINDERS_TABLE where ID = ?", new Object[]{reminderID});

            // Clear the reminder reference on the linked item
            if(oldReminderDetails!=null){
                // Only the first non-null linked detail is cleared, checked in the same order as
                // the TYPE mapping. The reader sets at most one of them, so at most one other
                // table is updated.
                if(oldReminderDetails.getAccountDetails()!=null){
                    dbController.getSqLiteDatabase().execSQL("UPDATE ACCOUNTS_TABLE SET REMINDER = '' WHERE ID = ?", new Object[]{oldReminderDetails.getAccountDetails().getID()});

                } else if(oldReminderDetails.getSavingDetails()!=null){
                    dbController.getSqLiteDatabase().execSQL("UPDATE SAVINGS_TABLE SET REMINDER = '' WHERE ID = ?", new Object[]{oldReminderDetails.getSavingDetails().getID()});

                } else if(oldReminderDetails.getLoanDetails()!=null){
                    dbController.getSqLiteDatabase().execSQL("UPDATE LOANS_TABLE SET REMINDER = '' WHERE ID = ?", new Object[]{oldReminderDetails.getLoanDetails().getID()});

                } else if(oldReminderDetails.getLendDetails()!=null){
                    dbController.getSqLiteDatabase().execSQL("UPDATE LENDS_TABLE SET REMINDER = '' WHERE ID = ?", new Object[]{oldReminderDetails.getLendDetails().getID()});

                } else if(oldReminderDetails.getBorrowDetails()!=null){
                    dbController.getSqLiteDatabase().execSQL("UPDATE BORROWS_TABLE SET REMINDER = '' WHERE ID = ?", new Object[]{oldReminderDetails.getBorrowDetails().getID()});

                } else if(oldReminderDetails.getTransactionDetails()!=null){
                    dbController.getSqLiteDatabase().execSQL("UPDATE TRANSACTIONS_TABLE SET REMINDER = '' WHERE ID = ?", new Object[]{oldReminderDetails.getTransactionDetails().getID()});

                }
            }

            dbController.localStorageData.setAnyDBChanges(true);

            response = new Response<>(true, 200, "Success");

            Log.d("vMoneyTrackerLogs", TAG + " {DELETE_REMINDER} , Success");

        } catch (Exception e){
            Log.d("vMoneyTrackerLogs", TAG + " {DELETE_REMINDER} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());

        }

        return response;

    }

    public void getReminderDetails(final String reminderID, final vItemCallback<ReminderDetails> callback){
        new AsyncTask<Void, Void, Void>() {
            Response<ReminderDetails> response;
            @Override
            protected Void doInBackground(Void... voids) {
                response = getReminderDetails(reminderID);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(callback!=null){
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Fetches one reminder by a bound ID parameter. A null or empty ID returns the initial (false,
     * -1, "Error") without running a query. A missing row gives 404, and any exception, including
     * one from the linked lookups, gives 500. On success the data includes the linked item's
     * details.
     */
    public Response<ReminderDetails> getReminderDetails(String reminderID){
        Response<ReminderDetails> response = new Response<>(false, -1, "Error");

        if(reminderID!=null && reminderID.length()>0){
            try {
                Cursor cursor = dbController.getSqLiteDatabase().rawQuery("select * from REMINDERS_TABLE where ID = ?", new String[]{reminderID});
                if (cursor.moveToFirst()) {
                    Log.d("vMoneyTrackerLogs", TAG + "{REMINDER_DETAILS} , Success");
                    response = new Response<>(true, 200, "Success", getReminderDetailsFromCursor(cursor));
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{REMINDER_DETAILS} , Failure, Msg: Not Found");
                    response = new Response<>(false, 404, "Not Found");
                }
                cursor.close();

            } catch (Exception e) {
                Log.d("vMoneyTrackerLogs", TAG + " {REMINDER_DETAILS} , Failure , Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<>(false, 500, e.getMessage());
            }
        }

        return response;
    }

    /**
     * Passes null search and null pagination, which means no filter, no LIMIT and the default
     * sort. The callback's count is null because a count is attached only for page 1.
     */
    public void getAllReminders(DBItemsListCallback<ReminderDetails> callback){
        getReminders(null, null, callback);
    }


    /**
     * AsyncTask wrapper that returns the matching row count through the callback on the main
     * thread.
     */
    public void getCount(final SearchDetails searchDetails, final vItemCallback<Long> callback){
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
                if(callback!=null){
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Counts every row. Because this is getData from getCount, it returns -1 if the query fails.
     */
    public long getCount(){
        return getCount(null).getData();
    }
    /**
     * Uses the same WHERE clause as listing, so a count always describes the same rows a search
     * would page through. On failure it returns 500 with data -1.
     */
    public Response<Long> getCount(SearchDetails searchDetails){
        String searchQuery = getSearchQueryFromSearchDetails(searchDetails);
        Response<Long> response;


        try {
            long count = DatabaseUtils.longForQuery(dbController.getSqLiteDatabase(), "SELECT COUNT(*) FROM REMINDERS_TABLE" + searchQuery, null);
            Log.d("vMoneyTrackerLogs", TAG + " {COUNT} , Success");
            response = new Response<>(true, 200, "Success", count);

        } catch (Exception e){
            Log.d("vMoneyTrackerLogs", TAG + " {COUNT} , Failure");
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage(), -1L);

        }

        return response;
    }


    /**
     * Removes every reminder row. Link columns in other tables and the change flag are left as
     * they are, and errors are only logged and reported, never returned.
     */
    public void deleteAll(){
        try {

            dbController.getSqLiteDatabase().execSQL("delete from REMINDERS_TABLE");

            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Success");

        } catch (Exception e){
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }


    /**
     * The callback also receives the original search and pagination objects and the total count
     * string, which is non-null only for page 1.
     */
    public void getReminders(final SearchDetails searchDetails, final PaginationDetails paginationDetails, final DBItemsListCallback<ReminderDetails> callback){
        new AsyncTask<Void, Void, Void>() {
            Response<List<ReminderDetails>> response;
            @Override
            protected Void doInBackground(Void... voids) {
                response = getReminders(searchDetails, paginationDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(callback!=null){
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), searchDetails, paginationDetails, response.getCount(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Returns one page of reminders matching the search, in the chosen sort order. A null cursor
     * produces an empty list with success. For page 1 only, getCount(searchDetails) runs as an
     * extra query and its result is attached as a string, for example "42". Any other page, or no
     * pagination, gets a null count.
     */
    public Response<List<ReminderDetails>> getReminders(SearchDetails searchDetails, PaginationDetails paginationDetails){
        Response<List<ReminderDetails>> response;
        try {

            List<ReminderDetails> items = new ArrayList<ReminderDetails>();

            Cursor cursor = getCursorOfSearchReminders(searchDetails, paginationDetails);

            if (cursor!=null) {

                if (cursor.moveToFirst()) {
                    do {
                        items.add(getReminderDetailsFromCursor(cursor));
                    } while (cursor.moveToNext());
                }

                cursor.close();
            }

            Log.d("vMoneyTrackerLogs", TAG + " {REMINDERS_WITH_SEARCH} , Success");
            // The total count is only sent along with the first page
            response = new Response<>(true, 200, "Success", items).setCount(paginationDetails!=null && paginationDetails.getPageNumber()==1 ? ""+ String.valueOf(getCount(searchDetails).getData()) : null);

        } catch (Exception e){
            Log.d("vMoneyTrackerLogs", TAG + " {REMINDERS_WITH_SEARCH} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());

        }

        return response;
    }

    /**
     * Builds and runs the SELECT. perPage falls back to 10 when pagination is missing or its size
     * is zero or negative. Null pagination, or a page number of 0 or less, returns every matching
     * row. For page n greater than 1, the IDs of the first (n-1)*perPage rows under the same
     * filter and sort are excluded and the next perPage rows are taken. For example, page 3 with
     * perPage 10 skips 20 IDs and returns rows 21 to 30.
     */
    private Cursor getCursorOfSearchReminders(SearchDetails searchDetails, PaginationDetails paginationDetails) {
        Cursor cursor;
        String SearchQuery = getSearchQueryFromSearchDetails(searchDetails);
        String sortingStr = getSortQueryFromSortType(searchDetails);
        int perPage = paginationDetails!=null && paginationDetails.getPerPage()>0 ? paginationDetails.getPerPage() : 10;
        // Pages after the first skip the rows of the earlier pages via a NOT IN subquery
        if (paginationDetails != null && paginationDetails.getPageNumber() > 0) {
            // When a filter exists, the NOT IN condition is joined with AND to the WHERE that
            // SearchQuery already opens.
            if (SearchQuery.length() > 0) {
                String QUERY = "select * from REMINDERS_TABLE" + SearchQuery + (paginationDetails.getPageNumber() != 1 ? " AND ID NOT IN ( select ID from REMINDERS_TABLE" + SearchQuery + sortingStr + " LIMIT " + (paginationDetails.getPageNumber() - 1) * perPage + " )" : "") + sortingStr + " LIMIT " + perPage;
                cursor = dbController.getSqLiteDatabase().rawQuery(QUERY, null);

            } else {
                // SearchQuery is empty in this branch, so the exclusion opens its own where clause
                // and the subquery contributes only the sort order.
                String QUERY = "select * from REMINDERS_TABLE" + (paginationDetails.getPageNumber() != 1 ? "  where ID NOT IN ( select ID from REMINDERS_TABLE" + SearchQuery + sortingStr + " LIMIT " + (paginationDetails.getPageNumber() - 1) * perPage + " )" : "") + sortingStr + " LIMIT " + perPage;
                cursor = dbController.getSqLiteDatabase().rawQuery(QUERY, null);

            }

        } else {
            cursor = dbController.getSqLiteDatabase().rawQuery("select * from REMINDERS_TABLE" + SearchQuery + sortingStr, null);

        }
        return cursor;
    }


    /**
     * Runs the full unpaged search and checks only the row count, without mapping rows or loading
     * linked items. Both branches close a non-null cursor.
     */
    public boolean checkReminderExists(SearchDetails searchDetails){
        boolean exists = false;
        Cursor cursor = getCursorOfSearchReminders(searchDetails, null);
        if(cursor!=null && cursor.getCount()>0){
            exists = true;
            cursor.close();
        } else if(cursor!=null){
            cursor.close();
        }
        return exists;

    }

    /**
     * Maps four fixed labels to sort clauses. Matching is exact and case-sensitive, and any other
     * value falls back to the default. Every clause puts active rows (STATUS 1) before completed
     * ones. The default then orders by earliest DATE and, within the same date, by newest
     * CREATED_DATE. Name comparisons use NOCASE, so "apple" and "Apple" sort together.
     */
    public String getSortQueryFromSortType(SearchDetails searchDetails){
        String sortQuery = "";
        if(searchDetails!=null && searchDetails.getSortType()!=null && searchDetails.getSortType().length()>0){
            String sortType = searchDetails.getSortType();
            if(sortType.equals("Name: Ascending")){
                sortQuery = "NAME COLLATE NOCASE ASC , DATE DESC ";
            } else if(sortType.equals("Name: Descending")){
                sortQuery = "NAME COLLATE NOCASE DESC , DATE DESC ";
            } else if(sortType.equals("Date: Ascending")){
                sortQuery = "DATE  ASC , NAME COLLATE NOCASE ASC ";
            } else if(sortType.equals("Date: Descending")){
                sortQuery = "DATE  DESC , NAME COLLATE NOCASE ASC ";
            }
            if(sortQuery.length()>0) sortQuery = " ORDER BY STATUS DESC  , " + sortQuery;
        }
        if(sortQuery.length()==0) sortQuery = " ORDER BY STATUS  DESC , DATE ASC  , CREATED_DATE DESC ";
        return sortQuery;
    }

    /**
     * Builds a WHERE clause only when searchDetails is non-null and searchable. Each non-empty
     * field adds one condition, joined with AND, or with OR when considerAtleastOneMatch is true.
     * Text is quoted with sqlEscapeString, and dates are converted to storage format so they
     * compare against the stored text. For example, name "rent" with status "active", joined with
     * AND, gives " where ( STATUS = 1 AND NAME LIKE '%rent%' COLLATE NOCASE ) ". With no
     * conditions the result is "", so callers can append it unconditionally.
     */
    public String getSearchQueryFromSearchDetails(SearchDetails searchDetails) {
        String SearchQuery = "";
        if (searchDetails != null) {
            if(searchDetails.isSearchable()){
                String AndOrSeperator = " AND ";
                if(searchDetails.considerAtleastOneMatch()) AndOrSeperator = " OR ";

                if(searchDetails.getID()!=null && searchDetails.getID().length()>0){
                    SearchQuery = SearchQuery + "ID = " + DatabaseUtils.sqlEscapeString(searchDetails.getID());

                }
                // Only "active" or "inactive", in any letter case, add a STATUS filter; any other
                // value is ignored.
                if (searchDetails.getStatus() != null && searchDetails.getStatus().length() > 0 && (searchDetails.getStatus().equalsIgnoreCase("active") || searchDetails.getStatus().equalsIgnoreCase("inactive"))) {
                    if(SearchQuery.length()>0) SearchQuery = SearchQuery + AndOrSeperator;
                    SearchQuery = SearchQuery + "STATUS = " + (searchDetails.getStatus().equalsIgnoreCase("active") ? 1 : 0);

                }
                if(searchDetails.getDate()!=null && searchDetails.getDate().length()>0){
                    if(SearchQuery.length()>0) SearchQuery = SearchQuery + AndOrSeperator;
                    SearchQuery = SearchQuery + "DATE = " + DatabaseUtils.sqlEscapeString(String.valueOf(vDateMethods.getDateInFormat(searchDetails.getDate(), "yyyy/MM/dd, HH:mm:ss")));

                }
                if(searchDetails.getName()!=null && searchDetails.getName().length()>0){
                    if(SearchQuery.length()>0) SearchQuery = SearchQuery + AndOrSeperator;
                    // The % on each side gives a substring match. sqlEscapeString escapes only
                    // quotes, so a % or _ typed by the user still acts as a LIKE wildcard.
                    SearchQuery = SearchQuery + "NAME LIKE " + DatabaseUtils.sqlEscapeString("%" + searchDetails.getName() + "%") + " COLLATE NOCASE";

                }
                if(searchDetails.getDetails()!=null && searchDetails.getDetails().length()>0){
                    if(SearchQuery.length()>0) SearchQuery = SearchQuery + AndOrSeperator;
                    SearchQuery = SearchQuery + "DETAILS LIKE " + DatabaseUtils.sqlEscapeString("%" + searchDetails.getDetails() + "%") + " COLLATE NOCASE";

                }
                if(searchDetails.getFromDate()!=null && searchDetails.getFromDate().length()>0){
                    if(SearchQuery.length()>0) SearchQuery = SearchQuery + AndOrSeperator;
                    // FromDate and ToDate are inclusive bounds. They are compared as text in the
                    // zero-padded storage form, which keeps the comparison chronological.
                    SearchQuery = SearchQuery + "DATE >= " + DatabaseUtils.sqlEscapeString(String.valueOf(vDateMethods.getDateInFormat(searchDetails.getFromDate(), "yyyy/MM/dd, HH:mm:ss")));

                }
                if(searchDetails.getToDate()!=null && searchDetails.getToDate().length()>0){
                    if(SearchQuery.length()>0) SearchQuery = SearchQuery + AndOrSeperator;
                    SearchQuery = SearchQuery + "DATE <= " + DatabaseUtils.sqlEscapeString(String.valueOf(vDateMethods.getDateInFormat(searchDetails.getToDate(), "yyyy/MM/dd, HH:mm:ss")));

                }
                // Only the exact value "RECURRING" adds a filter. Any other value leaves
                // recurrence unfiltered; it does not select non-recurring rows.
                if (searchDetails.getRecurringType() != null && searchDetails.getRecurringType().equals("RECURRING")) {
                    if(SearchQuery.length()>0) SearchQuery = SearchQuery + AndOrSeperator;
                    SearchQuery = SearchQuery + "RECURRING_FREQUENCY > 0";
                }
            }
        }
        if (SearchQuery != null && SearchQuery.length() > 0) {
            // The parentheses keep OR-joined conditions together, so a condition appended later
            // with AND, such as the pagination NOT IN, applies to the whole group.
            SearchQuery = " where ( " + SearchQuery + " ) ";
        }
        return SearchQuery;
    }

}
