/*
 * Stores budgets in one SQLite table keyed by item ID, type and exact start and end date, and
 * reads them back against active expense transactions to report spend. setBudget writes rows and
 * can repeat a budget over following intervals. The overall, category and merchant reads each
 * build a BudgetDetails with totals and, depending on range length, daily, monthly or yearly
 * breakdowns. The alert methods find budgets covering a range and keep those with under 20 percent
 * remaining by rerunning the matching single read. Each public operation has a synchronous
 * Response form and an AsyncTask form that passes the result to a callback.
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
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateBudget;
import com.evvatro.vmoneytracker.methods.AnalyticsMethods;
import com.evvatro.vmoneytracker.models.BudgetDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method reaches SQLite through dbController, so a controller must be set by the
 * constructor, onCreate or onUpgrade before any query runs.
 */
public class BudgetsDatabase {

    /**
     * Prefix put in front of every message this class logs under the vMoneyTrackerLogs tag.
     */
    String TAG = "BUDGETS_DATABASE : ";

    /**
     * Supplies the open SQLiteDatabase, the localStorageData change flag and the analytics
     * database used for breakdowns. onCreate and onUpgrade replace it with the controller they are
     * given.
     */
    DataBaseController dbController;

    /**
     * The primary key spans ID, TYPE, START_DATE and END_DATE, so one item can hold many budgets
     * as long as their date ranges differ. Writing the same four values again replaces the amount
     * rather than adding a row. Dates are stored as yyyy/MM/dd text, whose string order matches
     * date order, and the range filters elsewhere depend on that.
     */
    private final String CREATE_TABLE = "" +
            "CREATE TABLE IF NOT EXISTS BUDGETS_TABLE " +
            "(" +
            "    ID TEXT ," +
            " TYPE TEXT ," +
            " START_DATE DATETIME ," +
            " END_DATE DATETIME ," +
            " AMOUNT DOUBLE ," +
            " PRIMARY KEY (ID,TYPE,START_DATE,END_DATE)" +
            " )" +
            " ";

    public BudgetsDatabase(DataBaseController dataBaseController) {
        this.dbController = dataBaseController;
    }

    /**
     * Strips IF NOT EXISTS, so running the returned statement fails when BUDGETS_TABLE already
     * exists instead of doing nothing.
     */
    public String getCreateTableQuery(){
        return CREATE_TABLE.replaceAll("IF NOT EXISTS", "");
    }

    /**
     * IF NOT EXISTS keeps this from failing when the table is already present.
     */
    public void onCreate(DataBaseController dataBaseController) {
        this.dbController = dataBaseController;

        dataBaseController.getSqLiteDatabase().execSQL(CREATE_TABLE);
    }

    /**
     * Runs each upgrade step in its own try block so one failure does not stop the rest. Returns
     * how many of the four schema statements succeeded: the create and the three column additions.
     * The PERIOD migration that follows is not counted. For example, on an old table that lacks
     * all three new columns, the create fails and the three ALTERs succeed, giving 3.
     */
    public int onUpgrade(DataBaseController dataBaseController) {
        this.dbController = dataBaseController;

        int numberOfQueriesExecutedSuccessfully = 0;

        try {
            // Without IF NOT EXISTS this succeeds, and counts, only when the table did not exist
            // yet.
            dataBaseController.getSqLiteDatabase().execSQL(CREATE_TABLE.replaceAll("IF NOT EXISTS", ""));
            numberOfQueriesExecutedSuccessfully++;
        } catch (Exception e) {
        }

        try {
            // Each ALTER throws when the column is already there and the catch swallows it.
            // Rerunning the upgrade therefore only adds columns an older table lacks.
            dataBaseController.sqLiteDatabase.execSQL("ALTER TABLE BUDGETS_TABLE ADD COLUMN TYPE TEXT");
            numberOfQueriesExecutedSuccessfully++;
        } catch (Exception e) {
        }

        try {
            dataBaseController.sqLiteDatabase.execSQL("ALTER TABLE BUDGETS_TABLE ADD COLUMN START_DATE DATETIME");
            numberOfQueriesExecutedSuccessfully++;
        } catch (Exception e) {
        }

        try {
            dataBaseController.sqLiteDatabase.execSQL("ALTER TABLE BUDGETS_TABLE ADD COLUMN END_DATE DATETIME");
            numberOfQueriesExecutedSuccessfully++;
        } catch (Exception e) {
        }

        // Converts old PERIOD based rows into TYPE / START_DATE / END_DATE rows and rebuilds the table
        try {
            // Selects rows whose TYPE is NULL or empty; IFNULL folds both into one test. A table
            // created fresh above has no such rows, so the loop and the rebuild are skipped.
            Cursor c = dataBaseController.getSqLiteDatabase().rawQuery("select * from BUDGETS_TABLE WHERE (IFNULL(TYPE, '') = '')", null);

            if (c.moveToFirst()) {
                do {
                    try {
                        // The month bounds come from the old PERIOD value and are written in the
                        // same yyyy/MM/dd form used everywhere else. If PERIOD cannot be read, the
                        // inner catch skips just this row.
                        String startDate = vDateMethods.getDateInFormat(vDateMethods.getMonthStartDate(c.getString(c.getColumnIndex("PERIOD"))), "yyyy/MM/dd");
                        String endDate = vDateMethods.getDateInFormat(vDateMethods.getMonthEndDate(c.getString(c.getColumnIndex("PERIOD"))), "yyyy/MM/dd");

                        String type = "";

                        // The kind is taken from the ID text, case-insensitively, testing overall,
                        // then cat, then mer. An ID containing none of them leaves type empty, so
                        // the row is not updated. An ID containing both overall and cat is treated
                        // as Overall because that test runs first.
                        if (c.getString(c.getColumnIndex("ID")).toLowerCase().contains("overall")) {
                            type = "Overall";
                        } else if (c.getString(c.getColumnIndex("ID")).toLowerCase().contains("cat")) {
                            type = "CATEGORY";
                        } else if (c.getString(c.getColumnIndex("ID")).toLowerCase().contains("mer")) {
                            type = "MERCHANT";
                        }

                        if (type != null && type.length() > 0 &&
                                startDate != null && startDate.length() > 0 &&
                                endDate != null && endDate.length() > 0) {
                            // ID together with the old PERIOD value identifies the row being
                            // converted.
                            dataBaseController.sqLiteDatabase.execSQL("UPDATE BUDGETS_TABLE SET TYPE = ? , " +
                                    "START_DATE = ? , " +
                                    "END_DATE = ? " +
                                    "WHERE (ID = ? " +
                                    "AND " +
                                    "PERIOD = ?)",
                                    new Object[]{type, startDate, endDate, c.getString(c.getColumnIndex("ID")), c.getString(c.getColumnIndex("PERIOD"))});
                        }
                    } catch (Exception e) {
                    }
                } while (c.moveToNext());

                // Creates an empty table with the new schema under the name BT_COPY by renaming
                // the table in the create statement. This runs only when at least one untyped row
                // was found.
                dataBaseController.getSqLiteDatabase().execSQL(CREATE_TABLE.replaceAll("IF NOT EXISTS", "").replaceAll("BUDGETS_TABLE","BT_COPY"));

                try {
                    // Only the new columns are copied, so PERIOD is dropped from the rebuilt
                    // table. If this insert throws, the copy is removed and the drop and rename
                    // are skipped, leaving the original table in place.
                    dataBaseController.getSqLiteDatabase().execSQL("INSERT INTO BT_COPY (ID, TYPE, START_DATE, END_DATE, AMOUNT) SELECT ID, TYPE, START_DATE, END_DATE, AMOUNT FROM BUDGETS_TABLE");
                } catch (Exception e) {
                    dataBaseController.getSqLiteDatabase().execSQL("DROP TABLE IF EXISTS BT_COPY");
                    // The rethrown exception ends the migration in the outer catch, which swallows
                    // it, so onUpgrade still returns the count gathered above.
                    throw e;
                }

                // The drop and rename run only after the copy insert has succeeded. The table then
                // has the new schema and no PERIOD column.
                dataBaseController.getSqLiteDatabase().execSQL("DROP TABLE BUDGETS_TABLE");

                dataBaseController.getSqLiteDatabase().execSQL("ALTER TABLE BT_COPY RENAME TO BUDGETS_TABLE");
            }

            c.close();
        } catch (Exception e) {
        }

        return numberOfQueriesExecutedSuccessfully;
    }

    /**
     * Runs the synchronous setBudget on the AsyncTask thread pool. onPostExecute, which runs on
     * the main thread, hands the Response fields to the callback. A null callback drops the
     * result.
     */
    public void setBudget(final RequestAddorUpdateBudget requestObject, final vItemCallback<BudgetDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<BudgetDetails> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = setBudget(requestObject);

                return null;
            }

            protected void onPostExecute(Void v) {
                super.onPostExecute(v);

                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Writes the budget for the requested range, optionally copies it onto the next intervals, and
     * returns the budget read back for the first range. A null request gives status false with
     * code -1. Only SQLException becomes a 500 response; any other exception from the block
     * reaches the caller.
     */
    public Response<BudgetDetails> setBudget(RequestAddorUpdateBudget requestObject) {
        Response<BudgetDetails> response;

        if (requestObject != null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("ID", requestObject.getID());
                cv.put("TYPE", requestObject.getType());
                // Both dates are reformatted to yyyy/MM/dd so they match the keys the read methods
                // build from their own arguments.
                cv.put("START_DATE", vDateMethods.getDateInFormat(requestObject.getStartDate(), "yyyy/MM/dd"));
                cv.put("END_DATE", vDateMethods.getDateInFormat(requestObject.getEndDate(), "yyyy/MM/dd"));
                cv.put("AMOUNT", requestObject.getAmount());

                // CONFLICT_REPLACE overwrites a row with the same ID, type and dates, so saving a
                // budget twice for one range changes its amount rather than failing.
                dbController.getSqLiteDatabase().insertWithOnConflict("BUDGETS_TABLE", null, cv, SQLiteDatabase.CONFLICT_REPLACE);

                // Marks the shared local storage as having database changes. This happens before
                // the repeat rows below are written.
                dbController.localStorageData.setAnyDBChanges(true);

                BudgetDetails budgetDetails = new BudgetDetails();

                // The result is read back through the getter for the type, matched
                // case-insensitively, so it carries spent totals and breakdowns. Any other type
                // leaves a bare BudgetDetails. The read covers only the first range and happens
                // before the repeat intervals are inserted.
                if (requestObject.getType().equalsIgnoreCase("Overall")) {
                    budgetDetails = getOverAllBudget(requestObject.getStartDate(), requestObject.getEndDate()).getData();
                } else if (requestObject.getType().equalsIgnoreCase("CATEGORY")) {
                    budgetDetails = getCategoryBudget(requestObject.getID(), requestObject.getStartDate(), requestObject.getEndDate()).getData();
                } else if (requestObject.getType().equalsIgnoreCase("MERCHANT")) {
                    budgetDetails = getMerchantBudget(requestObject.getID(), requestObject.getStartDate(), requestObject.getEndDate()).getData();
                }

                // Copies the same amount onto intervals 1 to N after the first. The first positive
                // unit among days, weeks, months and years picks the step. Interval i shifts both
                // dates by i of that unit, and the unit count itself only selects the unit. With N
                // = 3 and weeks set, the copies start 7, 14 and 21 days after the original.
                if(requestObject.getNextXReferentialIntervals() > 0){
                    for(int i = 1 ; i <= requestObject.getNextXReferentialIntervals() ; i++){
                        try {
                            String nextStartDate = "";
                            String nextEndDate = "";

                            if(requestObject.getNextXReferentialDays() > 0){
                                nextStartDate = vDateMethods.addToDateInDays(requestObject.getStartDate(), i);
                                nextEndDate = vDateMethods.addToDateInDays(requestObject.getEndDate(), i);
                            } else if(requestObject.getNextXReferentialWeeks() > 0){
                                nextStartDate = vDateMethods.addToDateInDays(requestObject.getStartDate(), (i * 7));
                                nextEndDate = vDateMethods.addToDateInDays(requestObject.getEndDate(), (i * 7));
                            } else if(requestObject.getNextXReferentialMonths() > 0){
                                nextStartDate = vDateMethods.addToDateInMonths(requestObject.getStartDate(), i);
                                nextEndDate = vDateMethods.addToDateInMonths(requestObject.getEndDate(), i);
                            } else if(requestObject.getNextXReferentialYears() > 0){
                                nextStartDate = vDateMethods.addToDateInYears(requestObject.getStartDate(), i);
                                nextEndDate = vDateMethods.addToDateInYears(requestObject.getEndDate(), i);
                            }

                            // If no unit was positive, both dates stay empty and nothing is
                            // inserted for this interval. A failure on one interval is swallowed
                            // so the rest still run.
                            if(nextStartDate != null && nextStartDate.length() > 0 && nextEndDate != null && nextEndDate.length() > 0){
                                ContentValues cv2 = new ContentValues();
                                cv2.put("ID", requestObject.getID());
                                cv2.put("TYPE", requestObject.getType());
                                cv2.put("START_DATE", vDateMethods.getDateInFormat(nextStartDate, "yyyy/MM/dd"));
                                cv2.put("END_DATE", vDateMethods.getDateInFormat(nextEndDate, "yyyy/MM/dd"));
                                cv2.put("AMOUNT", requestObject.getAmount());

                                dbController.getSqLiteDatabase().insertWithOnConflict("BUDGETS_TABLE", null, cv2, SQLiteDatabase.CONFLICT_REPLACE);
                            }
                        } catch (Exception e){}
                    }
                }

                // Success is logged after the repeat loop whether or not each repeat row was
                // stored.
                Log.d("vMoneyTrackerLogs", "" + TAG + "{SET_BUDGET} , Success");

                response = new Response<BudgetDetails>(true, 200, "Success", budgetDetails);
            } catch (SQLException e) {
                Log.d("vMoneyTrackerLogs", "" + TAG + "{SET_BUDGET} , Failure , Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<BudgetDetails>(false, 500, e.getMessage());
            }
        } else {
            response = new Response<BudgetDetails>(false, -1, "Error");
        }

        return response;
    }

    /**
     * Background form of getBudgetAmount; the callback receives the amount as its item.
     */
    public void getBudgetAmount(final String ID, final String startDate, final String endDate, final vItemCallback<Double> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<Double> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = getBudgetAmount(ID, startDate, endDate);

                return null;
            }

            protected void onPostExecute(Void v) {
                super.onPostExecute(v);

                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Looks up the stored amount for one ID and exact date range. Any null or empty argument
     * leaves the default failure response with code -1.
     */
    public Response<Double> getBudgetAmount(String ID, String startDate, String endDate) {
        Response<Double> response = new Response<>(false, -1, "Error");

        if (ID != null && ID.length() > 0 && startDate != null &&
                startDate.length() > 0 && endDate != null && endDate.length() > 0) {
            try {
                startDate = vDateMethods.getDateInFormat(startDate, "yyyy/MM/dd");
                endDate = vDateMethods.getDateInFormat(endDate, "yyyy/MM/dd");

                // Both dates must equal the stored START_DATE and END_DATE; a budget whose range
                // merely covers these dates is not found.
                Cursor c = dbController.getSqLiteDatabase().rawQuery("SELECT AMOUNT from BUDGETS_TABLE where (ID = ? AND START_DATE = ?  AND END_DATE = ?)", new String[]{ID, startDate, endDate});

                // With no matching row the result is still a success, but the amount is -1, which
                // differs from a stored budget of 0.
                double amount = -1;

                if (c.moveToFirst()) {
                    amount = c.getDouble(0);
                }

                c.close();

                response = new Response<>(true, 200, "Success", amount);

                Log.d("vMoneyTrackerLogs", "" + TAG + "{BUDGET_AMOUNT} , Success");
            } catch (Exception e) {
                Log.d("vMoneyTrackerLogs", "" + TAG + "{BUDGET_AMOUNT} , Failure , Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<>(false, 500, e.getMessage());
            }
        }

        return response;
    }

    /**
     * Background form of deleteBudgets; the status callback receives only status, code and
     * message.
     */
    public void deleteBudgets(final String ID, final vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<String> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                response = deleteBudgets(ID);

                return null;
            }

            protected void onPostExecute(Void v) {
                super.onPostExecute(v);

                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Deletes every budget row for the ID across all types and date ranges, then flags local
     * storage as changed. Deleting an ID that has no rows still reports success.
     */
    public Response<String> deleteBudgets(String ID) {
        Response<String> response = new Response<>(false, -1, "Error");

        try {
            dbController.getSqLiteDatabase().execSQL("delete from BUDGETS_TABLE where ID = ?", new Object[]{ID});

            dbController.localStorageData.setAnyDBChanges(true);

            response = new Response<>(true, 200, "Success");

            Log.d("vMoneyTrackerLogs", "" + TAG + "{DELETE_BUDGETS} , Success");
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "" + TAG + "{DELETE_BUDGETS} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
        }

        return response;
    }

    /**
     * Empties the whole table and returns nothing. A failure is only logged and sent to crash
     * reporting.
     */
    public void deleteAll() {
        try {
            dbController.getSqLiteDatabase().execSQL("delete from BUDGETS_TABLE");
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Success");
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    /**
     * Background form of the overall budget read, breakdowns included.
     */
    public void getOverAllBudget(final String startDate, final String endDate, final vItemCallback<BudgetDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<BudgetDetails> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                response = getOverAllBudget(startDate, endDate);

                return null;
            }

            protected void onPostExecute(Void v) {
                super.onPostExecute(v);

                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Public reads ask for the breakdowns; every call in this class reaches the private overload
     * with true.
     */
    public Response<BudgetDetails> getOverAllBudget(String startDate, String endDate) {
        return getOverAllBudget(startDate, endDate, true);
    }

    /**
     * Builds the overall budget for one exact range: the amount stored under the literal ID
     * Overall, the count, sum, largest and smallest active expense in the range, and time
     * breakdowns. Null or empty dates return the default failure response. An exception at any
     * step replaces the whole result with a 500 response.
     */
    private Response<BudgetDetails> getOverAllBudget(String startDate, String endDate, boolean withSubItems) {
        Response<BudgetDetails> response = new Response<>(false, -1, "Error");

        if (startDate != null && startDate.length() > 0 && endDate != null && endDate.length() > 0) {
            // The dates are normalised first, so the returned start and end, the period label and
            // every query use yyyy/MM/dd.
            startDate = vDateMethods.getDateInFormat(startDate, "yyyy/MM/dd");
            endDate = vDateMethods.getDateInFormat(endDate, "yyyy/MM/dd");

            try {
                BudgetDetails overAllBudget = new BudgetDetails();

                overAllBudget.setType("Overall");
                overAllBudget.setStartDate(startDate);
                overAllBudget.setEndDate(endDate);
                overAllBudget.setPeriod(getBudgetPeriod(startDate, endDate));

                // Overall budgets are found only under the ID Overall, whatever the TYPE column
                // holds, so they must have been saved with that ID.
                Cursor c = dbController.getSqLiteDatabase().rawQuery("SELECT AMOUNT from BUDGETS_TABLE where (ID = 'Overall' AND START_DATE = ? AND END_DATE = ?)", new String[]{startDate, endDate});

                if (c.moveToFirst()) {
                    overAllBudget.setAmount(c.getDouble(0));
                }

                c.close();

                // Spend statistics and breakdowns are gathered only when a positive amount is
                // stored for the range.
                if (overAllBudget.getAmount() > 0) {
                    // COUNT(*) without GROUP BY always yields one row, so moveToFirst succeeds
                    // even when no transaction matches. STATUS = 1 and TYPE = EXPENSE limit the
                    // figures to active expenses. The inclusive DATE bounds are text comparisons
                    // against the yyyy/MM/dd dates.
                    c = dbController.getSqLiteDatabase().rawQuery("SELECT COUNT(*), SUM(AMOUNT), MAX(AMOUNT), MIN(AMOUNT) FROM " +
                            "TRANSACTIONS_TABLE WHERE " +
                            "(STATUS = 1 AND TYPE = 'EXPENSE' AND DATE >= ? AND DATE <= ?)", new String[]{startDate, endDate});

                    if (c.moveToFirst()) {
                        overAllBudget.setCount(c.getLong(0));
                        overAllBudget.setSpent(c.getDouble(1));
                        overAllBudget.setHighestSpend(c.getDouble(2));
                        overAllBudget.setLowestSpend(c.getDouble(3));
                    }

                    c.close();

                    if (withSubItems) {
                        // Breakdowns are built only when at least one expense matched.
                        if (overAllBudget.getCount() > 0) {
                            // The day difference chooses the breakdowns, and the checks below can
                            // overlap. A difference of 10 builds only the daily list, 30 builds
                            // daily and monthly, 100 builds monthly only, 365 builds yearly only,
                            // and 0 builds none.
                            long daysBetweenDates = vDateMethods.getDifferenceBetweenDatesInDays(startDate, endDate);

                            if (daysBetweenDates >= 1 && daysBetweenDates <= 31) {
                                // The daily list covers exactly the budget range.
                                overAllBudget.setExpensesByDate(dbController.getAnalyticsDatabase().getTransactionsDailyAnalytics(new SearchDetails()
                                        .setStatus("active")
                                        .setFromDate(startDate)
                                        .setToDate(endDate)
                                        .setType("EXPENSE")
                                        .setBaseFields("STATUS", "TYPE")).getData());

                                // After the query, each entry's search details keep only STATUS as
                                // base fields, although the query used STATUS and TYPE.
                                for (int i = 0; i < overAllBudget.getExpensesByDate().size(); i++) {
                                    if (overAllBudget.getExpensesByDate().get(i) != null && overAllBudget.getExpensesByDate().get(i).getSearchDetails() != null) {
                                        overAllBudget.getExpensesByDate().get(i).getSearchDetails().setBaseFields("STATUS");
                                    }
                                }
                            }

                            // Yearly case: five years of data ending with the year of endDate,
                            // with missing years filled in. Each year then gets the overall budget
                            // stored for that whole year, found by rebuilding the year's start and
                            // end from the entry title.
                            if (daysBetweenDates >= 363) {
                                overAllBudget.setExpensesByYear(AnalyticsMethods.fillMissingYearAnalytics(dbController.getAnalyticsDatabase().getTransactionsYearlyAnalytics(new SearchDetails()
                                        .setStatus("active")
                                        .setToDate(vDateMethods.getYearEndDate(endDate))
                                        .setType("EXPENSE")
                                        .setBaseFields("STATUS", "TYPE"), 5).getData(), 5));

                                if (overAllBudget.getExpensesByYear() != null && overAllBudget.getExpensesByYear().size() > 0) {
                                    for (int i = 0; i < overAllBudget.getExpensesByYear().size(); i++) {
                                        if (overAllBudget.getExpensesByYear().get(i) != null) {
                                            if (overAllBudget.getExpensesByYear().get(i).getSearchDetails() != null) {
                                                overAllBudget.getExpensesByYear().get(i).getSearchDetails().setBaseFields("STATUS");
                                            }

                                            c = dbController.getSqLiteDatabase().rawQuery("SELECT AMOUNT from BUDGETS_TABLE where (ID = 'Overall' AND START_DATE = ? AND END_DATE = ?)", new String[]{vDateMethods.getYearStartDate(overAllBudget.getExpensesByYear().get(i).getTitle(), "yyyy/MM/dd"), vDateMethods.getYearEndDate(overAllBudget.getExpensesByYear().get(i).getTitle(), "yyyy/MM/dd")});

                                            if (c.moveToFirst()) {
                                                // A year with no stored budget keeps whatever budget
                                                // value the entry already had.
                                                overAllBudget.getExpensesByYear().get(i).setBudget(c.getDouble(0));
                                            }

                                            c.close();
                                        }
                                    }
                                }
                            } else if (daysBetweenDates >= 27) {
                                // Monthly case, for a difference from 27 to 362 days: five months
                                // ending with endDate's month, filled in and matched against
                                // month-long overall budgets the same way as the yearly case.
                                overAllBudget.setExpensesByMonth(AnalyticsMethods.fillMissingMonthAnalytics(dbController.getAnalyticsDatabase().getTransactionsMonthlyAnalytics(new SearchDetails()
                                        .setStatus("active")
                                        .setToDate(vDateMethods.getMonthEndDate(endDate))
                                        .setType("EXPENSE")
                                        .setBaseFields("STATUS", "TYPE"), 5).getData(), 5));

                                if (overAllBudget.getExpensesByMonth() != null && overAllBudget.getExpensesByMonth().size() > 0) {
                                    for (int i = 0; i < overAllBudget.getExpensesByMonth().size(); i++) {
                                        if (overAllBudget.getExpensesByMonth().get(i) != null) {
                                            if (overAllBudget.getExpensesByMonth().get(i).getSearchDetails() != null) {
                                                overAllBudget.getExpensesByMonth().get(i).getSearchDetails().setBaseFields("STATUS");
                                            }

                                            c = dbController.getSqLiteDatabase().rawQuery("SELECT AMOUNT from BUDGETS_TABLE where (ID = 'Overall' AND START_DATE = ? AND END_DATE = ?)", new String[]{vDateMethods.getMonthStartDate(overAllBudget.getExpensesByMonth().get(i).getTitle(), "yyyy/MM/dd"), vDateMethods.getMonthEndDate(overAllBudget.getExpensesByMonth().get(i).getTitle(), "yyyy/MM/dd")});

                                            if (c.moveToFirst()) {
                                                overAllBudget.getExpensesByMonth().get(i).setBudget(c.getDouble(0));
                                            }

                                            c.close();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Success is returned even when no budget row exists; the details then carry only
                // type, dates and period.
                response = new Response<>(true, 200, "Success", overAllBudget);

                Log.d("vMoneyTrackerLogs", "" + TAG + "{OVERALL_BUDGET} , Success");
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<>(false, 500, e.getMessage());
                Log.d("vMoneyTrackerLogs", "" + TAG + "{OVERALL_BUDGET} , Failure, Msg: " + e);
            }
        }

        return response;
    }

    /**
     * Background form of the category list. The callback also receives the search and pagination
     * objects it was called with, plus the response count.
     */
    public void getCategoriesBudgets(final SearchDetails searchDetails, final PaginationDetails paginationDetails,
                                     final DBItemsListCallback<BudgetDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<List<BudgetDetails>> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                response = getCategoriesBudgets(searchDetails, paginationDetails);

                return null;
            }

            protected void onPostExecute(Void v) {
                super.onPostExecute(v);

                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(),
                            searchDetails, paginationDetails, response.getCount(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Lists active expense-capable categories with the budget stored for the exact range in
     * searchDetails and the spend in that range, paged and sorted by getQuery. The join starts
     * from categories, so a category without a budget still appears, with null start, end and
     * amount columns.
     */
    public Response<List<BudgetDetails>> getCategoriesBudgets(SearchDetails searchDetails, PaginationDetails paginationDetails) {
        Response<List<BudgetDetails>> response = new Response<>(false, -1, "Error");

        try {
            Cursor c = dbController.getSqLiteDatabase().rawQuery(getQuery("CATEGORY", searchDetails, paginationDetails), null);

            List<BudgetDetails> message = new ArrayList<>();

            if (c.moveToFirst()) {
                do {
                    // Each row becomes a CATEGORY budget whose category details come from the
                    // category columns aliased in getQuery.
                    message.add(new BudgetDetails()
                            .setType("CATEGORY")
                            .setCategoryDetails(new CategoryDetails(c.getString(c.getColumnIndex("ID")),
                                    c.getString(c.getColumnIndex("NAME")),
                                    c.getString(c.getColumnIndex("IMAGE")),
                                    c.getString(c.getColumnIndex("COLOR"))))
                            .setStartDate(c.getString(c.getColumnIndex("START_DATE")))
                            .setEndDate(c.getString(c.getColumnIndex("END_DATE")))
                            .setAmount(c.getDouble(c.getColumnIndex("AMOUNT")))
                            .setSpent(c.getDouble(c.getColumnIndex("SPENT"))));
                } while (c.moveToNext());
            }

            c.close();

            response = new Response<>(true, 200, "Success", message);

            Log.d("vMoneyTrackerLogs", "" + TAG + "{CATEGORIES_BUDGETS} , Success");
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
            Log.d("vMoneyTrackerLogs", "" + TAG + "{CATEGORIES_BUDGETS} , Failure, Msg: " + e);
        }

        return response;
    }

    /**
     * Background form of the single-category read, breakdowns included.
     */
    public void getCategoryBudget(final String categoryID, final String startDate, final String endDate, final vItemCallback<BudgetDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<BudgetDetails> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                response = getCategoryBudget(categoryID, startDate, endDate);

                return null;
            }

            protected void onPostExecute(Void v) {
                super.onPostExecute(v);

                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public Response<BudgetDetails> getCategoryBudget(String categoryID, String startDate, String endDate) {
        return getCategoryBudget(categoryID, startDate, endDate, true);
    }

    /**
     * Follows the same flow as the overall read. The amount comes from the row stored under
     * categoryID, and spend is limited to transactions in that category. The LEFT JOIN adds the
     * category's name, image and color; if the category row is missing, those fields are null.
     */
    private Response<BudgetDetails> getCategoryBudget(String categoryID, String startDate, String endDate, boolean withSubItems) {
        Response<BudgetDetails> response = new Response<>(false, -1, "Error");

        if (categoryID != null && categoryID.length() > 0 && startDate != null &&
                startDate.length() > 0 && endDate != null && endDate.length() > 0) {
            startDate = vDateMethods.getDateInFormat(startDate, "yyyy/MM/dd");
            endDate = vDateMethods.getDateInFormat(endDate, "yyyy/MM/dd");

            try {
                BudgetDetails categoryBudget = new BudgetDetails();

                categoryBudget.setType("CATEGORY");
                categoryBudget.setStartDate(startDate);
                categoryBudget.setEndDate(endDate);
                categoryBudget.setPeriod(getBudgetPeriod(startDate, endDate));

                // Only the first matching row is read. The key allows one row per ID, type and
                // range, so more than one row can match only if two TYPE values share this ID and
                // these dates.
                Cursor c = dbController.getSqLiteDatabase().rawQuery("SELECT AMOUNT AS AMOUNT, " +
                        "CT.ID AS ID, CT.NAME AS NAME, CT.IMAGE AS IMAGE, CT.COLOR AS COLOR " +
                        "FROM BUDGETS_TABLE AS BUT LEFT JOIN CATEGORIES_TABLE AS CT ON BUT.ID = CT.ID " +
                        "WHERE " +
                        "(BUT.ID = ? AND BUT.START_DATE = ? AND BUT.END_DATE = ?)", new String[]{categoryID, startDate, endDate});

                if (c.moveToFirst()) {
                    categoryBudget.setAmount(c.getDouble(c.getColumnIndex("AMOUNT")));
                    categoryBudget.setCategoryDetails(new CategoryDetails(c.getString(c.getColumnIndex("ID")),
                            c.getString(c.getColumnIndex("NAME")),
                            c.getString(c.getColumnIndex("IMAGE")),
                            c.getString(c.getColumnIndex("COLOR"))));
                }

                c.close();

                if (categoryBudget.getAmount() > 0) {
                    c = dbController.getSqLiteDatabase().rawQuery("SELECT COUNT(*), SUM(AMOUNT), MAX(AMOUNT), MIN(AMOUNT) FROM " +
                            "TRANSACTIONS_TABLE WHERE " +
                            "(CATEGORY = ? AND STATUS = 1 AND TYPE = 'EXPENSE' AND DATE >= ? AND DATE <= ?)", new String[]{categoryID, startDate, endDate});

                    if (c.moveToFirst()) {
                        categoryBudget.setCount(c.getLong(0));
                        categoryBudget.setSpent(c.getDouble(1));
                        categoryBudget.setHighestSpend(c.getDouble(2));
                        categoryBudget.setLowestSpend(c.getDouble(3));
                    }

                    c.close();

                    if (withSubItems) {
                        if (categoryBudget.getCount() > 0) {
                            long daysBetweenDates = vDateMethods.getDifferenceBetweenDatesInDays(startDate, endDate);

                            if (daysBetweenDates >= 1 && daysBetweenDates <= 31) {
                                categoryBudget.setExpensesByDate(dbController.getAnalyticsDatabase().getTransactionsDailyAnalytics(new SearchDetails()
                                        .setStatus("active")
                                        .setCategory(categoryID)
                                        .setFromDate(startDate)
                                        .setToDate(endDate)
                                        .setType("EXPENSE")
                                        .setBaseFields("STATUS", "TYPE", "CATEGORY")).getData());

                                for (int i = 0; i < categoryBudget.getExpensesByDate().size(); i++) {
                                    if (categoryBudget.getExpensesByDate().get(i) != null && categoryBudget.getExpensesByDate().get(i).getSearchDetails() != null) {
                                        // Daily entries also get the category name, taken from the
                                        // joined category row, set on their search details.
                                        categoryBudget.getExpensesByDate().get(i).getSearchDetails().setCategoryName(categoryBudget.getCategoryDetails().getName()).setBaseFields("STATUS");
                                    }
                                }
                            }

                            // Yearly and monthly budgets are looked up under categoryID for each
                            // whole year or month rebuilt from the entry title.
                            if (daysBetweenDates >= 363) {
                                categoryBudget.setExpensesByYear(AnalyticsMethods.fillMissingYearAnalytics(dbController.getAnalyticsDatabase().getTransactionsYearlyAnalytics(new SearchDetails()
                                        .setStatus("active")
                                        .setCategory(categoryID)
                                        .setToDate(vDateMethods.getYearEndDate(endDate))
                                        .setType("EXPENSE")
                                        .setBaseFields("STATUS", "TYPE", "CATEGORY"), 5).getData(), 5));

                                if (categoryBudget.getExpensesByYear() != null && categoryBudget.getExpensesByYear().size() > 0) {
                                    for (int i = 0; i < categoryBudget.getExpensesByYear().size(); i++) {
                                        if (categoryBudget.getExpensesByYear().get(i) != null) {
                                            if (categoryBudget.getExpensesByYear().get(i).getSearchDetails() != null) {
                                                categoryBudget.getExpensesByYear().get(i).getSearchDetails().setBaseFields("STATUS");
                                            }

                                            c = dbController.getSqLiteDatabase().rawQuery("SELECT AMOUNT from BUDGETS_TABLE where (ID = ? AND START_DATE = ? AND END_DATE = ?)", new String[]{categoryID, vDateMethods.getYearStartDate(categoryBudget.getExpensesByYear().get(i).getTitle(), "yyyy/MM/dd"), vDateMethods.getYearEndDate(categoryBudget.getExpensesByYear().get(i).getTitle(), "yyyy/MM/dd")});

                                            if (c.moveToFirst()) {
                                                categoryBudget.getExpensesByYear().get(i).setBudget(c.getDouble(0));
                                            }

                                            c.close();
                                        }
                                    }
                                }
                            } else if (daysBetweenDates >= 27) {
                                categoryBudget.setExpensesByMonth(AnalyticsMethods.fillMissingMonthAnalytics(dbController.getAnalyticsDatabase().getTransactionsMonthlyAnalytics(new SearchDetails()
                                        .setStatus("active")
                                        .setCategory(categoryID)
                                        .setToDate(vDateMethods.getMonthEndDate(endDate))
                                        .setType("EXPENSE")
                                        .setBaseFields("STATUS", "TYPE", "CATEGORY"), 5).getData(), 5));

                                if (categoryBudget.getExpensesByMonth() != null && categoryBudget.getExpensesByMonth().size() > 0) {
                                    for (int i = 0; i < categoryBudget.getExpensesByMonth().size(); i++) {
                                        if (categoryBudget.getExpensesByMonth().get(i) != null && categoryBudget.getExpensesByMonth().get(i).getSearchDetails() != null) {
                                            categoryBudget.getExpensesByMonth().get(i).getSearchDetails().setCategoryName(categoryBudget.getCategoryDetails().getName()).setBaseFields("STATUS");
                                        }

                                        c = dbController.getSqLiteDatabase().rawQuery("SELECT AMOUNT from BUDGETS_TABLE where (ID = ? AND START_DATE = ? AND END_DATE = ?)", new String[]{categoryID, vDateMethods.getMonthStartDate(categoryBudget.getExpensesByMonth().get(i).getTitle(), "yyyy/MM/dd"), vDateMethods.getMonthEndDate(categoryBudget.getExpensesByMonth().get(i).getTitle(), "yyyy/MM/dd")});

                                        if (c.moveToFirst()) {
                                            categoryBudget.getExpensesByMonth().get(i).setBudget(c.getDouble(0));
                                        }

                                        c.close();
                                    }
                                }
                            }
                        }
                    }
                }

                response = new Response<>(true, 200, "Success", categoryBudget);

                Log.d("vMoneyTrackerLogs", "" + TAG + "{CATEGORY_BUDGET} , Success");
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<>(false, 500, e.getMessage());
                Log.d("vMoneyTrackerLogs", "" + TAG + "{CATEGORY_BUDGET} , Failure, Msg: " + e);
            }
        }

        return response;
    }

    /**
     * Background form of the merchant list, with the same callback arguments as the category list.
     */
    public void getMerchantsBudgets(final SearchDetails searchDetails, final PaginationDetails paginationDetails,
                                    final DBItemsListCallback<BudgetDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<List<BudgetDetails>> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                response = getMerchantsBudgets(searchDetails, paginationDetails);

                return null;
            }

            protected void onPostExecute(Void v) {
                super.onPostExecute(v);

                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(),
                            searchDetails, paginationDetails, response.getCount(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Mirrors getCategoriesBudgets over the merchants table. Every active expense-capable merchant
     * appears, with the exact-range budget and its spend joined in.
     */
    public Response<List<BudgetDetails>> getMerchantsBudgets(SearchDetails searchDetails, PaginationDetails paginationDetails) {
        Response<List<BudgetDetails>> response = new Response<>(false, -1, "Error");

        try {
            Cursor c = dbController.getSqLiteDatabase().rawQuery(getQuery("MERCHANT", searchDetails, paginationDetails), null);

            List<BudgetDetails> message = new ArrayList<>();

            if (c.moveToFirst()) {
                do {
                    message.add(new BudgetDetails()
                            .setType("MERCHANT")
                            .setMerchantDetails(new MerchantDetails(c.getString(c.getColumnIndex("ID")),
                                    c.getString(c.getColumnIndex("NAME")),
                                    c.getString(c.getColumnIndex("IMAGE")),
                                    c.getString(c.getColumnIndex("COLOR"))))
                            .setStartDate(c.getString(c.getColumnIndex("START_DATE")))
                            .setEndDate(c.getString(c.getColumnIndex("END_DATE")))
                            .setAmount(c.getDouble(c.getColumnIndex("AMOUNT")))
                            .setSpent(c.getDouble(c.getColumnIndex("SPENT"))));
                } while (c.moveToNext());
            }

            c.close();

            response = new Response<>(true, 200, "Success", message);

            Log.d("vMoneyTrackerLogs", "" + TAG + "{MERCHANTS_BUDGETS} , Success");
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
            Log.d("vMoneyTrackerLogs", "" + TAG + "{MERCHANTS_BUDGETS} , Failure, Msg: " + e);
        }

        return response;
    }

    /**
     * Background form of the single-merchant read, breakdowns included.
     */
    public void getMerchantBudget(final String merchantID, final String startDate, final String endDate, final vItemCallback<BudgetDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<BudgetDetails> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                response = getMerchantBudget(merchantID, startDate, endDate);

                return null;
            }

            protected void onPostExecute(Void v) {
                super.onPostExecute(v);

                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public Response<BudgetDetails> getMerchantBudget(String merchantID, String startDate, String endDate) {
        return getMerchantBudget(merchantID, startDate, endDate, true);
    }

    /**
     * Mirrors the category read, keyed by merchantID. The amount is joined with the merchants
     * table, and spend is limited to transactions with this MERCHANT value.
     */
    private Response<BudgetDetails> getMerchantBudget(String merchantID, String startDate, String endDate, boolean withSubItems) {
        Response<BudgetDetails> response = new Response<>(false, -1, "Error");

        if (merchantID != null && merchantID.length() > 0 && startDate != null &&
                startDate.length() > 0 && endDate != null && endDate.length() > 0) {
            startDate = vDateMethods.getDateInFormat(startDate, "yyyy/MM/dd");
            endDate = vDateMethods.getDateInFormat(endDate, "yyyy/MM/dd");

            try {
                BudgetDetails merChantBudget = new BudgetDetails();

                merChantBudget.setType("MERCHANT");
                merChantBudget.setStartDate(startDate);
                merChantBudget.setEndDate(endDate);
                merChantBudget.setPeriod(getBudgetPeriod(startDate, endDate));

                Cursor c = dbController.getSqLiteDatabase().rawQuery("SELECT AMOUNT AS AMOUNT, " +
                        "MT.ID AS ID, MT.NAME AS NAME, MT.IMAGE AS IMAGE, MT.COLOR AS COLOR " +
                        "FROM BUDGETS_TABLE AS BUT LEFT JOIN MERCHANTS_TABLE AS MT ON BUT.ID = MT.ID " +
                        "WHERE " +
                        "(BUT.ID = ? AND BUT.START_DATE = ? AND BUT.END_DATE = ?)", new String[]{merchantID, startDate, endDate});

                if (c.moveToFirst()) {
                    merChantBudget.setAmount(c.getDouble(c.getColumnIndex("AMOUNT")));
                    merChantBudget.setMerchantDetails(new MerchantDetails(c.getString(c.getColumnIndex("ID")),
                            c.getString(c.getColumnIndex("NAME")),
                            c.getString(c.getColumnIndex("IMAGE")),
                            c.getString(c.getColumnIndex("COLOR"))));
                }

                c.close();

                if (merChantBudget.getAmount() > 0) {
                    c = dbController.getSqLiteDatabase().rawQuery("SELECT COUNT(*), SUM(AMOUNT), MAX(AMOUNT), MIN(AMOUNT) FROM " +
                            "TRANSACTIONS_TABLE WHERE " +
                            "(MERCHANT = ? AND STATUS = 1 AND TYPE = 'EXPENSE' AND DATE >= ? AND DATE <= ?)", new String[]{merchantID, startDate, endDate});

                    if (c.moveToFirst()) {
                        merChantBudget.setCount(c.getLong(0));
                        merChantBudget.setSpent(c.getDouble(1));
                        merChantBudget.setHighestSpend(c.getDouble(2));
                        merChantBudget.setLowestSpend(c.getDouble(3));
                    }

                    c.close();

                    if (withSubItems) {
                        if (merChantBudget.getCount() > 0) {
                            long daysBetweenDates = vDateMethods.getDifferenceBetweenDatesInDays(startDate, endDate);

                            if (daysBetweenDates >= 1 && daysBetweenDates <= 31) {
                                merChantBudget.setExpensesByDate(dbController.getAnalyticsDatabase().getTransactionsDailyAnalytics(new SearchDetails()
                                        .setStatus("active")
                                        .setMerchant(merchantID)
                                        .setFromDate(startDate)
                                        .setToDate(endDate)
                                        .setType("EXPENSE")
                                        .setBaseFields("STATUS", "TYPE", "MERCHANT")).getData());

                                for (int i = 0; i < merChantBudget.getExpensesByDate().size(); i++) {
                                    if (merChantBudget.getExpensesByDate().get(i) != null && merChantBudget.getExpensesByDate().get(i).getSearchDetails() != null) {
                                        // Daily entries carry the merchant name taken from the
                                        // joined merchant row.
                                        merChantBudget.getExpensesByDate().get(i).getSearchDetails().setMerchantName(merChantBudget.getMerchantDetails().getName()).setBaseFields("STATUS");
                                    }
                                }
                            }

                            // Yearly and monthly budgets are read under merchantID for each whole
                            // year or month rebuilt from the entry title.
                            if (daysBetweenDates >= 363) {
                                merChantBudget.setExpensesByYear(AnalyticsMethods.fillMissingYearAnalytics(dbController.getAnalyticsDatabase().getTransactionsYearlyAnalytics(new SearchDetails()
                                        .setStatus("active")
                                        .setMerchant(merchantID)
                                        .setToDate(vDateMethods.getYearEndDate(endDate))
                                        .setType("EXPENSE")
                                        .setBaseFields("STATUS", "TYPE", "MERCHANT"), 5).getData(), 5));

                                if (merChantBudget.getExpensesByYear() != null && merChantBudget.getExpensesByYear().size() > 0) {
                                    for (int i = 0; i < merChantBudget.getExpensesByYear().size(); i++) {
                                        if (merChantBudget.getExpensesByYear().get(i) != null) {
                                            if (merChantBudget.getExpensesByYear().get(i).getSearchDetails() != null) {
                                                merChantBudget.getExpensesByYear().get(i).getSearchDetails().setBaseFields("STATUS");
                                            }

                                            c = dbController.getSqLiteDatabase().rawQuery("SELECT AMOUNT from BUDGETS_TABLE where (ID = ? AND START_DATE = ? AND END_DATE = ?)", new String[]{merchantID, vDateMethods.getYearStartDate(merChantBudget.getExpensesByYear().get(i).getTitle(), "yyyy/MM/dd"), vDateMethods.getYearEndDate(merChantBudget.getExpensesByYear().get(i).getTitle(), "yyyy/MM/dd")});

                                            if (c.moveToFirst()) {
                                                merChantBudget.getExpensesByYear().get(i).setBudget(c.getDouble(0));
                                            }

                                            c.close();
                                        }
                                    }
                                }
                            } else if (daysBetweenDates >= 27) {
                                merChantBudget.setExpensesByMonth(AnalyticsMethods.fillMissingMonthAnalytics(dbController.getAnalyticsDatabase().getTransactionsMonthlyAnalytics(new SearchDetails()
                                        .setStatus("active")
                                        .setMerchant(merchantID)
                                        .setToDate(vDateMethods.getMonthEndDate(endDate))
                                        .setType("EXPENSE")
                                        .setBaseFields("STATUS", "TYPE", "MERCHANT"), 5).getData(), 5));

                                if (merChantBudget.getExpensesByMonth() != null && merChantBudget.getExpensesByMonth().size() > 0) {
                                    for (int i = 0; i < merChantBudget.getExpensesByMonth().size(); i++) {
                                        if (merChantBudget.getExpensesByMonth().get(i) != null && merChantBudget.getExpensesByMonth().get(i).getSearchDetails() != null) {
                                            merChantBudget.getExpensesByMonth().get(i).getSearchDetails().setMerchantName(merChantBudget.getMerchantDetails().getName()).setBaseFields("STATUS");
                                        }

                                        c = dbController.getSqLiteDatabase().rawQuery("SELECT AMOUNT from BUDGETS_TABLE where (ID = ? AND START_DATE = ? AND END_DATE = ?)", new String[]{merchantID, vDateMethods.getMonthStartDate(merChantBudget.getExpensesByMonth().get(i).getTitle(), "yyyy/MM/dd"), vDateMethods.getMonthEndDate(merChantBudget.getExpensesByMonth().get(i).getTitle(), "yyyy/MM/dd")});

                                        if (c.moveToFirst()) {
                                            merChantBudget.getExpensesByMonth().get(i).setBudget(c.getDouble(0));
                                        }

                                        c.close();
                                    }
                                }
                            }
                        }
                    }
                }

                response = new Response<>(true, 200, "Success", merChantBudget);

                Log.d("vMoneyTrackerLogs", "" + TAG + "{MERCHANT_BUDGET} , Success");
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<>(false, 500, e.getMessage());
                Log.d("vMoneyTrackerLogs", "" + TAG + "{MERCHANT_BUDGET} , Failure, Msg: " + e);
            }
        }

        return response;
    }

    /**
     * Background form of the per-transaction alert check.
     */
    public void getBudgetAlertsForTransaction(final TransactionDetails transactionDetails, final vItemsListCallback<BudgetDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<List<BudgetDetails>> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = getBudgetAlertsForTransaction(transactionDetails);

                return null;
            }

            protected void onPostExecute(Void v) {
                super.onPostExecute(v);

                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Finds budgets that cover the transaction's day and are nearly used up. Only expenses are
     * checked. For any other type, or a null transaction, the method returns the default failure
     * response with code -1.
     */
    public Response<List<BudgetDetails>> getBudgetAlertsForTransaction(TransactionDetails transactionDetails) {
        Response<List<BudgetDetails>> response = new Response<>(false, -1, "Error");

        if (transactionDetails != null) {
            try {
                if (transactionDetails.getType().equalsIgnoreCase("EXPENSE")) {
                    // The same date serves as both bounds, so START_DATE <= d AND END_DATE >= d
                    // selects every budget whose range contains that day, whatever its length.
                    String startDate = vDateMethods.getDateInFormat(transactionDetails.getDate(), "yyyy/MM/dd");

                    String endDate = vDateMethods.getDateInFormat(transactionDetails.getDate(), "yyyy/MM/dd");

                    Cursor c = dbController.getSqLiteDatabase().rawQuery("SELECT ID, TYPE, START_DATE, END_DATE FROM BUDGETS_TABLE WHERE (ID = 'Overall' AND START_DATE <= ? AND END_DATE >= ? AND AMOUNT > 0)", new String[]{startDate, endDate});

                    List<BudgetDetails> overallAlerts = getBudgetAlertsFromCursor(c);

                    List<BudgetDetails> categoryAlerts = null;

                    // Category and merchant budgets are looked up only when the transaction has
                    // that ID. Otherwise the list stays null and is passed to the merge as it is.
                    if (transactionDetails.getCategoryID() != null) {
                        c = dbController.getSqLiteDatabase().rawQuery("SELECT ID, TYPE, START_DATE, END_DATE FROM BUDGETS_TABLE WHERE (ID = ? AND START_DATE <= ? AND END_DATE >= ? AND AMOUNT > 0)", new String[]{transactionDetails.getCategoryID(), startDate, endDate});

                        categoryAlerts = getBudgetAlertsFromCursor(c);
                    }

                    List<BudgetDetails> merchantAlerts = null;

                    if (transactionDetails.getMerchantID() != null) {
                        c = dbController.getSqLiteDatabase().rawQuery("SELECT ID, TYPE, START_DATE, END_DATE FROM BUDGETS_TABLE WHERE (ID = ? AND START_DATE <= ? AND END_DATE >= ? AND AMOUNT > 0)", new String[]{transactionDetails.getMerchantID(), startDate, endDate});

                        merchantAlerts = getBudgetAlertsFromCursor(c);
                    }

                    // The combined list is merged in the order overall, category, merchant.
                    List<BudgetDetails> alerts = vCommonMethods.addLists(new ArrayList<BudgetDetails>(), overallAlerts);

                    alerts = vCommonMethods.addLists(alerts, categoryAlerts);

                    alerts = vCommonMethods.addLists(alerts, merchantAlerts);

                    response = new Response<>(true, 200, "Success", alerts);

                    Log.d("vMoneyTrackerLogs", "" + TAG + "{TRANSACTION_BUDGET_ALERTS} , Success");
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrash.report(e);
                response = new Response<>(false, 500, e.getMessage());
                Log.d("vMoneyTrackerLogs", "" + TAG + "{TRANSACTION_BUDGET_ALERTS} , Failure, Msg: " + e);
            }
        }

        return response;
    }

    /**
     * Defaults to containment, matching budgets whose range encloses the given one.
     */
    public void getBudgetAlerts(final String startDate, final String endDate, final vItemsListCallback<BudgetDetails> callback) {
        getBudgetAlerts(startDate, endDate, true, callback);
    }

    public void getBudgetAlerts(final String startDate, final String endDate, final boolean containingInRange, final vItemsListCallback<BudgetDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            Response<List<BudgetDetails>> response;

            @Override
            protected Void doInBackground(Void... params) {
                response = getBudgetAlerts(startDate, endDate, containingInRange);

                return null;
            }

            protected void onPostExecute(Void v) {
                super.onPostExecute(v);

                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public Response<List<BudgetDetails>> getBudgetAlerts(String startDate, String endDate) {
        return getBudgetAlerts(startDate, endDate, true);
    }

    /**
     * Returns every budget matching the range that has a positive amount and under 20 percent
     * remaining. With containingInRange true, a year-long budget is returned for a one-week query
     * inside that year. With false, only budgets whose start and end equal the given dates are
     * returned. Null or empty dates give the default failure response.
     */
    public Response<List<BudgetDetails>> getBudgetAlerts(String startDate, String endDate, boolean containingInRange) {
        Response<List<BudgetDetails>> response = new Response<>(false, -1, "Error");

        try {
            if (startDate != null && startDate.length() > 0 && endDate != null && endDate.length() > 0) {
                startDate = vDateMethods.getDateInFormat(startDate, "yyyy/MM/dd");
                endDate = vDateMethods.getDateInFormat(endDate, "yyyy/MM/dd");

                // Only the comparison operators change with containingInRange; the two
                // placeholders keep the same order as the arguments.
                String query = "SELECT ID, TYPE, START_DATE, END_DATE FROM BUDGETS_TABLE"
                        + " WHERE ("
                        + "START_DATE" + (containingInRange ? " <= " : " = ") + "?"
                        + " AND "
                        + "END_DATE" + (containingInRange ? " >= " : " = ") + "?"
                        + " AND "
                        + "AMOUNT" + " > 0"
                        + ")";

                Cursor c = dbController.getSqLiteDatabase().rawQuery(query, new String[]{startDate, endDate});

                List<BudgetDetails> budgetAlerts = getBudgetAlertsFromCursor(c);

                response = new Response<>(true, 200, "Success", budgetAlerts);

                Log.d("vMoneyTrackerLogs", "" + TAG + "{BUDGET_ALERTS} , Success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
            response = new Response<>(false, 500, e.getMessage());
            Log.d("vMoneyTrackerLogs", "" + TAG + "{BUDGET_ALERTS} , Failure, Msg: " + e);
        }

        return response;
    }

    /**
     * The CATEGORY condition and its third argument are added together, so the placeholders and
     * args line up whether or not categoryID is given.
     */
    private List<BudgetDetails> getCategoriesBudgetAlerts(String categoryID, String startDate, String endDate, boolean containingInRange) {
        String query = "SELECT ID, START_DATE, END_DATE FROM BUDGETS_TABLE"
                + " WHERE ("
                + "START_DATE" + (containingInRange ? " <= " : " = ") + "?"
                + " AND "
                + "END_DATE" + (containingInRange ? " >= " : " = ") + "?"
                + " AND "
                + "AMOUNT" + " > 0"
                + (categoryID != null ? " AND " + "CATEGORY" + " = ?" : "")
                + ")";

        String[] args = categoryID != null ? new String[]{startDate, endDate, categoryID} : new String[]{startDate, endDate};

        Cursor c = dbController.getSqLiteDatabase().rawQuery(query, args);

        List<BudgetDetails> budgetAlerts = getBudgetAlertsFromCursor(c);

        return budgetAlerts;
    }

    /**
     * Turns each budget row into full details by calling the getter for its type, which reruns the
     * spend queries and breakdowns for that row. Only budgets with a positive amount and
     * getRemainPercent() below 20 are kept. The cursor must supply ID, TYPE, START_DATE and
     * END_DATE, and it is closed here, so callers must not use it afterwards.
     */
    private List<BudgetDetails> getBudgetAlertsFromCursor(Cursor c) {
        List<BudgetDetails> budgetAlerts = new ArrayList<>();

        if (c.moveToFirst()) {
            do {
                BudgetDetails budgetDetails = null;

                // TYPE is compared case-insensitively; a row of any other type is skipped because
                // budgetDetails stays null.
                if (c.getString(c.getColumnIndex("TYPE")).equalsIgnoreCase("Overall")) {
                    budgetDetails = getOverAllBudget(c.getString(c.getColumnIndex("START_DATE")), c.getString(c.getColumnIndex("END_DATE"))).getData();
                } else if (c.getString(c.getColumnIndex("TYPE")).equalsIgnoreCase("CATEGORY")) {
                    budgetDetails = getCategoryBudget(c.getString(c.getColumnIndex("ID")), c.getString(c.getColumnIndex("START_DATE")), c.getString(c.getColumnIndex("END_DATE"))).getData();
                } else if (c.getString(c.getColumnIndex("TYPE")).equalsIgnoreCase("MERCHANT")) {
                    budgetDetails = getMerchantBudget(c.getString(c.getColumnIndex("ID")), c.getString(c.getColumnIndex("START_DATE")), c.getString(c.getColumnIndex("END_DATE"))).getData();
                }

                // The remain-percent threshold of 20 decides which budgets count as alerts.
                if (budgetDetails != null && budgetDetails.getAmount() > 0 && budgetDetails.getRemainPercent() < 20) {
                    budgetAlerts.add(budgetDetails);
                }
            } while (c.moveToNext());
        }

        c.close();

        return budgetAlerts;
    }

    /**
     * Makes a display label from the day difference. 0 gives one date as MMM dd, yyyy; 26 to 31
     * gives the start's month name and year; 363 to 366 gives the year alone. Anything else, or a
     * null date, gives start to end with both dates as MMM dd, yyyy.
     */
    private String getBudgetPeriod(String startDate, String endDate) {
        if (startDate != null && endDate != null) {
            long daysBetweenDates = vDateMethods.getDifferenceBetweenDatesInDays(startDate, endDate);

            if (daysBetweenDates == 0) {
                return vDateMethods.getDateInFormat(startDate, "MMM dd, yyyy");
            } else if (daysBetweenDates >= 26 && daysBetweenDates <= 31) {
                return vDateMethods.getDateInFormat(startDate, "MMMM yyyy");
            } else if (daysBetweenDates >= 363 && daysBetweenDates <= 366) {
                return vDateMethods.getDateInFormat(startDate, "yyyy");
            }
        }

        return vDateMethods.getDateInFormat(startDate, "MMM dd, yyyy") + " to " + vDateMethods.getDateInFormat(endDate, "MMM dd, yyyy");
    }

    /**
     * Builds the SQL text for the category or merchant budget list. searchDetails must not be
     * null, since its dates, name and sort type are read directly. Only CATEGORY and MERCHANT fill
     * in the table alias, columns, join and filter.
     */
    private String getQuery(String type, SearchDetails searchDetails, PaginationDetails paginationDetails) {
        // Page size falls back to 10 when no positive perPage is given.
        int records = 10;

        if (paginationDetails != null && paginationDetails.getPerPage() > 0) {
            records = paginationDetails.getPerPage();
        }

        String table = "";
        String columns = "";
        String joinedTables = "";
        String whereClause = "";

        String startDate = vDateMethods.getDateInFormat(searchDetails.getFromDate(), "yyyy/MM/dd");
        String endDate = vDateMethods.getDateInFormat(searchDetails.getToDate(), "yyyy/MM/dd");

        // The dates are written into the SQL text rather than bound, so sqlEscapeString quotes and
        // escapes them. String.valueOf turns a null date into the text null before quoting.
        String quotedStartDate = DatabaseUtils.sqlEscapeString(String.valueOf(startDate));
        String quotedEndDate = DatabaseUtils.sqlEscapeString(String.valueOf(endDate));

        if (type.equalsIgnoreCase("CATEGORY")) {
            table = "CT";
            // SPENT is a correlated subquery summing this item's active expenses within the range;
            // SQL SUM gives NULL when there are none.
            columns = "CT.ID AS ID, CT.NAME AS NAME, CT.IMAGE AS IMAGE, CT.COLOR AS COLOR, BUT.START_DATE AS START_DATE, BUT.END_DATE AS END_DATE, BUT.AMOUNT AS AMOUNT, (SELECT SUM(AMOUNT) FROM TRANSACTIONS_TABLE WHERE CATEGORY = CT.ID AND STATUS = 1 AND TYPE = 'EXPENSE' AND DATE >= " + quotedStartDate + " AND DATE <= " + quotedEndDate + ") AS SPENT";
            // The budget conditions sit in the ON clause of the LEFT JOIN, not in WHERE, so items
            // without a budget for this exact range are kept with null budget columns.
            joinedTables = "CATEGORIES_TABLE AS CT LEFT JOIN BUDGETS_TABLE AS BUT ON (BUT.ID = CT.ID AND BUT.START_DATE = " + quotedStartDate + " AND BUT.END_DATE = " + quotedEndDate + ")";
            // Keeps active items of type EXPENSE or INCOME_OR_EXPENSE; the parentheses matter
            // because AND binds tighter than OR. A non-blank name adds a case-insensitive
            // substring match, with the untrimmed search text escaped inside the quotes.
            whereClause = " WHERE (CT.TYPE = 'EXPENSE'" +
                    " OR " +
                    "CT.TYPE = 'INCOME_OR_EXPENSE'" +
                    ")" +
                    " AND " +
                    "CT.STATUS = 1" +
                    (searchDetails.getName() != null && searchDetails.getName().trim().length() > 0 ? (" AND NAME LIKE " + DatabaseUtils.sqlEscapeString("%" + searchDetails.getName() + "%") + " COLLATE NOCASE") : "");
        } else if (type.equalsIgnoreCase("MERCHANT")) {
            table = "MT";
            columns = "MT.ID AS ID, MT.NAME AS NAME, MT.IMAGE AS IMAGE, MT.COLOR AS COLOR, BUT.START_DATE AS START_DATE, BUT.END_DATE AS END_DATE, BUT.AMOUNT AS AMOUNT, (SELECT SUM(AMOUNT) FROM TRANSACTIONS_TABLE WHERE MERCHANT = MT.ID AND STATUS = 1 AND TYPE = 'EXPENSE' AND DATE >= " + quotedStartDate + " AND DATE <= " + quotedEndDate + ") AS SPENT";
            joinedTables = "MERCHANTS_TABLE AS MT LEFT JOIN BUDGETS_TABLE AS BUT ON (BUT.ID = MT.ID AND BUT.START_DATE = " + quotedStartDate + " AND BUT.END_DATE = " + quotedEndDate + ")";
            whereClause = " WHERE (MT.TYPE = 'EXPENSE'" +
                    " OR " +
                    "MT.TYPE = 'INCOME_OR_EXPENSE'" +
                    ")" +
                    " AND " +
                    "MT.STATUS = 1" +
                    (searchDetails.getName() != null && searchDetails.getName().trim().length() > 0 ? (" AND NAME LIKE " + DatabaseUtils.sqlEscapeString("%" + searchDetails.getName() + "%") + " COLLATE NOCASE") : "");
        }

        // Name ascending is the default and is also used for an unrecognised sort type. The two
        // name options match case-sensitively and the others ignore case. The amount and spend
        // options break ties by name.
        String orderClause = "NAME COLLATE NOCASE ASC";

        if (searchDetails.getSortType() != null && searchDetails.getSortType().length() > 0) {
            if (searchDetails.getSortType().equals("Name: Ascending")) {
                orderClause = "NAME COLLATE NOCASE ASC";
            } else if (searchDetails.getSortType().equals("Name: Descending")) {
                orderClause = "NAME COLLATE NOCASE DESC";
            } else if (searchDetails.getSortType().equalsIgnoreCase("Budgets: Ascending")) {
                orderClause = "AMOUNT ASC " + " , " + "NAME COLLATE NOCASE ASC";
            } else if (searchDetails.getSortType().equalsIgnoreCase("Budgets: Descending")) {
                orderClause = "AMOUNT DESC " + " , " + "NAME COLLATE NOCASE ASC";
            } else if (searchDetails.getSortType().equalsIgnoreCase("Expenses: Ascending")) {
                orderClause = "SPENT ASC " + " , " + "NAME COLLATE NOCASE ASC";
            } else if (searchDetails.getSortType().equalsIgnoreCase("Expenses: Descending")) {
                orderClause = "SPENT DESC " + " , " + "NAME COLLATE NOCASE ASC";
            }
        }

        orderClause = " ORDER BY " + orderClause;

        // A positive page number returns one page. Page 1 is the first records rows. Page n uses a
        // NOT IN subquery to skip the IDs of the first (n - 1) * records rows in the same order,
        // then takes records rows. Page 3 with 10 per page excludes the first 20 IDs and returns
        // rows 21 to 30.
        if (paginationDetails != null && paginationDetails.getPageNumber() > 0) {
            return "SELECT " +
                    columns +
                    " FROM " + joinedTables +
                    whereClause +
                    (paginationDetails.getPageNumber() != 1 ?
                            (" AND " + table + "." + "ID" + " NOT IN ( select " + table + "." + "ID" + " from " + joinedTables + whereClause +
                                    orderClause + " LIMIT " + (paginationDetails.getPageNumber() - 1) * records + " )")
                            : "") +
                    orderClause + " LIMIT " + records;
        } else {
            // With no pagination, or a page number of 0, every matching row is returned in the
            // chosen order.
            return "SELECT " + columns + " FROM " + joinedTables + whereClause + orderClause;
        }
    }
}
