/*
 * Stores merchants (also called sources) in one SQLite table, MERCHANTS_TABLE, and handles adding,
 * editing, merging, deleting and searching them, along with per-merchant transaction counts and
 * credit, debit and savings totals. Each public operation has a synchronous form that returns a
 * Response carrying a status, a code, a message and data. Most also have an AsyncTask wrapper that
 * runs the synchronous form on the thread-pool executor and passes the result to a callback in
 * onPostExecute. Reads go through getCursorOfSearchMerchants, which builds its WHERE and ORDER BY
 * clauses from a SearchDetails and its paging from a PaginationDetails. Writes that succeed set
 * the shared localStorageData change flag on the controller.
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
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateMerchant;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.List;

public class MerchantsDatabase {
    /**
     * Schema for the merchants table. STATUS defaults to 1, which the search filter treats as
     * "active", and EXCLUDE_FROM_SUMMARIES defaults to 0. The ATTACHMENT and ACCESSED_DATE columns
     * are stored but never read back into MerchantDetails. ACCESSED_DATE is only used as a sort
     * key.
     */
    private final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS MERCHANTS_TABLE (" +
                                        "    ID TEXT PRIMARY KEY , " +
                                        "CREATED_DATE DATETIME , " +
                                        "STATUS INTEGER DEFAULT 1 , " +
                                        "EDITABLE INTEGER DEFAULT 1 , " +
                                        "TYPE TEXT , " +
                                        "NAME TEXT , " +
                                        "IMAGE TEXT , " +
                                        "COLOR TEXT , " +
                                        "DETAILS TEXT , " +
                                        "ATTACHMENT TEXT , " +
                                        "NO_OF_TRANSACTIONS LONG , " +
                                        "TOTAL_CREDIT_AMOUNT DOUBLE , " +
                                        "TOTAL_DEBIT_AMOUNT DOUBLE , " +
                                        "TOTAL_SAVINGS_AMOUNT DOUBLE , " +
                                        "CURRENCY TEXT , " +
                                        "EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0 , " +
                                        "ACCESSED_DATE DATETIME " +
                                        ") ";

    /**
     * Gives access to the SQLite database, image storage, the change flag and the transactions and
     * budgets databases. It is set by the constructor and set again by onCreate and onUpgrade.
     */
    DataBaseController dbController;

    /**
     * Prefix put in front of every log line this class writes under the "vMoneyTrackerLogs" tag.
     */
    String TAG = "MERCHANTS_DATABASE : ";

    public MerchantsDatabase(DataBaseController dbController){
        this.dbController = dbController;
    }

    // Escapes single quotes so the value can be placed inside a '...' SQL literal
    private static String escapeSqlString(Object value){
        // Doubling each quote keeps the value inside its literal. For example, O'Brien becomes
        // O''Brien, which SQLite reads back as O'Brien.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Creates the table only if it is absent, because CREATE_TABLE uses IF NOT EXISTS.
     */
    public void onCreate(DataBaseController dbController) {

        this.dbController = dbController;

        dbController.sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    /**
     * Each schema step runs in its own try block, so a step that fails does not stop the others.
     * The method returns how many steps succeeded, from 0 to 3.
     */
    public int onUpgrade(DataBaseController dbController) {

        this.dbController = dbController;
        // This counts successful statements only. A step that throws because the table or column
        // already exists adds nothing to it.
        int versionNeeded = 0;

        try{
            // Removing IF NOT EXISTS makes this statement throw when the table already exists, so
            // the counter goes up only when the table was actually created here.
            dbController.getSqLiteDatabase().execSQL(CREATE_TABLE.replaceAll("IF NOT EXISTS","") );
            versionNeeded++;
        }catch (Exception e){ }

        try{
            // ALTER TABLE ADD COLUMN throws if the column is already there, so this step counts
            // only on databases that did not have CURRENCY yet.
            dbController.sqLiteDatabase.execSQL("ALTER TABLE MERCHANTS_TABLE ADD COLUMN CURRENCY TEXT");
            versionNeeded++;
        }catch (Exception e){ }

        try{
            dbController.sqLiteDatabase.execSQL("ALTER TABLE MERCHANTS_TABLE ADD COLUMN EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0");
            versionNeeded++;
        }catch (Exception e){ }

        return versionNeeded;
    }

    /**
     * Reads the row the cursor is currently on, so the caller must have moved it to a valid row
     * first. A null cursor gives null. The excluded flag is set through a chained setter rather
     * than the constructor.
     */
    private MerchantDetails getMerchantDetailsFromCursor(Cursor cursor){
        return ( cursor != null ?
                    new MerchantDetails(cursor.getString(cursor.getColumnIndex("ID")),
                            cursor.getString(cursor.getColumnIndex("CREATED_DATE")),
                            cursor.getInt(cursor.getColumnIndex("STATUS")),
                            cursor.getInt(cursor.getColumnIndex("EDITABLE")),
                            cursor.getString(cursor.getColumnIndex("TYPE")),
                            cursor.getString(cursor.getColumnIndex("NAME")) ,
                            cursor.getString(cursor.getColumnIndex("IMAGE")) ,
                            cursor.getString(cursor.getColumnIndex("COLOR")) ,
                            cursor.getString(cursor.getColumnIndex("DETAILS")) ,
                            cursor.getLong(cursor.getColumnIndex("NO_OF_TRANSACTIONS")) ,
                            cursor.getDouble(cursor.getColumnIndex("TOTAL_CREDIT_AMOUNT")),
                            cursor.getDouble(cursor.getColumnIndex("TOTAL_DEBIT_AMOUNT")),
                            cursor.getDouble(cursor.getColumnIndex("TOTAL_SAVINGS_AMOUNT")),
                            cursor.getString(cursor.getColumnIndex("CURRENCY")))
                            .setExcludeFromSummaries(cursor.getInt(cursor.getColumnIndex("EXCLUDE_FROM_SUMMARIES")))
                        : null );
    }

    //Adding a merchant or source if not exists already.
    public void addMerchant(final RequestAddorUpdateMerchant requestObject, final vItemCallback<MerchantDetails> callback){
        // Runs the synchronous addMerchant on the thread pool. The callback gets the result in
        // onPostExecute, which AsyncTask runs on the main thread.
        new AsyncTask<Void,Void,Void>(){
            Response<MerchantDetails> response;

            protected Void doInBackground(Void... voids) {
                response = addMerchant(requestObject);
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
     * Checks happen in this order: a null request gives code -1, a case-insensitive name clash
     * gives -5, and only then is the row inserted. Success returns 200 with the new details, and
     * any exception returns 500.
     */
    public Response<MerchantDetails> addMerchant(RequestAddorUpdateMerchant merchant){
        if(merchant!=null){
            // The exact-name filter compares with COLLATE NOCASE, so "Cafe" and "CAFE" count as
            // duplicates.
            SearchDetails searchDetails = new SearchDetails().setExactName(merchant.getName());

            //check if there is a merchant with the same name already ? if yes, we do not allow duplicate merchants or sources
            if(!checkMerchantExists(searchDetails)){
                try {
                    // The ID is "mer" followed by the current time in milliseconds. For example, a
                    // time of 1000 gives "mer1000".
                    String merchantID = "mer"+System.currentTimeMillis();

                    // A non-empty image is handed to the controller before the insert. The value
                    // that comes back replaces the request's image, so the row and the returned
                    // details both hold that value.
                    if(merchant.getImage()!=null && merchant.getImage().length() >0) merchant.setImage(dbController.saveImageAndGetPath(merchant.getImage() , merchantID));

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("ID" , merchantID );
                    contentValues.put("CREATED_DATE" , vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss") );
                    contentValues.put("STATUS" , merchant.getStatus() );
                    contentValues.put("EDITABLE" , merchant.isEditable() );
                    contentValues.put("TYPE" ,merchant.getType()  );
                    contentValues.put("NAME" , merchant.getName() );
                    contentValues.put("IMAGE" , merchant.getImage() );
                    contentValues.put("COLOR" , merchant.getColor() );
                    contentValues.put("DETAILS" , merchant.getDetails() );
                    contentValues.put("NO_OF_TRANSACTIONS" , 0 );
                    contentValues.put("TOTAL_CREDIT_AMOUNT" , 0 );
                    contentValues.put("TOTAL_DEBIT_AMOUNT" , 0 );
                    contentValues.put("TOTAL_SAVINGS_AMOUNT" , 0 );
                    contentValues.put("CURRENCY" , merchant.getCurrency() );
                    contentValues.put("EXCLUDE_FROM_SUMMARIES", merchant.excludeFromSummaries() );
                    // A new merchant's accessed date starts equal to its created date.
                    contentValues.put("ACCESSED_DATE" , contentValues.getAsString("CREATED_DATE") );

                    dbController.getSqLiteDatabase().insertOrThrow("MERCHANTS_TABLE", null, contentValues);
                    // The change flag is set only after insertOrThrow returns. A failed insert
                    // jumps to the catch block and leaves the flag as it was.
                    dbController.localStorageData.setAnyDBChanges(true);

                    Log.d("vMoneyTrackerLogs" , TAG+"{ADD_MERCHANT_OR_SOURCE} , Success");

                    return new Response<>(true, 200, "Success",
                            new MerchantDetails(contentValues.getAsString("ID") ,
                                                contentValues.getAsString("CREATED_DATE"),
                                                merchant.getStatus() , merchant.isEditable() ,
                                                merchant.getType() , merchant.getName() ,
                                                merchant.getImage() , merchant.getColor() ,
                                                merchant.getDetails() , 0L , 0.0 ,
                                                0.0 , 0.0 , merchant.getCurrency())
                                                .setExcludeFromSummaries(merchant.excludeFromSummaries() ));
                    }catch (Exception e){

                    Log.d("vMoneyTrackerLogs" , TAG+"{ADD_MERCHANT_OR_SOURCE} , Failure , Msg : "+e);

                    e.printStackTrace();
                    FirebaseCrash.report(e);

                    return new Response<>(false, 500, e.getMessage());
                }
            }else{

                Log.d("vMoneyTrackerLogs" , TAG+"{ADD_MERCHANT_OR_SOURCE} , Failure , Msg: Already Exists");

                // The name in the message is upper-cased. For example, "cafe" is shown as 'CAFE'.
                return new Response<>(false, -5, "Merchant with name '"+merchant.getName().toUpperCase()+"' already exists.");
            }
        }else{
            return new Response<>(false, -1,  "Error");
        }
    }

    //update a merchant or source through its id
    public void updateMerchant(final String merchantID, final RequestAddorUpdateMerchant requestObject, final vItemCallback<MerchantDetails> callback){
        new AsyncTask<Void,Void,Void>(){
            Response<MerchantDetails> response;

            protected Void doInBackground(Void... voids) {
                response = updateMerchant(merchantID, requestObject);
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
     * Returns -1 for a missing ID or request, 404 when no row has the ID, -5 for a renamed
     * merchant that clashes with another name, and 200 with the updated details on success. Only a
     * SQLException is caught here and turned into code 500.
     */
    public Response<MerchantDetails> updateMerchant(String merchantID, RequestAddorUpdateMerchant merchant){

        if(merchantID!=null && merchantID.length() > 0 && merchant!=null){
            // getData is null both when the ID is not found and when the lookup failed, so both
            // cases end in the 404 branch below.
            MerchantDetails merchantDetails = getMerchantDetails(merchantID).getData();
            if(merchantDetails!=null){
                try{
                    // The duplicate check runs only when the name really changes, ignoring case.
                    // Renaming "cafe" to "Cafe" skips the check, so the merchant does not collide
                    // with its own row.
                    if(!merchantDetails.getName().equalsIgnoreCase(merchant.getName()) && checkMerchantExists(new SearchDetails().setExactName(merchant.getName()) )){
                        Log.d("vMoneyTrackerLogs" , TAG+"{UPDATE_MERCHANT_OR_SOURCE} , Failure , Msg: Already Exists");

                        return new Response<>(false, -5, "Merchant with name '"+merchant.getName().toUpperCase()+"' already exists.");
                    }else{
                        // The image is saved again only when the new value is non-empty and
                        // differs from the stored one. If it matches the stored value, the value
                        // is written back as it is.
                        if(merchant.getImage() != null && merchant.getImage().length() >0 &&
                                ( merchantDetails.getImage()==null || !merchant.getImage().equals(merchantDetails.getImage()) ) ) {
                            merchant.setImage(dbController.saveImageAndGetPath(merchant.getImage(), merchantID));
                        }

                        String exeQuery = "UPDATE MERCHANTS_TABLE";
                        exeQuery += " SET TYPE= '"+escapeSqlString(merchant.getType()) +"'";
                        exeQuery += " , NAME= '"+escapeSqlString(merchant.getName()) +"'";
                        exeQuery += " , IMAGE= '"+escapeSqlString(merchant.getImage()) +"'";
                        exeQuery += " , COLOR= '"+escapeSqlString(merchant.getColor()) +"'";
                        exeQuery += " , DETAILS= '"+escapeSqlString(merchant.getDetails()) +"'";
                        exeQuery += " , CURRENCY= '"+escapeSqlString(merchant.getCurrency()) +"'";
                        // This value is put into the SQL as it is, with no quotes, unlike the text
                        // columns above it.
                        exeQuery += " , EXCLUDE_FROM_SUMMARIES = "+merchant.excludeFromSummaries();
                        exeQuery += " , ACCESSED_DATE= '"+vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss") +"'";
                        // Only the ID is bound as a parameter. The other values are placed in the
                        // SQL text as literals with their quotes escaped.
                        exeQuery += " WHERE ID = ?";

                        dbController.getSqLiteDatabase().execSQL(exeQuery, new Object[]{merchantID});
                        dbController.localStorageData.setAnyDBChanges(true);

                        Log.d("vMoneyTrackerLogs" , TAG+"{UPDATE_MERCHANT_OR_SOURCE} , Success");

                        // The details object read before the update is changed in place with the
                        // new values and returned. The transaction count and totals stay as they
                        // were when the row was read.
                        return new Response<>(true, 200,  "Success",
                                merchantDetails.setType(merchant.getType())
                                               .setCurrency(merchant.getCurrency())
                                               .setExcludeFromSummaries(merchant.excludeFromSummaries())
                                               .setName(merchant.getName())
                                               .setImage(merchant.getImage())
                                               .setColor(merchant.getColor())
                                               .setDetails(merchant.getDetails()));
                    }
                }catch (SQLException e){

                    Log.d("vMoneyTrackerLogs" , TAG+"{UPDATE_MERCHANT_OR_SOURCE} , Failure , Msg: "+e);

                    e.printStackTrace();
                    FirebaseCrash.report(e);

                    return new Response<>(false, 500, e.getMessage());
                }
            }else{

                Log.d("vMoneyTrackerLogs" , TAG+"{UPDATE_MERCHANT_OR_SOURCE} , Failure , Msg: Not exists");

                return new Response<>(false, 404, "Merchant not exists.");
            }
        }else{
            return new Response<>(false, -1,  "Error");
        }
    }

    //update a merchant's or source's type through its id
    public Response<String> updateMerchantType(String merchantID, String type){
        // Both the ID and the type must be non-empty, or the method returns code -1 without
        // touching the database.
        if(merchantID!=null && merchantID.length() > 0 && type != null && type.length()>0){
            try{
                // If no row matches the ID, the update changes nothing but still returns success.
                dbController.getSqLiteDatabase().execSQL("UPDATE MERCHANTS_TABLE SET TYPE = '"+escapeSqlString(type)+"' WHERE ID = ?", new Object[]{merchantID});
                dbController.localStorageData.setAnyDBChanges(true);

                Log.d("vMoneyTrackerLogs" , TAG+"{UPDATE_MERCHANT_TYPE} , Success");
                return new Response<>(true, 200, "Success");
            }catch (SQLException e){
                Log.d("vMoneyTrackerLogs" , TAG+"{UPDATE_MERCHANT_TYPE} , Failure , Msg: "+e);

                e.printStackTrace();
                FirebaseCrash.report(e);
                return new Response<>(false, 500, e.getMessage());
            }
        }else{
            return new Response<>(false, -1,  "Error");
        }
    }

    //update a merchant's or source's status through its id
    public void updateMerchantStatus(final String merchantID, final boolean status, final vStatusCallback callback){
        new AsyncTask<Void,Void,Void>(){

            Response<String> response = new Response<>(false, -1,  "Error");

            protected Void doInBackground(Void... voids) {
                try{
                    // The boolean becomes 1 for true and 0 for false. These are the values the
                    // "active" and "inactive" status filters look for.
                    dbController.getSqLiteDatabase().execSQL("UPDATE MERCHANTS_TABLE"+" SET "+"STATUS"+" = "+( (!status)?0:1 )+" WHERE "+"ID"+" = ?", new Object[]{merchantID});
                    dbController.localStorageData.setAnyDBChanges(true);

                    Log.d("vMoneyTrackerLogs" , TAG+"{UPDATE_MERCHANT_STATUS} , Success");
                    response =  new Response<>(true, 200, "Success");
                }catch (SQLException e){
                    Log.d("vMoneyTrackerLogs" , TAG+"{UPDATE_MERCHANT_STATUS} , Failure , Msg: "+e);

                    e.printStackTrace();
                    FirebaseCrash.report(e);
                    response =  new Response<>(false, 500, e.getMessage());
                }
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

    //delete a merchant or source through its id
    public void deleteMerchant(final String merchantID, final vStatusCallback callback){
        new AsyncTask<Void,Void,Void>(){

            Response<String> response = new Response<>(false, -1,  "Error");

            protected Void doInBackground(Void... voids) {
                // Each guard gives its own code: 404 for an unknown merchant, -3 for a merchant
                // that is not editable, and -4 when active transactions still point to it.
                MerchantDetails merchantDetails = getMerchantDetails(merchantID).getData();

                if(merchantDetails != null ) {
                    if(merchantDetails.isEditable()) {
                        try {
                            //Checking if there are any active transactions for this merchant.
                            if (!dbController.getTransactionsDatabase().checkTransactionExists(new SearchDetails().setStatus("active").setMerchant(merchantID))) {
                                dbController.getSqLiteDatabase().execSQL("delete from MERCHANTS_TABLE where ID = ?", new Object[]{merchantID});
                                // Budgets for the merchant are removed after the row itself is
                                // deleted. This is not inside a database transaction, so if it
                                // throws, the merchant row is already gone.
                                dbController.budgetsDatabase.deleteBudgets(merchantID); //Deleting all budgets for this merchant.
                                dbController.localStorageData.setAnyDBChanges(true);

                                Log.d("vMoneyTrackerLogs" , TAG+"{DELETE_MERCHANT_OR_SOURCE} , Success");

                                response =  new Response<>(true, 200, "Success");
                            } else {
                                Log.d("vMoneyTrackerLogs" , TAG+"{DELETE_MERCHANT_OR_SOURCE} , Failure , Msg: Can't delete the merchant as there are transaction(s) existis with it");

                                response =  new Response<>(false, -4, "Can't delete the merchant as there are transaction(s) existis with it");
                            }

                        } catch (Exception e) {
                            Log.d("vMoneyTrackerLogs" , TAG+"{DELETE_MERCHANT_OR_SOURCE} , Failure , Msg: "+e);

                            e.printStackTrace();
                            FirebaseCrash.report(e);
                            response =  new Response<>(false, 500, e.getMessage());
                        }
                    }else{
                        Log.d("vMoneyTrackerLogs" , TAG+"{DELETE_MERCHANT_OR_SOURCE} , Failure , Msg: Inbuilt merchant can not be deleted");

                        response =  new Response<>(false, -3, "Inbuilt merchant can not be deleted");
                    }
                }else {
                    Log.d("vMoneyTrackerLogs" , TAG+"{DELETE_MERCHANT_OR_SOURCE} , Failure , Msg: Merchant not exists");

                    response =  new Response<>(false, 404, "Merchant not exists.");
                }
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

    //merge two merchants if both exists
    public void mergeMerchants(final String fromMerchantID, final String toMerchantID, final vItemCallback<MerchantDetails> callback){
        new AsyncTask<Void, Void, Void>() {
            Response<MerchantDetails> response;
            @Override
            protected Void doInBackground(Void... voids) {
                MerchantDetails fromMerchantDetails = getMerchantDetails(fromMerchantID).getData();
                MerchantDetails toMerchantDetails = getMerchantDetails(toMerchantID).getData();
                if (fromMerchantDetails != null && toMerchantDetails != null) {
                    try {
                        // The row delete, the stat update and the transaction re-pointing all run
                        // in one SQLite transaction. They are kept only if
                        // setTransactionSuccessful is reached.
                        dbController.getSqLiteDatabase().beginTransaction();

                        // The source merchant's details were read before this delete, so its
                        // counts are still at hand to add to the target.
                        dbController.getSqLiteDatabase().execSQL("delete from MERCHANTS_TABLE where ID = ?", new Object[]{fromMerchantID});

                        //Updating the new merchant
                        toMerchantDetails.addToNoOfTransactions(fromMerchantDetails.getNoOfTransactions());
                        toMerchantDetails.addToCreditAmount(fromMerchantDetails.getTotalCreditAmount());
                        toMerchantDetails.addToDebitAmount(fromMerchantDetails.getTotalDebitAmount());
                        toMerchantDetails.addToSavingsAmount(fromMerchantDetails.getTotalSavingsAmount());

                        String exeQuery = "UPDATE MERCHANTS_TABLE ";
                        exeQuery += "SET ";
                        // The target row receives the summed totals computed in memory. For
                        // example, a target with 3 transactions and credit 50.0 merged with a
                        // source having 2 transactions and 20.0 ends with 5 transactions and 70.0.
                        exeQuery += "   NO_OF_TRANSACTIONS = " + toMerchantDetails.getNoOfTransactions();
                        exeQuery += " , TOTAL_CREDIT_AMOUNT = " + toMerchantDetails.getTotalCreditAmount();
                        exeQuery += " , TOTAL_DEBIT_AMOUNT = " + toMerchantDetails.getTotalDebitAmount();
                        exeQuery += " , TOTAL_SAVINGS_AMOUNT = " + toMerchantDetails.getTotalSavingsAmount();
                        exeQuery += " , ACCESSED_DATE= '" + vDateMethods.getDateInFormat(vDateMethods.getCurrentDateAndTime(), "yyyy/MM/dd, HH:mm:ss") + "'";
                        exeQuery += " WHERE ID = ?";

                        dbController.getSqLiteDatabase().execSQL(exeQuery, new Object[]{toMerchantID});

                        //update all transactions with new merchant.
                        dbController.getSqLiteDatabase().execSQL("UPDATE TRANSACTIONS_TABLE SET MERCHANT = ? WHERE MERCHANT = ?", new Object[]{toMerchantID, fromMerchantID});

                        dbController.budgetsDatabase.deleteBudgets(fromMerchantID); //Deleting all budgets for this merchant.

                        // If any step before this line throws, endTransaction in the finally block
                        // runs without this mark and rolls the work back, and the change flag is
                        // left unset.
                        dbController.getSqLiteDatabase().setTransactionSuccessful();

                        dbController.localStorageData.setAnyDBChanges(true);

                        Log.d("vMoneyTrackerLogs" , TAG+"{MERGE_MERCHANTS_OR_SOURCES} , Success");

                        response =  new Response<>(true, 200, "Success" , toMerchantDetails);
                    } catch (Exception e) {
                        Log.d("vMoneyTrackerLogs" , TAG+"{MERGE_MERCHANTS_OR_SOURCES} , Failure , Msg: "+e);

                        e.printStackTrace();
                        FirebaseCrash.report(e);
                        response =  new Response<>(false, 500, e.getMessage());
                    } finally {
                        // This runs on every path, so a transaction started above is always ended,
                        // whether the steps succeeded or failed.
                        dbController.getSqLiteDatabase().endTransaction();
                    }
                }else {
                    Log.d("vMoneyTrackerLogs" , TAG+"{MERGE_MERCHANTS_OR_SOURCES} , Failure , Msg: Merchant not exists");

                    response =  new Response<>(false, 404, "Merchant not exists.");
                }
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

    //Getting a merchant's or source's details through its id
    public void getMerchantDetails(final String merchantID, final vItemCallback<MerchantDetails> callback){
        new AsyncTask<Void,Void,Void>(){
            Response<MerchantDetails> response;

            protected Void doInBackground(Void... voids) {
                response = getMerchantDetails(merchantID);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(callback!=null){
                    if (callback != null) {
                        callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    public Response<MerchantDetails> getMerchantDetails(String merchantID){
        // This -1 "Error" response is what a null or empty ID gets, because the lookup below is
        // skipped.
        Response<MerchantDetails> response = new Response<>(false, -1,  "Error");

        if(merchantID!=null && merchantID.length() > 0 ){
            try{
                Cursor cursor = dbController.getSqLiteDatabase().rawQuery("select * from MERCHANTS_TABLE where ID = ?", new String[]{merchantID});
                if(cursor.moveToFirst()){
                    Log.d("vMoneyTrackerLogs" , TAG+"{MERCHANT_DETAILS} , Success");
                    response = new Response<>(true, 200, "Success", getMerchantDetailsFromCursor(cursor));
                }else {
                    Log.d("vMoneyTrackerLogs" , TAG+"{MERCHANT_DETAILS} , Failure, Msg: Not Found");
                    response = new Response<>(false, 404, "Not Found");
                }
                // The cursor is closed on both the found and not-found paths. If rawQuery or a
                // read throws, control goes to the catch block without closing.
                cursor.close();

            }catch (Exception e){
                Log.d("vMoneyTrackerLogs" , TAG+"{MERCHANT_DETAILS} , Failure , Msg: "+e);

                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<>(false, 500, e.getMessage());
            }
        }
        return response;
    }

    //Getting all the merchants or sources without any search filters and pagination
    public void getAllMerchants(DBItemsListCallback<MerchantDetails> callback){
        // Null search and pagination mean no filter, no paging and the default sort. Because the
        // page is null, the callback receives a null count.
        getMerchants(null, null, callback);
    }

    // Retrieving the count of merchants or sources using the search filters
    public void getCount(final SearchDetails searchDetails, final vItemCallback<Long> callback){
        new AsyncTask<Void,Void,Void>() {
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
     * Unboxes the data from the failure Response too. A failed count therefore returns -1 rather
     * than throwing.
     */
    public long getCount(){
        return getCount(null).getData();
    }
    public Response<Long> getCount(SearchDetails searchDetails){
        String searchQuery = getSearchQueryFromSearchDetails( searchDetails  );

        try{
            // An empty filter string gives a plain count over the whole table. Otherwise the "
            // where ( ... ) " clause is appended directly after the table name.
            long count =  DatabaseUtils.longForQuery(dbController.getSqLiteDatabase(), "SELECT COUNT(*) FROM MERCHANTS_TABLE"+searchQuery , null);

            Log.d("vMoneyTrackerLogs" , TAG+"{COUNT} , Success");

            return new Response<>(true, 200, "Success",  count);
        }catch (Exception e){
            Log.d("vMoneyTrackerLogs" , TAG+"{COUNT} , Failure , Msg: "+e);

            e.printStackTrace();
            FirebaseCrash.report(e);

            // -1 marks a failed count, so the data field is never null on this path.
            return new Response<>(false, 500, e.getMessage(),  -1L);
        }
    }

    // delete all merchants and sources records from database
    public void deleteAll(){
        try{
            // Only the merchants table is cleared. The change flag is not set and budgets are not
            // touched.
            dbController.getSqLiteDatabase().execSQL("delete from MERCHANTS_TABLE");

            Log.d("vMoneyTrackerLogs" , TAG+"{DELETE_ALL} , Success");
        }catch (Exception e){
            Log.d("vMoneyTrackerLogs" , TAG+"{DELETE_ALL} , Failure , Msg: "+e);

            e.printStackTrace();
            FirebaseCrash.report(e);
        }

    }

    // check if a merchant or source exists or not
    public boolean checkMerchantExists( SearchDetails searchDetails){
        // Passing null pagination gives the full unpaged query, so the count is every row that
        // matches the filter.
        Cursor cursor = getCursorOfSearchMerchants(searchDetails, null);
        boolean checked = (cursor!=null && cursor.getCount() > 0 );
        if(cursor!=null) cursor.close();
        return checked;
    }

    //get a merchant details from the merchants database if there is already a merchant with given name exact match
    public MerchantDetails getMerchantIfExistsWithName( String name){

        MerchantDetails merchant = null;
        if(name!=null && name.length() > 0){
            Cursor cursor = getCursorOfSearchMerchants(new SearchDetails().setExactName(name), null);
            if(cursor!=null && cursor.getCount() > 0 ) {
                if (cursor.moveToFirst()) {
                    merchant = getMerchantDetailsFromCursor(cursor);
                }
            }
            // Any result that does not exactly match the requested name, ignoring case, is
            // dropped. The method gives null for no match, a null ID or name, or an empty
            // argument.
            if(merchant==null || merchant.getID()==null || merchant.getName()==null ||  !merchant.getName().equalsIgnoreCase(name)) merchant = null;
            if(cursor!=null) cursor.close();
        }
        return merchant;
    }

    //Getting list of merchant or source details through its search filters and pagination filters
    public void getMerchants(final SearchDetails searchDetails, final PaginationDetails paginationDetails, final DBItemsListCallback<MerchantDetails> callback){
        new AsyncTask<Void,Void,Void>(){
            Response<List<MerchantDetails>> response;

            protected Void doInBackground(Void... voids) {
                response = getMerchants(searchDetails, paginationDetails);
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
     * Rows are read in cursor order into a list, which is empty when nothing matches. A total
     * count is attached only for page 1.
     */
    public Response<List<MerchantDetails>> getMerchants(SearchDetails searchDetails, PaginationDetails paginationDetails){
        try{

            List<MerchantDetails> merchants = new ArrayList<>();

            Cursor cursor = getCursorOfSearchMerchants(searchDetails, paginationDetails);
            if(cursor!=null){
                if(cursor.moveToFirst()){
                    do {
                        merchants.add( getMerchantDetailsFromCursor(cursor) );
                    }while (cursor.moveToNext());
                }
                cursor.close();
            }

            Log.d("vMoneyTrackerLogs" , TAG+"{MERCHANTS} , Success");

            // On page 1 the count is the total number of matching rows, as a string, so the caller
            // can size all pages. On other pages, or with no pagination, it is null.
            return new Response<>(true, 200, "Success", merchants).setCount( (paginationDetails!=null && paginationDetails.getPageNumber()==1) ? ""+getCount(searchDetails).getData() : null );

        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrash.report(e);

            Log.d("vMoneyTrackerLogs" , TAG+"{MERCHANTS} , Failuree , Msg: "+e);
            return new Response<>(false, 500, e.getMessage());
        }

    }
    /**
     * Without pagination, or with a page number of 0 or less, every matching row is returned in
     * sort order. With a positive page number, page n skips the IDs of the first (n-1) × perPage
     * rows under the same filter and sort, then takes perPage rows.
     */
    private Cursor getCursorOfSearchMerchants(SearchDetails searchDetails, PaginationDetails paginationDetails){
        String searchQuery = getSearchQueryFromSearchDetails(searchDetails);
        String sortQuery = getSortQueryFromSortType(searchDetails);
        // Defaults to 10 rows per page when perPage is missing or not positive.
        int perPage = (paginationDetails!= null && paginationDetails.getPerPage() > 0) ? paginationDetails.getPerPage():10; //If the per page value has not been passed, falling back to a default page size
        Cursor cursor;
        if(paginationDetails!=null && paginationDetails.getPageNumber() >0){
            if(searchQuery.length() > 0) {
                String exeQuery = "select * from MERCHANTS_TABLE";
                        exeQuery += searchQuery;
                        // Page 3 with perPage 10 adds "AND ID NOT IN (first 20 matching IDs)" and
                        // then LIMIT 10, which gives rows 21 to 30. The extra condition joins the
                        // existing WHERE with AND.
                        exeQuery += paginationDetails.getPageNumber() == 1  ? "" : (" AND ID NOT IN ( select ID from MERCHANTS_TABLE"+searchQuery+sortQuery+" LIMIT "+(perPage*(paginationDetails.getPageNumber()-1))+" )" ) ;
                        exeQuery += sortQuery;
                        exeQuery += " LIMIT "+perPage;
                    cursor = dbController.getSqLiteDatabase().rawQuery(exeQuery , null );
            }else{
                String exeQuery = "select * from MERCHANTS_TABLE";
                        // With no filter there is no WHERE yet, so the exclusion subquery starts
                        // its own where clause. Page 1 needs no exclusion at all.
                        exeQuery += paginationDetails.getPageNumber() == 1 ? "": ("  where ID NOT IN ( select ID from MERCHANTS_TABLE"+searchQuery+sortQuery+" LIMIT "+( perPage*(paginationDetails.getPageNumber()-1) )+" )") ;
                        exeQuery += sortQuery;
                        exeQuery += " LIMIT "+perPage;
                    cursor = dbController.getSqLiteDatabase().rawQuery( exeQuery , null );
            }
        } else {
            // With no pagination there is no LIMIT, so all matching rows are returned.
            cursor = dbController.getSqLiteDatabase().rawQuery("select * from MERCHANTS_TABLE"+searchQuery+sortQuery, null);
        }
        return  cursor;
    }

    // get filter and sort queries from the search details
    public String getSortQueryFromSortType(SearchDetails searchDetails){
        // Each recognised sort label maps to one column and direction, with a case-insensitive
        // name as the tie-breaker. STATUS DESC always comes first, so rows with STATUS 1 come
        // before rows with STATUS 0.
        String orderQuery = "";

        if(searchDetails!=null && searchDetails.getSortType()!=null && searchDetails.getSortType().length() > 0 ){
            String orderBy = searchDetails.getSortType();

            if(orderBy.equals("Name: Ascending")){
                orderQuery += "NAME COLLATE NOCASE ASC";
            }else if(orderBy.equals("Name: Descending")){
                orderQuery += "NAME COLLATE NOCASE DESC";
            }else if(orderBy.equals("Incomes: Ascending")){
                orderQuery += "TOTAL_CREDIT_AMOUNT ASC "+ " , NAME COLLATE NOCASE ASC";
            }else if(orderBy.equals("Incomes: Descending")){
                orderQuery += "TOTAL_CREDIT_AMOUNT DESC "+ " , NAME COLLATE NOCASE ASC";
            }else if(orderBy.equals("Expenses: Ascending")){
                orderQuery += "TOTAL_DEBIT_AMOUNT ASC "+ " , NAME COLLATE NOCASE ASC";
            }else if(orderBy.equals("Expenses: Descending")){
                orderQuery += "TOTAL_DEBIT_AMOUNT DESC "+ " , NAME COLLATE NOCASE ASC";
            }else if(orderBy.equals("Savings: Ascending")){
                orderQuery += "TOTAL_SAVINGS_AMOUNT ASC "+ " , NAME COLLATE NOCASE ASC";
            }else if(orderBy.equals("Savings: Descending")){
                orderQuery += "TOTAL_SAVINGS_AMOUNT DESC "+ " , NAME COLLATE NOCASE ASC";
            }else if(orderBy.equals("Transactions: Ascending")){
                orderQuery += "NO_OF_TRANSACTIONS ASC "+ " , NAME COLLATE NOCASE ASC";
            }else if(orderBy.equals("Transactions Descending")){
                orderQuery += "NO_OF_TRANSACTIONS DESC "+ " , NAME COLLATE NOCASE ASC";
            }else if(orderBy.equals("Accessed Date: Ascending")) {
                orderQuery += "ACCESSED_DATE ASC  , NAME COLLATE NOCASE ASC";
            }else if(orderBy.equals("Accessed Date: Descending")) {
                orderQuery += "ACCESSED_DATE DESC  , NAME COLLATE NOCASE ASC";
            }

            // The status key is added only when a label matched. Otherwise the string stays empty
            // and the default below applies.
            if(orderQuery.length() > 0) orderQuery = " ORDER BY STATUS DESC " + " , " + orderQuery;
        }

        // Any label not listed above, a null SearchDetails or an empty sort type all end here:
        // status descending, then name A to Z ignoring case.
        if(orderQuery.length() == 0) orderQuery = " ORDER BY STATUS DESC"+" , " + "NAME COLLATE NOCASE ASC";

        return orderQuery;
    }
    /**
     * Each filter that is set becomes one condition. All conditions are joined by AND, or by OR
     * when at least one match is enough, and the result is wrapped as " where ( ... ) ". An empty
     * string means no filter, which callers append as it is.
     */
    public String getSearchQueryFromSearchDetails(SearchDetails searchDetails){
        String searchQuery = "";
        if(searchDetails!= null && searchDetails.isSearchable()) {
            String andOr = " AND ";
            // With OR, a row that satisfies any one of the set filters matches. For example, type
            // X OR status active.
            if(searchDetails.considerAtleastOneMatch()) andOr = " OR ";

            if (searchDetails.getID()!=null && searchDetails.getID().length() > 0) searchQuery += "ID = '"+escapeSqlString(searchDetails.getID())+"'";

            if (searchDetails.getType()!=null && searchDetails.getType().length() > 0) {
                // Every "or" in the type string is removed and what is left is split on
                // whitespace. Each piece becomes a TYPE alternative. For example, "a or b" gives
                // "( TYPE = 'a' OR TYPE = 'b' )".
                String[] types = searchDetails.getType().replaceAll("or", "").split("\\s+");
                String typeQuery= "";
                for(int s=0; s < types.length ; s++){
                    if(typeQuery.length() >0 ) typeQuery += " OR ";
                    typeQuery += "TYPE = '"+escapeSqlString(types[s]) +"'";
                }
                if(typeQuery.length() > 0) typeQuery = "( "+typeQuery+" )";

                if(searchQuery.length() > 0) searchQuery += andOr;
                searchQuery += typeQuery ;
            }

            if(searchDetails.getExactName()!=null && searchDetails.getExactName().length() > 0 ) {
                if(searchQuery.length() > 0) searchQuery += andOr;
                // An exact name takes priority over a partial name. When both are set, only the
                // exact comparison is used.
                searchQuery += "NAME = '"+escapeSqlString(searchDetails.getExactName()) +"' COLLATE NOCASE";
            }else if(searchDetails.getName()!=null && searchDetails.getName().length() > 0 ) {
                if(searchQuery.length() > 0) searchQuery += andOr;
                // The partial name is matched anywhere in NAME through a double-quoted LIKE
                // pattern, ignoring case. Double quotes in the input are doubled to stay inside
                // the pattern.
                searchQuery += "NAME LIKE \"%"+searchDetails.getName().replace("\"", "\"\"")+"%\" COLLATE NOCASE";
            }

            // Only "active" (STATUS 1) and "inactive" (STATUS 0) add a condition, ignoring case.
            // Any other status value is ignored.
            if (searchDetails.getStatus()!=null && searchDetails.getStatus().length() > 0 && ( searchDetails.getStatus().equalsIgnoreCase("active") || searchDetails.getStatus().equalsIgnoreCase("inactive") )) {
                if(searchQuery.length() > 0) searchQuery += andOr;
                searchQuery += "STATUS = "+(searchDetails.getStatus().equalsIgnoreCase("active")?1:0) ;
            }

            // -1 turns this filter off. Any other value, including 0, adds a lower bound on the
            // transaction count.
            if (searchDetails.getMinTransactions()!=-1) {
                if(searchQuery.length() > 0) searchQuery += andOr;
                searchQuery += "NO_OF_TRANSACTIONS >= "+searchDetails.getMinTransactions();
            }

            if (searchDetails.getCurrency()!=null && searchDetails.getCurrency().length() > 0) {
                if(searchQuery.length() > 0) searchQuery += andOr;
                searchQuery += "CURRENCY = '"+escapeSqlString(searchDetails.getCurrency())+"' COLLATE NOCASE" ;
            }
            if( searchDetails.excludedFromSummaries() != -1 ) {
                if(searchQuery.length() > 0) searchQuery += andOr;
                // IFNULL treats NULL in rows created before the column existed as 0. -1 turns this
                // filter off.
                searchQuery += "IFNULL(EXCLUDE_FROM_SUMMARIES, 0) = "+ searchDetails.excludedFromSummaries();
            }
        }

        // The joined conditions are wrapped in parentheses, so an OR chain stays grouped when the
        // pagination code appends "AND ID NOT IN".
        if(searchQuery!=null && searchQuery.length() > 0 )  searchQuery = " where ( " + searchQuery + " ) ";

        return searchQuery;
    }

    // updating the merchant or source statistics
    public void updateMerchantStats(String merchantID, long transactionsChange, double creditAmountChange, double debitAmountChange, double savingsAmountChange){
        // A null or empty ID does nothing and reports nothing. SQL errors are not caught here, so
        // they reach the caller.
        if(merchantID!=null && merchantID.length() > 0 ) {
            String exeQuery = "UPDATE MERCHANTS_TABLE " ;
            exeQuery += " SET ";
            // The sign and the absolute value are written separately. For example, a change of -2
            // gives "NO_OF_TRANSACTIONS=NO_OF_TRANSACTIONS-2" and +3 gives "+3", so the update
            // works from the stored value rather than a value read earlier.
            exeQuery += "NO_OF_TRANSACTIONS"+"="+"NO_OF_TRANSACTIONS"+( (transactionsChange>=0)?"+":"-" )+ Math.abs(transactionsChange);
            exeQuery += " , TOTAL_CREDIT_AMOUNT"+"="+"TOTAL_CREDIT_AMOUNT"+( (creditAmountChange>=0)?"+":"-" )+ Math.abs(creditAmountChange);
            exeQuery += " , TOTAL_DEBIT_AMOUNT"+"="+"TOTAL_DEBIT_AMOUNT"+( (debitAmountChange>=0)?"+":"-" )+ Math.abs(debitAmountChange);
            exeQuery += " , TOTAL_SAVINGS_AMOUNT"+"="+"TOTAL_SAVINGS_AMOUNT"+( (savingsAmountChange>=0)?"+":"-" )+ Math.abs(savingsAmountChange);
            // Each stats change also refreshes ACCESSED_DATE, which is what the "Accessed Date"
            // sort options order by.
            exeQuery += " , ACCESSED_DATE= '"+ vDateMethods.getDateInFormat(vDateMethods.getCurrentDateAndTime() ,"yyyy/MM/dd, HH:mm:ss") +"'";
            exeQuery += " WHERE " + "ID" + " = ?";

            // Unlike the other write methods, this one does not set the controller's change flag.
            dbController.getSqLiteDatabase().execSQL( exeQuery, new Object[]{merchantID} );
        }
    }
}
