/*
 * Stores money-tracker transactions in a SQLite table and keeps the running figures of linked
 * accounts, categories, merchants, assets, savings, loans, lends and borrows in step with each
 * add, edit and delete. Add, update and delete run inside a database transaction on the
 * controller's shared SQLiteDatabase (add only when asked to open one), so an exception rolls the
 * row change and all stat adjustments back together. Reads join the transaction table to every
 * linked table through TABLES_QUERY, select the aliased columns in FETCH_PARAMS, and map each row
 * back to a TransactionDetails. Search and list calls turn a SearchDetails into a WHERE clause, a
 * sort label into an ORDER BY, and a PaginationDetails into a LIMIT plus a NOT IN subquery that
 * skips earlier pages. Most public operations have a blocking form returning a Response and an
 * AsyncTask form that runs it on the thread pool and hands the result to a callback.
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
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.database.constants.DBConstants;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateMerchant;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateRecurringTransaction;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.LoanDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.RecurringTransactionDetails;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

public class TransactionsDatabase {
    String TAG = "TRANSACTIONS_DATABASE : ";
    DataBaseController dbController;
    /**
     * Schema for the transaction row. DATE, YEAR_INDEX and MONTH_INDEX are filled as text in
     * "yyyy/MM/dd", "yyyy" and "yyyy/MM" by the add and update paths, so plain string comparison
     * and ORDER BY give chronological order. The link columns from FROM_ACCOUNT through BORROW,
     * plus RECURRING, hold the text IDs of rows in the tables joined in TABLES_QUERY. STATUS
     * defaults to 1; addTransaction writes 0 for inactive rows, which then skip every stats
     * update. onUpgrade reuses this string with "IF NOT EXISTS" removed, so edits here also change
     * that step.
     */
    private final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS TRANSACTIONS_TABLE " +
            "(   " +
            " ID TEXT PRIMARY KEY " +
            ", CREATED_DATE DATETIME " +
            ", STATUS INTEGER DEFAULT 1 " + // 0 - inactive
            ", EDITABLE INTEGER DEFAULT 1 " +
            ", DATE DATE " +

            ", TYPE TEXT " +
            ", SUB_TYPE TEXT " +
            ", ACTION TEXT " +

            ", FROM_ACCOUNT TEXT " +
            ", TO_ACCOUNT TEXT " +

            ", CATEGORY TEXT " +
            ", MERCHANT TEXT " +

            ", ASSET TEXT " +
            ", SAVING TEXT " +
            ", LOAN TEXT " +
            ", LEND TEXT " +
            ", BORROW TEXT " +

            ", AMOUNT DOUBLE " +
            ", DISCOUNT DOUBLE " +
            ", QUANTITY DOUBLE " +

            ", CURRENCY TEXT " +
            ", EXCHANGE_RATE DOUBLE " +
            ", TAGS TEXT " +
            ", DETAILS TEXT " +
            ", ATTACHMENT TEXT " +
            ", LOCATION TEXT " +
            ", WARRANTY TEXT " +
            ", REIMBURSEMENT INTEGER " +
            ", RECURRING TEXT " +
            ", TEMPLATE INTEGER " +
            ", REMINDER TEXT " +
            ", EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0 " +

            ", YEAR_INDEX DATETIME " +
            ", MONTH_INDEX DATETIME " +
            ", ACCESSED_DATE DATETIME " +
            ") ";

    /**
     * FROM clause shared by every read and count. Each link column is LEFT JOINed, so a
     * transaction is still returned when a linked row is missing or the link is null; the joined
     * columns then read as null. The short aliases are the names FETCH_PARAMS, the search filters
     * and the summary-exclusion filter refer to, so renaming one means changing all of them. The
     * accounts table is joined twice, once as FAT for the source account and once as TAT for the
     * destination.
     */
    public String TABLES_QUERY = "TRANSACTIONS_TABLE AS TT LEFT JOIN ACCOUNTS_TABLE AS FAT ON TT.FROM_ACCOUNT = FAT.ID LEFT JOIN ACCOUNTS_TABLE AS TAT ON TT.TO_ACCOUNT = TAT.ID LEFT JOIN CATEGORIES_TABLE AS CT ON TT.CATEGORY = CT.ID LEFT JOIN MERCHANTS_TABLE AS MT ON TT.MERCHANT = MT.ID LEFT JOIN ASSETS_TABLE AS AT ON TT.ASSET = AT.ID LEFT JOIN SAVINGS_TABLE AS ST ON TT.SAVING = ST.ID LEFT JOIN LOANS_TABLE AS LOT ON TT.LOAN = LOT.ID LEFT JOIN LENDS_TABLE AS LET ON TT.LEND = LET.ID LEFT JOIN BORROWS_TABLE AS BT ON TT.BORROW = BT.ID LEFT JOIN RECURRING_TRANSACTIONS_TABLE AS RTT ON TT.RECURRING = RTT.ID";

    /**
     * Column list for reads. Every column gets a unique alias because
     * getTransactionDetailsFromCursor looks columns up by these alias names through
     * getColumnIndex, so an alias renamed here needs the matching change there. The recurring
     * frequency, end date and approval come from the joined recurring table, not from the
     * transaction row itself.
     */
    public String FETCH_PARAMS = "TT.ID AS TRANSACTION_ID, TT.CREATED_DATE AS TRANSACTION_CREATED_DATE, TT.STATUS AS TRANSACTION_STATUS, TT.TYPE AS TRANSACTION_TYPE, TT.SUB_TYPE AS TRANSACTION_SUB_TYPE, TT.ACTION AS TRANSACTION_ACTION, TT.DATE AS TRANSACTION_DATE, TT.FROM_ACCOUNT AS FROM_ACCOUNT_ID, FAT.NAME AS FROM_ACCOUNT_NAME, TT.TO_ACCOUNT AS TO_ACCOUNT_ID, TAT.NAME AS TO_ACCOUNT_NAME, TT.CATEGORY AS CATEGORY_ID, CT.NAME AS CATEGORY_NAME, CT.COLOR AS CATEGORY_COLOR, CT.IMAGE AS CATEGORY_IMAGE, CT.SAVINGS_CATEGORY AS CATEGORY_SAVINGS_CATEGORY, CT.EXCLUDE_FROM_SUMMARIES AS CATEGORY_EXCLUDE_FROM_SUMMARIES, TT.MERCHANT AS MERCHANT_ID, MT.NAME AS MERCHANT_NAME, MT.EXCLUDE_FROM_SUMMARIES AS MERCHANT_EXCLUDE_FROM_SUMMARIES, TT.ASSET AS ASSET_ID, AT.NAME AS ASSET_NAME, AT.QUANTITY_UNIT AS ASSET_QUANTITY_UNIT, AT.EXCLUDE_FROM_SUMMARIES AS ASSET_EXCLUDE_FROM_SUMMARIES, TT.SAVING AS SAVING_ID, ST.NAME AS SAVING_NAME, ST.EXCLUDE_FROM_SUMMARIES AS SAVING_EXCLUDE_FROM_SUMMARIES, TT.LOAN AS LOAN_ID, LOT.NAME AS LOAN_NAME, LOT.EXCLUDE_FROM_SUMMARIES AS LOAN_EXCLUDE_FROM_SUMMARIES, TT.LEND AS LEND_ID, LET.NAME AS LEND_NAME, LET.EXCLUDE_FROM_SUMMARIES AS LEND_EXCLUDE_FROM_SUMMARIES, TT.BORROW AS BORROW_ID, BT.NAME AS BORROW_NAME, BT.EXCLUDE_FROM_SUMMARIES AS BORROW_EXCLUDE_FROM_SUMMARIES, TT.AMOUNT AS TRANSACTION_AMOUNT, TT.DISCOUNT AS TRANSACTION_DISCOUNT, TT.QUANTITY AS TRANSACTION_QUANTITY, TT.CURRENCY AS TRANSACTION_CURRENCY, TT.EXCHANGE_RATE AS TRANSACTION_EXCHANGE_RATE, TT.TAGS AS TRANSACTION_TAGS, TT.DETAILS AS TRANSACTION_DETAILS, TT.REIMBURSEMENT AS TRANSACTION_REIMBURSEMENT, RTT.FREQUENCY AS RECURRING_FREQUENCY, RTT.END_DATE AS RECURRING_END_DATE, RTT.APPROVAL AS RECURRING_APPROVAL, TT.TEMPLATE AS TRANSACTION_TEMPLATE, TT.EXCLUDE_FROM_SUMMARIES AS TRANSACTION_EXCLUDE_FROM_SUMMARIES";

    // Constructor..
    public TransactionsDatabase(DataBaseController dataBaseController){
        // The controller gives access to the shared SQLiteDatabase and to the sibling table
        // helpers (accounts, categories, merchants, recurring schedules and so on) that the write
        // paths call; every method here depends on it being set.
        this.dbController = dataBaseController;
    }

    // ------------- METHODS --------- [START] ----------- //

    // Quotes a value as an SQL string literal, escaping embedded quotes.
    private String sqlString(String value){
        // Used for every text value spliced into hand-built SQL in this class. sqlEscapeString
        // wraps the text in single quotes and doubles any quote inside it, so O'Neil becomes
        // 'O''Neil'. Because String.valueOf turns a null reference into the text "null", a null
        // argument is written as the quoted word 'null', not as SQL NULL.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // @CRUD - DB CREATE DATA
    public void onCreate(DataBaseController dataBaseController){
        // Called when the database is first created; keeps the controller for later calls and
        // creates the table. IF NOT EXISTS makes a repeated call harmless.
        this.dbController = dataBaseController;
        dbController.sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    // @CRUD - DB UPGRADE DATA
    public int onUpgrade(DataBaseController dataBaseController){
        // Runs a chain of independent schema and data steps and returns how many of the first five
        // succeeded. Each step has its own try block, so a step that fails, such as a column that
        // already exists, is skipped without stopping the rest. For a table already at the newest
        // schema the count is 0; for an older table lacking only TEMPLATE and REMINDER it is 2.
        this.dbController = dataBaseController;
        int updatedVersionsCount = 0;

        try {
            // Stripping "IF NOT EXISTS" makes this CREATE fail when the table already exists, so
            // it only succeeds, and only counts, on a database where the table is missing.
            dataBaseController.getSqLiteDatabase().execSQL(CREATE_TABLE.replaceAll("IF NOT EXISTS", ""));
            updatedVersionsCount += 1;
        } catch (Exception ignored){}

        try {
            // SQLite refuses ADD COLUMN for a column name that already exists, so this and the
            // next three ALTER statements each succeed only once; the count then tells how many
            // columns were actually added.
            dataBaseController.sqLiteDatabase.execSQL("ALTER TABLE TRANSACTIONS_TABLE ADD COLUMN RECURRING TEXT");
            updatedVersionsCount = updatedVersionsCount + 1;
        } catch (Exception ignored){}

        try {
            dataBaseController.sqLiteDatabase.execSQL("ALTER TABLE TRANSACTIONS_TABLE ADD COLUMN TEMPLATE INTEGER");
            updatedVersionsCount = updatedVersionsCount + 1;
        } catch (Exception ignored){}

        try {
            dataBaseController.sqLiteDatabase.execSQL("ALTER TABLE TRANSACTIONS_TABLE ADD COLUMN REMINDER TEXT");
            updatedVersionsCount = updatedVersionsCount + 1;
        } catch (Exception ignored){}

        try {
            dataBaseController.sqLiteDatabase.execSQL("ALTER TABLE TRANSACTIONS_TABLE ADD COLUMN EXCLUDE_FROM_SUMMARIES INTEGER DEFAULT 0");
            updatedVersionsCount = updatedVersionsCount + 1;
        } catch (Exception ignored){}

        // Links existing recurring schedules to their transactions. For each schedule it sets
        // RECURRING to the schedule's ID on the transaction row whose own ID equals that same
        // value, and only when RECURRING is null or empty, so rows already linked are left alone
        // and a second run changes nothing. This step never adds to the returned count.
        try {
            Response<List<RecurringTransactionDetails>> recurringTransactions = dataBaseController.recurringTransactionsDatabase.getRecurringTransactions();
            // The null and size checks let an empty or missing list skip the loop, and a null
            // entry inside the list is passed over.
            if(recurringTransactions.getData() != null && recurringTransactions.getData().size() > 0){
                for(int i = 0; i < recurringTransactions.getData().size(); i++){
                    if(recurringTransactions.getData().get(i) != null){
                        dataBaseController.sqLiteDatabase.execSQL("UPDATE TRANSACTIONS_TABLE SET RECURRING = " + sqlString(recurringTransactions.getData().get(i).getID()) + " WHERE (ID = " + sqlString(recurringTransactions.getData().get(i).getID()) + " AND IFNULL(RECURRING, '') = '')");
                    }
                }
            }
        } catch (Exception ignored){}
        
        return updatedVersionsCount;
    }

    /**
     * Builds a TransactionDetails from the cursor's current row, reading columns by the aliases in
     * FETCH_PARAMS. It returns null only when the cursor itself is null; callers must already have
     * moved the cursor onto a row.
     */
    private TransactionDetails getTransactionDetailsFromCursor(Cursor cursor){
        if(cursor != null){
            // Each linked entity is built only when both its ID and its joined name are non-null.
            // Because of the LEFT JOINs, a link to a row that no longer exists has a non-null ID
            // but a null name, so it comes back as null here exactly like an empty link. The same
            // rule holds for every linked entity below.
            AccountDetails fromAccount = (cursor.getString(cursor.getColumnIndex("FROM_ACCOUNT_ID")) != null && cursor.getString(cursor.getColumnIndex("FROM_ACCOUNT_NAME")) != null) ? new AccountDetails(cursor.getString(cursor.getColumnIndex("FROM_ACCOUNT_ID")), cursor.getString(cursor.getColumnIndex("FROM_ACCOUNT_NAME"))) : null;

            AccountDetails toAccount = (cursor.getString(cursor.getColumnIndex("TO_ACCOUNT_ID")) != null && cursor.getString(cursor.getColumnIndex("TO_ACCOUNT_NAME")) != null) ? new AccountDetails(cursor.getString(cursor.getColumnIndex("TO_ACCOUNT_ID")), cursor.getString(cursor.getColumnIndex("TO_ACCOUNT_NAME"))) : null;

            MerchantDetails merchantDetails = (cursor.getString(cursor.getColumnIndex("MERCHANT_ID")) != null && cursor.getString(cursor.getColumnIndex("MERCHANT_NAME")) != null) ? new MerchantDetails(cursor.getString(cursor.getColumnIndex("MERCHANT_ID")), cursor.getString(cursor.getColumnIndex("MERCHANT_NAME"))) : null;

            // Categories also carry image, colour and the savings-category flag; the flag is read
            // with getInt and attached through setIsSavingsCategory on the new object.
            CategoryDetails categoryDetails = (cursor.getString(cursor.getColumnIndex("CATEGORY_ID")) != null && cursor.getString(cursor.getColumnIndex("CATEGORY_NAME")) != null) ? new CategoryDetails(cursor.getString(cursor.getColumnIndex("CATEGORY_ID")), cursor.getString(cursor.getColumnIndex("CATEGORY_NAME")), cursor.getString(cursor.getColumnIndex("CATEGORY_IMAGE")), cursor.getString(cursor.getColumnIndex("CATEGORY_COLOR"))).setIsSavingsCategory(cursor.getInt(cursor.getColumnIndex("CATEGORY_SAVINGS_CATEGORY"))) : null;

            // Assets additionally carry their quantity unit, attached with setQuantityUnit after
            // construction.
            AssetDetails assetDetails = (cursor.getString(cursor.getColumnIndex("ASSET_ID")) != null && cursor.getString(cursor.getColumnIndex("ASSET_NAME")) != null) ? new AssetDetails(cursor.getString(cursor.getColumnIndex("ASSET_ID")), cursor.getString(cursor.getColumnIndex("ASSET_NAME"))).setQuantityUnit(cursor.getString(cursor.getColumnIndex("ASSET_QUANTITY_UNIT"))) : null;

            SavingDetails savingDetails = (cursor.getString(cursor.getColumnIndex("SAVING_ID")) != null && cursor.getString(cursor.getColumnIndex("SAVING_NAME")) != null) ? new SavingDetails(cursor.getString(cursor.getColumnIndex("SAVING_ID")), cursor.getString(cursor.getColumnIndex("SAVING_NAME"))) : null;

            LoanDetails loanDetails = (cursor.getString(cursor.getColumnIndex("LOAN_ID")) != null && cursor.getString(cursor.getColumnIndex("LOAN_NAME")) != null) ? new LoanDetails(cursor.getString(cursor.getColumnIndex("LOAN_ID")), cursor.getString(cursor.getColumnIndex("LOAN_NAME"))) : null;

            LendDetails lendDetails = (cursor.getString(cursor.getColumnIndex("LEND_ID")) != null && cursor.getString(cursor.getColumnIndex("LEND_NAME")) != null) ? new LendDetails(cursor.getString(cursor.getColumnIndex("LEND_ID")), cursor.getString(cursor.getColumnIndex("LEND_NAME"))) : null;

            BorrowDetails borrowDetails = (cursor.getString(cursor.getColumnIndex("BORROW_ID")) != null && cursor.getString(cursor.getColumnIndex("BORROW_NAME")) != null) ? new BorrowDetails(cursor.getString(cursor.getColumnIndex("BORROW_ID")), cursor.getString(cursor.getColumnIndex("BORROW_NAME"))) : null;

            // Stored dates are "yyyy/MM/dd" text and are rewritten into the display form "MMM dd,
            // yyyy" for both the transaction date and the recurring end date. The stored action
            // string is expanded into its details object through DBConstants.getActionDetails, and
            // the summary-exclusion flag is attached last with setExcludeFromSummaries.
            return new TransactionDetails(cursor.getString(cursor.getColumnIndex("TRANSACTION_ID")), cursor.getString(cursor.getColumnIndex("TRANSACTION_CREATED_DATE")), cursor.getInt(cursor.getColumnIndex("TRANSACTION_STATUS")), cursor.getString(cursor.getColumnIndex("TRANSACTION_TYPE")), cursor.getString(cursor.getColumnIndex("TRANSACTION_SUB_TYPE")), DBConstants.getActionDetails(cursor.getString(cursor.getColumnIndex("TRANSACTION_ACTION"))), vDateMethods.getDateInFormat(cursor.getString(cursor.getColumnIndex("TRANSACTION_DATE")), "yyyy/MM/dd", "MMM dd, yyyy"), fromAccount, toAccount, categoryDetails, merchantDetails, assetDetails, savingDetails, loanDetails, lendDetails, borrowDetails, cursor.getDouble(cursor.getColumnIndex("TRANSACTION_AMOUNT")), cursor.getDouble(cursor.getColumnIndex("TRANSACTION_DISCOUNT")), cursor.getDouble(cursor.getColumnIndex("TRANSACTION_QUANTITY")), cursor.getString(cursor.getColumnIndex("TRANSACTION_CURRENCY")), cursor.getDouble(cursor.getColumnIndex("TRANSACTION_EXCHANGE_RATE")), cursor.getString(cursor.getColumnIndex("TRANSACTION_TAGS")), cursor.getString(cursor.getColumnIndex("TRANSACTION_DETAILS")), cursor.getInt(cursor.getColumnIndex("RECURRING_FREQUENCY")), vDateMethods.getDateInFormat(cursor.getString(cursor.getColumnIndex("RECURRING_END_DATE")), "yyyy/MM/dd", "MMM dd, yyyy"), cursor.getInt(cursor.getColumnIndex("RECURRING_APPROVAL")), cursor.getInt(cursor.getColumnIndex("TRANSACTION_TEMPLATE"))).setExcludeFromSummaries(cursor.getInt(cursor.getColumnIndex("TRANSACTION_EXCLUDE_FROM_SUMMARIES")));
        } else {
            return null;
        }
    }

    // @CRUD - ADD
    public void addTransaction(RequestAddorUpdateTransaction requestTransaction, vItemCallback<TransactionDetails> addTransactionCallback){
        // Runs the blocking addTransaction on the AsyncTask thread pool and reports the Response
        // to the callback from onPostExecute, which AsyncTask runs on the main thread; with a null
        // callback the result is simply dropped.
        AsyncTask<Void, Void, Void> addTransactionAsyncTask = new AsyncTask<Void, Void, Void>() {
            Response<TransactionDetails> addTransactionResponse;
            @Override
            protected Void doInBackground(Void... voids) {
                // Uses the one-argument form, so the work opens, commits and ends its own database
                // transaction on the background thread.
                addTransactionResponse = addTransaction(requestTransaction);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(addTransactionCallback != null)
                    addTransactionCallback.onComplete(addTransactionResponse.getStatus(), addTransactionResponse.getCode(), addTransactionResponse.getMessage(), addTransactionResponse.getData());
            }
        };
        addTransactionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Convenience form that asks addTransaction to begin, mark and end its own database
     * transaction.
     */
    public Response<TransactionDetails> addTransaction(RequestAddorUpdateTransaction requestTransaction){
        return addTransaction(true, requestTransaction);
    }

    /**
     * Inserts one transaction and applies its effect on every linked entity. When
     * createTransaction is false the method neither begins nor ends a database transaction, so the
     * caller must have one open and decides whether it commits; a failure still returns a 500
     * Response but leaves the rollback to that caller. Order matters: missing linked entities are
     * created first so their IDs can be stored, then the row is inserted, then stats are adjusted,
     * and the returned object is built from fresh lookups.
     */
    public Response<TransactionDetails> addTransaction(boolean createTransaction, RequestAddorUpdateTransaction requestTransaction){
        // This default is returned only when requestTransaction is null; every other path replaces
        // it with a 200 or 500 Response.
        Response<TransactionDetails> addTransactionResponse = new Response<>(false, -1, "Error");
        if(requestTransaction != null){
            try {
                // Begins only when this call owns the transaction; the finally block ends it under
                // the same condition.
                if(createTransaction)
                    dbController.getSqLiteDatabase().beginTransaction();

                // For sub types other than INCOME and EXPENSE a request may carry the data for a
                // new asset, saving, loan, lend or borrow instead of an existing ID. Only the
                // branch matching the sub type runs, and only while that ID is still null. The new
                // entity's bought or start date is set to the transaction date, and its ID
                // replaces the null link so the insert below stores it. getSubType is dereferenced
                // here, so a null sub type throws and ends in the 500 response.
                if(!requestTransaction.getSubType().equalsIgnoreCase("INCOME") && !requestTransaction.getSubType().equalsIgnoreCase("EXPENSE")){ // Add New Asset/Saving/Loan/Lend/Borrow if requested.
                    if(requestTransaction.getSubType().equalsIgnoreCase("ASSET") && requestTransaction.getAsset() == null && requestTransaction.getRequestAddAsset() != null){
                        Response<AssetDetails> addAssetResponse = dbController.assetsDatabase.addAsset(requestTransaction.getRequestAddAsset().setBoughtDate(requestTransaction.getDate()));
                        // A missing result is turned into an SQLException so control jumps to the
                        // catch and nothing written so far is committed. The same pattern follows
                        // for each entity kind below.
                        if(addAssetResponse.getData() == null)
                            throw new SQLException(addAssetResponse.getMessage());
                        requestTransaction.setAsset(addAssetResponse.getData());
                    } else if(requestTransaction.getSubType().equalsIgnoreCase("SAVING") && requestTransaction.getSaving() == null && requestTransaction.getRequestAddSaving() != null){
                        Response<SavingDetails> addSavingResponse = dbController.savingsDatabase.addSaving(requestTransaction.getRequestAddSaving().setStartDate(requestTransaction.getDate()));
                        if(addSavingResponse.getData() == null)
                            throw new SQLException(addSavingResponse.getMessage());
                        requestTransaction.setSaving(addSavingResponse.getData());
                    } else if(requestTransaction.getSubType().equalsIgnoreCase("LOAN") && requestTransaction.getLoan() == null && requestTransaction.getRequestAddLoan() != null){
                        Response<LoanDetails> addLoanResponse = dbController.loansDatabase.addLoan(requestTransaction.getRequestAddLoan().setStartDate(requestTransaction.getDate()));
                        if(addLoanResponse.getData() == null)
                            throw new SQLException(addLoanResponse.getMessage());
                        requestTransaction.setLoan(addLoanResponse.getData());
                    } else if(requestTransaction.getSubType().equalsIgnoreCase("LEND") && requestTransaction.getLend() == null && requestTransaction.getRequestAddLend() != null){
                        Response<LendDetails> addLendResponse = dbController.lendsDatabase.addLend(requestTransaction.getRequestAddLend().setStartDate(requestTransaction.getDate()));
                        if(addLendResponse.getData() == null)
                            throw new SQLException(addLendResponse.getMessage());
                        requestTransaction.setLend(addLendResponse.getData());
                    } else if(requestTransaction.getSubType().equalsIgnoreCase("BORROW") && requestTransaction.getBorrow() == null && requestTransaction.getRequestAddBorrow() != null){
                        Response<BorrowDetails> addBorrowResponse = dbController.borrowsDatabase.addBorrow(requestTransaction.getRequestAddBorrow().setStartDate(requestTransaction.getDate()));
                        if(addBorrowResponse.getData() == null)
                            throw new SQLException(addBorrowResponse.getMessage());
                        requestTransaction.setBorrow(addBorrowResponse.getData());
                    }
                } else if(requestTransaction.getMerchant() == null && requestTransaction.getRequestAddMerchant() != null && requestTransaction.getRequestAddMerchant().length() > 0){ // Add New Merchant if not exists.
                    // Income and expense requests may name a merchant that has no ID yet. A fresh
                    // merchant is created with the sub type as its type and empty extra fields; on
                    // success its ID becomes the transaction's merchant and the request is marked
                    // as having a new merchant.
                    Response<MerchantDetails> addMerchantResponse = dbController.merchantsDatabase.addMerchant(new RequestAddorUpdateMerchant(requestTransaction.getSubType(), requestTransaction.getRequestAddMerchant(), "", "", "", ""));

                    if(addMerchantResponse.getData() != null){
                        requestTransaction.setMerchant(addMerchantResponse.getData()).setAsNewMerchant();
                    } else {
                        // Code -5 from addMerchant is handled as a name clash: the existing
                        // merchant with that name is looked up and reused, and its type is set to
                        // INCOME_OR_EXPENSE since it may now serve a sub type it was not created
                        // for. If the lookup still yields no merchant the add stops through an
                        // SQLException; any other failure code stops it with the merchant helper's
                        // message.
                        if(addMerchantResponse.getCode() == -5){ // Merchant already exists.
                            requestTransaction.setMerchant(dbController.merchantsDatabase.getMerchantIfExistsWithName(requestTransaction.getRequestAddMerchant())).setAsNewMerchant();
                            dbController.merchantsDatabase.updateMerchantType(requestTransaction.getMerchant(), "INCOME_OR_EXPENSE");

                            if(requestTransaction.getMerchant() == null)
                                throw new SQLException("Unknown error");
                        } else throw new SQLException(addMerchantResponse.getMessage());
                    }
                }

                // Insert Fields...
                ContentValues contentValues = new ContentValues();
                // The ID is the text "txn" for active rows or "ptxn" for inactive ones, followed
                // by the digits of System.currentTimeMillis. Two inserts with the same status in
                // the same millisecond produce the same key; insertOrThrow then throws on the
                // primary key and the whole add is not committed.
                contentValues.put("ID", (requestTransaction.getStatus() ? "txn" : "ptxn") + System.currentTimeMillis());
                // CREATED_DATE uses "yyyy/MM/dd, HH:mm:ss" so it sorts correctly as text; the sort
                // helper uses it as the tiebreak after DATE or AMOUNT, and ACCESSED_DATE starts
                // out with the same value.
                contentValues.put("CREATED_DATE", vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss"));
                contentValues.put("STATUS", requestTransaction.getStatus() ? 1 : 0);
                // Normalising to "yyyy/MM/dd" is what lets the date range filters and ORDER BY
                // TT.DATE compare these values correctly as strings.
                contentValues.put("DATE", vDateMethods.getDateInFormat(requestTransaction.getDate(), "yyyy/MM/dd"));
                contentValues.put("TYPE", requestTransaction.getType());
                contentValues.put("SUB_TYPE", requestTransaction.getSubType());
                contentValues.put("ACTION", requestTransaction.getAction());
                contentValues.put("FROM_ACCOUNT", requestTransaction.getFromAccount());
                contentValues.put("TO_ACCOUNT", requestTransaction.getToAccount());
                contentValues.put("CATEGORY", requestTransaction.getCategory());
                contentValues.put("MERCHANT", requestTransaction.getMerchant());
                contentValues.put("ASSET", requestTransaction.getAsset());
                contentValues.put("SAVING", requestTransaction.getSaving());
                contentValues.put("LOAN", requestTransaction.getLoan());
                contentValues.put("LEND", requestTransaction.getLend());
                contentValues.put("BORROW", requestTransaction.getBorrow());
                contentValues.put("AMOUNT", requestTransaction.getAmount());
                contentValues.put("DISCOUNT", requestTransaction.getDiscount());
                contentValues.put("QUANTITY", requestTransaction.getQuantity());
                contentValues.put("CURRENCY", requestTransaction.getCurrency());
                contentValues.put("EXCHANGE_RATE", requestTransaction.getExchangeRate());
                contentValues.put("EXCLUDE_FROM_SUMMARIES", requestTransaction.excludeFromSummaries());
                contentValues.put("TAGS", requestTransaction.getTags());
                contentValues.put("DETAILS", requestTransaction.getDetails());

                // Add Recurring Transaction (if present)...
                if(requestTransaction.getStatus() && requestTransaction.isRecurring()){
                    // A recurring schedule is only created for active transactions. It is keyed by
                    // the new transaction's own ID, read back from contentValues, and the ID the
                    // recurring helper returns is put into RECURRING before the insert so the row
                    // is linked from the start; a failed schedule stops the add.
                    Response<RecurringTransactionDetails> addRecurringTransactionResponse = dbController.recurringTransactionsDatabase.addOrUpdateRecurringTransaction(new RequestAddorUpdateRecurringTransaction(contentValues.getAsString("ID"), requestTransaction.getDate(), requestTransaction.getRecurringEndDate(), requestTransaction.getRecurringFrequency(), requestTransaction.isRecurringApprovalRequired()));
                    if(addRecurringTransactionResponse.getData() != null)
                        contentValues.put("RECURRING", addRecurringTransactionResponse.getData().getID());
                    else
                        throw new SQLException(addRecurringTransactionResponse.getMessage());
                }

                // TEMPLATE and the year and month indexes are written for every row, inactive ones
                // included. The indexes back the year and month search filters, which compare them
                // for equality.
                contentValues.put("TEMPLATE", requestTransaction.isTemplate() ? 1 : 0);

                contentValues.put("YEAR_INDEX", vDateMethods.getDateInFormat(requestTransaction.getDate(), "yyyy"));
                contentValues.put("MONTH_INDEX", vDateMethods.getDateInFormat(requestTransaction.getDate(), "yyyy/MM"));
                contentValues.put("ACCESSED_DATE", contentValues.getAsString("CREATED_DATE"));

                // insertOrThrow raises on any insert failure, including a duplicate ID, so the
                // stats below only change once the row exists.
                dbController.getSqLiteDatabase().insertOrThrow("TRANSACTIONS_TABLE", null, contentValues);

                // update Account...
                if(requestTransaction.getStatus() && requestTransaction.getFromAccount() != null)
                    dbController.accountsDatabase.updateAccountStats(requestTransaction.getFromAccount(), 1, (-1) * requestTransaction.getAmount(), 0.0, requestTransaction.getAmount(), 0.0);
                // Account, category and merchant figures change only for active rows. The source
                // account gets (1, -amount, 0, amount, 0) and the destination (1, amount, amount,
                // 0, 0): for a transfer of 500 the source receives -500 and 500, the destination
                // 500 twice. The following category and merchant calls put the amount in the
                // income slot for sub type INCOME, in the expense slot for EXPENSE, and 0 in both
                // otherwise, always passing the discount. The leading 1 matches the other add
                // paths; edits pass 0 and removals -1.
                if(requestTransaction.getStatus() && requestTransaction.getToAccount() != null)
                    dbController.accountsDatabase.updateAccountStats(requestTransaction.getToAccount(), 1, requestTransaction.getAmount(), requestTransaction.getAmount(), 0.0, 0.0);

                // update Category...
                if(requestTransaction.getStatus() && requestTransaction.getCategory() != null)
                    dbController.categoriesDatabase.updateCategoryStats(requestTransaction.getCategory(), 1, requestTransaction.getSubType().equalsIgnoreCase("INCOME") ? requestTransaction.getAmount() : 0.0, requestTransaction.getSubType().equalsIgnoreCase("EXPENSE") ? requestTransaction.getAmount() : 0.0, requestTransaction.getDiscount());

                // update Merchant...
                if(requestTransaction.getStatus() && requestTransaction.getMerchant() != null)
                    dbController.merchantsDatabase.updateMerchantStats(requestTransaction.getMerchant(), 1, requestTransaction.getSubType().equalsIgnoreCase("INCOME") ? requestTransaction.getAmount() : 0.0, requestTransaction.getSubType().equalsIgnoreCase("EXPENSE") ? requestTransaction.getAmount() : 0.0, requestTransaction.getDiscount());

                // update Asset...
                if(requestTransaction.getStatus() && requestTransaction.getAsset() != null && requestTransaction.getAction() != null){
                    // Asset figures are chosen by action. BOUGHT_ASSET adds amount and quantity;
                    // SOLD_ASSET subtracts both from the spent side and adds them to the earned
                    // side, so selling 3 units for 900 passes (-900, -3, 900, 3); PRICE_INCREMENT
                    // and PRICE_DECREMENT move only the spent amount up or down. Any other action
                    // leaves all four at 0 but still calls updateAssetStats with a count of 1.
                    double amountSpent = 0.0;
                    double quantity = 0.0;
                    double amountEarned = 0.0;
                    double soldQuantity = 0.0;

                    if(requestTransaction.getAction().equalsIgnoreCase("BOUGHT_ASSET")){
                        amountSpent = requestTransaction.getAmount();
                        quantity = requestTransaction.getQuantity();
                    } else if(requestTransaction.getAction().equalsIgnoreCase("SOLD_ASSET")){
                        amountSpent = -1.0 * requestTransaction.getAmount();
                        quantity = -1.0 * requestTransaction.getQuantity();
                        amountEarned = requestTransaction.getAmount();
                        soldQuantity = requestTransaction.getQuantity();
                    } else if(requestTransaction.getAction().equalsIgnoreCase("PRICE_INCREMENT")){
                        amountSpent = requestTransaction.getAmount();
                    } else if(requestTransaction.getAction().equalsIgnoreCase("PRICE_DECREMENT")){
                        amountSpent = -1.0 * requestTransaction.getAmount();
                    }

                    dbController.assetsDatabase.updateAssetStats(requestTransaction.getAsset(), 1, amountSpent, quantity, amountEarned, soldQuantity);
                }

                // update Saving...
                if(requestTransaction.getStatus() && requestTransaction.getSaving() != null && requestTransaction.getAction() != null){
                    // For savings the amount goes to the third value slot for PAID_INSTALLMENT and
                    // to the fourth for WITHDREW_AMOUNT; the second value slot is 0 from this
                    // method, and any other action passes zeros.
                    dbController.savingsDatabase.updateSavingStats(requestTransaction.getSaving(), 1, 0.0, requestTransaction.getAction().equalsIgnoreCase("PAID_INSTALLMENT") ? requestTransaction.getAmount() : 0.0, requestTransaction.getAction().equalsIgnoreCase("WITHDREW_AMOUNT") ? requestTransaction.getAmount() : 0.0);
                }

                // update Loan...
                if(requestTransaction.getStatus() && requestTransaction.getLoan() != null && requestTransaction.getAction() != null){
                    // Loans: TOOK_LOAN fills the first value slot, PAID_EMI the second, and any
                    // other action passes zeros with the count of 1.
                    dbController.loansDatabase.updateLoanStats(requestTransaction.getLoan(), 1, requestTransaction.getAction().equalsIgnoreCase("TOOK_LOAN") ? requestTransaction.getAmount() : 0.0, requestTransaction.getAction().equalsIgnoreCase("PAID_EMI") ? requestTransaction.getAmount() : 0.0);
                }

                // update Lend...
                if(requestTransaction.getStatus() && requestTransaction.getLend() != null && requestTransaction.getAction() != null){
                    // Lends split into money given (GAVE_LEND), principal received (RECEIVED_SUM)
                    // and interest received (RECEIVED_INTEREST); at most one of the three slots
                    // carries the amount. Borrows below follow the same shape with TOOK_BORROW,
                    // PAID_SUM and PAID_INTEREST.
                    dbController.lendsDatabase.updateLendStats(requestTransaction.getLend(), 1, requestTransaction.getAction().equalsIgnoreCase("GAVE_LEND") ? requestTransaction.getAmount() : 0.0, requestTransaction.getAction().equalsIgnoreCase("RECEIVED_SUM") ? requestTransaction.getAmount() : 0.0, requestTransaction.getAction().equalsIgnoreCase("RECEIVED_INTEREST") ? requestTransaction.getAmount() : 0.0);
                }

                // update Borrow...
                if(requestTransaction.getStatus() && requestTransaction.getBorrow() != null && requestTransaction.getAction() != null){
                    dbController.borrowsDatabase.updateBorrowStats(requestTransaction.getBorrow(), 1, requestTransaction.getAction().equalsIgnoreCase("TOOK_BORROW") ? requestTransaction.getAmount() : 0.0, requestTransaction.getAction().equalsIgnoreCase("PAID_SUM") ? requestTransaction.getAmount() : 0.0, requestTransaction.getAction().equalsIgnoreCase("PAID_INTEREST") ? requestTransaction.getAmount() : 0.0);
                }

                // Add Tags (if present)...
                if(requestTransaction.getTags() != null && requestTransaction.getTags().length() > 0)
                    dbController.tagsDatabase.addTags(vCommonMethods.getStringListFromString(requestTransaction.getTags(), ", "), null);

                // The tag step above splits the stored ", " separated tag string with that same
                // separator before handing the list to the tags helper. Marking success here is
                // what lets endTransaction in the finally block commit; without it every write
                // above is rolled back.
                if(createTransaction)
                    dbController.getSqLiteDatabase().setTransactionSuccessful();

                // Raised after the success mark so other parts of the app can tell that stored
                // data changed; it is set even when the caller owns the transaction.
                dbController.localStorageData.setAnyDBChanges(true);
                Log.d("vMoneyTrackerLogs", TAG + "{ADD_TRANSACTION} , Success");

                // The returned object is rebuilt from fresh lookups of every linked ID. These run
                // before endTransaction on the same connection, so they see the rows written
                // above, including newly created merchants or entities. The date is returned as
                // given in the request rather than reformatted.
                addTransactionResponse = new Response<>(true, 200, "Success", new TransactionDetails(contentValues.getAsString("ID"), contentValues.getAsString("CREATED_DATE"), contentValues.getAsInteger("STATUS"), requestTransaction.getType(), requestTransaction.getSubType(), DBConstants.getActionDetails(requestTransaction.getAction()), requestTransaction.getDate(), dbController.accountsDatabase.getAccountDetails(requestTransaction.getFromAccount()).getData(), dbController.accountsDatabase.getAccountDetails(requestTransaction.getToAccount()).getData(), dbController.categoriesDatabase.getCategoryDetails(requestTransaction.getCategory()).getData(), dbController.merchantsDatabase.getMerchantDetails(requestTransaction.getMerchant()).getData(), dbController.assetsDatabase.getAssetDetails(requestTransaction.getAsset()).getData(), dbController.savingsDatabase.getSavingDetails(requestTransaction.getSaving()).getData(), dbController.loansDatabase.getLoanDetails(requestTransaction.getLoan()).getData(), dbController.lendsDatabase.getLendDetails(requestTransaction.getLend()).getData(), dbController.borrowsDatabase.getBorrowDetails(requestTransaction.getBorrow()).getData(), requestTransaction.getAmount(), requestTransaction.getDiscount(), requestTransaction.getQuantity(), requestTransaction.getCurrency(), requestTransaction.getExchangeRate(), requestTransaction.getTags(), requestTransaction.getDetails(), requestTransaction.getRecurringFrequency(), requestTransaction.getRecurringEndDate(), requestTransaction.isRecurringApprovalRequired() ? 1 : 0, requestTransaction.isTemplate() ? 1 : 0).setExcludeFromSummaries(requestTransaction.excludeFromSummaries()));
            } catch (Exception e){
                // Any exception, including the SQLExceptions thrown for failed sub-steps, is
                // logged, reported to Firebase Crash and returned as a 500 with the exception
                // message; setTransactionSuccessful was not reached, so nothing is committed.
                Log.d("vMoneyTrackerLogs", TAG + "{ADD_TRANSACTION} , Failure , Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report(e);

                addTransactionResponse = new Response<>(false, 500, e.getMessage());
            } finally {
                // endTransaction commits when setTransactionSuccessful was called and rolls back
                // otherwise; it must only run when this method began the transaction.
                if(createTransaction)
                    dbController.getSqLiteDatabase().endTransaction();
            }
        }
        return addTransactionResponse;
    }

    // @CRUD - UPDATE
    public void updateTransaction(String transactionID, RequestAddorUpdateTransaction requestTransaction, vItemCallback<TransactionDetails> updateTransactionCallback){
        // Thread-pool wrapper around the blocking updateTransaction; the callback receives status,
        // code, message and the updated details on the main thread.
        AsyncTask<Void, Void, Void> updateTransactionAsyncTask = new AsyncTask<Void, Void, Void>() {
            Response<TransactionDetails> updateTransactionResponse;
            @Override
            protected Void doInBackground(Void... voids) {
                updateTransactionResponse = updateTransaction(transactionID, requestTransaction);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(updateTransactionCallback != null)
                    updateTransactionCallback.onComplete(updateTransactionResponse.getStatus(), updateTransactionResponse.getCode(), updateTransactionResponse.getMessage(), updateTransactionResponse.getData());
            }
        };
        updateTransactionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Edits an existing row and moves the linked entity figures from the old values to the new
     * ones. The stored row is read first; an empty ID or null request returns the default Error
     * with code -1, and a missing row returns 404, both without writing. All stat deltas are
     * applied before the UPDATE statement, and everything runs in one database transaction so a
     * failure anywhere undoes all of it.
     */
    public Response<TransactionDetails> updateTransaction(String TransactionID, RequestAddorUpdateTransaction requestTransaction){
        Response<TransactionDetails> updateTransactionResponse = new Response<>(false, -1, "Error");
        if(TransactionID != null && TransactionID.length() > 0 && requestTransaction != null){

            // The stored version supplies the old amounts, links and action that every delta below
            // works from; it is read before the database transaction begins.
            TransactionDetails previousTransactionDetails = getTransactionDetails(TransactionID).getData();

            if(previousTransactionDetails != null){  // Check if Transaction exists...
                try {
                    // One database transaction covers merchant creation, all stat deltas, schedule
                    // changes and the UPDATE; the finally block ends it on every path.
                    dbController.getSqLiteDatabase().beginTransaction();

                    // Only INCOME and EXPENSE requests can create a merchant during an edit;
                    // unlike addTransaction, no new asset, saving, loan, lend or borrow is created
                    // here. The -5 name-clash handling mirrors the add path.
                    if((requestTransaction.getSubType().equalsIgnoreCase("INCOME") || requestTransaction.getSubType().equalsIgnoreCase("EXPENSE")) && requestTransaction.getMerchant() == null && requestTransaction.getRequestAddMerchant() != null && requestTransaction.getRequestAddMerchant().length() > 0){ // Add New Merchant if not exists.
                        Response<MerchantDetails> addMerchantResponse = dbController.merchantsDatabase.addMerchant(new RequestAddorUpdateMerchant(requestTransaction.getSubType(), requestTransaction.getRequestAddMerchant(), "", "", "", ""));

                        if(addMerchantResponse.getData() != null){
                            requestTransaction.setMerchant(addMerchantResponse.getData()).setAsNewMerchant();
                        } else {
                            if(addMerchantResponse.getCode() == -5){ // Merchant already exists.
                                requestTransaction.setMerchant(dbController.merchantsDatabase.getMerchantIfExistsWithName(requestTransaction.getRequestAddMerchant())).setAsNewMerchant();
                                dbController.merchantsDatabase.updateMerchantType(requestTransaction.getMerchant(), "INCOME_OR_EXPENSE");

                                if(requestTransaction.getMerchant() == null)
                                    throw new SQLException("Unknown error");
                            } else throw new SQLException(addMerchantResponse.getMessage());
                        }
                    }

                    /* Update previous Transaction stats */

                    // update Account stats...
                    if(requestTransaction.getFromAccount() != null){
                        // Source account handling has four cases. Same account: only the amount
                        // difference is applied with count 0, so 500 edited to 650 passes (0,
                        // -150, 0, 150, 0). Different account: the old account is reversed with -1
                        // and the new one gets full figures with 1. No previous account: the new
                        // one is added as on insert. Account dropped from the request: only the
                        // reversal runs.
                        if(previousTransactionDetails.getFromAccountID() != null){
                            if(previousTransactionDetails.getFromAccountID().equalsIgnoreCase(requestTransaction.getFromAccount())){
                                // The deltas use only the amount; a change in discount alone still
                                // triggers the call, but with zero deltas.
                                if(previousTransactionDetails.getAmount() != requestTransaction.getAmount() || previousTransactionDetails.getDiscount() != requestTransaction.getDiscount()){ // Upadte amount, discount values.
                                    dbController.accountsDatabase.updateAccountStats(requestTransaction.getFromAccount(), 0, (-1) * (requestTransaction.getAmount() - previousTransactionDetails.getAmount()), 0.0, (requestTransaction.getAmount() - previousTransactionDetails.getAmount()), 0.0);
                                }
                            } else {
                                // Moving to another source account undoes the old add shape and
                                // applies it to the new account; with 500 on the old and 650 on
                                // the new, the old gets (-1, 500, 0, -500, 0) and the new (1,
                                // -650, 0, 650, 0).
                                dbController.accountsDatabase.updateAccountStats(previousTransactionDetails.getFromAccountID(), -1, previousTransactionDetails.getAmount(), 0.0, (-1) * previousTransactionDetails.getAmount(), 0.0);
                                dbController.accountsDatabase.updateAccountStats(requestTransaction.getFromAccount(), 1, (-1) * requestTransaction.getAmount(), 0.0, requestTransaction.getAmount(), 0.0);
                            }
                        } else { // previous transaction don't has fromAccount
                            dbController.accountsDatabase.updateAccountStats(requestTransaction.getFromAccount(), 1, (-1) * requestTransaction.getAmount(), 0.0, requestTransaction.getAmount(), 0.0);
                        }
                    } else if(previousTransactionDetails.getFromAccountID() != null){ // Updated transaction don't has fromAccount - so update previous transaction
                        dbController.accountsDatabase.updateAccountStats(previousTransactionDetails.getFromAccountID(), -1, previousTransactionDetails.getAmount(), 0.0, (-1) * previousTransactionDetails.getAmount(), 0.0);
                    }

                    // The destination account follows the same four cases with the destination
                    // shape; 500 edited to 650 on the same account passes (0, 150, 150, 0, 0).
                    if(requestTransaction.getToAccount() != null){
                        if(previousTransactionDetails.getToAccountID() != null){
                            if(previousTransactionDetails.getToAccountID().equalsIgnoreCase(requestTransaction.getToAccount())){
                                if(previousTransactionDetails.getAmount() != requestTransaction.getAmount() || previousTransactionDetails.getDiscount() != requestTransaction.getDiscount()){ // Upadte amount, discount values.
                                    dbController.accountsDatabase.updateAccountStats(requestTransaction.getToAccount(), 0, (requestTransaction.getAmount() - previousTransactionDetails.getAmount()), (requestTransaction.getAmount() - previousTransactionDetails.getAmount()), 0.0, 0.0);
                                }
                            } else {
                                dbController.accountsDatabase.updateAccountStats(previousTransactionDetails.getToAccountID(), -1, (-1) * previousTransactionDetails.getAmount(), (-1) * previousTransactionDetails.getAmount(), 0.0, 0.0);
                                dbController.accountsDatabase.updateAccountStats(requestTransaction.getToAccount(), 1, requestTransaction.getAmount(), requestTransaction.getAmount(), 0.0, 0.0);
                            }
                        } else { // previous transaction don't has toAccount
                            dbController.accountsDatabase.updateAccountStats(requestTransaction.getToAccount(), 1, requestTransaction.getAmount(), requestTransaction.getAmount(), 0.0, 0.0);
                        }
                    } else if(previousTransactionDetails.getToAccountID() != null){ // Updated transaction don't has toAccount - so update previous transaction
                        dbController.accountsDatabase.updateAccountStats(previousTransactionDetails.getToAccountID(), -1, (-1) * previousTransactionDetails.getAmount(), (-1) * previousTransactionDetails.getAmount(), 0.0, 0.0);
                    }

                    // update Category stats...
                    if(requestTransaction.getCategory() != null && (previousTransactionDetails.getType().equalsIgnoreCase("INCOME") || previousTransactionDetails.getType().equalsIgnoreCase("EXPENSE"))){
                        // Category deltas apply only when the stored type is INCOME or EXPENSE,
                        // and the stored type, not the requested one, picks the income or expense
                        // slot. Same category: amount and discount differences with count 0, so an
                        // expense of 200 with discount 10 edited to 260 with discount 5 passes (0,
                        // 0, 60, -5). Different category: the old one is reversed with -1 and the
                        // new one added with 1.
                        if(previousTransactionDetails.getCategoryID().equalsIgnoreCase(requestTransaction.getCategory())){
                            if(previousTransactionDetails.getAmount() != requestTransaction.getAmount() || previousTransactionDetails.getDiscount() != requestTransaction.getDiscount()){ // Upadte amount, discount values.
                                dbController.categoriesDatabase.updateCategoryStats(requestTransaction.getCategory(), 0, previousTransactionDetails.getType().equalsIgnoreCase("INCOME") ? (requestTransaction.getAmount() - previousTransactionDetails.getAmount()) : 0.0, previousTransactionDetails.getType().equalsIgnoreCase("EXPENSE") ? (requestTransaction.getAmount() - previousTransactionDetails.getAmount()) : 0.0, (requestTransaction.getDiscount() - previousTransactionDetails.getDiscount()));
                            }
                        } else {
                            dbController.categoriesDatabase.updateCategoryStats(previousTransactionDetails.getCategoryID(), -1, (previousTransactionDetails.getType().equalsIgnoreCase("INCOME") ? previousTransactionDetails.getAmount() : 0.0) * -1.0, (previousTransactionDetails.getType().equalsIgnoreCase("EXPENSE") ? previousTransactionDetails.getAmount() : 0.0) * -1.0, ((-1) * previousTransactionDetails.getDiscount()));
                            dbController.categoriesDatabase.updateCategoryStats(requestTransaction.getCategory(), 1, previousTransactionDetails.getType().equalsIgnoreCase("INCOME") ? requestTransaction.getAmount() : 0.0, previousTransactionDetails.getType().equalsIgnoreCase("EXPENSE") ? requestTransaction.getAmount() : 0.0, requestTransaction.getDiscount());
                        }
                    }

                    // update Merchant stats...
                    if(requestTransaction.getMerchant() != null && (previousTransactionDetails.getType().equalsIgnoreCase("INCOME") || previousTransactionDetails.getType().equalsIgnoreCase("EXPENSE"))){
                        // Merchants follow the category pattern; the extra null check sends a row
                        // that had no stored merchant into the reverse-and-add branch instead of
                        // comparing IDs.
                        if(previousTransactionDetails.getMerchantID() != null && previousTransactionDetails.getMerchantID().equalsIgnoreCase(requestTransaction.getMerchant())){
                            if(previousTransactionDetails.getAmount() != requestTransaction.getAmount() || previousTransactionDetails.getDiscount() != requestTransaction.getDiscount()){ // Upadte amount, discount values.
                                dbController.merchantsDatabase.updateMerchantStats(requestTransaction.getMerchant(), 0, previousTransactionDetails.getType().equalsIgnoreCase("INCOME") ? (requestTransaction.getAmount() - previousTransactionDetails.getAmount()) : 0.0, previousTransactionDetails.getType().equalsIgnoreCase("EXPENSE") ? (requestTransaction.getAmount() - previousTransactionDetails.getAmount()) : 0.0, (requestTransaction.getDiscount() - previousTransactionDetails.getDiscount()));
                            }
                        } else {
                            dbController.merchantsDatabase.updateMerchantStats(previousTransactionDetails.getMerchantID(), -1, (previousTransactionDetails.getType().equalsIgnoreCase("INCOME") ? previousTransactionDetails.getAmount() : 0.0) * -1.0, (previousTransactionDetails.getType().equalsIgnoreCase("EXPENSE") ? previousTransactionDetails.getAmount() : 0.0) * -1.0, (-1) * previousTransactionDetails.getDiscount());
                            dbController.merchantsDatabase.updateMerchantStats(requestTransaction.getMerchant(), 1, previousTransactionDetails.getType().equalsIgnoreCase("INCOME") ? requestTransaction.getAmount() : 0.0, previousTransactionDetails.getType().equalsIgnoreCase("EXPENSE") ? requestTransaction.getAmount() : 0.0, requestTransaction.getDiscount());
                        }
                    }

                    // update Asset stats...
                    if(previousTransactionDetails.getAssetID() != null){
                        // Asset deltas are applied against the stored asset ID in one call with
                        // count 0, folding the reversal of the old action and the application of
                        // the new one into a single set of four values. getAction on the request
                        // is dereferenced here, so an action is needed whenever the stored row has
                        // an asset.
                        double amountSpent = 0.0;
                        double quantity = 0.0;
                        double amountEarned = 0.0;
                        double soldQuantity = 0.0;

                        // The outer branch picks the new action and the inner one the stored
                        // action, giving sixteen combinations; any pair not listed leaves all four
                        // deltas at 0.
                        if(requestTransaction.getAction().equalsIgnoreCase("BOUGHT_ASSET")){
                            if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("BOUGHT_ASSET")){
                                // Same action: only the differences count. Buying 2 units for 100
                                // edited to 3 units for 160 gives amountSpent 60 and quantity 1.
                                amountSpent = (requestTransaction.getAmount()- previousTransactionDetails.getAmount());
                                quantity = (requestTransaction.getQuantity() - previousTransactionDetails.getQuantity());
                            } else if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("SOLD_ASSET")){
                                amountSpent = (requestTransaction.getAmount() + previousTransactionDetails.getAmount());
                                quantity = (requestTransaction.getQuantity() + previousTransactionDetails.getQuantity());
                                amountEarned = -1.0 * previousTransactionDetails.getAmount();
                                soldQuantity = -1.0 * previousTransactionDetails.getQuantity();
                            } else if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PRICE_INCREMENT")){
                                amountSpent = (requestTransaction.getAmount() + (-1.0 * previousTransactionDetails.getAmount()));
                                quantity = (requestTransaction.getQuantity());
                            } else if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PRICE_DECREMENT")){
                                amountSpent = (requestTransaction.getAmount() + (previousTransactionDetails.getAmount()));
                                quantity = (requestTransaction.getQuantity());
                            }
                        } else if(requestTransaction.getAction().equalsIgnoreCase("SOLD_ASSET")){
                            if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("BOUGHT_ASSET")){
                                amountSpent = ((-1.0 * requestTransaction.getAmount()) + (-1.0 * previousTransactionDetails.getAmount()));
                                quantity = ((-1.0 * requestTransaction.getQuantity()) + (-1.0 * previousTransactionDetails.getQuantity()));
                                amountEarned = requestTransaction.getAmount();
                                soldQuantity = requestTransaction.getQuantity();
                            } else if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("SOLD_ASSET")){
                                // Sold edited to sold: the spent side moves by the negated
                                // difference and the earned side by the difference. Selling 2 for
                                // 300 edited to 3 for 420 gives amountSpent -120, quantity -1,
                                // amountEarned 120 and soldQuantity 1.
                                amountSpent = ((-1.0) * (requestTransaction.getAmount() - previousTransactionDetails.getAmount()));
                                quantity = ((-1.0) * (requestTransaction.getQuantity() - previousTransactionDetails.getQuantity()));
                                amountEarned = (requestTransaction.getAmount() - previousTransactionDetails.getAmount());
                                soldQuantity = (requestTransaction.getQuantity() - previousTransactionDetails.getQuantity());
                            } else if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PRICE_INCREMENT")){
                                amountSpent = ((-1.0 * requestTransaction.getAmount()) + (-1.0 * previousTransactionDetails.getAmount()));
                                quantity = (-1.0 * requestTransaction.getQuantity());
                                amountEarned = requestTransaction.getAmount();
                                soldQuantity = requestTransaction.getQuantity();
                            } else if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PRICE_DECREMENT")){
                                amountSpent = (-1.0 * requestTransaction.getAmount() + (previousTransactionDetails.getAmount()));
                                quantity = (-1.0 * requestTransaction.getQuantity());
                                amountEarned = requestTransaction.getAmount();
                                soldQuantity = requestTransaction.getQuantity();
                            }
                        } else if(requestTransaction.getAction().equalsIgnoreCase("PRICE_INCREMENT")){
                            if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("BOUGHT_ASSET")){
                                amountSpent = (requestTransaction.getAmount() + (-1.0 * previousTransactionDetails.getAmount()));
                                quantity = (-1.0 * previousTransactionDetails.getQuantity());
                            } else if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("SOLD_ASSET")){
                                amountSpent = (requestTransaction.getAmount() + previousTransactionDetails.getAmount());
                                quantity = (previousTransactionDetails.getQuantity());
                                amountEarned = (-1.0 * previousTransactionDetails.getAmount());
                                soldQuantity = (-1.0 * previousTransactionDetails.getQuantity());
                            } else if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PRICE_INCREMENT")){
                                // A price change edited into a price change in the same direction
                                // nets only the difference; quantity stays 0 for price-to-price
                                // pairs.
                                amountSpent = (requestTransaction.getAmount() - previousTransactionDetails.getAmount());
                                quantity = 0.0;
                            } else if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PRICE_DECREMENT")){
                                amountSpent = (requestTransaction.getAmount() + previousTransactionDetails.getAmount());
                                quantity = 0.0;
                            }
                        } else if(requestTransaction.getAction().equalsIgnoreCase("PRICE_DECREMENT")){
                            if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("BOUGHT_ASSET")){
                                amountSpent = ((-1.0 * requestTransaction.getAmount()) + (-1.0 * previousTransactionDetails.getAmount()));
                                quantity = (-1.0 * previousTransactionDetails.getQuantity());
                            } else if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("SOLD_ASSET")){
                                amountSpent = ((-1.0 * requestTransaction.getAmount()) + previousTransactionDetails.getAmount());
                                quantity = (previousTransactionDetails.getQuantity());
                                amountEarned = (-1.0 * previousTransactionDetails.getAmount());
                                soldQuantity = (-1.0 * previousTransactionDetails.getQuantity());
                            } else if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PRICE_INCREMENT")){
                                amountSpent = ((-1.0 * requestTransaction.getAmount()) + (-1.0 * previousTransactionDetails.getAmount()));
                                quantity = 0.0;
                            } else if(previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PRICE_DECREMENT")){
                                amountSpent = ((-1.0) * (requestTransaction.getAmount() - previousTransactionDetails.getAmount()));
                                quantity = 0.0;
                            }
                        }

                        // Count 0 with the combined deltas; the stored asset ID is used, not the
                        // one in the request.
                        dbController.assetsDatabase.updateAssetStats(previousTransactionDetails.getAssetID(), 0, amountSpent, quantity, amountEarned, soldQuantity);
                    }

                    // update Saving stats...
                    if(requestTransaction.getSaving() != null && requestTransaction.getAction() != null){
                        // Savings: when the saving is unchanged, one call with count 0 carries,
                        // for each slot, the new amount minus the old when both actions fill that
                        // slot, the full new amount when only the new action does, and minus the
                        // old amount when only the old one did. Changing PAID_INSTALLMENT 200 into
                        // WITHDREW_AMOUNT 150 passes -200 paid and 150 withdrawn. The call is
                        // skipped when neither amount nor action changed.
                        if(previousTransactionDetails.getSavingID().equals(requestTransaction.getSaving())){ // Saving not changed...
                            if(previousTransactionDetails.getAmount() != requestTransaction.getAmount() || !previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase(requestTransaction.getAction())) // Upadte total-amount-paid, withdrew-amount values.
                                dbController.savingsDatabase.updateSavingStats(requestTransaction.getSaving(), 0, 0.0, requestTransaction.getAction().equalsIgnoreCase("PAID_INSTALLMENT") ? (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_INSTALLMENT") ? (requestTransaction.getAmount() - previousTransactionDetails.getAmount()) : requestTransaction.getAmount()) : (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_INSTALLMENT") ? ((-1.0) * previousTransactionDetails.getAmount()) : 0.0), requestTransaction.getAction().equalsIgnoreCase("WITHDREW_AMOUNT") ? (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("WITHDREW_AMOUNT") ? (requestTransaction.getAmount() - previousTransactionDetails.getAmount()) : requestTransaction.getAmount()) : (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("WITHDREW_AMOUNT") ? ((-1.0) * previousTransactionDetails.getAmount()) : 0.0));
                        } else {
                            // Saving changed: the old saving's figures are reversed with -1, then
                            // the new saving gets the full figures with 1.
                            dbController.savingsDatabase.updateSavingStats(previousTransactionDetails.getSavingID(), -1, 0.0, (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_INSTALLMENT") ? previousTransactionDetails.getAmount() : 0.0) * -1.0, (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("WITHDREW_AMOUNT") ? previousTransactionDetails.getAmount() : 0.0) * -1.0);
                            dbController.savingsDatabase.updateSavingStats(requestTransaction.getSaving(), 1, 0.0, requestTransaction.getAction().equalsIgnoreCase("PAID_INSTALLMENT") ? requestTransaction.getAmount() : 0.0, requestTransaction.getAction().equalsIgnoreCase("WITHDREW_AMOUNT") ? requestTransaction.getAmount() : 0.0);
                        }
                    }

                    // update Loan stats...
                    if(requestTransaction.getLoan() != null && requestTransaction.getAction() != null){
                        // Loans apply the same per-slot rule with TOOK_LOAN and PAID_EMI;
                        // TOOK_LOAN 1000 edited to 1200 on the same loan passes 200 and 0.
                        if(previousTransactionDetails.getLoanID().equals(requestTransaction.getLoan())){ // Loan not changed...
                            if(previousTransactionDetails.getAmount() != requestTransaction.getAmount() || !previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase(requestTransaction.getAction())) // Upadte got-amount, paid-amount values.
                                dbController.loansDatabase.updateLoanStats(requestTransaction.getLoan(), 0, requestTransaction.getAction().equalsIgnoreCase("TOOK_LOAN") ? (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("TOOK_LOAN") ? (requestTransaction.getAmount() - previousTransactionDetails.getAmount()) : requestTransaction.getAmount()) : (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("TOOK_LOAN") ? ((-1.0) * previousTransactionDetails.getAmount()) : 0.0), requestTransaction.getAction().equalsIgnoreCase("PAID_EMI") ? (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_EMI") ? (requestTransaction.getAmount() - previousTransactionDetails.getAmount()) : requestTransaction.getAmount()) : (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_EMI") ? ((-1.0) * previousTransactionDetails.getAmount()) : 0.0));
                        } else {
                            dbController.loansDatabase.updateLoanStats(previousTransactionDetails.getLoanID(), -1, (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("TOOK_LOAN") ? previousTransactionDetails.getAmount() : 0.0) * -1.0, (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_EMI") ? previousTransactionDetails.getAmount() : 0.0) * -1.0);
                            dbController.loansDatabase.updateLoanStats(requestTransaction.getLoan(), 1,  requestTransaction.getAction().equalsIgnoreCase("TOOK_LOAN") ? requestTransaction.getAmount() : 0.0, requestTransaction.getAction().equalsIgnoreCase("PAID_EMI") ? requestTransaction.getAmount() : 0.0);
                        }
                    }

                    // update Lend stats...
                    if(requestTransaction.getLend() != null && requestTransaction.getAction() != null){
                        // Lends apply the rule to three slots; RECEIVED_SUM 300 changed to
                        // RECEIVED_INTEREST 300 passes 0, -300 and 300, so an action change alone
                        // with an unchanged amount still triggers the call.
                        if(previousTransactionDetails.getLendID().equals(requestTransaction.getLend())){ // Lend not changed...
                            if(previousTransactionDetails.getAmount() != requestTransaction.getAmount() || !previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase(requestTransaction.getAction())) // Upadte lend-amount, received-amount, received-interest values.
                                dbController.lendsDatabase.updateLendStats(requestTransaction.getLend(), 0, requestTransaction.getAction().equalsIgnoreCase("GAVE_LEND") ? (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("GAVE_LEND") ? (requestTransaction.getAmount() - previousTransactionDetails.getAmount()) : requestTransaction.getAmount()) : (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("GAVE_LEND") ? ((-1.0) * previousTransactionDetails.getAmount()) : 0.0), requestTransaction.getAction().equalsIgnoreCase("RECEIVED_SUM") ? (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("RECEIVED_SUM") ? (requestTransaction.getAmount() - previousTransactionDetails.getAmount()) : requestTransaction.getAmount()) : (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("RECEIVED_SUM") ? ((-1.0) * previousTransactionDetails.getAmount()) : 0.0), requestTransaction.getAction().equalsIgnoreCase("RECEIVED_INTEREST") ? (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("RECEIVED_INTEREST") ? (requestTransaction.getAmount() - previousTransactionDetails.getAmount()) : requestTransaction.getAmount()) : (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("RECEIVED_INTEREST") ? ((-1.0) * previousTransactionDetails.getAmount()) : 0.0));
                        } else {
                            dbController.lendsDatabase.updateLendStats(previousTransactionDetails.getLendID(), -1, (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("GAVE_LEND") ? previousTransactionDetails.getAmount() : 0.0) * -1.0, (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("RECEIVED_SUM") ? previousTransactionDetails.getAmount() : 0.0) * -1.0, (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("RECEIVED_INTEREST") ? previousTransactionDetails.getAmount() : 0.0) * -1.0);
                            dbController.lendsDatabase.updateLendStats(requestTransaction.getLend(), 1, requestTransaction.getAction().equalsIgnoreCase("GAVE_LEND") ? requestTransaction.getAmount() : 0.0, requestTransaction.getAction().equalsIgnoreCase("RECEIVED_SUM") ? requestTransaction.getAmount() : 0.0, requestTransaction.getAction().equalsIgnoreCase("RECEIVED_INTEREST") ? requestTransaction.getAmount() : 0.0);
                        }
                    }

                    // update Borrow stats...
                    if(requestTransaction.getBorrow() != null && requestTransaction.getAction() != null){
                        // Borrows mirror lends with TOOK_BORROW, PAID_SUM and PAID_INTEREST.
                        if(previousTransactionDetails.getBorrowID().equals(requestTransaction.getBorrow())){ // Borrow not changed...
                            if(previousTransactionDetails.getAmount() != requestTransaction.getAmount() || !previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase(requestTransaction.getAction())) // Upadte took-borrow, paid-sum, paid-interest values.
                                dbController.borrowsDatabase.updateBorrowStats(requestTransaction.getBorrow(), 0, requestTransaction.getAction().equalsIgnoreCase("TOOK_BORROW") ? (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("TOOK_BORROW") ? (requestTransaction.getAmount() - previousTransactionDetails.getAmount()) : requestTransaction.getAmount()) : (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("TOOK_BORROW") ? ((-1.0) * previousTransactionDetails.getAmount()) : 0.0), requestTransaction.getAction().equalsIgnoreCase("PAID_SUM") ? (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_SUM") ? (requestTransaction.getAmount() - previousTransactionDetails.getAmount()) : requestTransaction.getAmount()) : (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_SUM") ? ((-1.0) * previousTransactionDetails.getAmount()) : 0.0), requestTransaction.getAction().equalsIgnoreCase("PAID_INTEREST") ? (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_INTEREST") ? (requestTransaction.getAmount() - previousTransactionDetails.getAmount()) : requestTransaction.getAmount()) : (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_INTEREST") ? ((-1.0) * previousTransactionDetails.getAmount()) : 0.0));
                        } else {
                            dbController.borrowsDatabase.updateBorrowStats(previousTransactionDetails.getBorrowID(), -1, (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("TOOK_BORROW") ? previousTransactionDetails.getAmount() : 0.0) * -1.0, (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_SUM") ? previousTransactionDetails.getAmount() : 0.0) * -1.0, (previousTransactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_INTEREST") ? previousTransactionDetails.getAmount() : 0.0) * -1.0);
                            dbController.borrowsDatabase.updateBorrowStats(requestTransaction.getBorrow(), 1, requestTransaction.getAction().equalsIgnoreCase("TOOK_BORROW") ? requestTransaction.getAmount() : 0.0, requestTransaction.getAction().equalsIgnoreCase("PAID_SUM") ? requestTransaction.getAmount() : 0.0, requestTransaction.getAction().equalsIgnoreCase("PAID_INTEREST") ? requestTransaction.getAmount() : 0.0);
                        }
                    }

                    // Update Transaction...
                    String query = "UPDATE TRANSACTIONS_TABLE SET DATE= " + sqlString(vDateMethods.getDateInFormat(requestTransaction.getDate(), "yyyy/MM/dd"));

                    // The UPDATE is built by hand. Numbers are appended with Java's double-to-text
                    // conversion, so 100 becomes 100.0, while text values go through sqlString.
                    // DATE, the amounts, currency, exchange rate, the exclusion flag and DETAILS
                    // are written on every edit.
                    query += " , AMOUNT=" + requestTransaction.getAmount();
                    query += " , DISCOUNT=" + requestTransaction.getDiscount();
                    query += " , QUANTITY=" + requestTransaction.getQuantity();
                    query += " , CURRENCY= " + sqlString(requestTransaction.getCurrency());
                    query += " , EXCHANGE_RATE=" + requestTransaction.getExchangeRate();
                    query += " , EXCLUDE_FROM_SUMMARIES = " + requestTransaction.excludeFromSummaries();

                    // Type, action and every link column are written only when the request has a
                    // value, so a null leaves the stored column as it was rather than clearing it.
                    if(requestTransaction.getType() != null)
                        query += " , TYPE= " + sqlString(requestTransaction.getType());
                    if(requestTransaction.getAction() != null)
                        query += " , ACTION= " + sqlString(requestTransaction.getAction());
                    if(requestTransaction.getFromAccount() != null)
                        query += " , FROM_ACCOUNT= " + sqlString(requestTransaction.getFromAccount());
                    if(requestTransaction.getToAccount() != null)
                        query += " , TO_ACCOUNT= " + sqlString(requestTransaction.getToAccount());
                    if(requestTransaction.getCategory() != null)
                        query += " , CATEGORY= " + sqlString(requestTransaction.getCategory());
                    if(requestTransaction.getMerchant() != null)
                        query += " , MERCHANT= " + sqlString(requestTransaction.getMerchant());
                    if(requestTransaction.getAsset() != null)
                        query += " , ASSET= " + sqlString(requestTransaction.getAsset());
                    if(requestTransaction.getSaving() != null)
                        query += " , SAVING= " + sqlString(requestTransaction.getSaving());
                    if(requestTransaction.getLoan() != null)
                        query += " , LOAN= " + sqlString(requestTransaction.getLoan());
                    if(requestTransaction.getLend() != null)
                        query += " , LEND= " + sqlString(requestTransaction.getLend());
                    if(requestTransaction.getBorrow() != null)
                        query += " , BORROW= " + sqlString(requestTransaction.getBorrow());
                    if(requestTransaction.getTags() != null)
                        query += " , TAGS= " + sqlString(requestTransaction.getTags());
                    // DETAILS is always set; a null request value ends up stored as the text
                    // 'null' through sqlString.
                    query += " , DETAILS= " + sqlString(requestTransaction.getDetails());

                    // Update Recurring...
                    if(requestTransaction.isRecurring()){ // Add/Update Recurring...
                        // Recurring rules: if the request and the stored row are both recurring,
                        // the schedule keyed by this transaction ID is re-read and only rewritten
                        // when frequency, approval, start date or end date differ, or when it
                        // cannot be found. If nothing differs requestRecurringTransaction stays
                        // null and neither the schedule nor the RECURRING column is touched.
                        RequestAddorUpdateRecurringTransaction requestRecurringTransaction = null;

                        if(previousTransactionDetails.isRecurring()){ // If already , Check if no details changes!!
                            RecurringTransactionDetails recurringTransactionDetails = (RecurringTransactionDetails) dbController.recurringTransactionsDatabase.getRecurringTransactionDetails(TransactionID).getData();

                            if(recurringTransactionDetails == null || requestTransaction.getRecurringFrequency() != recurringTransactionDetails.getFrequency() || requestTransaction.isRecurringApprovalRequired() != recurringTransactionDetails.isApprovalRequired() || (vDateMethods.compareDates(requestTransaction.getDate(), recurringTransactionDetails.getStartDate()) != 0) || (vDateMethods.compareDates(requestTransaction.getRecurringEndDate(), recurringTransactionDetails.getEndDate()) != 0)){

                                // When only frequency, approval or end date changed, the
                                // schedule's last creation date is carried over so occurrences
                                // already generated are kept as the starting point; a new start
                                // date, or a missing schedule, starts it afresh without that date.
                                if((recurringTransactionDetails != null && (vDateMethods.compareDates(requestTransaction.getDate(), recurringTransactionDetails.getStartDate()) == 0))){ // recurringTransactionDetails not null and no startDate changes , so last recurringCreation details keep same!!
                                    requestRecurringTransaction = new RequestAddorUpdateRecurringTransaction(TransactionID, requestTransaction.getDate(), requestTransaction.getRecurringEndDate(), requestTransaction.getRecurringFrequency(), requestTransaction.isRecurringApprovalRequired()).setLastCreationDate(recurringTransactionDetails.getLastCreationDate());
                                } else  // startDate changed or recurringTransactionDetails is null , then reset last creation...
                                    requestRecurringTransaction = new RequestAddorUpdateRecurringTransaction(TransactionID, requestTransaction.getDate(), requestTransaction.getRecurringEndDate(), requestTransaction.getRecurringFrequency(), requestTransaction.isRecurringApprovalRequired());
                            }

                        } else { // Wasn't already , So add it!!
                            // A transaction that becomes recurring gets a new schedule keyed by
                            // its own ID.
                            requestRecurringTransaction = new RequestAddorUpdateRecurringTransaction(TransactionID, requestTransaction.getDate(), requestTransaction.getRecurringEndDate(), requestTransaction.getRecurringFrequency(), requestTransaction.isRecurringApprovalRequired());
                        }

                        if(requestRecurringTransaction != null){ // add or update Recurring...
                            Response<RecurringTransactionDetails> addOrUpdateRecurringTransactionResponse = dbController.recurringTransactionsDatabase.addOrUpdateRecurringTransaction(requestRecurringTransaction);
                            // The ID returned by the recurring helper goes into RECURRING; a null
                            // result stops the edit with the helper's message.
                            if(addOrUpdateRecurringTransactionResponse.getData() != null)
                                query += " , RECURRING=" + sqlString(addOrUpdateRecurringTransactionResponse.getData().getID());
                            else
                                throw new SQLException(addOrUpdateRecurringTransactionResponse.getMessage());
                        }

                    } else { // If previousTransaction is Recurring , Then delete it!
                        // Turning recurring off deletes the schedule and clears RECURRING to an
                        // empty string; a failed delete stops the edit. A row that was never
                        // recurring needs nothing here.
                        if(previousTransactionDetails.isRecurring()){
                            Response<String> deleteRecurringTransactionResponse = dbController.recurringTransactionsDatabase.deleteRecurringTransaction(TransactionID);
                            if(deleteRecurringTransactionResponse.getStatus()){
                                query += " , RECURRING=''";
                            } else throw new SQLException(deleteRecurringTransactionResponse.getMessage());
                        }
                    }

                    // TEMPLATE and the year and month indexes are recomputed from the request on
                    // every edit, so the year and month filters follow a changed date.
                    query += " , TEMPLATE=" + (requestTransaction.isTemplate() ? 1 : 0);

                    query += " , YEAR_INDEX= " + sqlString(vDateMethods.getDateInFormat(requestTransaction.getDate(), "yyyy"));
                    query += " , MONTH_INDEX= " + sqlString(vDateMethods.getDateInFormat(requestTransaction.getDate(), "yyyy/MM"));
                    // ACCESSED_DATE records the moment of the edit in "yyyy/MM/dd, HH:mm:ss" form.
                    query += " , ACCESSED_DATE= '" + vDateMethods.getCurrentDateAndTime("yyyy/MM/dd, HH:mm:ss") + "'";
                    // ID is the primary key, so only the row read at the start is changed.
                    query += " WHERE ID = " + sqlString(TransactionID);
                    dbController.getSqLiteDatabase().execSQL(query);

                    // Add Tags (if present)...
                    if(requestTransaction.getTags() != null && requestTransaction.getTags().length() > 0)
                        dbController.tagsDatabase.addTags(vCommonMethods.getNotPresentItems(vCommonMethods.getStringListFromString(previousTransactionDetails.getTags(), ", "), vCommonMethods.getStringListFromString(requestTransaction.getTags(), ", ")), null);

                    // Success must be marked before endTransaction in the finally block for the
                    // stat changes and the UPDATE to be committed together.
                    dbController.getSqLiteDatabase().setTransactionSuccessful();
                    dbController.localStorageData.setAnyDBChanges(true);

                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_TRANSACTION} , Success");
                    // The result reuses the stored object, so ID, creation date and status come
                    // from the row as it was, while every edited field is overwritten from the
                    // request and linked entities are fetched again. The date is converted to "MMM
                    // dd, yyyy" to match what getTransactionDetailsFromCursor returns.
                    updateTransactionResponse = new Response<>(true, 200, "Success", previousTransactionDetails
                            .setType(requestTransaction.getType())
                            .setDate(vDateMethods.getDateInFormat(requestTransaction.getDate(), "MMM dd, yyyy"))
                            .setActionDetails(DBConstants.getActionDetails(requestTransaction.getAction()))
                            .setFromAccountDetails(dbController.accountsDatabase.getAccountDetails(requestTransaction.getFromAccount()).getData())
                            .setToAccountDetails(dbController.accountsDatabase.getAccountDetails(requestTransaction.getToAccount()).getData())
                            .setCategoryDetails(dbController.categoriesDatabase.getCategoryDetails(requestTransaction.getCategory()).getData())
                            .setMerchantDetails(dbController.merchantsDatabase.getMerchantDetails(requestTransaction.getMerchant()).getData())
                            .setAssetDetails(dbController.assetsDatabase.getAssetDetails(requestTransaction.getAsset()).getData())
                            .setSavingDetails(dbController.savingsDatabase.getSavingDetails(requestTransaction.getSaving()).getData())
                            .setLoanDetails(dbController.loansDatabase.getLoanDetails(requestTransaction.getLoan()).getData())
                            .setLendDetails(dbController.lendsDatabase.getLendDetails(requestTransaction.getLend()).getData())
                            .setBorrowDetails(dbController.borrowsDatabase.getBorrowDetails(requestTransaction.getBorrow()).getData())
                            .setAmount(requestTransaction.getAmount())
                            .setDiscount(requestTransaction.getDiscount())
                            .setQuantity(requestTransaction.getQuantity())
                            .setCurrency(requestTransaction.getCurrency())
                            .setExchangeRate(requestTransaction.getExchangeRate())
                            .setTags(requestTransaction.getTags())
                            .setExcludeFromSummaries(requestTransaction.excludeFromSummaries())
                            .setDetails(requestTransaction.getDetails())
                            .setRecurringFrequency(requestTransaction.getRecurringFrequency())
                            .setRecurringEndDate(requestTransaction.getRecurringEndDate())
                            .setRecurringApprovalRequired(requestTransaction.isRecurringApprovalRequired())
                            .setTemplate(requestTransaction.isTemplate()));
                
                } catch (Exception e){
                    Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_TRANSACTION} , Failure , Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);

                    // Failures from any step, including the thrown SQLExceptions, become a 500
                    // with the exception message; the missing success mark makes endTransaction
                    // roll back.
                    updateTransactionResponse = new Response<>(false, 500, e.getMessage());
                } finally {
                    dbController.getSqLiteDatabase().endTransaction();
                }
            } else {
                Log.d("vMoneyTrackerLogs", TAG + "{UPDATE_TRANSACTION} , Failure , Msg: Not exists");
                // A missing row returns 404 without opening a database transaction.
                updateTransactionResponse = new Response<>(false, 404, "Transaction not exists");
            }
        }
        return updateTransactionResponse;
    }

    // @CRUD - DELETE
    public void deleteTransaction(String TransactionID, vStatusCallback deleteTransactionCallback){
        // Thread-pool wrapper around the blocking deleteTransaction; the callback receives status,
        // code and message only.
        AsyncTask<Void, Void, Void> deleteTransactionAsyncTask = new AsyncTask<Void, Void, Void>() {
            Response<String> deleteTransactionResponse;
            @Override
            protected Void doInBackground(Void... voids) {
                deleteTransactionResponse = deleteTransaction(TransactionID);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(deleteTransactionCallback != null)
                    deleteTransactionCallback.onComplete(deleteTransactionResponse.getStatus(), deleteTransactionResponse.getCode(), deleteTransactionResponse.getMessage());
            }
        };
        deleteTransactionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Deletes one row and reverses its effect on every linked entity. The row is loaded first
     * through getTransactionDetails; an empty ID returns the default Error with code -1 and an
     * unknown ID returns 404. The DELETE runs before the reversals, but all of it sits in one
     * database transaction, so a failure in any reversal brings the row back as well.
     */
    public Response<String> deleteTransaction(String TransactionID){
        Response<String> deleteTransactionResponse = new Response<>(false, -1, "Error");
        if(TransactionID != null && TransactionID.length() > 0){

            TransactionDetails transactionDetails = getTransactionDetails(TransactionID).getData();

            if(transactionDetails != null){  // Check if Transaction exists...
                try {
                    dbController.getSqLiteDatabase().beginTransaction();

                    // The ID is bound as a parameter rather than spliced into the SQL text.
                    dbController.getSqLiteDatabase().execSQL("delete from TRANSACTIONS_TABLE where ID = ?", new Object[]{TransactionID});

                    // update Account...
                    if(transactionDetails.getStatus() && transactionDetails.getFromAccountID() != null){
                        // Stats are reversed only for active rows, matching addTransaction, which
                        // only applied them for active ones. The source account gets (-1, amount,
                        // 0, -amount, x), the inverse of the add shape; x is minus the discount
                        // only when the source account ID equals the merchant ID, and 0 otherwise.
                        // The destination account below follows the same rule with its own shape.
                        dbController.accountsDatabase.updateAccountStats(transactionDetails.getFromAccountID(), -1, transactionDetails.getAmount(), 0.0, (-1) * transactionDetails.getAmount(), (transactionDetails.getMerchantID() != null && transactionDetails.getFromAccountID().equalsIgnoreCase(transactionDetails.getMerchantID())) ? (-1) * transactionDetails.getDiscount() : 0.0);
                    }
                    if(transactionDetails.getStatus() && transactionDetails.getToAccountID() != null){
                        dbController.accountsDatabase.updateAccountStats(transactionDetails.getToAccountID(), -1, (-1) * transactionDetails.getAmount(), (-1) * transactionDetails.getAmount(), 0.0, (transactionDetails.getMerchantID() != null && transactionDetails.getToAccountID().equalsIgnoreCase(transactionDetails.getMerchantID())) ? (-1) * transactionDetails.getDiscount() : 0.0);
                    }

                    // update Category stats...
                    if(transactionDetails.getStatus() && transactionDetails.getCategoryID() != null){
                        // Category and merchant reversals use the stored type to pick the income
                        // or expense slot and always pass minus the discount; an expense of 200
                        // with discount 10 passes (-1, 0, -200, -10).
                        dbController.categoriesDatabase.updateCategoryStats(transactionDetails.getCategoryID(), -1, (transactionDetails.getType().equalsIgnoreCase("INCOME") ? transactionDetails.getAmount() : 0.0) * -1.0, (transactionDetails.getType().equalsIgnoreCase("EXPENSE") ? transactionDetails.getAmount() : 0.0) * -1.0, (-1) * transactionDetails.getDiscount());
                    }

                    // update Merchant stats...
                    if(transactionDetails.getStatus() && transactionDetails.getMerchantID() != null){
                        dbController.merchantsDatabase.updateMerchantStats(transactionDetails.getMerchantID(), -1, (transactionDetails.getType().equalsIgnoreCase("INCOME") ? transactionDetails.getAmount() : 0.0) * -1.0, (transactionDetails.getType().equalsIgnoreCase("EXPENSE") ? transactionDetails.getAmount() : 0.0) * -1.0, (-1) * transactionDetails.getDiscount());
                    }

                    // update Asset stats...
                    if(transactionDetails.getStatus() && transactionDetails.getAssetID() != null){
                        double amountSpent = 0.0;
                        double quantity = 0.0;
                        double amountEarned = 0.0;
                        double soldQuantity = 0.0;

                        // The four asset values are first computed exactly as addTransaction does
                        // for the stored action, then all negated in the call below, so deleting a
                        // sale of 3 units for 900 passes (900, 3, -900, -3) where the add passed
                        // (-900, -3, 900, 3).
                        if(transactionDetails.getActionDetails().getID().equalsIgnoreCase("BOUGHT_ASSET")){
                            quantity = transactionDetails.getQuantity();
                            amountSpent = transactionDetails.getAmount();
                        } else if(transactionDetails.getActionDetails().getID().equalsIgnoreCase("SOLD_ASSET")){
                            quantity = -1.0 * transactionDetails.getQuantity();
                            amountSpent = -1.0 * transactionDetails.getAmount();
                            soldQuantity = transactionDetails.getQuantity();
                            amountEarned = transactionDetails.getAmount();
                        } else if(transactionDetails.getActionDetails().getID().equalsIgnoreCase("PRICE_INCREMENT")){
                            amountSpent = transactionDetails.getAmount();
                        } else if(transactionDetails.getActionDetails().getID().equalsIgnoreCase("PRICE_DECREMENT")){
                            amountSpent = -1.0 * transactionDetails.getAmount();
                        }

                        dbController.assetsDatabase.updateAssetStats(transactionDetails.getAssetID(), -1, (-1.0) * amountSpent, (-1.0) * quantity, (-1.0) * amountEarned, (-1.0) * soldQuantity);
                    }

                    // update Saving stats...
                    if(transactionDetails.getStatus() && transactionDetails.getSavingID() != null){
                        // Savings, loans, lends and borrows reverse only the slot the stored
                        // action filled, passing that amount negated and zeros elsewhere, each
                        // with a count of -1.
                        dbController.savingsDatabase.updateSavingStats(transactionDetails.getSavingID(), -1, 0.0, (transactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_INSTALLMENT") ? transactionDetails.getAmount() : 0.0) * -1.0, (transactionDetails.getActionDetails().getID().equalsIgnoreCase("WITHDREW_AMOUNT") ? transactionDetails.getAmount() : 0.0) * -1.0);
                    }

                    // update Loan stats...
                    if(transactionDetails.getStatus() && transactionDetails.getLoanID() != null){
                        dbController.loansDatabase.updateLoanStats(transactionDetails.getLoanID(), -1, (transactionDetails.getActionDetails().getID().equalsIgnoreCase("TOOK_LOAN") ? transactionDetails.getAmount() : 0.0) * -1.0, (transactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_EMI") ? transactionDetails.getAmount() : 0.0) * -1.0);
                    }

                    // update Lend stats...
                    if(transactionDetails.getStatus() && transactionDetails.getLendID() != null){
                        dbController.lendsDatabase.updateLendStats(transactionDetails.getLendID(), -1, (transactionDetails.getActionDetails().getID().equalsIgnoreCase("GAVE_LEND") ? transactionDetails.getAmount() : 0.0) * -1.0, (transactionDetails.getActionDetails().getID().equalsIgnoreCase("RECEIVED_SUM") ? transactionDetails.getAmount() : 0.0) * -1.0, (transactionDetails.getActionDetails().getID().equalsIgnoreCase("RECEIVED_INTEREST") ? transactionDetails.getAmount() : 0.0) * -1.0);
                    }

                    // update Borrow stats...
                    if(transactionDetails.getStatus() && transactionDetails.getBorrowID() != null){
                        dbController.borrowsDatabase.updateBorrowStats(transactionDetails.getBorrowID(), -1, (transactionDetails.getActionDetails().getID().equalsIgnoreCase("TOOK_BORROW") ? transactionDetails.getAmount() : 0.0) * -1.0, (transactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_SUM") ? transactionDetails.getAmount() : 0.0) * -1.0, (transactionDetails.getActionDetails().getID().equalsIgnoreCase("PAID_INTEREST") ? transactionDetails.getAmount() : 0.0) * -1.0);
                    }

                    // Delete Recurring Transaction (if present)...
                    if(transactionDetails.getStatus() && transactionDetails.isRecurring()){
                        // The schedule keyed by this transaction ID is removed; its result is
                        // ignored, so a missing schedule does not stop the delete.
                        dbController.recurringTransactionsDatabase.deleteRecurringTransaction(TransactionID); // ignore status!
                    }

                    // Reached only when every step above finished; endTransaction in the finally
                    // block then commits the delete and all reversals.
                    dbController.getSqLiteDatabase().setTransactionSuccessful();

                    dbController.localStorageData.setAnyDBChanges(true);
                    Log.d("vMoneyTrackerLogs", TAG + "{DELETE_TRANSACTION} , Success");
                    deleteTransactionResponse = new Response<>(true, 200, "Success");
                } catch (Exception e){
                    Log.d("vMoneyTrackerLogs", TAG + "{DELETE_TRANSACTION} , Failure , Msg: " + e);
                    e.printStackTrace();
                    FirebaseCrash.report(e);

                    deleteTransactionResponse = new Response<>(false, 500, e.getMessage());
                } finally {
                    dbController.getSqLiteDatabase().endTransaction();
                }
                
            } else {
                Log.d("vMoneyTrackerLogs", TAG + "{DELETE_TRANSACTION} , Failure , Msg: Not exists");
                deleteTransactionResponse = new Response<>(false, 404, "Transaction not exists");
            }
        }
        return deleteTransactionResponse;
    }

    // @CRUD - GET DETAILS
    public void getTransactionDetails(String TransactionID, vItemCallback<TransactionDetails> getTransactionDetailsCallback){
        // Thread-pool wrapper around the blocking getTransactionDetails.
        AsyncTask<Void, Void, Void> getTransactionDetailsAsyncTask = new AsyncTask<Void, Void, Void>() {
            Response<TransactionDetails> getTransactionDetails;
            @Override
            protected Void doInBackground(Void... voids) {
                getTransactionDetails = getTransactionDetails(TransactionID);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(getTransactionDetailsCallback != null && getTransactionDetailsCallback != null)
                    getTransactionDetailsCallback.onComplete(getTransactionDetails.getStatus(), getTransactionDetails.getCode(), getTransactionDetails.getMessage(), getTransactionDetails.getData());
            }
        };
        getTransactionDetailsAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Looks up one row by ID with the full join and returns 200 with the details, 404 when no row
     * matches, 500 on a query error, or the default Error with code -1 for a null or empty ID.
     * updateTransaction and deleteTransaction depend on the non-200 cases carrying null data.
     */
    public Response<TransactionDetails> getTransactionDetails(String TransactionID){
        Response<TransactionDetails> getTransactionDetailsResponse = new Response<>(false, -1, "Error");
        if(TransactionID != null && TransactionID.length() > 0){
            try {
                // The ID is bound as a query argument; the select list and join are the same ones
                // the list reads use, so the result has the same shape.
                Cursor cursor = dbController.getSqLiteDatabase().rawQuery("select " + FETCH_PARAMS + " from " + TABLES_QUERY + " where TT.ID = ?", new String[]{TransactionID});
                // moveToFirst is false when no row has that ID, which leads to the 404 response.
                if(cursor.moveToFirst()){
                    Log.d("vMoneyTrackerLogs", TAG + "{TRANSACTION_DETAILS} , Success");
                    getTransactionDetailsResponse = new Response<>(true, 200, "Success", getTransactionDetailsFromCursor(cursor));
                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{TRANSACTION_DETAILS} , Failure, Msg: Not Found");
                    getTransactionDetailsResponse = new Response<>(false, 404, "Not Found");
                }
                // The cursor is closed on both the found and the not-found path before returning.
                cursor.close();
            } catch (Exception e) {
                Log.d("vMoneyTrackerLogs", TAG + "{TRANSACTION_DETAILS} , Failure, Msg: " + e);
                e.printStackTrace();
                FirebaseCrash.report(e);
                getTransactionDetailsResponse = new Response<>(false, 500, e.getMessage());
            }
        }
        return getTransactionDetailsResponse;
    }

    // @CRUD - COUNT
    public void getCount(vItemCallback<Long> countCallback){
        // A null search yields an empty WHERE clause, so every row is counted.
        getCount(null, countCallback);
    }

    public void getCount(SearchDetails searchDetails, vItemCallback<Long> countCallback){
        AsyncTask<Void, Void, Void> getCountAsyncTask = new AsyncTask<Void, Void, Void>() {
            Response<Long> getCountResponse;
            @Override
            protected Void doInBackground(Void... voids) {
                getCountResponse = getCount(searchDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(countCallback != null)
                    countCallback.onComplete(getCountResponse.getStatus(), getCountResponse.getCode(), getCountResponse.getMessage(), getCountResponse.getData());
            }
        };
        getCountAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Blocking total with an empty SearchDetails; on a query error the Response carries -1, which
     * is what this returns.
     */
    public long getCount(){
        return getCount(new SearchDetails()).getData();
    }

    /**
     * Counts rows over the same join and WHERE clause that list reads use, so the figure matches
     * what an unpaginated search with the same SearchDetails would return.
     */
    public Response<Long> getCount(SearchDetails searchDetails){

        String where = getSearchQueryFromSearchDetails(searchDetails);

        Response<Long> countResponse;

        try {
            // longForQuery returns the first column of the first result row, which for COUNT(*) is
            // the total.
            long total = DatabaseUtils.longForQuery(dbController.getSqLiteDatabase(), "SELECT COUNT(*) FROM " + TABLES_QUERY + where, null);
            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Success");
            countResponse = new Response<>(true, 200, "Success", total);
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{COUNT} , Failure");
            e.printStackTrace();
            FirebaseCrash.report(e);
            // Failure carries -1 as data so callers unboxing the result do not meet a null.
            countResponse = new Response<>(false, 500, e.getMessage(), (long) -1);
        }
        return countResponse;
    }

    // @CRUD - DELETE ALL
    public void deleteAll(){
        // Removes every transaction row directly, outside any database transaction and without
        // touching the figures kept on accounts, categories and the other linked tables.
        try {
            dbController.getSqLiteDatabase().execSQL("delete from TRANSACTIONS_TABLE");
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Success");
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{DELETE_ALL} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    // @CRUD - GET TRANSACTIONS
    public void getAllTransactions(DBItemsListCallback<TransactionDetails> getTransactionsCallback){
        // Null search and pagination return every row in the default order, newest date first.
        getTransactions(null, null, getTransactionsCallback);
    }

    /**
     * Runs the unpaginated search and reports whether it matched at least one row; the cursor is
     * closed in both branches.
     */
    public boolean checkTransactionExists(SearchDetails searchDetails){
        boolean exists = false;
        // Null pagination means no LIMIT, so the whole result set is built just to be counted.
        Cursor cursor = getCursorOfSearchTransactions(searchDetails, null);
        if(cursor != null && cursor.getCount() > 0){
            exists = true;
            cursor.close();
        } else if(cursor != null)
            cursor.close();
        return exists;
    }

    /**
     * Thread-pool wrapper around the paginated list read; the callback also gets back the same
     * search and pagination objects plus the total count, which is filled only for page 1.
     */
    public void getTransactions(SearchDetails searchDetails, PaginationDetails paginationDetails, DBItemsListCallback<TransactionDetails> getTransactionsCallback){
        AsyncTask<Void, Void, Void> getTransactionsAsyncTask = new AsyncTask<Void, Void, Void>() {
            Response<List<TransactionDetails>> getTransactionsResponse = null;
            @Override
            protected Void doInBackground(Void... voids) {
                getTransactionsResponse = getTransactions(searchDetails, paginationDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(getTransactionsCallback != null)
                    getTransactionsCallback.onComplete(getTransactionsResponse.getStatus(), getTransactionsResponse.getCode(), getTransactionsResponse.getMessage(), searchDetails, paginationDetails, getTransactionsResponse.getCount(), getTransactionsResponse.getData());
            }
        };
        getTransactionsAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unpaginated form: with null pagination every matching row is returned.
     */
    public Response<List<TransactionDetails>> getTransactions(SearchDetails searchDetails){
        return getTransactions(searchDetails, null);
    }

    // @CRUD - FETCH ALL
    public Response<List<TransactionDetails>> getTransactions(SearchDetails searchDetails, PaginationDetails paginationDetails){
        // Reads one page, or all rows, of matching transactions into a list. An empty match gives
        // a 200 with an empty list. On page 1 the response also carries the total matching count
        // as a string, produced by a second COUNT query, so callers can size their paging; other
        // pages carry null.
        Response<List<TransactionDetails>> getTransactionsResponse;
        try {
            List<TransactionDetails> transactionsList = new ArrayList<>();
            Cursor cursor = getCursorOfSearchTransactions(searchDetails, paginationDetails);
            // moveToFirst returns false for an empty result, so the do-while body only runs when
            // at least one row exists.
            if(cursor.moveToFirst()){
                do {
                    transactionsList.add(getTransactionDetailsFromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            Log.d("vMoneyTrackerLogs", TAG + "{TRANSACTIONS} , Success");
            getTransactionsResponse = new Response<>(true, 200, "Success", transactionsList).setCount((paginationDetails != null && paginationDetails.getPageNumber() == 1) ? ("" + String.valueOf(getCount(searchDetails).getData())) : null);
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", TAG + "{TRANSACTIONS} , Failure , Msg: " + e);
            e.printStackTrace();
            FirebaseCrash.report(e);
            getTransactionsResponse = new Response<>(false, 500, e.getMessage());
        }
        return getTransactionsResponse;
    }

    /**
     * Builds the select for a search and returns the open cursor; callers own it and must close
     * it.
     */
    private Cursor getCursorOfSearchTransactions(SearchDetails searchDetails, PaginationDetails paginationDetails){

        String where = getSearchQueryFromSearchDetails(searchDetails);
        String orderby = getSortQueryFromSortType(searchDetails);

        // The page size falls back to 10 when pagination is missing or its per-page value is not
        // positive.
        int limit = (paginationDetails != null && paginationDetails.getPerPage() > 0) ? paginationDetails.getPerPage() : 10;
        Cursor cursor;
        // With no pagination, or a page number of 0 or below, no LIMIT is applied and every
        // matching row is returned.
        if(paginationDetails == null || paginationDetails.getPageNumber() <= 0){
            cursor = dbController.getSqLiteDatabase().rawQuery("select " + FETCH_PARAMS + " from " + TABLES_QUERY + where + orderby, null);
        } else if(where.length() > 0){
            // Pages are cut without OFFSET: a subquery selects the IDs of all rows on earlier
            // pages using the same filter and order, and the outer query excludes them and takes
            // the next limit rows. For page 3 with 20 per page the subquery uses LIMIT 40 and the
            // outer query LIMIT 20. Because the filter already starts with where, the exclusion is
            // appended with AND; page 1 adds nothing.
            String queryString = "select " + FETCH_PARAMS + " from " + TABLES_QUERY + where + (paginationDetails.getPageNumber() == 1 ? "" : " AND TT.ID NOT IN ( select TT.ID from " + TABLES_QUERY + where + orderby + " LIMIT " + (((paginationDetails.getPageNumber() - 1)) * limit) + " )") + orderby + " LIMIT " + limit;

            cursor = dbController.getSqLiteDatabase().rawQuery(queryString, null);
        } else {
            // Without a filter the exclusion needs its own WHERE keyword; otherwise this matches
            // the branch above.
            String queryString = "select " + FETCH_PARAMS + " from " + TABLES_QUERY + (paginationDetails.getPageNumber() == 1 ? "" : " WHERE TT.ID NOT IN ( select TT.ID from " + TABLES_QUERY + orderby + " LIMIT " + (((paginationDetails.getPageNumber() - 1)) * limit) + " )") + orderby + " LIMIT " + limit;

            cursor = dbController.getSqLiteDatabase().rawQuery(queryString, null);
        }
        return cursor;
    }

    /**
     * Maps one of four display labels to an ORDER BY clause, adding TT.CREATED_DATE DESC as a
     * tiebreak so rows with equal date or amount come newest-created first. Labels must match
     * exactly, including case and the space after the colon; "Amount: Ascending" becomes, spacing
     * aside, ORDER BY TT.AMOUNT ASC, TT.CREATED_DATE DESC. Any other label, or none, gives the
     * default of newest date first.
     */
    public String getSortQueryFromSortType(SearchDetails searchDetails){
        String orderByString = "";

        if(searchDetails != null && searchDetails.getSortType() != null && searchDetails.getSortType().length() > 0){
            String sortType = searchDetails.getSortType();

            if(sortType.equals("Date: Ascending"))
                orderByString = "TT.DATE ASC ";
            else if(sortType.equals("Date: Descending"))
                orderByString = "TT.DATE DESC ";
            else if(sortType.equals("Amount: Ascending"))
                orderByString = "TT.AMOUNT ASC ";
            else if(sortType.equals("Amount: Descending"))
                orderByString = "TT.AMOUNT DESC ";

            if(orderByString.length() > 0){
                orderByString = " ORDER BY " + orderByString + " , TT.CREATED_DATE DESC ";
            }
        }

        if(orderByString.length() == 0){// Default order by case...
            orderByString = " ORDER BY TT.DATE DESC " + " , TT.CREATED_DATE DESC ";
        }

        return orderByString;
    }

    /**
     * Turns a SearchDetails into a WHERE clause, or an empty string when there is nothing to
     * filter. Fields whose name appears in getBaseFields go to extraWhere and are always joined
     * with AND; all other fields go to where and are joined by the joiner, OR when
     * considerAtleastOneMatch is set and AND otherwise. The result has the form where ( ( base )
     * AND ( others ) ), so base fields restrict every row while the rest may be alternative
     * matches.
     */
    public String getSearchQueryFromSearchDetails(SearchDetails searchDetails){
        String where = "";
        String extraWhere = "";

        // A null or non-searchable SearchDetails skips every filter and the method returns "".
        if(searchDetails != null && searchDetails.isSearchable()){

            String joiner = " AND ";
            if(searchDetails.considerAtleastOneMatch()) // consider atleast one match...
                joiner = " OR ";

            // The ID filter is added first, so it needs no joiner, and it always goes into the
            // non-base group.
            if(searchDetails.getID() != null && searchDetails.getID().length() > 0)
                where += "TT.ID = " + sqlString(searchDetails.getID());

            // Only "active" or "inactive", in any case, are used, mapping to STATUS 1 or 0; any
            // other status text adds no filter.
            if(searchDetails.getStatus() != null && searchDetails.getStatus().length() > 0 && (searchDetails.getStatus().equalsIgnoreCase("active") || searchDetails.getStatus().equalsIgnoreCase("inactive"))){
                if(searchDetails.getBaseFields().contains("STATUS")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "TT.STATUS = " + ((searchDetails.getStatus().equalsIgnoreCase("active")) ? 1 : 0);
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.STATUS = " + ((searchDetails.getStatus().equalsIgnoreCase("active")) ? 1 : 0);
                }
            }

            if(searchDetails.getType() != null && searchDetails.getType().length() > 0){
                // The type may list several values separated by "or", such as "INCOME or EXPENSE".
                // Removing every lowercase "or" and splitting on whitespace gives INCOME and
                // EXPENSE, which become ( TT.TYPE = 'INCOME' OR TT.TYPE = 'EXPENSE' ). The removal
                // is case-sensitive and applies anywhere in the text, so values written in upper
                // case pass through unchanged.
                String[] fields = searchDetails.getType().replaceAll("or", "").split("\\s+");
                String innerWhere = "";
                for(int i = 0; i < fields.length; i++){
                    if(innerWhere.length() > 0)
                        innerWhere += " OR ";
                    innerWhere += "TT.TYPE = " + sqlString(fields[i]);
                }
                if(innerWhere.length() > 0)
                    innerWhere = "( " + innerWhere + " )";

                // The whole OR group of types is placed as one unit, either in the base group or
                // in the joined group.
                if(searchDetails.getBaseFields().contains("TYPE")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += innerWhere;
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += innerWhere;
                }
            }

            if(searchDetails.getSubType() != null && searchDetails.getSubType().length() > 0){
                if(searchDetails.getBaseFields().contains("SUB_TYPE")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "TT.SUB_TYPE = " + sqlString(searchDetails.getSubType());
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.SUB_TYPE = " + sqlString(searchDetails.getSubType());
                }
            }

            if(searchDetails.getAction() != null && searchDetails.getAction().length() > 0){
                if(searchDetails.getBaseFields().contains("ACTION")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "TT.ACTION = " + sqlString(searchDetails.getAction());
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.ACTION = " + sqlString(searchDetails.getAction());
                }
            } else if(searchDetails.getActionName() != null && searchDetails.getActionName().length() > 0){
                // The action ID takes precedence; the action name is used only when no ID was
                // given, as a case-insensitive substring match, and name filters always go into
                // the non-base group.
                if(where.length() > 0)
                    where += joiner;
                where += "TT.ACTION LIKE " + sqlString("%" + searchDetails.getActionName() + "%") + " COLLATE NOCASE";
            }

            // From and to dates are reformatted to "yyyy/MM/dd" so the text comparison against
            // TT.DATE is chronological; both bounds are inclusive.
            if(searchDetails.getFromDate() != null && searchDetails.getFromDate().length() > 0){
                if(searchDetails.getBaseFields().contains("FROM_DATE")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "TT.DATE >= " + sqlString(vDateMethods.getDateInFormat(searchDetails.getFromDate(), "yyyy/MM/dd"));
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.DATE >= " + sqlString(vDateMethods.getDateInFormat(searchDetails.getFromDate(), "yyyy/MM/dd"));
                }
            }

            if(searchDetails.getToDate() != null && searchDetails.getToDate().length() > 0){
                if(searchDetails.getBaseFields().contains("TO_DATE")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "TT.DATE <= " + sqlString(vDateMethods.getDateInFormat(searchDetails.getToDate(), "yyyy/MM/dd"));
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.DATE <= " + sqlString(vDateMethods.getDateInFormat(searchDetails.getToDate(), "yyyy/MM/dd"));
                }
            }

            // Exact date, month and year filters always go into the non-base group. The month is
            // compared with MONTH_INDEX in "yyyy/MM" form, while the year string is compared as
            // given, so it must already match the "yyyy" form stored in YEAR_INDEX.
            if(searchDetails.getDate() != null && searchDetails.getDate().length() > 0){
                if(where.length() > 0)
                    where += joiner;
                where += "TT.DATE = " + sqlString(vDateMethods.getDateInFormat(searchDetails.getDate(), "yyyy/MM/dd"));
            }

            if(searchDetails.getMonth() != null && searchDetails.getMonth().length() > 0){
                if(where.length() > 0)
                    where += joiner;
                where += "TT.MONTH_INDEX = " + sqlString(vDateMethods.getDateInFormat(searchDetails.getMonth(), "yyyy/MM"));
            }

            if(searchDetails.getYear() != null && searchDetails.getYear().length() > 0){
                if(where.length() > 0)
                    where += joiner;
                where += "TT.YEAR_INDEX = " + sqlString(searchDetails.getYear());
            }

            // A general account filter matches either side of a transfer, and while it is present
            // the separate source and destination filters are ignored. An account ID wins over an
            // account name; names are matched as case-insensitive substrings on both joined
            // account tables.
            if((searchDetails.getAccount() != null && searchDetails.getAccount().length() > 0) || (searchDetails.getAccountName() != null && searchDetails.getAccountName().length() > 0)){
                if(searchDetails.getAccount() != null && searchDetails.getAccount().length() > 0){
                    if(searchDetails.getBaseFields().contains("ACCOUNT")){
                        if(extraWhere.length() > 0)
                            extraWhere += " AND ";
                        extraWhere += "( TT.FROM_ACCOUNT = " + sqlString(searchDetails.getAccount()) + " OR TT.TO_ACCOUNT = " + sqlString(searchDetails.getAccount()) + " )";
                    } else {
                        if(where.length() > 0)
                            where += joiner;
                        where += "( TT.FROM_ACCOUNT = " + sqlString(searchDetails.getAccount()) + " OR TT.TO_ACCOUNT = " + sqlString(searchDetails.getAccount()) + " )";
                    }
                } else if(searchDetails.getAccountName() != null && searchDetails.getAccountName().length() > 0){
                    if(where.length() > 0)
                        where += joiner;
                    where += "( FAT.NAME LIKE " + sqlString("%" + searchDetails.getAccountName() + "%") + " COLLATE NOCASE OR TAT.NAME LIKE " + sqlString("%" + searchDetails.getAccountName() + "%") + " COLLATE NOCASE)";
                }
            } else {
                // Without a general account filter, source and destination filters are applied
                // independently, each preferring the ID over the name.
                if(searchDetails.getFromAccount() != null && searchDetails.getFromAccount().length() > 0){
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.FROM_ACCOUNT = " + sqlString(searchDetails.getFromAccount());
                } else if(searchDetails.getFromAccountName() != null && searchDetails.getFromAccountName().length() > 0){
                    if(where.length() > 0)
                        where += joiner;
                    where += "FAT.NAME LIKE " + sqlString("%" + searchDetails.getFromAccountName() + "%") + " COLLATE NOCASE";
                }

                if(searchDetails.getToAccount() != null && searchDetails.getToAccount().length() > 0){
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.TO_ACCOUNT = " + sqlString(searchDetails.getToAccount());
                } else if(searchDetails.getToAccountName() != null && searchDetails.getToAccountName().length() > 0){
                    if(where.length() > 0)
                        where += joiner;
                    where += "TAT.NAME LIKE " + sqlString("%" + searchDetails.getToAccountName() + "%") + " COLLATE NOCASE";
                }
            }

            // Category, merchant, asset, saving, loan, lend and borrow share one rule: an ID
            // compares the link column and may go into the base group; otherwise a name does a
            // case-insensitive substring match on the joined table's NAME column and always joins
            // the non-base group.
            if(searchDetails.getCategory() != null && searchDetails.getCategory().length() > 0){
                if(searchDetails.getBaseFields().contains("CATEGORY")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "TT.CATEGORY = " + sqlString(searchDetails.getCategory());
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.CATEGORY = " + sqlString(searchDetails.getCategory());
                }
            } else if(searchDetails.getCategoryName() != null && searchDetails.getCategoryName().length() > 0){
                if(where.length() > 0)
                    where += joiner;
                where += "CT.NAME LIKE " + sqlString("%" + searchDetails.getCategoryName() + "%") + " COLLATE NOCASE";
            }

            if(searchDetails.getMerchant() != null && searchDetails.getMerchant().length() > 0){
                if(searchDetails.getBaseFields().contains("MERCHANT")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "TT.MERCHANT = " + sqlString(searchDetails.getMerchant());
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.MERCHANT = " + sqlString(searchDetails.getMerchant());
                }
            } else if(searchDetails.getMerchantName() != null && searchDetails.getMerchantName().length() > 0){
                if(where.length() > 0)
                    where += joiner;
                where += "MT.NAME LIKE " + sqlString("%" + searchDetails.getMerchantName() + "%") + " COLLATE NOCASE";
            }

            if(searchDetails.getAsset() != null && searchDetails.getAsset().length() > 0){
                if(searchDetails.getBaseFields().contains("ASSET")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "TT.ASSET = " + sqlString(searchDetails.getAsset());
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.ASSET = " + sqlString(searchDetails.getAsset());
                }
            } else if(searchDetails.getAssetName() != null && searchDetails.getAssetName().length() > 0){
                if(where.length() > 0)
                    where += joiner;
                where += "AT.NAME LIKE " + sqlString("%" + searchDetails.getAssetName() + "%") + " COLLATE NOCASE";
            }

            if(searchDetails.getSaving() != null && searchDetails.getSaving().length() > 0){
                if(searchDetails.getBaseFields().contains("SAVING")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "TT.SAVING = " + sqlString(searchDetails.getSaving());
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.SAVING = " + sqlString(searchDetails.getSaving());
                }
            } else if(searchDetails.getSavingName() != null && searchDetails.getSavingName().length() > 0){
                if(where.length() > 0)
                    where += joiner;
                where += "ST.NAME LIKE " + sqlString("%" + searchDetails.getSavingName() + "%") + " COLLATE NOCASE";
            }

            if(searchDetails.getLoan() != null && searchDetails.getLoan().length() > 0){
                if(searchDetails.getBaseFields().contains("LOAN")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "TT.LOAN = " + sqlString(searchDetails.getLoan());
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.LOAN = " + sqlString(searchDetails.getLoan());
                }
            } else if(searchDetails.getLoanName() != null && searchDetails.getLoanName().length() > 0){
                if(where.length() > 0)
                    where += joiner;
                where += "LOT.NAME LIKE " + sqlString("%" + searchDetails.getLoanName() + "%") + " COLLATE NOCASE";
            }

            if(searchDetails.getLend() != null && searchDetails.getLend().length() > 0){
                if(searchDetails.getBaseFields().contains("LEND")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "TT.LEND = " + sqlString(searchDetails.getLend());
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.LEND = " + sqlString(searchDetails.getLend());
                }
            } else if(searchDetails.getLendName() != null && searchDetails.getLendName().length() > 0){
                if(where.length() > 0)
                    where += joiner;
                where += "LET.NAME LIKE " + sqlString("%" + searchDetails.getLendName() + "%") + " COLLATE NOCASE";
            }

            if(searchDetails.getBorrow() != null && searchDetails.getBorrow().length() > 0){
                if(searchDetails.getBaseFields().contains("BORROW")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "TT.BORROW = " + sqlString(searchDetails.getBorrow());
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.BORROW = " + sqlString(searchDetails.getBorrow());
                }
            } else if(searchDetails.getBorrowName() != null && searchDetails.getBorrowName().length() > 0){
                if(where.length() > 0)
                    where += joiner;
                where += "BT.NAME LIKE " + sqlString("%" + searchDetails.getBorrowName() + "%") + " COLLATE NOCASE";
            }

            // For minimum, maximum, quantity and discount, -1 means the filter is not set; the
            // minimum and maximum bounds are inclusive.
            if(searchDetails.getMinAmount() !=  -1){
                if(where.length() > 0)
                    where += joiner;
                where += "TT.AMOUNT >= " + searchDetails.getMinAmount();
            }

            if(searchDetails.getMaxAmount() !=  -1){
                if(where.length() > 0)
                    where += joiner;
                where += "TT.AMOUNT <= " + searchDetails.getMaxAmount();
            }

            if(searchDetails.getQuantity() != -1){
                if(where.length() > 0)
                    where += joiner;
                where += "TT.QUANTITY = " + searchDetails.getQuantity();
            }

            if(searchDetails.getDiscount() != -1){
                if(where.length() > 0)
                    where += joiner;
                where += "TT.DISCOUNT = " + searchDetails.getDiscount();
            }

            // Only the exact label "With Discount/Cashback" adds this filter, which keeps rows
            // with a positive discount.
            if(searchDetails.getDiscountType() != null && searchDetails.getDiscountType().equals("With Discount/Cashback")){
                if(where.length() > 0)
                    where += joiner;
                where += "TT.DISCOUNT > 0";
            }

            // Every non-blank tag must occur as a substring of the stored tag text, matched
            // without case, and the tag checks are ANDed together before the group is placed;
            // searching for "food" therefore also matches a stored "seafood".
            if(searchDetails.getTags() != null && searchDetails.getTags().length > 0){
                String innerWhere = "";

                for(int i = 0; i < searchDetails.getTags().length; i++){
                    if(searchDetails.getTags()[i] != null && searchDetails.getTags()[i].trim().length() > 0){
                        if(innerWhere.length() > 0)
                            innerWhere += " AND ";

                        innerWhere += "TT.TAGS LIKE " + sqlString("%" + searchDetails.getTags()[i] + "%") + " COLLATE NOCASE";
                    }
                }

                if(innerWhere.length() > 0){
                    if(searchDetails.getBaseFields().contains("TAGS")){
                        if(extraWhere.length() > 0)
                            extraWhere += " AND ";
                        extraWhere += "( " + innerWhere + " )";
                    } else {
                        if(where.length() > 0)
                            where += joiner;
                        where += "( " + innerWhere + " )";
                    }
                }
            }

            if(searchDetails.getDetails() != null && searchDetails.getDetails().length() > 0){
                if(where.length() > 0)
                    where += joiner;
                where += "TT.DETAILS LIKE " + sqlString("%" + searchDetails.getDetails() + "%") + " COLLATE NOCASE";
            }

            // "RECURRING" keeps rows whose joined schedule has a positive frequency; rows without
            // a schedule get a null frequency from the LEFT JOIN and drop out.
            if(searchDetails.getRecurringType() != null && searchDetails.getRecurringType().equals("RECURRING")){
                if(searchDetails.getBaseFields().contains("RECURRING")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "RTT.FREQUENCY > 0";
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "RTT.FREQUENCY > 0";
                }
            }

            if(searchDetails.getTemplateType() != null && searchDetails.getTemplateType().equals("TEMPLATE")){
                if(searchDetails.getBaseFields().contains("TEMPLATE")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "TT.TEMPLATE = 1";
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.TEMPLATE = 1";
                }
            }

            // Currency is compared as a whole value without regard to case and always joins the
            // non-base group.
            if(searchDetails.getCurrency() != null && searchDetails.getCurrency().length() > 0){
                if(where.length() > 0)
                    where += joiner;
                where += "TT.CURRENCY = " + sqlString(searchDetails.getCurrency()) + " COLLATE NOCASE";
            }

            // -1 means no filter; any other value is compared directly with the stored flag.
            if(searchDetails.excludedFromSummaries() != -1){
                if(searchDetails.getBaseFields().contains("EXCLUDE_FROM_SUMMARIES")){
                    if(extraWhere.length() > 0)
                        extraWhere += " AND ";
                    extraWhere += "TT.EXCLUDE_FROM_SUMMARIES = " + searchDetails.excludedFromSummaries();
                } else {
                    if(where.length() > 0)
                        where += joiner;
                    where += "TT.EXCLUDE_FROM_SUMMARIES = " + searchDetails.excludedFromSummaries();
                }
            }

            // Adds a clause hiding rows whose transaction or linked entities are marked as
            // excluded from summaries; it is placed under the same base-field name as the flag
            // filter above.
            if(searchDetails.getIgnoreExcludedEntitiesInSummaries() != null && searchDetails.getIgnoreExcludedEntitiesInSummaries().size() > 0){
                String ignoreInSummariesQuery = getIgnoreExcludedInSummariesQuery(searchDetails.getIgnoreExcludedEntitiesInSummaries());

                if(ignoreInSummariesQuery.length() > 0){
                    if(searchDetails.getBaseFields().contains("EXCLUDE_FROM_SUMMARIES")){
                        if(extraWhere.length() > 0)
                            extraWhere += " AND ";
                        extraWhere += "(" + ignoreInSummariesQuery + ")";
                    } else {
                        if(where.length() > 0)
                            where += joiner;
                        where += "(" + ignoreInSummariesQuery + ")";
                    }
                }
            }
        }

        // Assembly: the base group is wrapped first, then ANDed with the other group. With STATUS
        // as a base field, active status, a category c and a merchant m, and OR as joiner, the
        // result is, spacing aside, where ( ( TT.STATUS = 1 ) AND ( TT.CATEGORY = 'c' OR
        // TT.MERCHANT = 'm' ) ).
        String queryString = "";

        if(extraWhere.length() > 0)
            queryString = " ( " + extraWhere + " ) ";

        if(where.length() > 0){

            if(queryString.length() > 0)
                queryString += " AND ";

            queryString += " ( " + where + " ) ";
        }

        // The leading space lets callers append this directly after TABLES_QUERY; an empty result
        // leaves the query unfiltered.
        if(queryString.length() > 0)
            queryString = " where ( " + queryString + " ) ";

        return queryString;
    }

    /**
     * Returns an AND chain with one check per requested entity kind, each requiring that entity's
     * EXCLUDE_FROM_SUMMARIES to be 0. IFNULL treats a null flag, including the null columns a LEFT
     * JOIN yields when there is no linked row, as 0, so transactions without that link are kept.
     * "all" turns on every check. For CATEGORY and MERCHANT the result is
     * IFNULL(CT.EXCLUDE_FROM_SUMMARIES, 0) = 0 AND IFNULL(MT.EXCLUDE_FROM_SUMMARIES, 0) = 0; an
     * empty list or unknown names give "".
     */
    private String getIgnoreExcludedInSummariesQuery(List<String> filterIgnoreExcludedInSummaries){
        String where = "";

        if(filterIgnoreExcludedInSummaries.contains("all") || filterIgnoreExcludedInSummaries.contains("TRANSACTION")){
            if(where.length() > 0)
                where += " AND ";

            where += "IFNULL(TT.EXCLUDE_FROM_SUMMARIES, 0) = 0";
        }

        // Account exclusion checks both the source and the destination account, so a transfer
        // touching any excluded account is dropped.
        if(filterIgnoreExcludedInSummaries.contains("all") || filterIgnoreExcludedInSummaries.contains("ACCOUNT")){
            if(where.length() > 0)
                where += " AND ";

            where += "IFNULL(FAT.EXCLUDE_FROM_SUMMARIES, 0) = 0 AND IFNULL(TAT.EXCLUDE_FROM_SUMMARIES, 0) = 0";
        }

        if(filterIgnoreExcludedInSummaries.contains("all") || filterIgnoreExcludedInSummaries.contains("CATEGORY")){
            if(where.length() > 0)
                where += " AND ";

            where += "IFNULL(CT.EXCLUDE_FROM_SUMMARIES, 0) = 0";
        }

        if(filterIgnoreExcludedInSummaries.contains("all") || filterIgnoreExcludedInSummaries.contains("MERCHANT")){
            if(where.length() > 0)
                where += " AND ";

            where += "IFNULL(MT.EXCLUDE_FROM_SUMMARIES, 0) = 0";
        }

        if(filterIgnoreExcludedInSummaries.contains("all") || filterIgnoreExcludedInSummaries.contains("ASSET")){
            if(where.length() > 0)
                where += " AND ";

            where += "IFNULL(AT.EXCLUDE_FROM_SUMMARIES, 0) = 0";
        }

        if(filterIgnoreExcludedInSummaries.contains("all") || filterIgnoreExcludedInSummaries.contains("SAVING")){
            if(where.length() > 0)
                where += " AND ";

            where += "IFNULL(ST.EXCLUDE_FROM_SUMMARIES, 0) = 0";
        }

        if(filterIgnoreExcludedInSummaries.contains("all") || filterIgnoreExcludedInSummaries.contains("LOAN")){
            if(where.length() > 0)
                where += " AND ";

            where += "IFNULL(LOT.EXCLUDE_FROM_SUMMARIES, 0) = 0";
        }

        if(filterIgnoreExcludedInSummaries.contains("all") || filterIgnoreExcludedInSummaries.contains("LEND")){
            if(where.length() > 0)
                where += " AND ";

            where += "IFNULL(LET.EXCLUDE_FROM_SUMMARIES, 0) = 0";
        }

        if(filterIgnoreExcludedInSummaries.contains("all") || filterIgnoreExcludedInSummaries.contains("BORROW")){
            if(where.length() > 0)
                where += " AND ";

            where += "IFNULL(BT.EXCLUDE_FROM_SUMMARIES, 0) = 0";
        }

        // The caller adds this clause only when the returned string is non-empty.
        return where;
    }

    // ------------- METHODS --------- [END] ----------- //
}
