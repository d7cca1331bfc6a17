/*
 * Gives each start test a new AppDriver, the app it launched and that app's DataBaseController,
 * and closes that database after the test. signedUp puts the database and local storage into the
 * state a first start leaves. cash() and addExpense then work on the Cash account, so an account
 * of that name must exist; cash() takes the first result of that search. screen() turns what the
 * driver shows into one string for assertions.
 */
package com.evvatro.vmoneytracker.start;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.vmoneytracker.database.DataBaseController;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.models.UserDetails;
import com.evvatro.vmoneytracker.seeding.SeedDatabases;
import com.evvatro.vmoneytracker.vMoneyTrackerApplication;

import org.junit.After;
import org.junit.Before;

/**
 * The app run by an AppDriver from its launcher, on a database of the test's own.
 */
public abstract class StartTestBase {

    protected AppDriver driver;
    protected vMoneyTrackerApplication app;
    protected DataBaseController db;

    @Before
    public void startDriver() {
        driver = new AppDriver();
        app = (vMoneyTrackerApplication) driver.app;
        db = app.getDataBaseController();
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    /**
     * What a first start leaves behind: the seeded data, the rupee as base currency and the
     * guest's session.
     */
    protected void signedUp() {
        // The seeding callback is empty, so its status, code and message go unchecked.
        new SeedDatabases(app).seed(db, (status, code, message) -> { });
        db.getValuesDatabase().setBaseCurrency(new CurrencyDetails("INR", "Indian rupee", "₹").setCountryCode("IND"));
        app.getLocalStorageData().storeSession(new UserDetails("", "Guest User"));
    }

    protected AccountDetails cash() {
        return db.getAccountsDatabase().getAccounts(new SearchDetails().setName("Cash"), null).getData().get(0);
    }

    /**
     * An expense from the Cash account, active or pending, recurring daily (with approval) when
     * asked.
     */
    protected void addExpense(boolean active, int daysAgo, double amount, String details, boolean recurring) {
        pause();
        // The date is today moved back daysAgo days, so 0 gives today and 2 gives two days ago;
        // recurring sets both the 1 and the true flag further along the argument list.
        db.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(active, new SubTypeDetails("EXPENSE"), null,
                vDateMethods.addToDateInDays(vDateMethods.getCurrentDate(), -daysAgo), cash(), null, null, null, null, null, null, null, null,
                amount, 0, 0, "", 1, "", details, recurring ? 1 : 0, null, recurring, false));
    }

    /**
     * Ids are made of the time in milliseconds.
     */
    protected static void pause() {
        try {
            // Three milliseconds between additions keep two ids made in a row apart; an
            // interruption only cuts the wait short.
            Thread.sleep(3);
        } catch (InterruptedException ignored) {
        }
    }

    protected String screen() {
        return String.join("\n", driver.texts());
    }
}
