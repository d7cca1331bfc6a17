/*
 * Damages the database and checks that the correction flow repairs it. The test drops the notes
 * table and adds an asset whose text fields are empty, then runs the flow twice. The first run
 * must report a positive number of repairs and the second none. Afterwards notes can be added
 * again, the asset carries the base currency, and the first account is Cash.
 */
package com.evvatro.vmoneytracker.flows;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcountrieslib.constants.vCountries;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.DataTestBase;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAsset;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateNote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CorrectionFlowTest extends DataTestBase {

    @Test
    public void aLostTableAndEmptyCurrenciesAreRepairedAndAHealthyDatabaseReportsNothing() {
        final List<Integer> fixes = new ArrayList<>();
        vMoneyTrackerToolBarActivity activity = Robolectric.buildActivity(vMoneyTrackerToolBarActivity.class).create().get();
        // The base currency is set before the damage, because it is what the asset's empty
        // currency is expected to become.
        db.getValuesDatabase().setBaseCurrency(vCountries.getCurrencyDetails("INR"));
        // Every text field of the asset is empty, and the check below expects its currency to read
        // INR once the flow has run.
        String asset = db.getAssetsDatabase().addAsset(new RequestAddorUpdateAsset("Gold", "", "", "", vDateMethods.getCurrentDate(), 500, 2, "g", "")).getData().getID();
        db.getSqLiteDatabase().execSQL("DROP TABLE NOTES_TABLE");

        new CorrectionFlow(activity).correct((status, code, message, found) -> fixes.add(found));
        finish();
        // A second run on the repaired database must find nothing, which shows the first run left
        // it consistent.
        new CorrectionFlow(activity).correct((status, code, message, found) -> fixes.add(found));
        finish();

        assertTrue(fixes.get(0) > 0);
        assertEquals(0, (int) fixes.get(1));
        assertEquals("INR", db.getAssetsDatabase().getAssetDetails(asset).getData().getCurrency());
        // Adding a note succeeds only if the dropped table was created again.
        assertEquals(true, db.getNotesDatabase().addNote(new RequestAddorUpdateNote("Ideas", "", "")).getStatus());
        assertEquals("Cash", db.getAccountsDatabase().getAccounts(null, null).getData().get(0).getName());
    }
}
