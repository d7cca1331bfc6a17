/*
 * Robolectric tests that write statements to files and read them back. Setup sets INR as the base
 * currency, adds one account, one expense category and three expenses, then opens
 * StatementsActivity. Two of the expenses fall in one month and the third in the next. choose()
 * sets the file type, statement type and duration through the screen's widgets. generate() clicks
 * generate, advances the main looper's clock by four seconds, and returns the shown storage path,
 * which is empty when nothing was written. NATIVE graphics mode gives real bitmap drawing for the
 * image statement.
 */
package com.evvatro.vmoneytracker.activities;

import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvatro.libs.vcountrieslib.constants.vCountries;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.DataTestBase;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAccount;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateCategory;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatementsActivityTest extends DataTestBase {

    StatementsActivity activity;

    @Before
    public void addTransactions() {
        // The base currency is set first; the workbook headers then carry the rupee sign.
        db.getValuesDatabase().setBaseCurrency(vCountries.getCurrencyDetails("INR"));
        AccountDetails bank = db.getAccountsDatabase().addAccount(new RequestAddorUpdateAccount(true, true, "Bank", "", "", "", 1000, 0, "INR", false)).getData();
        CategoryDetails food = db.getCategoriesDatabase().addCategory(new RequestAddorUpdateCategory("EXPENSE", "Food", "", "", "", "INR")).getData();
        addExpense(bank, food, "05/03/2024", 120);
        addExpense(bank, food, "20/03/2024", 30.5);
        addExpense(bank, food, "02/04/2024", 99);
        activity = Robolectric.buildActivity(StatementsActivity.class).setup().get();
        finish();
    }

    private void addExpense(AccountDetails account, CategoryDetails category, String date, double amount) {
        // Every expense uses the same account, category and currency; only the date and amount
        // differ. Dates are passed as day/month/year.
        db.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(true, new SubTypeDetails("EXPENSE"), null, date,
                account, null, category, null, null, null, null, null, null, amount, 0, 0, "INR", 1, "", "on " + date, 0, null, false, false));
    }

    /**
     * Position 0 of the file type spinner gives an image and position 1 a workbook, as the
     * expected .png and .xls names show. Type position 1 gives the full statement, named with the
     * Full Statement prefix.
     */
    private void choose(int fileType, int duration) {
        ((Spinner) activity.findViewById(R.id.file_type_dropdown)).setSelection(fileType);
        finish();
        ((Spinner) activity.findViewById(R.id.type_dropdown)).setSelection(1);
        finish();
        ((RadioButton) activity.findViewById(duration)).setChecked(true);
    }

    private String generate() {
        activity.findViewById(R.id.generate).performClick();
        finish();
        // idleFor moves the paused looper's clock forward and runs tasks due within 4 seconds.
        // Delayed work the screen scheduled has therefore run before the path is read.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return ((TextView) activity.findViewById(R.id.statement_storage_path)).getText().toString();
    }

    @Test
    public void aMonthIsWrittenAsAnExcelFileWithItsTransactionsAndTotals() throws Exception {
        choose(1, R.id.durationMonthly);
        ((TextView) activity.findViewById(R.id.month)).setText("Mar 2024");
        String path = generate();

        // The file name joins the statement name and the chosen month, inside a Statements folder.
        assertTrue(path, path.endsWith("/Statements/Full Statement_Mar 2024.xls"));
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(path))) {
            Sheet sheet = workbook.getSheetAt(0);
            // Row 0 holds the headers: the date in column 0 and, in column 13, the amount with the
            // currency symbol.
            assertEquals("DATE AMOUNT (in \u20B9)", sheet.getRow(0).getCell(0) + " " + sheet.getRow(0).getCell(13));
            // April's expense stays out; three blank rows, then the count and the total.
            assertEquals("Mar 20, 2024 30.5", sheet.getRow(1).getCell(0) + " " + sheet.getRow(1).getCell(13));
            assertEquals("Mar 05, 2024 120", sheet.getRow(2).getCell(0) + " " + sheet.getRow(2).getCell(13));
            assertEquals(null, sheet.getRow(3));
            // Rows 6 and 7 count and sum only the chosen month's expenses: 2 of them, 120 + 30.5 =
            // 150.5. The next month's 99 is left out.
            assertEquals("Transactions 2", sheet.getRow(6).getCell(0) + " " + sheet.getRow(6).getCell(1));
            assertEquals("Expenses (in \u20B9) 150.5", sheet.getRow(7).getCell(0) + " " + sheet.getRow(7).getCell(1));
        }
    }

    @Test
    public void aCustomPeriodIsWrittenAsAnImageUnlessItIsLongerThanAnImageAllows() {
        choose(0, R.id.durationCustom);
        ((TextView) activity.findViewById(R.id.from_date)).setText("Jan 01, 2024");
        ((TextView) activity.findViewById(R.id.to_date)).setText("Apr 30, 2024");
        // A four-month custom range is over the image limit. Nothing is written, the path stays
        // empty, and a dialog shows the limit message.
        assertEquals("", generate());
        assertEquals(activity.getString(R.string.max_allowed_duration_is_3_months_for_image_statements),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());

        ((TextView) activity.findViewById(R.id.from_date)).setText("Mar 01, 2024");
        // Cutting the range to two months lets the image be written. Its name joins both dates,
        // and the file must not be empty.
        String path = generate();
        assertTrue(path, path.endsWith("/Statements/Full Statement_Mar 01 2024_Apr 30 2024.png"));
        assertTrue(new File(path).length() > 0);
    }
}
