/*
 * Drives the account picker on the lend form, with the add option switched on. It checks that the
 * search ignores case and narrows the list, shows the message when nothing matches, and restores
 * every item when cleared. It then checks that the add button starts the account screen for a
 * result. The test builds that screen from the recorded intent, saves an account on it and hands
 * its result intent to the dialog's onActivityResult, and the dialog must pass the new account to
 * the pick callback.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.app.Activity;
import android.view.View;

import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.AddOrEditAccountActivity;
import com.evvatro.vmoneytracker.activities.AddOrEditLendActivity;
import com.evvatro.vmoneytracker.activities.FormTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account picker of a form, through what BaseItemSelectorDialog gives every picker.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSelectorDialogTest extends FormTestBase {

    @Test
    public void theListIsSearchedAndTheAddButtonOpensTheAddScreenWhoseAccountIsPicked() {
        // Two of the four names contain "bank" in a different case, which the search below counts
        // on to get 2.
        for (String name : new String[]{"Bank", "Bank card", "Cash", "Wallet"}) {
            addAccount(name, 0);
        }
        AddOrEditLendActivity form = start(AddOrEditLendActivity.class, "ACTION_TYPE", "Add");
        final List<String> picked = new ArrayList<>();
        AccountSelectorDialog dialog = new AccountSelectorDialog(form).hasAddOption();
        // The callback stores only the picked account's name, so the final check also shows that
        // no other pick was reported.
        dialog.show(db.getAccountsDatabase().getAccounts(null, null).getData(), (position, account) -> picked.add(account.getName()));
        assertEquals(View.VISIBLE, dialog.searchView.getVisibility());
        assertEquals(4, dialog.itemsHolder.getAdapter().getItemCount());

        // Lower-case "bank" must match "Bank" and "Bank card", so the filter ignores case; each
        // count is read only after finish().
        dialog.search.setText("bank");
        finish();
        assertEquals(2, dialog.itemsHolder.getAdapter().getItemCount());
        // No account name contains "loan", so the list empties and the message view must be
        // visible.
        dialog.search.setText("loan");
        finish();
        assertEquals(View.VISIBLE, dialog.message.getVisibility());
        // Clearing the search must bring back all four seeded accounts.
        dialog.clearSearch.performClick();
        finish();
        assertEquals(4, dialog.itemsHolder.getAdapter().getItemCount());

        // The add button must start the account screen for a result with the "Add" action, and the
        // form's shadow records that request.
        dialog.addNew.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AddOrEditAccountActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("Add", opened.intent.getStringExtra("ACTION_TYPE"));
        // The add screen is set up from the very intent the dialog sent and saved under a new
        // name, and its result goes back with the original request code so the dialog can match
        // it.
        AddOrEditAccountActivity addScreen = Robolectric.buildActivity(AddOrEditAccountActivity.class, opened.intent).setup().get();
        ((vTextInputLayout) addScreen.findViewById(R.id.name)).setText("Savings");
        finish();
        addScreen.findViewById(R.id.actionDone).performClick();
        finish();
        dialog.onActivityResult(opened.requestCode, Activity.RESULT_OK, shadowOf(addScreen).getResultIntent());

        // Only the account made on the add screen reaches the callback, and a count of 5 shows it
        // was stored beside the four seeded ones.
        assertEquals("[Savings]", picked.toString());
        assertEquals(5, db.getAccountsDatabase().getCount());
    }
}
