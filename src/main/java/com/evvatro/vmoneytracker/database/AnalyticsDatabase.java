package com.evvatro.vmoneytracker.database;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.database.constants.DBConstants;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no query state beyond the controller and its context; every figure is read fresh through
 * dbController's SQLite handle and per-table helpers, so results reflect the database at the
 * moment the synchronous method runs.
 */
public class AnalyticsDatabase {
    Context context;
    /**
     * Source of the SQLite handle (getSqLiteDatabase), the TABLES_QUERY join text used by the
     * transaction queries, and the per-table helpers whose getSearchQueryFromSearchDetails output
     * is appended to each query.
     */
    DataBaseController dbController;

    /**
     * Takes the context from the controller, so the controller must already hold its context when
     * this object is built; both fields then point at the controller's state.
     */
    public AnalyticsDatabase(DataBaseController dbController) {
        context = dbController.context;
        this.dbController = dbController;
    }

    /**
     * Column aliases shared by the SELECT text and the cursor reads: each alias is written into
     * the query with AS and read back with cursor.getColumnIndex, so renaming one side alone makes
     * the lookup return -1, the read throw, and the method return its failure Response.
     */
    private static final String ASSET_ID = "ASSET_ID";
    private static final String ASSET_NAME = "ASSET_NAME";
    private static final String SAVING_ID = "SAVING_ID";
    private static final String SAVING_NAME = "SAVING_NAME";
    private static final String MERCHANT_ID = "MERCHANT_ID";
    private static final String MERCHANT_NAME = "MERCHANT_NAME";
    private static final String CATEGORY_ID = "CATEGORY_ID";
    private static final String CATEGORY_NAME = "CATEGORY_NAME";
    private static final String LOAN_ID = "LOAN_ID";
    private static final String LOAN_NAME = "LOAN_NAME";
    private static final String LEND_ID = "LEND_ID";
    private static final String LEND_NAME = "LEND_NAME";
    private static final String BORROW_ID = "BORROW_ID";
    private static final String BORROW_NAME = "BORROW_NAME";

    /**
     * ACTION aliases the transaction's action column in the category breakdown, where it names
     * groups that have no category.
     */
    private static final String ACTION = "ACTION";
    private static final String INVESTMENT_ID = "INVESTMENT_ID";
    private static final String INVESTMENT_NAME = "INVESTMENT_NAME";

    /**
     * COUNT and CALCULATED_SUM alias each group's row count and amount sum; CALCULATED_SUM is also
     * the ORDER BY key, so breakdown groups come back largest total first.
     */
    private static final String COUNT = "COUNT";
    private static final String CALCULATED_SUM = "CALCULATED_SUM";

    /** Returns Balances Analytics as Async
     *
     */
    public void getBalancesAnalytics(final vItemsListCallback<AnalyticsDetails> callback) {
        // Runs the synchronous overload on AsyncTask.THREAD_POOL_EXECUTOR, so several analytics
        // tasks can run in parallel instead of queueing on the default serial executor, and the
        // database reads stay off the main thread.
        final AsyncTask task = new AsyncTask<Void, Void, Void>() {

            // Written in doInBackground on a pool thread and read in onPostExecute on the main
            // thread; AsyncTask orders the two calls so the value set in the background is the one
            // delivered.
            Response<List<AnalyticsDetails>> response;

            @Override
            protected Void doInBackground(Void... voids) {
                // Calls the overload without a callback; Java picks it by parameter count, so this
                // does not recurse into the async method.
                response = getBalancesAnalytics();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // A null callback is allowed: the queries still run and the result is dropped. On
                // failure the callback receives false, 500 and the exception message in place of
                // the success values.
                if(callback!=null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        };

        // new Void[0] supplies the empty argument array that doInBackground receives.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Returns Balances Analytics as Sync
     *
     */
    public Response<List<AnalyticsDetails>> getBalancesAnalytics() {
        Response<List<AnalyticsDetails>> response;

        try {

            List<AnalyticsDetails> analyticsList = new ArrayList<>();

            // Each summary gets a fresh SearchDetails filtered to status active, so no caller
            // filter applies here and the setters each summary calls act only on its own object;
            // the add order (accounts, assets, savings, loans, lends, borrows) becomes the order
            // of the returned list.
            List<AnalyticsDetails> totalBalancesList = new ArrayList<>();
            totalBalancesList.add(getAccountsSummaryAnalytics(new SearchDetails().setStatus("active")).getData());
            totalBalancesList.add(getAssetsSummaryAnalytics(new SearchDetails().setStatus("active")).getData());
            totalBalancesList.add(getSavingsSummaryAnalytics(new SearchDetails().setStatus("active")).getData());
            totalBalancesList.add(getLoansSummaryAnalytics(new SearchDetails().setStatus("active")).getData());
            totalBalancesList.add(getLendsSummaryAnalytics(new SearchDetails().setStatus("active")).getData());
            totalBalancesList.add(getBorrowsSummaryAnalytics(new SearchDetails().setStatus("active")).getData());

            // Entries without data are skipped, and only types with a positive count survive. For
            // example, with 3 active general accounts, 2 loans and nothing else, the list holds
            // the ACCOUNT entry then the LOAN entry. Because the account count covers only GENERAL
            // accounts, a user with credit cards alone gets no ACCOUNT entry even though its
            // outstanding figure was computed.
            if (totalBalancesList != null && totalBalancesList.size() > 0) {
                for (int i = 0; i < totalBalancesList.size(); i++) {
                    AnalyticsDetails analytics = totalBalancesList.get(i);

                    if (analytics != null) {
                        if (analytics.getCount() > 0) {
                            analyticsList.add(analytics);
                        }
                    }
                }
            }

            // A summary's own failure is logged and reported inside that summary method and shows
            // up here only as a missing entry, so this Response is a success unless something in
            // this method throws; an empty list is a normal result.
            response = new Response<>(true, 200, "Success", analyticsList);

            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {BALANCES_ANALYTICS} , Success");

        } catch (Exception e) {
            // Failure path used by every query method: log the message, print the stack trace,
            // send the exception to Firebase crash reporting, then return status false with code
            // 500 and the exception's message.
            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {BALANCES_ANALYTICS} , Failure, Msg: " + e.getMessage());
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    /** Returns Accounts SumMap as Async
     *
     */
    public void getAccountsSummaryAnalytics(SearchDetails searchDetails, final vItemCallback<AnalyticsDetails> callback) {
        // The parameter is copied into a final local so the anonymous AsyncTask can capture it;
        // the synchronous query later calls setters on that same object.
        final SearchDetails tempSearchDetails = searchDetails;

        final AsyncTask task = new AsyncTask<Void, Void, Void>() {

            Response<AnalyticsDetails> response;

            @Override
            protected Void doInBackground(Void... voids) {
                // The accounts query keeps all of its work inside its try block, so this call
                // returns a Response in every case and onPostExecute always has one to unpack.
                response = getAccountsSummaryAnalytics(tempSearchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(callback!=null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Returns Accounts SumMap as Sync
     *
     */
    public Response<AnalyticsDetails> getAccountsSummaryAnalytics (SearchDetails searchDetails) {
        Response<AnalyticsDetails> response;

        try {
            // The ACCOUNT entry's count and balance come only from GENERAL accounts; credit-card
            // accounts contribute only the outstanding figure computed from the second query.
            AnalyticsDetails accountsSummaryMap = new AnalyticsDetails().setType("ACCOUNT");

            // The type set here replaces any type the caller's SearchDetails held, and the
            // exclusion flag is turned off before the clause is built. An aggregate without GROUP
            // BY yields exactly one row, so moveToFirst succeeds even when no account matches.
            String query = "select COUNT(*), SUM(BALANCE) FROM ACCOUNTS_TABLE" + dbController.accountsDatabase.getSearchQueryFromSearchDetails(searchDetails.setType("GENERAL").setExcludedFromSummaries(false));
            Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                accountsSummaryMap.setCount(cursor.getLong(0));
                accountsSummaryMap.setBalance(cursor.getDouble(1));
            }
            cursor.close();

            // The type is set again, to CREDIT_CARD, before this second clause is built, so the
            // same SearchDetails now describes card accounts for this query.
            query = "select SUM(BALANCE), SUM(CREDIT_LIMIT) FROM ACCOUNTS_TABLE" + dbController.accountsDatabase.getSearchQueryFromSearchDetails(searchDetails.setType("CREDIT_CARD").setExcludedFromSummaries(false));
            cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                // Outstanding is the summed credit limit minus the summed card balance: limits
                // 5000 and 2000 with balances 3200 and 2000 give 7000 − 5200 = 1800.
                accountsSummaryMap.setOutstanding(cursor.getDouble(1) - cursor.getDouble(0));
            }
            cursor.close();

            response = new Response<>(true, 200, "Success", accountsSummaryMap);

            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {ACCOUNTS_SUMMARY_ANALYTICS} , Success");

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {ACCOUNTS_SUMMARY_ANALYTICS} , Failure, Msg: " + e.getMessage());
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    /** Returns Assets SumMap as Async
     *
     */
    public void getAssetsSummaryAnalytics(SearchDetails searchDetails, final vItemCallback<AnalyticsDetails> callback) {
        final SearchDetails tempSearchDetails = searchDetails;

        final AsyncTask task = new AsyncTask<Void, Void, Void>() {

            Response<AnalyticsDetails> response;

            @Override
            protected Void doInBackground(Void... voids) {
                // The assets query builds its clause before its try block, so an exception while
                // building that clause ends doInBackground without a Response and onPostExecute is
                // not reached.
                response = getAssetsSummaryAnalytics(tempSearchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(callback!=null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Returns Assets SumMap as Sync
     *
     */
    public Response<AnalyticsDetails> getAssetsSummaryAnalytics (SearchDetails searchDetails) {
        Response<AnalyticsDetails> response;
        // Built outside the try block, so an exception thrown while building the clause reaches
        // the caller rather than being turned into a failure Response; the exclusion flag is
        // turned off before the clause is built.
        String searchQuery = dbController.assetsDatabase.getSearchQueryFromSearchDetails(searchDetails.setExcludedFromSummaries(false));

        try {
            AnalyticsDetails summaryMap = new AnalyticsDetails().setType("ASSET");

            // COUNT(*) becomes the count that getBalancesAnalytics tests for a positive value, and
            // SUM(AMOUNT) becomes the ASSET entry's amount.
            String query = "select COUNT(*), SUM(AMOUNT) FROM ASSETS_TABLE" + searchQuery;
            Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                summaryMap.setCount(cursor.getLong(0));
                summaryMap.setAmount(cursor.getDouble(1));
            }

            if(cursor!=null) {
                cursor.close();
            }
            response = new Response<>(true, 200, "Success", summaryMap);

            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {ASSETS_SUMMARY_ANALYTICS} , Success");

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {ASSETS_SUMMARY_ANALYTICS} , Failure, Msg: " + e.getMessage());
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    /** Returns Savings SumMap as Async
     *
     */
    public void getSavingsSummaryAnalytics(SearchDetails searchDetails, final vItemCallback<AnalyticsDetails> callback) {
        final SearchDetails tempSearchDetails = searchDetails;

        final AsyncTask task = new AsyncTask<Void, Void, Void>() {

            Response<AnalyticsDetails> response;

            @Override
            protected Void doInBackground(Void... voids) {
                response = getSavingsSummaryAnalytics(tempSearchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(callback!=null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Returns Savings SumMap as Sync
     *
     */
    public Response<AnalyticsDetails> getSavingsSummaryAnalytics (SearchDetails searchDetails) {
        Response<AnalyticsDetails> response;
        // One clause serves all three savings queries, so count, amount, amount paid and amount
        // received all describe the same filtered set of savings; like the assets clause it is
        // built before the try block.
        String searchQuery = dbController.savingsDatabase.getSearchQueryFromSearchDetails(searchDetails.setExcludedFromSummaries(false));

        try {
            AnalyticsDetails summaryMap = new AnalyticsDetails().setType("SAVING");

            // The first query gives the count and the SUM_AMOUNT total; the paid and received
            // totals follow in separate single-column queries over the same clause, each reading
            // column 0.
            String query = "select COUNT(*), SUM(SUM_AMOUNT) FROM SAVINGS_TABLE" + searchQuery;
            Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                summaryMap.setCount(cursor.getLong(0));
                summaryMap.setAmount(cursor.getDouble(1));
            }

            if(cursor!=null) cursor.close();
            query = "select SUM(TOTAL_AMOUNT_PAID) FROM SAVINGS_TABLE" + searchQuery;
            cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                summaryMap.setAmountPaid(cursor.getLong(0));
            }

            if(cursor!=null) cursor.close();
            query = "select SUM(TOTAL_AMOUNT_RECEIVED) FROM SAVINGS_TABLE" + searchQuery;
            cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                summaryMap.setAmountReceived(cursor.getLong(0));
            }

            if(cursor!=null) {
                cursor.close();
            }
            response = new Response<>(true, 200, "Success", summaryMap);

            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {SAVINGS_SUMMARY_ANALYTICS} , Success");

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {SAVINGS_SUMMARY_ANALYTICS} , Failure, Msg: " + e.getMessage());
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    /** Returns Loans SumMap as Async
     *
     */
    public void getLoansSummaryAnalytics(SearchDetails searchDetails, final vItemCallback<AnalyticsDetails> callback) {
        final SearchDetails tempSearchDetails = searchDetails;

        final AsyncTask task = new AsyncTask<Void, Void, Void>() {

            Response<AnalyticsDetails> response;

            @Override
            protected Void doInBackground(Void... voids) {
                response = getLoansSummaryAnalytics(tempSearchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(callback!=null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Returns Loans SumMap as Sync
     *
     */
    public Response<AnalyticsDetails> getLoansSummaryAnalytics (SearchDetails searchDetails) {
        Response<AnalyticsDetails> response;
        // Loans run two queries on one clause: count with the SUM_AMOUNT total, then the
        // TOTAL_AMOUNT_PAID sum stored as amount paid.
        String searchQuery = dbController.loansDatabase.getSearchQueryFromSearchDetails(searchDetails.setExcludedFromSummaries(false));

        try {
            AnalyticsDetails summaryMap = new AnalyticsDetails().setType("LOAN");

            String query = "select COUNT(*), SUM(SUM_AMOUNT) FROM LOANS_TABLE" + searchQuery;
            Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                summaryMap.setCount(cursor.getLong(0));
                summaryMap.setAmount(cursor.getDouble(1));
            }

            if(cursor!=null) cursor.close();
            query = "select SUM(TOTAL_AMOUNT_PAID) FROM LOANS_TABLE" + searchQuery;
            cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                summaryMap.setAmountPaid(cursor.getLong(0));
            }
            cursor.close();

            response = new Response<>(true, 200, "Success", summaryMap);

            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {LOANS_SUMMARY_ANALYTICS} , Success");

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {LOANS_SUMMARY_ANALYTICS} , Failure, Msg: " + e.getMessage());
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    /** Returns Lends SumMap as Async
     *
     */
    public void getLendsSummaryAnalytics(SearchDetails searchDetails, final vItemCallback<AnalyticsDetails> callback) {
        final SearchDetails tempSearchDetails = searchDetails;

        final AsyncTask task = new AsyncTask<Void, Void, Void>() {

            Response<AnalyticsDetails> response;

            @Override
            protected Void doInBackground(Void... voids) {
                response = getLendsSummaryAnalytics(tempSearchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(callback!=null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Returns Lends SumMap as Sync
     *
     */
    public Response<AnalyticsDetails> getLendsSummaryAnalytics (SearchDetails searchDetails) {
        Response<AnalyticsDetails> response;
        // Lends run three queries on one clause: count with the SUM_AMOUNT total, then
        // TOTAL_SUM_RECEIVED stored as sum received and TOTAL_INTEREST_RECEIVED stored as interest
        // received.
        String searchQuery = dbController.lendsDatabase.getSearchQueryFromSearchDetails(searchDetails.setExcludedFromSummaries(false));

        try {
            AnalyticsDetails summaryMap = new AnalyticsDetails().setType("LEND");

            String query = "select COUNT(*), SUM(SUM_AMOUNT) FROM LENDS_TABLE" + searchQuery;
            Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                summaryMap.setCount(cursor.getLong(0));
                summaryMap.setAmount(cursor.getDouble(1));
            }

            if(cursor!=null) cursor.close();
            query = "select SUM(TOTAL_SUM_RECEIVED) FROM LENDS_TABLE" + searchQuery;
            cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                summaryMap.setSumReceived(cursor.getLong(0));
            }

            if(cursor!=null) cursor.close();
            query = "select SUM(TOTAL_INTEREST_RECEIVED) FROM LENDS_TABLE" + searchQuery;
            cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                summaryMap.setInterestReceived(cursor.getLong(0));
            }
            cursor.close();

            response = new Response<>(true, 200, "Success", summaryMap);

            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {LENDS_SUMMARY_ANALYTICS} , Success");

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {LENDS_SUMMARY_ANALYTICS} , Failure, Msg: " + e.getMessage());
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    /** Returns Borrows SumMap as Async
     *
     */
    public void getBorrowsSummaryAnalytics(SearchDetails searchDetails, final vItemCallback<AnalyticsDetails> callback) {
        final SearchDetails tempSearchDetails = searchDetails;

        final AsyncTask task = new AsyncTask<Void, Void, Void>() {

            Response<AnalyticsDetails> response;

            @Override
            protected Void doInBackground(Void... voids) {
                response = getBorrowsSummaryAnalytics(tempSearchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(callback!=null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Returns Borrows SumMap as Sync
     *
     */
    public Response<AnalyticsDetails> getBorrowsSummaryAnalytics (SearchDetails searchDetails) {
        Response<AnalyticsDetails> response;
        // Borrows mirror lends on the paying side: count with the SUM_AMOUNT total, then
        // TOTAL_SUM_PAID stored as sum paid and TOTAL_INTEREST_PAID stored as interest paid.
        String searchQuery = dbController.borrowsDatabase.getSearchQueryFromSearchDetails(searchDetails.setExcludedFromSummaries(false));

        try {
            AnalyticsDetails summaryMap = new AnalyticsDetails().setType("BORROW");

            String query = "select COUNT(*), SUM(SUM_AMOUNT) FROM BORROWS_TABLE" + searchQuery;
            Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                summaryMap.setCount(cursor.getLong(0));
                summaryMap.setAmount(cursor.getDouble(1));
            }

            if(cursor!=null) cursor.close();
            query = "select SUM(TOTAL_SUM_PAID) FROM BORROWS_TABLE" + searchQuery;
            cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                summaryMap.setSumPaid(cursor.getLong(0));
            }

            if(cursor!=null) cursor.close();
            query = "select SUM(TOTAL_INTEREST_PAID) FROM BORROWS_TABLE" + searchQuery;
            cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                summaryMap.setInterestPaid(cursor.getLong(0));
            }
            cursor.close();

            response = new Response<>(true, 200, "Success", summaryMap);

            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {BORROWS_SUMMARY_ANALYTICS} , Success");

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {BORROWS_SUMMARY_ANALYTICS} , Failure, Msg: " + e.getMessage());
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    /** Returns Credited Amount Summary as Sync
     * @param searchDetails
     */
    public Response<AnalyticsDetails> getTransactionsCreditedAmount (SearchDetails searchDetails) {
        // Runs only the INCOME query; the entry also carries the overall count from getCount,
        // while the debit and savings fields are never set.
        return getTransactionsAmounts(searchDetails, true, false, false);
    }

    /** Returns Debited Amount Summary as Sync
     * @param searchDetails
     */
    public Response<AnalyticsDetails> getTransactionsDebitedAmount (SearchDetails searchDetails) {
        // Runs only the EXPENSE query plus the overall count; the credit and savings fields are
        // never set.
        return getTransactionsAmounts(searchDetails, false, true, false);
    }

    /** Returns Savings (Discount) Amount Summary as Sync
     * @param searchDetails
     */
    public Response<AnalyticsDetails> getTransactionsSavingsedAmount (SearchDetails searchDetails) {
        // Runs only the positive-DISCOUNT query plus the overall count, summing the discount
        // column rather than the amount.
        return getTransactionsAmounts(searchDetails, false, false, true);
    }

    /** Returns Transactions Amounts Summary as Async
     * @param callback
     */
    public void getTransactionsAmounts(SearchDetails searchDetails, final vItemCallback<AnalyticsDetails> callback) {
        final SearchDetails tempSearchDetails = searchDetails;

        final AsyncTask task = new AsyncTask<Void, Void, Void>() {

            Response<AnalyticsDetails> response;

            @Override
            protected Void doInBackground(Void... voids) {
                response = getTransactionsAmounts(tempSearchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(callback!=null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Returns Transactions Summary as Sync
     * @param searchDetails
     */
    public Response<AnalyticsDetails> getTransactionsAmounts(SearchDetails searchDetails) {
        // Fills all three breakdowns, which costs one count call and three aggregate queries over
        // the same clause.
        return getTransactionsAmounts(searchDetails, true, true, true);
    }

    /** Returns Transactions Summary as Sync
     * @param searchDetails
     * @param includeCredited
     * @param includeDebited
     * @param includeSavings
     */
    private Response<AnalyticsDetails> getTransactionsAmounts(SearchDetails searchDetails, boolean includeCredited, boolean includeDebited, boolean includeSavings) {
        Response<AnalyticsDetails> response;
        try {
            // EXCLUDE_FROM_SUMMARIES is added to the base fields and the exclusion flag turned off
            // before the clause is built; the one clause string is then reused by every type query
            // below, so all three share exactly the same filter.
            String searchQuery = dbController.transactionsDatabase.getSearchQueryFromSearchDetails(searchDetails.addToBaseFields("EXCLUDE_FROM_SUMMARIES").setExcludedFromSummaries(false));

            AnalyticsDetails totalTransactionsMap = new AnalyticsDetails();

            String query;
            Cursor cursor;

            // This count covers the caller's filters across every type and is read from the
            // transactions helper's getCount Response data cast to Long; credits, debits and
            // savings get their own counts below.
            totalTransactionsMap.setCount((Long) dbController.getTransactionsDatabase().getCount(searchDetails).getData());

            if(includeCredited) {
                // The helper's clause is empty when there is nothing to filter, so the type
                // condition must open a WHERE; otherwise it is joined with AND. With an empty
                // clause the query ends in WHERE TT.TYPE = 'INCOME', and with a clause it ends in
                // that clause followed by AND TT.TYPE = 'INCOME'.
                query = "select COUNT(*), SUM(TT.AMOUNT) FROM " +dbController.transactionsDatabase.TABLES_QUERY + searchQuery
                        + ((searchQuery.length()>0)? " AND ": " WHERE ") + "TT" + "." + "TYPE" + " = " + "'" + "INCOME" + "'";
                cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
                if (cursor != null && cursor.moveToFirst()) {
                    totalTransactionsMap.setCreditsCount(cursor.getLong(0));
                    totalTransactionsMap.setCreditedAmount(cursor.getDouble(1));
                }

                if(cursor!=null) {
                    cursor.close();
                }
            }

            // Debits use TYPE EXPENSE with the same WHERE-or-AND joining rule.
            if(includeDebited) {
                query = "select COUNT(*), SUM(TT.AMOUNT) FROM " +dbController.transactionsDatabase.TABLES_QUERY + searchQuery
                        + ((searchQuery.length()>0)? " AND ": " WHERE ") + "TT" + "." + "TYPE" + " = " + "'" + "EXPENSE" + "'";
                cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
                if (cursor != null && cursor.moveToFirst()) {
                    totalTransactionsMap.setDebitsCount(cursor.getLong(0));
                    totalTransactionsMap.setDebitedAmount(cursor.getDouble(1));
                }
                if(cursor!=null) {
                    cursor.close();
                }
            }

            if(includeSavings) {
                // Savings here means transactions with a positive DISCOUNT, summing the discount
                // rather than the amount: discounts of 5, 0 and 12.5 give a savings count of 2 and
                // a savings amount of 17.5.
                query = "select COUNT(*), SUM(TT.DISCOUNT) FROM " +dbController.transactionsDatabase.TABLES_QUERY + searchQuery
                        + ((searchQuery.length()>0)? " AND ": " WHERE ") + "TT" + "." + "DISCOUNT" + " > " + 0;
                cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
                if (cursor != null && cursor.moveToFirst()) {
                    totalTransactionsMap.setSavingsCount(cursor.getLong(0));
                    totalTransactionsMap.setSavingsAmount(cursor.getDouble(1));
                }
                if(cursor!=null) {
                    cursor.close();
                }
            }

            // The entry has no type set, unlike the per-entity summaries.
            response = new Response<>(true, 200, "Success", totalTransactionsMap);

            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {TRANSACTIONS_AMOUNTS} , Success");

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {TRANSACTIONS_AMOUNTS} , Failure, Msg: " + e.getMessage());
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    public void getTransactionsCategoryAnalytics(final SearchDetails searchDetails, final vItemsListCallback<AnalyticsDetails> callback) {
        // A limit of -1 fails the limitBy > 0 test, so no LIMIT clause is added and every group is
        // returned.
        getTransactionsCategoryAnalytics(searchDetails, -1, callback);
    }

    /**
     * limitBy above zero appends LIMIT limitBy to the query; zero or a negative value returns all
     * groups.
     */
    public void getTransactionsCategoryAnalytics(final SearchDetails searchDetails, final int limitBy, final vItemsListCallback<AnalyticsDetails> callback) {

        final AsyncTask task = new AsyncTask<Void, Void, Void>() {

            Response<List<AnalyticsDetails>> response;
            @Override
            protected Void doInBackground(Void... voids) {

                // searchDetails and limitBy are final parameters, so the anonymous task reads them
                // directly without local copies.
                response = getTransactionsCategoryAnalytics(searchDetails, limitBy);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(callback!=null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Passing -1 means the query gets no LIMIT clause.
     */
    public Response<List<AnalyticsDetails>> getTransactionsCategoryAnalytics(final SearchDetails searchDetails) {
        return getTransactionsCategoryAnalytics(searchDetails, -1);
    }

    /**
     * Builds one entry per category, or per action for rows without a category, holding its
     * transaction count and amount sum, largest sum first.
     */
    public Response<List<AnalyticsDetails>> getTransactionsCategoryAnalytics(final SearchDetails searchDetails, final int limitBy) {
        Response<List<AnalyticsDetails>> response;

        try {
            // This breakdown passes TRANSACTION and CATEGORY to
            // setIgnoreExcludedEntitiesInSummaries rather than calling
            // setExcludedFromSummaries(false) as the totals do, so its filter differs from the
            // totals' filter.
            String searchQuery = dbController.getTransactionsDatabase().getSearchQueryFromSearchDetails(searchDetails.addToBaseFields("EXCLUDE_FROM_SUMMARIES")
                    .setIgnoreExcludedEntitiesInSummaries(new String[]{"TRANSACTION", "CATEGORY"}));

            List<AnalyticsDetails> analyticsList = new ArrayList<>();

            // Transfers and adjustments are dropped with NOCASE comparisons, so lower-case type
            // values are excluded too. IFNULL makes NULL categories and actions group together as
            // empty strings; because both columns are grouped, one category seen with two distinct
            // actions yields two rows and so two entries with the same title. LIMIT counts groups
            // before the loop below skips any, so fewer than limitBy entries can come back.
            String query = "SELECT "
                    + "COUNT(*)"
                    + " AS " + COUNT

                    + " , "
                    + "CT" + "." + "ID" + " AS " + CATEGORY_ID

                    + " , "
                    + "CT" + "." + "NAME" + " AS " + CATEGORY_NAME

                    + " , "
                    + "TT" + "." + "ACTION" + " AS " + ACTION

                    + " , "
                    + "SUM(TT." + "AMOUNT" + ") AS " + CALCULATED_SUM

                    + " FROM " + dbController.transactionsDatabase.TABLES_QUERY
                    + searchQuery
                    + ((searchQuery.length()>0)? " AND ": " WHERE ") + "(" +  "TT" + "." + "TYPE" + " != " + "'" + "TRANSFER" + "'" + " COLLATE NOCASE"
                    + " AND " +  "TT" + "." + "TYPE" + " != " + "'" + "ADJUSTMENT" + "'" + " COLLATE NOCASE" + ")"

                    + " GROUP BY "
                    + "IFNULL(" + "TT" + "." + "CATEGORY" + ", '') , IFNULL(" + "TT" + "." + "ACTION" + ", '')"

                    + " ORDER BY "
                    + CALCULATED_SUM
                    + " DESC"

                    + ((limitBy>0)? " LIMIT " + limitBy: "")
            ;

            Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    // CATEGORY_ID is read from CT.ID, so a row counts as uncategorised whenever
                    // that joined id is null; only then does the action take over, and rows with
                    // neither a category id nor an action are skipped.
                    if(cursor.getString(cursor.getColumnIndex(CATEGORY_ID))!=null) {
                        // baseSearchDetails keeps only the caller's date range plus this category,
                        // while searchDetails copies all of the caller's filters and adds the
                        // category; both use CATEGORY and SUB_TYPE as base fields. The filter UI
                        // type is set only on category entries.
                        analyticsList.add(new AnalyticsDetails().setTitle(cursor.getString(cursor.getColumnIndex(CATEGORY_NAME)))
                                .setCount(cursor.getLong(cursor.getColumnIndex(COUNT)))
                                .setAmount(cursor.getDouble(cursor.getColumnIndex(CALCULATED_SUM)))
                                .setPageTitle(cursor.getString(cursor.getColumnIndex(CATEGORY_NAME)) + " Statement")
                                .setFilterUIType("CATEGORY")
                                .setBaseSearchDetails(new SearchDetails()
                                        .setFromDate(searchDetails.getFromDate()).setToDate(searchDetails.getToDate())
                                        .setCategory(cursor.getString(cursor.getColumnIndex(CATEGORY_ID)))
                                        .setCategoryName(cursor.getString(cursor.getColumnIndex(CATEGORY_NAME)))
                                        .setBaseFields(new String[]{"CATEGORY", "SUB_TYPE"}))
                                .setSearchDetails(new SearchDetails(searchDetails)
                                        .setCategory(cursor.getString(cursor.getColumnIndex(CATEGORY_ID)))
                                        .setCategoryName(cursor.getString(cursor.getColumnIndex(CATEGORY_NAME)))
                                        .setBaseFields(new String[]{"CATEGORY", "SUB_TYPE"})));

                    } else if(cursor.getString(cursor.getColumnIndex(ACTION))!=null) {

                        // Starts empty so that a lookup that throws, or one that yields a null or
                        // empty name, falls through to the raw key below.
                        String actionName = "";
                        try {
                            // Any exception from the action lookup is swallowed, leaving
                            // actionName empty.
                            actionName = DBConstants.getActionDetails(cursor.getString(cursor.getColumnIndex(ACTION))).getName();
                        } catch (Exception e) {
                        }

                        // Falls back to the raw action key when no readable name is known
                        if(actionName==null || actionName.length()==0) {
                            actionName = cursor.getString(cursor.getColumnIndex(ACTION));
                        }

                        // Action entries set no filter UI type; both of their searches carry the
                        // raw action key and the resolved name, with ACTION and SUB_TYPE as base
                        // fields.
                        analyticsList.add(new AnalyticsDetails().setTitle(actionName)
                                .setCount(cursor.getLong(cursor.getColumnIndex(COUNT)))
                                .setAmount(cursor.getDouble(cursor.getColumnIndex(CALCULATED_SUM)))
                                .setPageTitle(actionName + " Statement")
                                .setBaseSearchDetails(new SearchDetails()
                                        .setFromDate(searchDetails.getFromDate()).setToDate(searchDetails.getToDate())
                                        .setAction(cursor.getString(cursor.getColumnIndex(ACTION)))
                                        .setActionName(actionName)
                                        .setBaseFields(new String[]{"ACTION", "SUB_TYPE"}))
                                .setSearchDetails(new SearchDetails(searchDetails)
                                        .setAction(cursor.getString(cursor.getColumnIndex(ACTION)))
                                        .setActionName(actionName)
                                        .setBaseFields(new String[]{"ACTION", "SUB_TYPE"})));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {TRANSACTIONS_CATEGORY_ANALYTICS} , Success");

            response = new Response<>(true, 200, "Success", analyticsList);

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {TRANSACTIONS_CATEGORY_ANALYTICS} , Failure, Msg: " + e.getMessage());
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    public void getTransactionsMerchantAnalytics(final SearchDetails searchDetails, final vItemsListCallback<AnalyticsDetails> callback) {
        getTransactionsMerchantAnalytics(searchDetails, -1, callback);
    }

    public void getTransactionsMerchantAnalytics(final SearchDetails searchDetails, final int limitBy,
                                                 final vItemsListCallback<AnalyticsDetails> callback) {

        final AsyncTask task = new AsyncTask<Void, Void, Void>() {

            Response<List<AnalyticsDetails>> response;
            @Override
            protected Void doInBackground(Void... voids) {

                response = getTransactionsMerchantAnalytics(searchDetails, limitBy);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(callback!=null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public Response<List<AnalyticsDetails>> getTransactionsMerchantAnalytics(final SearchDetails searchDetails) {
        return getTransactionsMerchantAnalytics(searchDetails, -1);
    }

    /**
     * Builds one entry per counterparty: each row is filed under the first non-null of merchant,
     * asset, saving, loan, lend and borrow, in that order, with its count and amount sum, largest
     * sum first.
     */
    public Response<List<AnalyticsDetails>> getTransactionsMerchantAnalytics(final SearchDetails searchDetails, final int limitBy) {
        Response<List<AnalyticsDetails>> response;

        try {
            // Exclusion is ignored for transactions and each of the six counterparty kinds named
            // here, again without setExcludedFromSummaries(false).
            String searchQuery = dbController.getTransactionsDatabase().getSearchQueryFromSearchDetails(searchDetails.addToBaseFields("EXCLUDE_FROM_SUMMARIES")
                    .setIgnoreExcludedEntitiesInSummaries(new String[]{"TRANSACTION", "MERCHANT", "ASSET", "SAVING", "LOAN", "LEND", "BORROW"}));

            List<AnalyticsDetails> analyticsList = new ArrayList<>();

            // Each counterparty id is selected from TT and its name from the matching alias joined
            // in TABLES_QUERY (MT, AT, ST, LOT, LET, BT). Grouping on all six IFNULL-wrapped ids
            // means rows that reference both a merchant and an asset form a group of their own,
            // separate from rows with that merchant alone, and the if-chain files that group under
            // the merchant. Transfers and adjustments are excluded as in the category breakdown.
            String query = "SELECT "
                    + "COUNT(*)"
                    + " AS " + COUNT

                    + " , "
                    + "TT" + "." + "MERCHANT" + " AS " + MERCHANT_ID

                    + " , "
                    + "MT" + "." + "NAME" + " AS " + MERCHANT_NAME

                    + " , "
                    + "TT" + "." + "ASSET" + " AS " + ASSET_ID

                    + " , "
                    + "AT" + "." + "NAME" + " AS " + ASSET_NAME

                    + " , "
                    + "TT" + "." + "SAVING" + " AS " + SAVING_ID

                    + " , "
                    + "ST" + "." + "NAME" + " AS " + SAVING_NAME

                    + " , "
                    + "TT" + "." + "LOAN" + " AS " + LOAN_ID

                    + " , "
                    + "LOT" + "." + "NAME" + " AS " + LOAN_NAME

                    + " , "
                    + "TT" + "." + "LEND" + " AS " + LEND_ID

                    + " , "
                    + "LET" + "." + "NAME" + " AS " + LEND_NAME

                    + " , "
                    + "TT" + "." + "BORROW" + " AS " + BORROW_ID

                    + " , "
                    + "BT" + "." + "NAME" + " AS " + BORROW_NAME

                    + " , "
                    + "SUM(TT." + "AMOUNT" + ") AS " + CALCULATED_SUM

                    + " FROM " + dbController.transactionsDatabase.TABLES_QUERY
                    + searchQuery
                    + ((searchQuery.length()>0)? " AND ": " WHERE ") + "(" +  "TT" + "." + "TYPE" + " != " + "'" + "TRANSFER" + "'" + " COLLATE NOCASE"
                    + " AND " +  "TT" + "." + "TYPE" + " != " + "'" + "ADJUSTMENT" + "'" + " COLLATE NOCASE" + ")"

                    + " GROUP BY "
                    + "IFNULL(" + "TT" + "." + "MERCHANT" + ", '') , IFNULL(" + "TT" + "." + "ASSET" + ", '') , IFNULL(" + "TT" + "." + "SAVING" + ", '')"
                    + " , IFNULL(" + "TT" + "." + "LOAN" + ", '') , IFNULL(" + "TT" + "." + "LEND" + ", '') , IFNULL(" + "TT" + "." + "BORROW" + ", '')"

                    + " ORDER BY "
                    + CALCULATED_SUM
                    + " DESC"

                    + ((limitBy>0)? " LIMIT " + limitBy: "")
            ;

            Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {

                    // Read once per row because every branch below uses the same sum.
                    double amount = cursor.getDouble(cursor.getColumnIndex(CALCULATED_SUM));

                    // Branch order sets the priority, so a merchant wins over any other id present
                    // in the same group.
                    if(cursor.getString(cursor.getColumnIndex(MERCHANT_ID))!=null) {
                        String merchantId = cursor.getString(cursor.getColumnIndex(MERCHANT_ID));
                        String merchantName = cursor.getString(cursor.getColumnIndex(MERCHANT_NAME));

                        analyticsList.add(new AnalyticsDetails().setTitle(merchantName)
                                .setCount(cursor.getLong(cursor.getColumnIndex(COUNT)))
                                .setAmount(amount)
                                .setPageTitle(merchantName + " Statement")
                                .setFilterUIType("MERCHANT")
                                .setBaseSearchDetails(new SearchDetails()
                                        .setFromDate(searchDetails.getFromDate()).setToDate(searchDetails.getToDate())
                                        .setMerchant(merchantId)
                                        .setMerchantName(merchantName)
                                        .setBaseFields(new String[]{"MERCHANT", "SUB_TYPE"}))
                                .setSearchDetails(new SearchDetails(searchDetails)
                                        .setMerchant(merchantId)
                                        .setMerchantName(merchantName)
                                        .setBaseFields(new String[]{"MERCHANT", "SUB_TYPE"})));

                    } else if(cursor.getString(cursor.getColumnIndex(ASSET_ID))!=null) {
                        // Each branch differs only in the id and name setters, the filter UI type
                        // and the first base field; a new counterparty kind needs a SELECT pair, a
                        // GROUP BY term and a branch here, all using the same aliases.
                        String assetId = cursor.getString(cursor.getColumnIndex(ASSET_ID));
                        String assetName = cursor.getString(cursor.getColumnIndex(ASSET_NAME));

                        analyticsList.add(new AnalyticsDetails().setTitle(assetName)
                                .setCount(cursor.getLong(cursor.getColumnIndex(COUNT)))
                                .setAmount(amount)
                                .setPageTitle(assetName + " Statement")
                                .setFilterUIType("ASSET")
                                .setBaseSearchDetails(new SearchDetails()
                                        .setFromDate(searchDetails.getFromDate()).setToDate(searchDetails.getToDate())
                                        .setAsset(assetId)
                                        .setAssetName(assetName)
                                        .setBaseFields(new String[]{"ASSET", "SUB_TYPE"}))
                                .setSearchDetails(new SearchDetails(searchDetails)
                                        .setAsset(assetId)
                                        .setAssetName(assetName)
                                        .setBaseFields(new String[]{"ASSET", "SUB_TYPE"})));

                    } else if(cursor.getString(cursor.getColumnIndex(SAVING_ID))!=null) {
                        String saving = cursor.getString(cursor.getColumnIndex(SAVING_ID));
                        String savingsName = cursor.getString(cursor.getColumnIndex(SAVING_NAME));

                        analyticsList.add(new AnalyticsDetails().setTitle(savingsName)
                                .setCount(cursor.getLong(cursor.getColumnIndex(COUNT)))
                                .setAmount(amount)
                                .setPageTitle(savingsName + " Statement")
                                .setFilterUIType("SAVING")
                                .setBaseSearchDetails(new SearchDetails()
                                        .setFromDate(searchDetails.getFromDate()).setToDate(searchDetails.getToDate())
                                        .setSaving(saving)
                                        .setSavingName(savingsName)
                                        .setBaseFields(new String[]{"SAVING", "SUB_TYPE"}))
                                .setSearchDetails(new SearchDetails(searchDetails)
                                        .setSaving(saving)
                                        .setSavingName(savingsName)
                                        .setBaseFields(new String[]{"SAVING", "SUB_TYPE"})));

                    } else if(cursor.getString(cursor.getColumnIndex(LOAN_ID))!=null) {
                        String loan = cursor.getString(cursor.getColumnIndex(LOAN_ID));
                        String loanName = cursor.getString(cursor.getColumnIndex(LOAN_NAME));

                        analyticsList.add(new AnalyticsDetails().setTitle(loanName)
                                .setCount(cursor.getLong(cursor.getColumnIndex(COUNT)))
                                .setAmount(amount)
                                .setPageTitle(loanName + " Statement")
                                .setFilterUIType("LOAN")
                                .setBaseSearchDetails(new SearchDetails()
                                        .setFromDate(searchDetails.getFromDate()).setToDate(searchDetails.getToDate())
                                        .setLoan(loan)
                                        .setLoanName(loanName)
                                        .setBaseFields(new String[]{"LOAN", "SUB_TYPE"}))
                                .setSearchDetails(new SearchDetails(searchDetails)
                                        .setLoan(loan)
                                        .setLoanName(loanName)
                                        .setBaseFields(new String[]{"LOAN", "SUB_TYPE"})));

                    } else if(cursor.getString(cursor.getColumnIndex(LEND_ID))!=null) {
                        String lend = cursor.getString(cursor.getColumnIndex(LEND_ID));
                        String lendName = cursor.getString(cursor.getColumnIndex(LEND_NAME));

                        analyticsList.add(new AnalyticsDetails().setTitle(lendName)
                                .setCount(cursor.getLong(cursor.getColumnIndex(COUNT)))
                                .setAmount(amount)
                                .setPageTitle(lendName + " Statement")
                                .setFilterUIType("LEND")
                                .setBaseSearchDetails(new SearchDetails()
                                        .setFromDate(searchDetails.getFromDate()).setToDate(searchDetails.getToDate())
                                        .setLend(lend)
                                        .setLendName(lendName)
                                        .setBaseFields(new String[]{"LEND", "SUB_TYPE"}))
                                .setSearchDetails(new SearchDetails(searchDetails)
                                        .setLend(lend)
                                        .setLendName(lendName)
                                        .setBaseFields(new String[]{"LEND", "SUB_TYPE"})));

                    } else if(cursor.getString(cursor.getColumnIndex(BORROW_ID))!=null) {
                        String borrow = cursor.getString(cursor.getColumnIndex(BORROW_ID));
                        String borrowName = cursor.getString(cursor.getColumnIndex(BORROW_NAME));

                        analyticsList.add(new AnalyticsDetails().setTitle(borrowName)
                                .setCount(cursor.getLong(cursor.getColumnIndex(COUNT)))
                                .setAmount(amount)
                                .setPageTitle(borrowName + " Statement")
                                .setFilterUIType("BORROW")
                                .setBaseSearchDetails(new SearchDetails()
                                        .setFromDate(searchDetails.getFromDate()).setToDate(searchDetails.getToDate())
                                        .setBorrow(borrow)
                                        .setBorrowName(borrowName)
                                        .setBaseFields(new String[]{"BORROW", "SUB_TYPE"}))
                                .setSearchDetails(new SearchDetails(searchDetails)
                                        .setBorrow(borrow)
                                        .setBorrowName(borrowName)
                                        .setBaseFields(new String[]{"BORROW", "SUB_TYPE"})));

                    }

                } while (cursor.moveToNext());
            }
            cursor.close();

            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {TRANSACTIONS_MERCHANT_ANALYTICS} , Success");

            // Groups where all six ids are null add no entry but still count towards LIMIT.
            response = new Response<>(true, 200, "Success", analyticsList);

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {TRANSACTIONS_MERCHANT_ANALYTICS} , Failure, Msg: " + e.getMessage());
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    /** Returns Yearly Analytics as Async
     * @param searchDetails, callback
     */
    public void getTransactionsYearlyAnalytics(SearchDetails searchDetails, vItemsListCallback<AnalyticsDetails> callback) {
        getTransactionsYearlyAnalytics(searchDetails, -1, callback);
    }
    /**
     * limit is passed through to the synchronous query; the shorter overload passes -1, meaning
     * every year.
     */
    public void getTransactionsYearlyAnalytics(final SearchDetails searchDetails, final int limit, final vItemsListCallback<AnalyticsDetails> callback) {

        final AsyncTask task = new AsyncTask<Void, Void, Void>() {

            Response<List<AnalyticsDetails>> response;
            @Override
            protected Void doInBackground(Void... voids) {

                response = getTransactionsYearlyAnalytics(searchDetails, limit);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(callback!=null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Returns Yearly Analytics as Sync
     * @param searchDetails
     */
    public Response<List<AnalyticsDetails>> getTransactionsYearlyAnalytics(SearchDetails searchDetails) {
        return getTransactionsYearlyAnalytics(searchDetails, -1);
    }
    /**
     * Totals transaction amounts per YEAR_INDEX; rows whose index is null are skipped.
     */
    public Response<List<AnalyticsDetails>> getTransactionsYearlyAnalytics(SearchDetails searchDetails, int limit) {
        Response<List<AnalyticsDetails>> response;

        try {

            List<AnalyticsDetails> yearlyAnalyticsList = new ArrayList<>();

            // DESC ordering with LIMIT keeps the newest years: with four years of data and limit
            // 2, only the two latest indexes come back, newest first. The clause adds
            // EXCLUDE_FROM_SUMMARIES and turns the exclusion flag off, as the totals do.
            String query = "SELECT "

                    + "TT" + "." + "YEAR_INDEX"

                    + " , "
                    + "SUM(" + "TT" + "." + "AMOUNT" + ")"

                    + " FROM "

                    + dbController.transactionsDatabase.TABLES_QUERY

                    + dbController.getTransactionsDatabase().getSearchQueryFromSearchDetails(searchDetails.addToBaseFields("EXCLUDE_FROM_SUMMARIES").setExcludedFromSummaries(false))

                    + " GROUP BY " + "TT" + "." + "YEAR_INDEX"

                    + " ORDER BY " + "TT" + "." + "YEAR_INDEX" + " DESC"

                    + (limit>0? " LIMIT " + limit: "")
            ;

            Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is the year index; a null index would give no usable date bounds,
                    // so the row is skipped.
                    if(cursor.getString(0)!=null) {
                        // From and to dates come from vDateMethods applied to the index string, so
                        // each entry drills into its own year; the base search carries only those
                        // bounds, while the full search copies the caller's filters and overrides
                        // the dates.
                        String startDate = vDateMethods.getYearStartDate(cursor.getString(0));
                        String endDate = vDateMethods.getYearEndDate(cursor.getString(0));

                        // The title is the index formatted with the yyyy pattern; every entry
                        // shares the same page title.
                        yearlyAnalyticsList.add(new AnalyticsDetails()
                                .setTitle(vDateMethods.getDateInFormat(cursor.getString(0), "yyyy"))
                                .setAmount(cursor.getDouble(1))
                                .setPageTitle("Transactions")
                                .setBaseSearchDetails(new SearchDetails().setFromDate(startDate).setToDate(endDate))
                                .setSearchDetails(new SearchDetails(searchDetails).setFromDate(startDate).setToDate(endDate))
                        );
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {TRANSACTIONS_YEARLY_ANALYTICS} , Success");

            // The list is built newest first and passed through vCommonMethods.reverseList before
            // it is returned.
            response = new Response<>(true, 200, "Success", vCommonMethods.reverseList(yearlyAnalyticsList));

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {TRANSACTIONS_YEARLY_ANALYTICS} , Failure, Msg: " + e.getMessage());
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    /** Returns Monthly Analytics as Async
     * @param searchDetails, callback
     */
    public void getTransactionsMonthlyAnalytics(SearchDetails searchDetails, vItemsListCallback<AnalyticsDetails> callback) {
        getTransactionsMonthlyAnalytics(searchDetails, -1, callback);
    }

    /**
     * limit is passed through unchanged; the shorter overload passes -1, meaning every month.
     */
    public void getTransactionsMonthlyAnalytics(final SearchDetails searchDetails, final int limit, final vItemsListCallback<AnalyticsDetails> callback) {

        final AsyncTask task = new AsyncTask<Void, Void, Void>() {

            Response<List<AnalyticsDetails>> response;
            @Override
            protected Void doInBackground(Void... voids) {

                response = getTransactionsMonthlyAnalytics(searchDetails, limit);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(callback!=null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Returns Monthly Analytics as Sync
     * @param searchDetails
     */
    public Response<List<AnalyticsDetails>> getTransactionsMonthlyAnalytics(SearchDetails searchDetails) {
        return getTransactionsMonthlyAnalytics(searchDetails, -1);
    }
    /**
     * Totals transaction amounts per MONTH_INDEX with the same filter rules as the yearly series.
     */
    public Response<List<AnalyticsDetails>> getTransactionsMonthlyAnalytics(SearchDetails searchDetails, int limit) {
        Response<List<AnalyticsDetails>> response;

        try {
            List<AnalyticsDetails> monthlyAnalyticsList = new ArrayList<>();

            // Same shape as the yearly query but grouped on MONTH_INDEX, so limit counts months:
            // limit 6 keeps the six latest months that have transactions, not the last six
            // calendar months.
            String query = "SELECT "
                    + "TT" + "." + "MONTH_INDEX"
                    + " , "
                    + "SUM(" + "TT" + "." + "AMOUNT" + ")"
                    + " FROM "
                    + dbController.transactionsDatabase.TABLES_QUERY
                    + dbController.getTransactionsDatabase().getSearchQueryFromSearchDetails(searchDetails.addToBaseFields("EXCLUDE_FROM_SUMMARIES").setExcludedFromSummaries(false))
                    + " GROUP BY " + "TT" + "." + "MONTH_INDEX"
                    + " ORDER BY " + "TT" + "." + "MONTH_INDEX" + " DESC"
                    + (limit>0? " LIMIT " + limit: "")
            ;

            Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    // Rows whose MONTH_INDEX is null are skipped; bounds come from the month start
                    // and end helpers and the title uses the MMM yyyy pattern.
                    if(cursor.getString(0)!=null) {
                        String startDate = vDateMethods.getMonthStartDate(cursor.getString(0));
                        String endDate = vDateMethods.getMonthEndDate(cursor.getString(0));

                        monthlyAnalyticsList.add(new AnalyticsDetails()
                                .setTitle(vDateMethods.getDateInFormat(cursor.getString(0), "MMM yyyy"))
                                .setAmount(cursor.getDouble(1))
                                .setPageTitle("Transactions")
                                .setBaseSearchDetails(new SearchDetails().setFromDate(startDate).setToDate(endDate))
                                .setSearchDetails(new SearchDetails(searchDetails).setFromDate(startDate).setToDate(endDate))
                        );
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();

            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {TRANSACTIONS_MONTHLY_ANALYTICS} , Success");

            // As in the yearly series, the newest-first list goes through reverseList, so a limit
            // picks the latest months before that step.
            response = new Response<>(true, 200, "Success", vCommonMethods.reverseList(monthlyAnalyticsList));

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {TRANSACTIONS_MONTHLY_ANALYTICS} , Failure, Msg: " + e.getMessage());
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    /** Returns Daily Analytics as Async
     * @param searchDetails, callback
     */
    public void getTransactionsDailyAnalytics(SearchDetails searchDetails, final vItemsListCallback<AnalyticsDetails> callback) {

        // Unlike the other twins, this one takes no limit, and its searchDetails parameter is not
        // declared final; the anonymous class can capture it only while it stays effectively
        // final.
        final AsyncTask task = new AsyncTask<Void, Void, Void>() {

            Response<List<AnalyticsDetails>> response;
            @Override
            protected Void doInBackground(Void... voids) {

                response = getTransactionsDailyAnalytics(searchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(callback!=null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Returns Daily Analytics as Sync
     * @param searchDetails
     */
    public Response<List<AnalyticsDetails>> getTransactionsDailyAnalytics(SearchDetails searchDetails) {
        // Returns one entry per distinct DATE value in ascending order with no limit, so a wide
        // filter range returns one entry for every day that has transactions.
        Response<List<AnalyticsDetails>> response;

        try {
            List<AnalyticsDetails> dailyAnalyticsList = new ArrayList<>();

            // Uses the same EXCLUDE_FROM_SUMMARIES base field and exclusion flag as the yearly and
            // monthly queries, but groups on TT.DATE and sorts ascending.
            String query = "SELECT "
                    + "TT" + "." + "DATE"
                    + " , "
                    + "SUM(" + "TT" + "." + "AMOUNT" + ")"
                    + " FROM "
                    + dbController.transactionsDatabase.TABLES_QUERY
                    + dbController.getTransactionsDatabase().getSearchQueryFromSearchDetails(searchDetails.addToBaseFields("EXCLUDE_FROM_SUMMARIES").setExcludedFromSummaries(false))
                    + " GROUP BY " + "TT" + "." + "DATE"
                    + " ORDER BY " + "TT" + "." + "DATE" + " ASC"
            ;

            Cursor cursor = dbController.getSqLiteDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    // Rows whose DATE group is null are skipped.
                    if(cursor.getString(0)!=null) {

                        // The title is the raw DATE string. The base search is empty, and only the
                        // full search, a copy of the caller's filters with setDate applied,
                        // narrows to that day.
                        dailyAnalyticsList.add(new AnalyticsDetails()
                                .setTitle(cursor.getString(0))
                                .setAmount(cursor.getDouble(1))
                                .setPageTitle("Transactions")
                                .setBaseSearchDetails(new SearchDetails())
                                .setSearchDetails(new SearchDetails(searchDetails).setDate(cursor.getString(0)))
                        );
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();

            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {TRANSACTIONS_DAILY_ANALYTICS} , Success");

            // Returned as built, already ascending, without the reversal the yearly and monthly
            // series use.
            response = new Response<>(true, 200, "Success", dailyAnalyticsList);

        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "ANALYTICS_DATABASE : {TRANSACTIONS_DAILY_ANALYTICS} , Failure, Msg: " + e.getMessage());
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    /**
     * Returns a comma-separated list of code:count pairs, in fixed order, for each record table
     * with at least one row: 2 accounts, 5 categories and no other records give Ac:2,Ca:5. Each
     * count is a separate query through the controller's helpers.
     */
    public String getFormattedUserStats () {

        String details = "";

        try {
            // Uses each helper's no-argument getCount, which yields a plain long, unlike the
            // transactions getCount(SearchDetails) overload that returns a Response.
            long count = dbController.getAccountsDatabase().getCount();
            if(count>0) {
                details = "Ac" + ":" + count;
            }

            count = dbController.getCategoriesDatabase().getCount();
            if(count>0) {
                details += "," + "Ca" + ":" + count;
            }

            count = dbController.getMerchantsDatabase().getCount();
            if(count>0) {
                details += "," + "Ms" + ":" + count;
            }

            count = dbController.getAssetsDatabase().getCount();
            if(count>0) {
                details += "," + "As" + ":" + count;
            }

            count = dbController.getSavingsDatabase().getCount();
            if(count>0) {
                details += "," + "Sa" + ":" + count;
            }

            count = dbController.getLoansDatabase().getCount();
            if(count>0) {
                details += "," + "Lo" + ":" + count;
            }

            count = dbController.getLendsDatabase().getCount();
            if(count>0) {
                details += "," + "Le" + ":" + count;
            }

            count = dbController.getBorrowsDatabase().getCount();
            if(count>0) {
                details += "," + "Bo" + ":" + count;
            }

            count = dbController.getTransactionsDatabase().getCount();
            if(count>0) {
                details += "," + "Tr" + ":" + count;
            }

            count = dbController.getRemindersDatabase().getCount();
            if(count>0) {
                details += "," + "Rm" + ":" + count;
            }

            count = dbController.getNotesDatabase().getCount();
            if(count>0) {
                details += "," + "Nt" + ":" + count;
            }

            count = dbController.getExchangeRatesDatabase().getCount();
            if(count>0) {
                details += "," + "Er" + ":" + count;
            }

        } catch (Exception e) {
        }

        // Any exception ends the scan, so this returns whatever was built before the failing
        // count, possibly an empty string.
        return details;
    }

    /**
     * Builds a transaction breakdown string: expense and income totals, each followed by an
     * optional parenthesised list of sub-type counts, then transfer and adjustment totals.
     * Example: 10 expenses split 7 of sub-type EXPENSE and 3 of ASSET, 4 incomes with none of the
     * listed sub-types, and 1 transfer give Ex:10(Ge:7,As:3),In:4,Tf:1.
     */
    public String getFormattedTransactionsStats() {
        String statsMsg = "";

        try {
            String statsMsg_Body = "";

            // Each count is its own getCount query on a fresh SearchDetails, with the Response
            // data cast to Long; the sub-type queries run only when the type's total is positive.
            long count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("EXPENSE")).getData();
            if(count>0) {
                statsMsg = "Ex" + ":" + count;
                statsMsg_Body = "";

                // The sub-type that equals the type itself is reported under the Ge code.
                long item_count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("EXPENSE").setSubType("EXPENSE")).getData();
                if(item_count>0) {
                    statsMsg_Body = "Ge" + ":" + item_count;
                }

                item_count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("EXPENSE").setSubType("ASSET")).getData();
                if(item_count>0) {
                    // A comma is added only when the body already has text, so the first positive
                    // sub-type never gets a leading separator.
                    statsMsg_Body += ((statsMsg_Body.length()>0)? ",":"") + "As" + ":" + item_count;
                }

                item_count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("EXPENSE").setSubType("SAVING")).getData();
                if(item_count>0) {
                    statsMsg_Body += ((statsMsg_Body.length()>0)? ",":"") + "Sa" + ":" + item_count;
                }

                item_count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("EXPENSE").setSubType("LOAN")).getData();
                if(item_count>0) {
                    statsMsg_Body += ((statsMsg_Body.length()>0)? ",":"") + "Lo" + ":" + item_count;
                }

                item_count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("EXPENSE").setSubType("LEND")).getData();
                if(item_count>0) {
                    statsMsg_Body += ((statsMsg_Body.length()>0)? ",":"") + "Le" + ":" + item_count;
                }

                item_count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("EXPENSE").setSubType("BORROW")).getData();
                if(item_count>0) {
                    statsMsg_Body += ((statsMsg_Body.length()>0)? ",":"") + "Bo" + ":" + item_count;
                }

                // Parentheses appear only when some sub-type count was positive, so Ex:10 stands
                // alone when every expense has an unlisted sub-type.
                if(statsMsg_Body.length()>0) {
                    statsMsg += "(" + statsMsg_Body + ")";
                }
            }

            count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("INCOME")).getData();
            if(count>0) {
                // The separator depends on whether expense text was written, so In leads the
                // string when there are no expenses.
                statsMsg += ((statsMsg.length()>0)? ",":"") + "In" + ":" + count;
                // Reset so expense sub-types cannot carry over into the income parentheses.
                statsMsg_Body = "";

                long item_count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("INCOME").setSubType("INCOME")).getData();
                if(item_count>0) {
                    statsMsg_Body = "Ge" + ":" + item_count;
                }

                item_count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("INCOME").setSubType("ASSET")).getData();
                if(item_count>0) {
                    statsMsg_Body += ((statsMsg_Body.length()>0)? ",":"") + "As" + ":" + item_count;
                }

                item_count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("INCOME").setSubType("SAVING")).getData();
                if(item_count>0) {
                    statsMsg_Body += ((statsMsg_Body.length()>0)? ",":"") + "Sa" + ":" + item_count;
                }

                item_count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("INCOME").setSubType("LOAN")).getData();
                if(item_count>0) {
                    statsMsg_Body += ((statsMsg_Body.length()>0)? ",":"") + "Lo" + ":" + item_count;
                }

                item_count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("INCOME").setSubType("LEND")).getData();
                if(item_count>0) {
                    statsMsg_Body += ((statsMsg_Body.length()>0)? ",":"") + "Le" + ":" + item_count;
                }

                item_count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("INCOME").setSubType("BORROW")).getData();
                if(item_count>0) {
                    statsMsg_Body += ((statsMsg_Body.length()>0)? ",":"") + "Bo" + ":" + item_count;
                }

                if(statsMsg_Body.length()>0) {
                    statsMsg += "(" + statsMsg_Body + ")";
                }
            }

            // Transfers and adjustments get totals only, with no sub-type breakdown.
            count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("TRANSFER")).getData();
            if(count>0) {
                statsMsg += ((statsMsg.length()>0)? ",":"") + "Tf" + ":" + count;
            }

            count = (Long) dbController.getTransactionsDatabase().getCount(new SearchDetails().setType("ADJUSTMENT")).getData();
            if(count>0) {
                statsMsg += ((statsMsg.length()>0)? ",":"") + "Adj" + ":" + count;
            }

        } catch (Exception e) {
        }

        // An exception anywhere returns the partial string built so far, possibly empty.
        return statsMsg;
    }
}
