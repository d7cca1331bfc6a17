/*
 * Robolectric test of the add-transaction shortcut screen. With a stored session and
 * CREATE_SHORTCUT set to false, the screen shows the type picker, reveals the advanced types on
 * request, and finishes itself when loan is chosen. The intent it started is then used to build
 * AddOrEditTransactionActivity. That screen's first visible text must be the add and loan strings
 * joined by a space.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.view.View;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.LocalStorageData;
import com.evvatro.vmoneytracker.models.UserDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortcutAddTransactionActivityTest extends ScreenTestBase {

    @Test
    public void thePickedTypeOpensItsAddScreen() {
        // A session is stored before the shortcut screen is built.
        new LocalStorageData(app).storeSession(new UserDetails("u1", "Asha"));
        Intent fromShortcut = new Intent(app, ShortcutAddTransactionActivity.class).putExtra("CREATE_SHORTCUT", false);
        ShortcutAddTransactionActivity shortcut = Robolectric.buildActivity(ShortcutAddTransactionActivity.class, fromShortcut).setup().get();
        // The advanced types start hidden and appear only after showAdvancedTransactions is
        // clicked.
        assertEquals(View.GONE, shortcut.findViewById(R.id.advancedTransactionsHolder).getVisibility());

        shortcut.findViewById(R.id.showAdvancedTransactions).performClick();
        finish();
        assertEquals(View.VISIBLE, shortcut.findViewById(R.id.advancedTransactionsHolder).getVisibility());
        shortcut.findViewById(R.id.addLoanTransaction).performClick();
        finish();
        // Choosing a type finishes the shortcut screen as well as starting the add screen.
        assertTrue(shortcut.isFinishing());

        Intent add = shadowOf(shortcut).getNextStartedActivity();
        AddOrEditTransactionActivity addScreen = Robolectric.buildActivity(AddOrEditTransactionActivity.class, add).setup().get();
        finish();
        assertEquals(app.getString(R.string.add) + " " + app.getString(R.string.loan), texts(addScreen).get(0));
    }
}
