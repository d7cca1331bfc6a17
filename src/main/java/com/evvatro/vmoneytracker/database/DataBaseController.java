/*
 * Acts as the single SQLite entry point for the money tracker. It builds one helper object per
 * table, hands each helper the open database during create and upgrade, and lets them reach it
 * later through getSqLiteDatabase, which reopens the database on demand. Bulk operations either
 * clear every table or delete the whole database file, and each has a background variant that
 * reports to a callback on the main thread. It also copies chosen images into app storage and
 * works out loan interest or installment due dates, and their spacing in days, from frequency
 * labels.
 */
package com.evvatro.vmoneytracker.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.methods.vFileMethods;

import java.io.File;

public class DataBaseController extends SQLiteOpenHelper{

    public String quoteHandler = "_qh_";

    /**
     * Used to resolve the app files directory for copied images and to delete the database file by
     * name.
     */
    public Context context;
    public LocalStorageData localStorageData;
    /**
     * Shared handle that the table helpers use; it may be null or closed until getSqLiteDatabase
     * reopens it.
     */
    public SQLiteDatabase sqLiteDatabase;
    public SQLiteOpenHelper sqLiteOpenHelper;
    public AccountsDatabase accountsDatabase;
    public CategoriesDatabase categoriesDatabase;
    public MerchantsDatabase merchantsDatabase;
    public TagsDatabase tagsDatabase;
    public TransactionsDatabase transactionsDatabase;
    public AssetsDatabase assetsDatabase;
    public SavingsDatabase savingsDatabase;
    public LoansDatabase loansDatabase;
    public LendsDatabase lendsDatabase;
    public BorrowsDatabase borrowsDatabase;
    public AnalyticsDatabase analyticsDatabase;
    public BudgetsDatabase budgetsDatabase;
    public RecurringTransactionsDatabase recurringTransactionsDatabase;
    public RemindersDatabase remindersDatabase;
    public NotesDatabase notesDatabase;
    public ValuesDatabase valuesDatabase;
    public ExchangeRatesDatabase exchangeRatesDatabase;

    public DataBaseController(Context context) {
        // The name must match the one deleted in resetDatabase; raising the version 10 makes
        // SQLiteOpenHelper call onUpgrade for an existing file, and lowering it calls onDowngrade.
        super(context, "MONEY_TRACKER_DATABASE", null, 10);

        this.context = context;
        localStorageData = new LocalStorageData(context);
        sqLiteOpenHelper = this;
        // Creating the helpers opens nothing, because SQLiteOpenHelper defers onCreate and
        // onUpgrade until the first getWritableDatabase call.
        accountsDatabase = new AccountsDatabase(this);
        categoriesDatabase = new CategoriesDatabase(this);
        merchantsDatabase = new MerchantsDatabase(this);
        tagsDatabase = new TagsDatabase(this);
        assetsDatabase = new AssetsDatabase(this);
        savingsDatabase = new SavingsDatabase(this);
        loansDatabase = new LoansDatabase(this);
        lendsDatabase = new LendsDatabase(this);
        borrowsDatabase = new BorrowsDatabase(this);
        analyticsDatabase = new AnalyticsDatabase(this);
        budgetsDatabase = new BudgetsDatabase(this);
        recurringTransactionsDatabase = new RecurringTransactionsDatabase(this);
        remindersDatabase = new RemindersDatabase(this);
        transactionsDatabase = new TransactionsDatabase(this);
        notesDatabase = new NotesDatabase(this);
        valuesDatabase = new ValuesDatabase(this);
        exchangeRatesDatabase = new ExchangeRatesDatabase(this);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Stored before the helpers run, so their getSqLiteDatabase calls return this database
        // while it is still opening instead of calling getWritableDatabase again, which
        // SQLiteOpenHelper refuses during its own open.
        this.sqLiteDatabase = sqLiteDatabase;
        accountsDatabase.onCreate(DataBaseController.this);
        categoriesDatabase.onCreate(DataBaseController.this);
        merchantsDatabase.onCreate(DataBaseController.this);
        tagsDatabase.onCreate(DataBaseController.this);
        assetsDatabase.onCreate(DataBaseController.this);
        savingsDatabase.onCreate(DataBaseController.this);
        loansDatabase.onCreate(DataBaseController.this);
        lendsDatabase.onCreate(DataBaseController.this);
        borrowsDatabase.onCreate(DataBaseController.this);
        budgetsDatabase.onCreate(DataBaseController.this);
        recurringTransactionsDatabase.onCreate(DataBaseController.this);
        remindersDatabase.onCreate(DataBaseController.this);
        transactionsDatabase.onCreate(DataBaseController.this);
        notesDatabase.onCreate(DataBaseController.this);
        valuesDatabase.onCreate(DataBaseController.this);
        exchangeRatesDatabase.onCreate(DataBaseController.this);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        this.sqLiteDatabase = sqLiteDatabase;
        // Records in LocalStorageData that the schema changed, before any table helper runs.
        localStorageData.setAnyDBChanges(true);
        accountsDatabase.onUpgrade(DataBaseController.this);
        categoriesDatabase.onUpgrade(DataBaseController.this);
        merchantsDatabase.onUpgrade(DataBaseController.this);
        tagsDatabase.onUpgrade(DataBaseController.this);
        assetsDatabase.onUpgrade(DataBaseController.this);
        savingsDatabase.onUpgrade(DataBaseController.this);
        loansDatabase.onUpgrade(DataBaseController.this);
        lendsDatabase.onUpgrade(DataBaseController.this);
        borrowsDatabase.onUpgrade(DataBaseController.this);
        budgetsDatabase.onUpgrade(DataBaseController.this);
        recurringTransactionsDatabase.onUpgrade(DataBaseController.this);
        remindersDatabase.onUpgrade(DataBaseController.this);
        transactionsDatabase.onUpgrade(DataBaseController.this);
        notesDatabase.onUpgrade(DataBaseController.this);
        valuesDatabase.onUpgrade(DataBaseController.this);
        exchangeRatesDatabase.onUpgrade(DataBaseController.this);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade is handled exactly like an upgrade, so moving to a lower version avoids
        // SQLiteOpenHelper's default downgrade exception.
        onUpgrade(db,oldVersion,newVersion);
    }

    public void openDatabase() {
        // getWritableDatabase may run onCreate or onUpgrade first, and both of those also assign
        // sqLiteDatabase.
        sqLiteDatabase = this.getWritableDatabase();
    }

    public void closeDatabase() {
        // Needs a prior open, because with sqLiteDatabase still null this throws
        // NullPointerException; later getSqLiteDatabase calls see the closed handle and reopen it.
        sqLiteDatabase.close();
    }

    public SQLiteDatabase getSqLiteDatabase() {
        // Opens lazily: the first call, and any call after closeDatabase or a reset, goes through
        // openDatabase.
        if (sqLiteDatabase == null || sqLiteDatabase.isOpen() == false) {
            openDatabase();
        }
        return sqLiteDatabase;
    }

    public AccountsDatabase getAccountsDatabase() {
        return accountsDatabase;
    }

    public CategoriesDatabase getCategoriesDatabase() {
        return categoriesDatabase;
    }

    public MerchantsDatabase getMerchantsDatabase() {
        return merchantsDatabase;
    }

    public TagsDatabase getTagsDatabase() {
        return tagsDatabase;
    }

    public TransactionsDatabase getTransactionsDatabase() {
        return transactionsDatabase;
    }

    public AssetsDatabase getAssetsDatabase() {
        return assetsDatabase;
    }

    public SavingsDatabase getSavingsDatabase() {
        return savingsDatabase;
    }

    public LoansDatabase getLoansDatabase() {
        return loansDatabase;
    }

    public LendsDatabase getLendsDatabase() {
        return lendsDatabase;
    }

    public BorrowsDatabase getBorrowsDatabase() {
        return borrowsDatabase;
    }

    public AnalyticsDatabase getAnalyticsDatabase() {
        return analyticsDatabase;
    }

    public BudgetsDatabase getBudgetsDatabase() {
        return budgetsDatabase;
    }

    public RecurringTransactionsDatabase getRecurringTransactionsDatabase() {
        return recurringTransactionsDatabase;
    }

    public RemindersDatabase getRemindersDatabase() {
        return remindersDatabase;
    }

    public NotesDatabase getNotesDatabase() {
        return notesDatabase;
    }

    public ValuesDatabase getValuesDatabase() {
        return valuesDatabase;
    }

    public ExchangeRatesDatabase getExchangeRatesDatabase() {
        return exchangeRatesDatabase;
    }

    public void clearAllData(final vStatusCallback callback){
        // Runs the deletes on the thread pool so they stay off the caller's thread; onPostExecute
        // then runs on the main thread.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... Void) {

                clearAllData();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(callback!=null){
                    // The result of clearAllData is not read, so the callback always receives
                    // true, 200 and "Success".
                    callback.onComplete(true,200,"Success");
                }

            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Empties the tables one helper at a time in this order; it always returns true, and the catch
     * only sees exceptions that a helper lets escape.
     */
    public boolean clearAllData(){

        try{
            accountsDatabase.deleteAll();
            categoriesDatabase.deleteAll();
            merchantsDatabase.deleteAll();
            tagsDatabase.deleteAll();
            transactionsDatabase.deleteAll();
            assetsDatabase.deleteAll();
            savingsDatabase.deleteAll();
            loansDatabase.deleteAll();
            lendsDatabase.deleteAll();
            borrowsDatabase.deleteAll();
            budgetsDatabase.deleteAll();
            recurringTransactionsDatabase.deleteAll();
            remindersDatabase.deleteAll();
            notesDatabase.deleteAll();
            valuesDatabase.deleteAll();
            exchangeRatesDatabase.deleteAll();
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrash.report(e);
        }

        return true;
    }

    public void resetDatabase(final vStatusCallback callback){
        // Deletes the file and then closes the held handle on a worker thread, so the next
        // getSqLiteDatabase call opens a new, empty file and SQLiteOpenHelper runs onCreate to
        // rebuild the tables.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... Void) {

                resetDatabase();
                closeDatabase();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(callback!=null){
                    callback.onComplete(true,200,"Success");
                }

            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Deletes the database file under the same name the constructor uses; unlike the async
     * variant, it leaves sqLiteDatabase as it was, and it always returns true.
     */
    public boolean resetDatabase(){

        try{
            context.deleteDatabase("MONEY_TRACKER_DATABASE");
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrash.report(e);
        }

        return true;
    }

    /**
     * Copies an existing image into app-private storage and returns the path reported by
     * vFileMethods.copyFile; for example, imagePath "/sdcard/a.jpg" with fileName "42.jpg" targets
     * filesDir/img_42.jpg. If the source path is null, empty or missing, if the name is null or
     * empty, or if the copy throws, the original imagePath comes back unchanged.
     */
    public String saveImageAndGetPath(String imagePath , String fileName){

        if(imagePath!=null && imagePath.length()>0){

            if(new File(imagePath).exists()){

                if(fileName!=null && fileName.length()>0){

                    try{

                        return (String) vFileMethods.copyFile(imagePath,new File(context.getFilesDir(),"img_"+fileName).getAbsolutePath()).getData();

                    }catch (Exception e){
                        e.printStackTrace();
                        Log.d("vMoneyTrackerLogs", "Error saving image into app folder");
                        FirebaseCrash.report(e);
                    }

                }

            }

        }

        return imagePath;
    }

    /**
     * Returns upcoming Interest Payment Date
     * ============================================
     */
    public String getUpcomingInterestPaymentDay(String firstInterestPaymentDate, String interestType) {
        // Interest and installment share one calculation because their labels differ only in the
        // trailing word.
        return getUpcomingInterestOrInstallmentPaymentDay(firstInterestPaymentDate, interestType);
    }

    /**
     * Returns upcoming Installment Payment Date
     * ============================================
     */
    public String getUpcomingInstallmentPaymentDay(String firstInstallmentPaymentDate, String installmentType) {
        return getUpcomingInterestOrInstallmentPaymentDay(firstInstallmentPaymentDate, installmentType);
    }

    /**
     * Returns upcoming Interest or Installment Payment Date
     * ============================================
     */
    private String getUpcomingInterestOrInstallmentPaymentDay(String firstDate, String type) {

        // Both dates are compared and shifted only through vDateMethods, so firstDate must be in
        // the format that library produces.
        String currentDate = vDateMethods.getCurrentDate();

        // If either date is empty, the loop is skipped and firstDate is returned as given.
        if (firstDate.length() > 0 && currentDate.length() > 0 && (!type.equalsIgnoreCase("No interest") || !type.equalsIgnoreCase("No installment"))) {

            // Step forward until the date is no longer before today
            for (int i = 1; i > 0; i++) {
                if (vDateMethods.compareDates(firstDate, currentDate) < 0) {

                    // With "Quarterly interest" and a first date seven months before today, the
                    // date moves forward by 3 months three times (-7, -4, -1, +2) and ends two
                    // months ahead.
                    if (type.equalsIgnoreCase("Monthly interest") || type.equalsIgnoreCase("Monthly installment")) {
                        firstDate = vDateMethods.addToDateInMonths(firstDate, 1);
                    } else if (type.equalsIgnoreCase("Quarterly interest") || type.equalsIgnoreCase("Quarterly installment")) {
                        firstDate = vDateMethods.addToDateInMonths(firstDate, 3);
                    } else if (type.equalsIgnoreCase("Half Yearly interest") || type.equalsIgnoreCase("Half Yearly installment")) {
                        firstDate = vDateMethods.addToDateInMonths(firstDate, 6);
                    } else if (type.equalsIgnoreCase("Yearly interest") || type.equalsIgnoreCase("Yearly installment")) {
                        firstDate = vDateMethods.addToDateInYears(firstDate, 1);
                    } else if (type.equalsIgnoreCase("Weekly interest") || type.equalsIgnoreCase("Weekly installment")) {
                        firstDate = vDateMethods.addToDateInDays(firstDate, 7);
                    } else if (type.equalsIgnoreCase("Daily interest") || type.equalsIgnoreCase("Daily installment")) {
                        firstDate = vDateMethods.addToDateInDays(firstDate, 1);
                    } else {
                        // ONE TIME INTEREST / INSTALLMENT
                        i = -1;
                    }

                } else {
                    i = -1;
                }
            }

        }

        return firstDate;
    }

    /**
     * Returns interest payment frequency type in days
     * ============================================
     */
    public int getRecurringFrequencyFromInterestType(String interestType) {
        // Uses the same mapping as installments; only the label decides the period.
        return getRecurringFrequencyFromInterestOrInstallmentType(interestType);
    }

    /**
     * Returns installment payment frequency type in days
     * ============================================
     */
    public int getRecurringFrequencyFromInstallmentType(String installmentType) {
        return getRecurringFrequencyFromInterestOrInstallmentType(installmentType);
    }

    /**
     * Returns interest or installment payment frequency type in days
     * ============================================
     */
    private int getRecurringFrequencyFromInterestOrInstallmentType(String type) {

        // Gives approximate day counts per period: 30 for a month, 90 for a quarter, 180 for a
        // half year, 365 for a year, and 7 and 1 for weekly and daily; matching ignores case, so
        // "monthly INTEREST" also gives 30.
        int frequency = 0;

        if (type.equalsIgnoreCase("Monthly interest") || type.equalsIgnoreCase("Monthly installment")) {
            frequency = 30;
        } else if (type.equalsIgnoreCase("Quarterly interest") || type.equalsIgnoreCase("Quarterly installment")) {
            frequency = 90;
        } else if (type.equalsIgnoreCase("Half Yearly interest") || type.equalsIgnoreCase("Half Yearly installment")) {
            frequency = 180;
        } else if (type.equalsIgnoreCase("Yearly interest") || type.equalsIgnoreCase("Yearly installment")) {
            frequency = 365;
        } else if (type.equalsIgnoreCase("Weekly interest") || type.equalsIgnoreCase("Weekly installment")) {
            frequency = 7;
        } else if (type.equalsIgnoreCase("Daily interest") || type.equalsIgnoreCase("Daily installment")) {
            frequency = 1;
        } else {
            // ONE TIME INTEREST INSTALLMENT AND ANY OTHER
            frequency = 0;
        }

        // A zero result covers one-time and unknown labels, so callers get 0 rather than an error.
        return frequency;
    }

}
