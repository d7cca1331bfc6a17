package com.evvatro.vmoneytracker.start;

import android.app.Activity;
import android.view.View;

import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.BorrowDetailsActivity;
import com.evvatro.vmoneytracker.activities.BorrowsActivity;
import com.evvatro.vmoneytracker.models.BorrowDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Borrows recorded and changed through the screens a user goes through from home.
 */
@RunWith(RobolectricTestRunner.class)
public class BorrowsTest extends StartTestBase {

    private void type(int field, String text) {
        ((vTextInputLayout) driver.top().findViewById(field)).setText(text);
    }

    private Activity borrowsFromTheSideBar(Activity home) {
        View sideBar = home.findViewById(R.id.left_drawer);
        shadowOf(home).clickMenuItem(android.R.id.home);
        driver.tapIn(sideBar, app.getString(R.string.lends_or_borrows));
        return driver.tapIn(sideBar, app.getString(R.string.borrows));
    }

    @Test
    public void aBorrowAddedInTheTransactionFormIsListedWithItsAmountAndFillsTheAccount() {
        signedUp();
        Activity home = driver.launch();
        driver.tap("+");
        driver.tap(app.getString(R.string.other));
        driver.tap(app.getString(R.string.borrow));
        driver.top().findViewById(R.id.action_edittext).performClick();
        driver.tap("Borrowed");
        driver.top().findViewById(R.id.entity_edittext).performClick();
        driver.tap(app.getString(R.string.add_borrow));
        driver.tap("New Borrow");
        type(R.id.name, "Bank of Mum");
        driver.tap(app.getString(R.string.done));
        type(R.id.amount, "700");
        driver.top().findViewById(R.id.to_account_edittext).performClick();
        driver.tap("Cash");
        assertEquals(home, driver.tap(app.getString(R.string.done)));

        assertTrue(borrowsFromTheSideBar(home) instanceof BorrowsActivity);
        assertTrue(screen(), driver.texts().containsAll(asList("Bank of Mum", "₹ 700")));
        assertEquals(700, cash().getBalance(), 0);
    }

    @Test
    public void aBorrowAddedFromTheListOpensItsDetailsAndIsEditedThere() {
        signedUp();
        Activity list = borrowsFromTheSideBar(driver.launch());
        list.findViewById(R.id.actionAdd).performClick();
        driver.settle();
        type(R.id.name, "Bank");
        type(R.id.sum_amount, "3000");
        Activity details = driver.tap(app.getString(R.string.done));
        assertTrue(details instanceof BorrowDetailsActivity);

        shadowOf(details).clickMenuItem(R.id.action_edit);
        driver.settle();
        type(R.id.name, "Bank loan");
        type(R.id.total_sum_paid, "1000");
        assertEquals(details, driver.tap(app.getString(R.string.done)));
        assertTrue(screen(), driver.texts().contains("Bank loan"));
        BorrowDetails saved = db.getBorrowsDatabase().getBorrows(null, null).getData().get(0);
        assertEquals(3000, saved.getSumAmount(), 0);
        assertEquals(1000, saved.getTotalSumPaid(), 0);

        assertEquals(list, driver.back());
        assertTrue(screen(), driver.texts().contains("Bank loan"));
    }
}
