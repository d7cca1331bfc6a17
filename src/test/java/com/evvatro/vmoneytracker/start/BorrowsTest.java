/*
 * Drives the borrow screens end to end under Robolectric, using the driver, app and db fields
 * inherited from StartTestBase. One test records a borrow through the transaction form, then
 * checks that it is listed and that the Cash balance moved. The other adds a borrow from the list,
 * edits it on its details screen, and checks the stored record and the list after going back. Both
 * tests call signedUp() before the first launch.
 */
package com.evvatro.vmoneytracker.start;

import android.app.Activity;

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

/**
 * Borrows recorded and changed through the screens a user goes through from home.
 */
@RunWith(RobolectricTestRunner.class)
public class BorrowsTest extends StartTestBase {

    /**
     * Opens the drawer with the toolbar's home button, expands the lends/borrows group, and
     * returns whatever activity is on top after tapping its borrows entry. The caller must already
     * be on a screen that has this drawer.
     */
    private Activity borrowsFromTheSideBar() {
        driver.tap(android.R.id.home);
        driver.tap(app.getString(R.string.lends_or_borrows));
        return driver.tap(app.getString(R.string.borrows));
    }

    @Test
    public void aBorrowAddedInTheTransactionFormIsListedWithItsAmountAndFillsTheAccount() {
        signedUp();
        Activity home = driver.launch();
        driver.tap("+");
        driver.tap(app.getString(R.string.other));
        driver.tap(app.getString(R.string.borrow));
        driver.tap(R.id.action_edittext);
        driver.tap("Borrowed");
        driver.tap(R.id.entity_edittext);
        driver.tap(app.getString(R.string.add_borrow));
        driver.tap("New Borrow");
        driver.type(R.id.name, "Bank of Mum");
        driver.tap(app.getString(R.string.done));
        driver.type(R.id.amount, "700");
        driver.tap(R.id.to_account_edittext);
        driver.tap("Cash");
        // Done on the form must land back on the very home activity launched above, so the borrow
        // form and the entity picker have both closed by then.
        assertEquals(home, driver.tap(app.getString(R.string.done)));

        assertTrue(borrowsFromTheSideBar() instanceof BorrowsActivity);
        assertTrue(screen(), driver.texts().containsAll(asList("Bank of Mum", "₹ 700")));
        // The 700 borrowed into Cash must show in its balance; a delta of 0 makes this an exact
        // comparison of the double.
        assertEquals(700, cash().getBalance(), 0);
    }

    @Test
    public void aBorrowAddedFromTheListOpensItsDetailsAndIsEditedThere() {
        signedUp();
        driver.launch();
        Activity list = borrowsFromTheSideBar();
        driver.tap(R.id.actionAdd);
        driver.type(R.id.name, "Bank");
        driver.type(R.id.sum_amount, "3000");
        // Done on the new-borrow form goes straight to that borrow's details, not back to the
        // list.
        Activity details = driver.tap(app.getString(R.string.done));
        assertTrue(details instanceof BorrowDetailsActivity);

        driver.tap(R.id.action_edit);
        driver.type(R.id.name, "Bank loan");
        driver.type(R.id.total_sum_paid, "1000");
        assertEquals(details, driver.tap(app.getString(R.string.done)));
        assertTrue(screen(), driver.texts().contains("Bank loan"));
        // getBorrows(null, null) applies no filter, and index 0 is the only borrow because this
        // test added just one.
        BorrowDetails saved = db.getBorrowsDatabase().getBorrows(null, null).getData().get(0);
        assertEquals(3000, saved.getSumAmount(), 0);
        assertEquals(1000, saved.getTotalSumPaid(), 0);

        // Back must return to the same list activity, and that list must already show the edited
        // name without being recreated.
        assertEquals(list, driver.back());
        assertTrue(screen(), driver.texts().contains("Bank loan"));
    }
}
