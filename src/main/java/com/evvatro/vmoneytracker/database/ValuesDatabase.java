/*
 * Keeps app settings as key/value string pairs in a SQLite table keyed by KEY. Typed accessors
 * store user details, base currency and number format as Gson JSON under fixed keys, and read them
 * back with fallbacks. setValue and getValue do the table work, and all typed accessors go through
 * them. Async overloads run them on the AsyncTask thread pool and report through callbacks on the
 * main thread. Successful writes and deletes set the controller's any-DB-changes flag.
 */
package com.evvatro.vmoneytracker.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.vmoneytracker.models.NumberFormatDetails;
import com.evvatro.vmoneytracker.models.UserDetails;

public class ValuesDatabase {
    private final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS VALUES_TABLE (    KEY TEXT PRIMARY KEY , VALUE TEXT ) ";

    /**
     * Replaced by whatever controller onCreate or onUpgrade receives.
     */
    DataBaseController dbController;
    String TAG = "VALUES_DATABASE: ";

    public ValuesDatabase(DataBaseController dbController) {
        this.dbController = dbController;
    }

    //Create Table
    public void onCreate(DataBaseController dbController) {
        this.dbController = dbController;

        dbController.getSqLiteDatabase().execSQL(CREATE_TABLE);
    }

    //Upgrade Table
    public int onUpgrade(DataBaseController dbController) {
        this.dbController = dbController;

        int DB_Status_Code = 0;
        try {
            // Without IF NOT EXISTS, the CREATE throws when the table already exists. The method
            // returns 1 only when it created the table, and 0 otherwise.
            String CREATE_TABLE_UPDATED = CREATE_TABLE.replaceAll("IF NOT EXISTS","");
            dbController.getSqLiteDatabase().execSQL(CREATE_TABLE_UPDATED);
            DB_Status_Code = 1;
        } catch (Exception e) {
        }
        return DB_Status_Code;
    }

    //Set Value
    public void setValue(final String key, final String value, final vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            boolean status = false;
            @Override
            protected Void doInBackground(Void... params) {
                status = setValue(key, value);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if(callback!=null)
                callback.onComplete(status, status?200:-1, status?"Success":"Failure");
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns false for a null or empty key or a null value. An empty value string is allowed, and
     * the typed setters use it to store null objects.
     */
    public boolean setValue(String key, String value) {
        boolean status = true;
        if (key != null && key.length() > 0 && value != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("KEY", key);
                values.put("VALUE", value);

                // CONFLICT_REPLACE makes this an upsert: an existing row with the same KEY is
                // replaced instead of raising a constraint error.
                dbController.getSqLiteDatabase().insertWithOnConflict("VALUES_TABLE", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                dbController.localStorageData.setAnyDBChanges(true);

                Log.d("vMoneyTrackerLogs", TAG+" {ADD_VALUE} , Success");
            } catch (SQLException e) {
                Log.d("vMoneyTrackerLogs", TAG+" {ADD_VALUE} , Failure , Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                status = false;
            }
        }
        else{
            status = false;
        }
        return status;
    }

    //Delete
    public boolean deleteValue(String key){
        boolean status = true;
        if (key != null && key.length() > 0) {
            try {
                // Succeeds even when the key is absent, because execSQL reports no row count.
                dbController.getSqLiteDatabase().execSQL("delete from VALUES_TABLE where KEY = ?", new Object[]{key});

                dbController.localStorageData.setAnyDBChanges(true);

                Log.d("vMoneyTrackerLogs", TAG+" {DELETE_VALUE} , Success");
            } catch (Exception e) {
                Log.d("vMoneyTrackerLogs", TAG+" {DELETE_VALUE} , Failure , Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                status = false;
            }
        }
        else{
            status = false;
        }
        return status;
    }

    //Get Value
    public void getValue(final String key, final vStatusCallback callback) {
        getValue(key, null, callback);
    }

    public void getValue(final String key, final String defaultValue, final vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            String value=null;
            @Override
            protected Void doInBackground(Void... params) {
                value = getValue(key, defaultValue);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                boolean status = false;
                // Status is true only for a non-null value that differs from defaultValue, so a
                // stored value equal to the default reports failure. The value itself is delivered
                // in the callback's message position.
                if (value != null && (defaultValue == null || !value.equals(defaultValue))) {
                    status = true;
                }
                if(callback!=null)
                callback.onComplete(status, status?200:-1, value);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public String getValue(String key){
        // The default here is the empty string, so a missing key reads as "" rather than null.
        return getValue(key, "");
    }

    public String getValue(String key, String defaultValue){
        if (key != null && key.length() > 0) {
            try {
                // Binding the key as a parameter keeps it a literal.
                Cursor cursor = dbController.getSqLiteDatabase().rawQuery("select VALUE from VALUES_TABLE where KEY = ?", new String[]{key});
                String value = defaultValue;
                // With no matching row, value keeps defaultValue; otherwise it takes the first
                // column of the first row.
                if (cursor.moveToFirst()) {
                    value = cursor.getString(0);
                }
                cursor.close();

                Log.d("vMoneyTrackerLogs", TAG+" {GET_VALUE} , Success");
                return value;
            } catch (Exception e) {
                Log.d("vMoneyTrackerLogs", TAG+" {GET_VALUE} , Failure , Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report(e);
            }
        }
        // Reached for a null or empty key, or when the query throws.
        return defaultValue;
    }

    //Delete All
    public void deleteAll(){
        try {
            dbController.getSqLiteDatabase().execSQL("delete from VALUES_TABLE");

            Log.d("vMoneyTrackerLogs", TAG+"{DELETE_ALL} , Success");
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG+"{DELETE_ALL} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    //User Details
    public void setUserDetails(final UserDetails userDetails, final vStatusCallback callback){
        new AsyncTask<Void, Void, Void>() {
            boolean status;
            @Override
            protected Void doInBackground(Void... params) {
                status = setUserDetails(userDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if(callback!=null)
                callback.onComplete(status, status?200:-1, status?"Success":"Failure");
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean setUserDetails(UserDetails userDetails){
        // A null object is stored as an empty string rather than skipped, which overwrites any
        // earlier value.
        return setValue("USER_DETAILS", userDetails!=null?(new Gson()).toJson(userDetails):"");
    }

    public void getUserDetails(final vItemCallback<UserDetails> callback){
        new AsyncTask<Void, Void, Void>() {
            UserDetails userDetails;
            @Override
            protected Void doInBackground(Void... params) {
                userDetails = getUserDetails();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                boolean status = false;
                // Success requires a non-empty ID. An unset key reads as "", so whatever Gson
                // returns for it is reported as failure.
                if(userDetails != null && userDetails.getID() != null && userDetails.getID().length() > 0){
                    status = true;
                }
                if(callback!=null)
                callback.onComplete(status, status?200:-1, status?"Success":"Failure", userDetails);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public UserDetails getUserDetails(){
        UserDetails userDetails = null;
        try{
            // Returns Gson's result as is, which may be null. Only an exception substitutes an
            // empty UserDetails.
            userDetails = (new Gson()).fromJson(getValue("USER_DETAILS"), UserDetails.class);
        }
        catch (Exception e){
            e.printStackTrace();
            FirebaseCrash.report(e);
            userDetails = new UserDetails();
        }
        return userDetails;
    }

    //Base Currency
    public boolean setBaseCurrency(CurrencyDetails currencyDetails){
        return setValue("BASE_CURRENCY", currencyDetails!=null?(new Gson()).toJson(currencyDetails):"");
    }

    public void getBaseCurrency(final vItemCallback<CurrencyDetails> callback){
        new AsyncTask<Void, Void, Void>() {
            CurrencyDetails currencyDetails;
            @Override
            protected Void doInBackground(Void... params) {
                currencyDetails = getBaseCurrency();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Always reports success because getBaseCurrency never returns null.
                callback.onComplete(true, 200, "Success", currencyDetails);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public CurrencyDetails getBaseCurrency(){
        CurrencyDetails currencyDetails = null;
        try{
            currencyDetails = (new Gson()).fromJson(getValue("BASE_CURRENCY"), CurrencyDetails.class);
        }
        catch (Exception e){
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
        // Covers both an unset key and unreadable JSON, so callers always receive an object.
        if(currencyDetails == null){
            currencyDetails = new CurrencyDetails();
        }
        return currencyDetails;
    }

    //Number Format
    public boolean setNumberFormat(NumberFormatDetails numberFormatDetails){
        return setValue("NUMBER_FORMAT", numberFormatDetails!=null?(new Gson()).toJson(numberFormatDetails):"");
    }

    public NumberFormatDetails getNumberFormat(){
        NumberFormatDetails numberFormatDetails = null;
        try{
            String data = getValue("NUMBER_FORMAT");
            // Blank stored data skips parsing. Blank data, a parse exception and a null parse
            // result all fall through to the default below.
            numberFormatDetails = data!=null && data.trim().length() > 0? (new Gson()).fromJson(data, NumberFormatDetails.class) : null;
        }
        catch (Exception e){
        }

        if(numberFormatDetails == null){
            // The default is built on every call and is never written back to the table.
            numberFormatDetails = new NumberFormatDetails("None").setFormat("###########.##");
        }
        return numberFormatDetails;
    }

    //Feedback Status
    public void setFeedbackStatus(String feedbackStatus, vStatusCallback callback){
        setValue("FEEDBACK_STATUS", feedbackStatus, callback);
    }

    public String getFeedbackStatus(){
        // Returns the empty string when no status has been stored.
        return getValue("FEEDBACK_STATUS", "");
    }
}
