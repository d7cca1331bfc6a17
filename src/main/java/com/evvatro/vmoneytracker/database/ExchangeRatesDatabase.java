/*
 * Keeps one exchange rate per from/to currency pair in an SQLite table reached through a shared
 * DataBaseController, and offers add, update, delete, lookup, list and count operations on it.
 * Most operations come as a synchronous method that returns a Response carrying status, code,
 * message and data, plus an asynchronous wrapper that runs that work on AsyncTask's thread pool
 * and passes the Response fields to a callback from onPostExecute. Currency codes are upper-cased
 * before they are written or queried, so lookups match stored rows whatever case the caller uses.
 * Adding, updating through updateExchangeRate and deleting one rate set the controller's change
 * flag, and deleting first asks the controller's other tables whether any record still uses the
 * currency.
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
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.libs.vcountrieslib.constants.vCountries;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateExchangeRate;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.List;

/*

EXCHANGE_RATES_TABLE(

    CREATED_DATE DATETIME,
    FROM_CURRENCY TEXT,
    TO_CURRENCY TEXT,
    EXCHANGE_RATE DOUBLE,

    PRIMARY KEY (FROM_CURRENCY,TO_CURRENCY)

)


*/




public class ExchangeRatesDatabase {


    //Attributes
    DataBaseController dbController;


    /**
     * Prefix for every log line of this class; all lines are logged under the "vMoneyTrackerLogs"
     * tag so they can be filtered together.
     */
    String                              TAG                             = "EXCHANGE_RATES_DATABASE : ";


    //Create Table Statement
    private final String                CREATE_TABLE                    = "CREATE TABLE IF NOT EXISTS "
                                                                        + "EXCHANGE_RATES_TABLE"
                                                                        + " ("
                                                                        + "    CREATED_DATE DATETIME , FROM_CURRENCY TEXT , TO_CURRENCY TEXT , EXCHANGE_RATE DOUBLE , PRIMARY KEY (FROM_CURRENCY,TO_CURRENCY) "
                                                                        + ") ";


    //Constructor
    public ExchangeRatesDatabase(DataBaseController dbController) {

        // The controller supplies the SQLiteDatabase and the sibling table classes; onCreate and
        // onUpgrade replace it, so later calls use whichever controller was passed last.
        this.dbController                                               = dbController;

    }




    /**
     * Runs the CREATE TABLE statement; because it says IF NOT EXISTS, calling it on a database
     * that already has the table changes nothing and does not throw.
     */
    public void onCreate(DataBaseController dbController){

        this.dbController                           = dbController;

        //Creating Table
        this.dbController.getSqLiteDatabase().execSQL(CREATE_TABLE);

    }


    /**
     * Returns 1 when the table was created by this call and 0 otherwise, so the caller can tell a
     * fresh table from one that was already there.
     */
    public int onUpgrade(DataBaseController dbController){

        this.dbController               = dbController;

        int status                      = 0;

        // Every exception is swallowed here, so an existing table, or any other SQL failure,
        // simply leaves status at 0.
        try {    // TO BYPASS ERROR

            // Removing "IF NOT EXISTS" makes execSQL throw when the table already exists; that
            // throw is what keeps status at 0, while a missing table gets created and status
            // becomes 1.
            this.dbController.getSqLiteDatabase().execSQL((CREATE_TABLE).replaceAll("IF NOT EXISTS",""));

            status = 1;
        }
        catch (Exception ignored){}

        return status;

    }
    


    /**
     * The caller must already have moved the cursor onto a row; only the current row is read. A
     * null cursor gives null, and the from and to codes are also looked up through vCountries to
     * attach their currency details.
     */
    private ExchangeRateDetails getExchangeRateDetailsFromCursor(Cursor cursor) {

        ExchangeRateDetails exchangeRateDetails                  =  null;

        if (cursor != null){
            exchangeRateDetails = new ExchangeRateDetails(
                    cursor.getString(cursor.getColumnIndex("CREATED_DATE")),
                    cursor.getString(cursor.getColumnIndex("FROM_CURRENCY")),
                    cursor.getString(cursor.getColumnIndex("TO_CURRENCY")),
                    cursor.getDouble(cursor.getColumnIndex("EXCHANGE_RATE")))
                    .setFromCurrencyDetails(vCountries.getCurrencyDetails(cursor.getString(cursor.getColumnIndex("FROM_CURRENCY"))))
                    .setToCurrencyDetails(vCountries.getCurrencyDetails(cursor.getString(cursor.getColumnIndex("TO_CURRENCY"))));
        }

        return exchangeRateDetails;
    }




    /**
     * Asynchronous form of addExchangeRate: validation and insertion happen on a pool thread and
     * the result reaches the callback on the thread that runs onPostExecute.
     */
    public void addExchangeRate( final RequestAddorUpdateExchangeRate requestObject , final vItemCallback<ExchangeRateDetails> callback) {

        AsyncTask<Void, Void, Void> aSync                                = new AsyncTask<Void, Void, Void>() {

            Response<ExchangeRateDetails>                    response;

            @Override
            protected Void doInBackground(Void... voids) {

                // Runs on the worker thread; response is only read later in onPostExecute, after
                // doInBackground has finished.
                response                    =   addExchangeRate(requestObject);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // With a null callback the insert still happens; only the notification is skipped.
                if (callback != null){

                    callback.onComplete(response.getStatus(),response.getCode(),response.getMessage(),response.getData());

                }

            }
        };

        aSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    /**
     * Result codes: -1 for a null request, -6 for a blank code or a rate not above zero, -5 when
     * the pair already exists, 500 for an SQL failure and 200 with the new details on success. For
     * example a request USD to EUR with rate 0 returns -6 without touching the table.
     */
    public Response<ExchangeRateDetails> addExchangeRate( RequestAddorUpdateExchangeRate rate ) {

        Response<ExchangeRateDetails>                   response;
        
        if (rate != null){

            // Codes count as blank after trimming, so "  " is rejected; the rate must be strictly
            // positive, so 0 and negative rates are refused.
            if (rate.getFromCurrency() != null && rate.getFromCurrency().trim().length() > 0 && rate.getToCurrency() != null && rate.getToCurrency().trim().length() > 0 && rate.getRate() > 0){

                // Checking first lets a duplicate pair return -5; without it the primary key would
                // make insertOrThrow throw an SQLException, which would be reported as a 500.
                if (!checkExchangeRateExists(rate.getFromCurrency(),rate.getToCurrency())){

                    try {

                        ContentValues values                    =   new ContentValues();

                        // The creation time is stored as text in this pattern, and the same string
                        // is copied into the returned details.
                        values.put("CREATED_DATE",vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss"));
                        // Codes are stored upper-cased and trimmed, e.g. " usd " becomes "USD",
                        // which is the form every query in this class looks for.
                        values.put("FROM_CURRENCY",rate.getFromCurrency().toUpperCase().trim());
                        values.put("TO_CURRENCY",rate.getToCurrency().toUpperCase().trim());
                        values.put("EXCHANGE_RATE",rate.getRate());

                        dbController.getSqLiteDatabase().insertOrThrow("EXCHANGE_RATES_TABLE",null,values);

                        // Marks that the database content has changed, for code that reads this
                        // flag through localStorageData.
                        dbController.localStorageData.setAnyDBChanges(true);

                        Log.d("vMoneyTrackerLogs", TAG + "{ADD_EXCHANGE_RATE} , Success");

                        // The returned details are built from the request values rather than read
                        // back from the table, so their codes keep the caller's original case and
                        // spacing.
                        response                                = new Response<>(true, 200,"Success", new ExchangeRateDetails(values.getAsString("CREATED_DATE"),rate.getFromCurrency(),rate.getToCurrency(),rate.getRate()).setFromCurrencyDetails(vCountries.getCurrencyDetails(rate.getFromCurrency())).setToCurrencyDetails(vCountries.getCurrencyDetails(rate.getToCurrency())));
                    }

                    catch (SQLException e) {

                        Log.d("vMoneyTrackerLogs", TAG + "{ADD_EXCHANGE_RATE} , Failure , Msg: " + e);

                        e.printStackTrace();

                        FirebaseCrash.report(e);

                        // A failed insert is reported both to the log and to Firebase crash
                        // reporting, and the caller gets code 500 with the exception message.
                        response                                = new Response<>(false, 500,e.getMessage());

                    }

                }
                else {

                    Log.d("vMoneyTrackerLogs", TAG + "{ADD_EXCHANGE_RATE} , Failure , Msg: Already Exists");

                    response                                = new Response<>(false, -5,"Exchange rate already exists.");

                }

            }
            else {

                Log.d("vMoneyTrackerLogs", TAG + "{ADD_EXCHANGE_RATE} , Failure , Msg: Invalid input");

                response                                = new Response<>(false, -6,"Invalid input data.");

            }

        }
        else {

            response                                = new Response<>(false, -1,"Error");

        }

        return response;
    }




    /**
     * Performs the update inside doInBackground itself instead of calling a synchronous method;
     * results are 200 with the new details, 404 when the pair is absent or 500 on an SQL failure.
     */
    public void updateExchangeRate( final RequestAddorUpdateExchangeRate requestObject , final vItemCallback<ExchangeRateDetails> callback) {

        AsyncTask<Void, Void, Void> aSync                                = new AsyncTask<Void, Void, Void>() {

            // Starts as a failure Response so the callback always has something to read, even if
            // the background branch never reassigns it.
            Response<ExchangeRateDetails>                    response    =   new Response<>(false,-1,"Error");

            @Override
            protected Void doInBackground(Void... voids) {

                try {

                    if (checkExchangeRateExists(requestObject.getFromCurrency(),requestObject.getToCurrency())) {

                        // Values are bound through ? placeholders, so the codes and rate are
                        // passed as parameters rather than spliced into the SQL text.
                        String query                                =   "UPDATE EXCHANGE_RATES_TABLE SET EXCHANGE_RATE = ? WHERE (FROM_CURRENCY = ? AND TO_CURRENCY= ?)";

                        dbController.getSqLiteDatabase().execSQL(query, new Object[]{requestObject.getRate(), requestObject.getFromCurrency().toUpperCase(), requestObject.getToCurrency().toUpperCase()});

                        // Only a successful update sets the change flag; the not-found and failure
                        // branches leave it alone.
                        dbController.localStorageData.setAnyDBChanges(true);

                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_EXCHANGE_RATE} , Success");

                        // The returned details use the three-argument constructor, so they carry
                        // no creation date, and the codes are the request values as given.
                        response                                    =   new Response<>(true, 200,"Success",
                                                                            new ExchangeRateDetails(requestObject.getFromCurrency(),requestObject.getToCurrency(),requestObject.getRate())
                                                                            .setFromCurrencyDetails(vCountries.getCurrencyDetails(requestObject.getFromCurrency()))
                                                                            .setToCurrencyDetails(vCountries.getCurrencyDetails(requestObject.getToCurrency())));
                    }
                    else {

                        Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_EXCHANGE_RATE} , Failure, Msg: Not Found");

                        response                                    =   new Response<>(false, 404,"Not Found");

                    }

                } catch (SQLException e) {

                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_EXCHANGE_RATE} , Failure , Msg: " + e);

                    e.printStackTrace();

                    FirebaseCrash.report(e);

                    response                                        =   new Response<>(false, 500,e.getMessage());

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (callback != null){

                    callback.onComplete(response.getStatus(),response.getCode(),response.getMessage(),response.getData());

                }

            }
        };

        aSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * Asynchronous form of updateRate; the callback receives only status, code and message, since
     * the Response holds no data.
     */
    public void updateRate( final String fromCurrencyCode , final String toCurrencyCode, final double rate , final vStatusCallback callback) {

        AsyncTask<Void, Void, Void> aSync                                = new AsyncTask<Void, Void, Void>() {

            Response<String>                    response;

            @Override
            protected Void doInBackground(Void... voids) {

                response                    =   updateRate(fromCurrencyCode,toCurrencyCode,rate);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (callback != null){

                    callback.onComplete(response.getStatus(),response.getCode(),response.getMessage());

                }

            }
        };

        aSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Changes only the stored rate of an existing pair and returns 200, 404 or 500 with no data;
     * both codes must be non-null because they are upper-cased for the existence check.
     */
    public Response<String> updateRate( String fromCurrencyCode , String toCurrencyCode, double rate ) {

        Response<String>                    response;

        try {

            // An UPDATE that matches no row would quietly change nothing, so existence is checked
            // first to be able to return 404.
            if (checkExchangeRateExists(fromCurrencyCode,toCurrencyCode)) {

                String query                                =   "UPDATE EXCHANGE_RATES_TABLE SET EXCHANGE_RATE = ? WHERE (FROM_CURRENCY = ? AND TO_CURRENCY= ?)";

                dbController.getSqLiteDatabase().execSQL(query, new Object[]{rate, fromCurrencyCode.toUpperCase(), toCurrencyCode.toUpperCase()});

                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_RATE} , Success");

                response                                    =   new Response<>(true, 200,"Success");
            }
            else {

                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_RATE} , Failure, Msg: Not Found");

                response                                    =   new Response<>(false, 404,"Not Found");

            }

        } catch (SQLException e) {

            Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_RATE} , Failure , Msg: " + e);

            e.printStackTrace();

            FirebaseCrash.report(e);

            response                                        =   new Response<>(false, 500,e.getMessage());

        }

        return response;
    }





    //Delete Exchange Rate
    public void deleteExchangeRate(final String fromCurrencyCode , final String destinationCurrencyCode , final vStatusCallback callback ){

        // Default failure Response, replaced by one of the branches below before onPostExecute
        // reads it.
        AsyncTask<Void, Void, Void> aSync                                =   new AsyncTask<Void, Void, Void>() {

            Response<String>                                response        =   new Response<>(false , -1,"Error");

            @Override
            protected Void doInBackground(Void... voids) {

                try {

                    // Only the destination code is checked for use elsewhere: deleting USD to EUR
                    // returns -4 and keeps the row while any account, category or other listed
                    // record uses EUR. A null destination code passes this check and then throws
                    // at toUpperCase, which the catch turns into a 500.
                    if (!checkDataExists(destinationCurrencyCode)){

                        String query = "delete from EXCHANGE_RATES_TABLE where (FROM_CURRENCY = ? AND TO_CURRENCY = ?)";

                        dbController.getSqLiteDatabase().execSQL(query, new Object[]{fromCurrencyCode.toUpperCase(), destinationCurrencyCode.toUpperCase()});

                        dbController.localStorageData.setAnyDBChanges(true);

                        response                                    =   new Response<>(true , 200 , "Success");

                        Log.d("vMoneyTrackerLogs", TAG + "{DELETE_EXCHANGE_RATE} , Success");

                    }
                    else {

                        Log.d("vMoneyTrackerLogs", TAG + "{DELETE_EXCHANGE_RATE} , Failure , Msg: Can't delete exchange rate as data existis with it");

                        response                                    =   new Response<>(false , -4,"Can't delete exchange rate as data existis with it");

                    }

                }
                catch (Exception e){

                    Log.d("vMoneyTrackerLogs", TAG + "{DELETE_EXCHANGE_RATE} , Failure , Msg: "+e);

                    e.printStackTrace();

                    FirebaseCrash.report(e);

                    response                                        =   new Response<>(false , 500 ,e.getMessage());

                }

                return null;

            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (callback != null){

                    callback.onComplete(response.getStatus(),response.getCode(),response.getMessage());

                }

            }
        };

        aSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * Returns true when any of the controller's other tables reports a record in the given
     * currency; a null or blank code returns false without querying.
     */
    private boolean checkDataExists(String currencyCode){

        boolean                 status                  =    false;

        if (currencyCode != null && currencyCode.trim().length() > 0){

            SearchDetails searchDetails                 =   new SearchDetails().setCurrency(currencyCode.trim());

            // The checks run in this order and stop at the first table that reports a match, so
            // later tables are not queried once one is found.
            if (dbController.accountsDatabase.checkAccountExists(searchDetails) || dbController.categoriesDatabase.checkCategoryExists(searchDetails) || dbController.merchantsDatabase.checkMerchantExists(searchDetails) || dbController.assetsDatabase.checkAssetExists(searchDetails) || dbController.savingsDatabase.checkSavingExists(searchDetails) || dbController.loansDatabase.checkLoanExists(searchDetails) || dbController.lendsDatabase.checkLendExists(searchDetails) || dbController.borrowsDatabase.checkBorrowExists(searchDetails) || dbController.transactionsDatabase.checkTransactionExists(searchDetails)){

                status                                  =   true;
            }
        }

        return status;
    }




    //Get Exchange Rate Details
    public void getExchangeRateDetails(final String fromCurrencyCode , final String toCurrencyCode , final vItemCallback<ExchangeRateDetails> callback) {


        AsyncTask<Void, Void, Void> aSync                                = new AsyncTask<Void, Void, Void>() {

            Response<ExchangeRateDetails>                  response;

            @Override
            protected Void doInBackground(Void... voids) {

                response                                  =    getExchangeRateDetails(fromCurrencyCode,toCurrencyCode);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (callback != null) {

                    callback.onComplete(response.getStatus(),response.getCode(),response.getMessage(), response.getData());

                }

            }
        };

        aSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * When the target equals the base currency, ignoring case, a rate of 1.0 is returned without
     * touching the table; e.g. base "INR" and target "inr" gives INR to INR at 1.0. Otherwise the
     * stored base-to-target rate is looked up.
     */
    public Response<ExchangeRateDetails> getExchangeRateDetailsFromBaseCurrency(String toCurrencyCode) {

        CurrencyDetails         baseCurrency            =   dbController.valuesDatabase.getBaseCurrency();

        if (baseCurrency != null && baseCurrency.getCode() != null && baseCurrency.getCode().equalsIgnoreCase(toCurrencyCode)){

            return new Response<>(true,200,"Success",new ExchangeRateDetails(baseCurrency.getCode(),baseCurrency.getCode(),1.0));

        }

        return  getExchangeRateDetails(dbController.valuesDatabase.getBaseCurrency().getCode(),toCurrencyCode);

    }


    //Get Exchange Rate Details
    public Response<ExchangeRateDetails> getExchangeRateDetails(String fromCurrencyCode , String toCurrencyCode ) {

        // Null or blank codes skip the query and return this default failure with code -1.
        Response<ExchangeRateDetails> response                    =   new Response<>(false , -1,"Error");

        if (fromCurrencyCode != null && fromCurrencyCode.trim().length() > 0 && toCurrencyCode != null && toCurrencyCode.trim().length() > 0){

            try {

                String                      GET_ACCOUNT_DETAILS                     =       "select * from EXCHANGE_RATES_TABLE where (FROM_CURRENCY = ? AND TO_CURRENCY= ?)";

                // Codes are upper-cased to match the stored form, but not trimmed.
                Cursor                      cursor                                  =       dbController.getSqLiteDatabase().rawQuery(GET_ACCOUNT_DETAILS, new String[]{fromCurrencyCode.toUpperCase(), toCurrencyCode.toUpperCase()});

                // The primary key allows at most one matching row, so only the first row is read;
                // no row gives 404.
                if (cursor.moveToFirst()) {

                    Log.d("vMoneyTrackerLogs", TAG + "{EXCHANGE_RATE_DETAILS} , Success");

                    response                                                        =   new Response<>(true,200,"Success",getExchangeRateDetailsFromCursor(cursor));

                }
                else {

                    Log.d("vMoneyTrackerLogs", TAG + "{EXCHANGE_RATE_DETAILS} , Failure, Msg: Not Found");

                    response                                                        =   new Response<>(false, 404,"Not Found");
                }

                // The cursor is closed after either branch, once the row has been copied into the
                // Response.
                cursor.close();

            }
            catch (Exception e) {

                Log.d("vMoneyTrackerLogs", TAG + "{EXCHANGE_RATE_DETAILS} , Failure , Msg: " + e);

                e.printStackTrace();

                FirebaseCrash.report(e);

                response                                                            =   new Response<>(false , 500,e.getMessage());

            }

        }

        return response;

    }



    //Get Exchange Rates
    public void getAllExchangeRates(final vItemsListCallback<ExchangeRateDetails> callback) {


        // Asynchronous form of getAllExchangeRates; the callback receives the list, or null data
        // on failure.
        AsyncTask<Void, Void, Void> aSync                                = new AsyncTask<Void, Void, Void>() {

            Response<List <ExchangeRateDetails>>                response;

            @Override
            protected Void doInBackground(Void... voids) {

                response                                    =    getAllExchangeRates();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if ( callback != null ) {

                    callback.onComplete(response.getStatus(),response.getCode(),response.getMessage(), response.getData());

                }

            }
        };

        aSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * An empty table still returns success with an empty list; only an exception gives 500.
     */
    public Response<List <ExchangeRateDetails>> getAllExchangeRates() {

        Response<List <ExchangeRateDetails>>            response;

        try {

            List<ExchangeRateDetails>                       exchangeRateDetailsList                 =   new ArrayList<>();

            // Rows are sorted by target currency and then by source, e.g. (USD,EUR), (GBP,EUR),
            // (EUR,USD) come back as (GBP,EUR), (USD,EUR), (EUR,USD).
            String                                          query                                   =   "select * from EXCHANGE_RATES_TABLE ORDER BY TO_CURRENCY,FROM_CURRENCY";

            Cursor                                          cursor                                  =   dbController.getSqLiteDatabase().rawQuery(query, null);

            if ( cursor != null ) {

                if (cursor.moveToFirst()) {

                    // A do-while is used because moveToFirst has already placed the cursor on the
                    // first row, which must be read before advancing.
                    do {

                        exchangeRateDetailsList.add(getExchangeRateDetailsFromCursor(cursor));

                    }
                    while (cursor.moveToNext());

                }

                cursor.close();

            }

            Log.d("vMoneyTrackerLogs", TAG + "{EXCHANGE_RATES} , Success");

            response                                                                    =   new Response<>(true,200,"Success",exchangeRateDetailsList);

        }

        catch (Exception e) {

            Log.d("vMoneyTrackerLogs", TAG + "{EXCHANGE_RATES} , Failure , Msg: " + e);

            e.printStackTrace();

            FirebaseCrash.report(e);

            response                                                                                	=   new Response<>(false , 500,e.getMessage());

        }

        return response;

    }




    // Delete All
    public void deleteAll(){

        // Removes every stored rate; failures are only logged and reported, since the method
        // returns nothing to the caller.
        try{

            dbController.getSqLiteDatabase().execSQL("delete from EXCHANGE_RATES_TABLE");

            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Success");

        }
        catch (Exception e){

            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Failure , Msg: "+e);

            e.printStackTrace();
            FirebaseCrash.report(e);

        }

    }





    //To Check Exchange Rate Exists
    public boolean checkExchangeRateExists(String fromCurrencyCode , String toCurrencyCode) {

        // Counts rows for the upper-cased pair; both codes must be non-null because they are
        // upper-cased before the query.
        boolean exist               =   false;

        Cursor cursor = dbController.getSqLiteDatabase().rawQuery("select * from EXCHANGE_RATES_TABLE WHERE (FROM_CURRENCY= ? AND TO_CURRENCY= ?)", new String[]{fromCurrencyCode.toUpperCase(), toCurrencyCode.toUpperCase()});

        // Any positive row count means the pair exists; the cursor is then closed whether or not a
        // row was found.
        if(cursor != null && cursor.getCount() > 0) {
            exist = true;
        }

        if (cursor != null){

            cursor.close();
            
        }

        return exist;

    }


    /**
     * Unwraps the count; on a failed query this returns -1, the value the failure Response carries
     * as its data.
     */
    public long getCount() {

        return getCount(null).getData();

    }


    /**
     * Counts all rows of the table and returns 200 with the count, or 500 with data -1 when the
     * query throws.
     */
    public Response<Long> getCount(SearchDetails searchDetails) {

        Response<Long> response;

        try {

            // longForQuery returns the first column of the first row, which here is the COUNT(*)
            // value.
            long count = DatabaseUtils.longForQuery(dbController.getSqLiteDatabase(), "SELECT COUNT(*) FROM EXCHANGE_RATES_TABLE", null);

            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Success");

            response                                = new Response<>(true, 200,"Success",count);

        } catch (Exception e) {

            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Failure, Msg: "+e);

            e.printStackTrace();
            FirebaseCrash.report(e);

            response                                = new Response<>(false, 500,e.getMessage(),(long) -1);

        }

        return response;

    }


}
