/*
 * Robolectric tests of the list screens on the seeded database, plus static helpers that
 * ListActionsTest reuses. open builds a screen and drains the main looper. names reads each row's
 * name view, search drives the search action view, and message and shownPage read the empty-state
 * text and the ViewSwitcher page. Expected lists come from the categories database itself through
 * categoryNames, so each test checks that the screen mirrors the query for a given SearchDetails.
 * Each action is followed by idle() or finish() before any assertion.
 */
package com.evvatro.vmoneytracker.activities;

import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAsset;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateBorrow;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.seeding.SeedDatabases;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list screens on the seeded database: rows, search, sort and paging through BaseListingsActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ListingsTest extends ScreenTestBase {

    @Before
    public void seed() {
        new SeedDatabases(app).seed(db, (isSuccess, statusCode, message) -> { });
        finish();
    }

    static void idle() {
        // Runs the tasks queued on the paused main looper. Work the screen posted there, such as
        // loading rows, is done before the test reads anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start, resume and visible. idle() then lets
     * anything it posted to the main looper finish.
     */
    static <T extends BaseListingsActivity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /**
     * Collects the name view text of each listHolder child, in child order. Children without a
     * name view are skipped, so the result can be shorter than the child count.
     */
    static List<String> names(BaseListingsActivity activity) {
        List<String> names = new ArrayList<>();
        ViewGroup holder = activity.listHolder;
        for (int i = 0; i < holder.getChildCount(); i++) {
            TextView name = holder.getChildAt(i).findViewById(R.id.name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    List<String> categoryNames(SearchDetails searchDetails) {
        List<String> names = new ArrayList<>();
        // Queries the database directly with a page size of 100. The expected list therefore holds
        // up to 100 categories, in the order that SearchDetails sets.
        for (CategoryDetails category : db.getCategoriesDatabase().getCategories(searchDetails, new PaginationDetails(100)).getData()) {
            names.add(category.getName());
        }
        return names;
    }

    static String message(BaseListingsActivity activity) {
        return ((TextView) activity.findViewById(R.id.message)).getText().toString();
    }

    /**
     * Child 1 of the ViewSwitcher is the list and child 0 is the message page. The tests below
     * assert exactly this for a filled result and an empty one.
     */
    static int shownPage(BaseListingsActivity activity) {
        return ((ViewSwitcher) activity.findViewById(R.id.viewSwitcher)).getDisplayedChild();
    }

    static void search(BaseListingsActivity activity, String query) {
        // Expanding the search item creates its action view. Its first child is taken as the text
        // box, and IME_ACTION_SEARCH submits the query as the keyboard's search key would.
        activity.searchMenuItem.expandActionView();
        EditText box = (EditText) ((ViewGroup) activity.searchMenuItem.getActionView()).getChildAt(0);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void listScreensShowTheRowsOfTheirDatabase() {
        db.getAssetsDatabase().addAsset(new RequestAddorUpdateAsset("Gold coin", "", "#FFC107", "", "Mar 05, 2024", 500, 1, "", "INR"));
        db.getBorrowsDatabase().addBorrow(new RequestAddorUpdateBorrow("From Ravi", "", "#795548", "", 1000, "", "", 0, "Mar 05, 2024", "", 0, 0, "INR", false));

        CategoriesActivity categories = open(CategoriesActivity.class);
        assertEquals(categoryNames(new SearchDetails()), names(categories));
        // Because rows exist, the switcher shows the list page, child 1.
        assertEquals(1, shownPage(categories));
        assertTrue(categories.actionAdd.isShown());
        assertTrue(categories.searchMenuItem.isVisible() && categories.sortMenuItem.isVisible());

        // The seed holds no assets or borrows, so each of these screens lists only the one row
        // added above.
        assertEquals("[Gold coin]", names(open(AssetsActivity.class)).toString());
        assertEquals("[From Ravi]", names(open(BorrowsActivity.class)).toString());
    }

    @Test
    public void searchNarrowsTheListAndAnEmptyResultSaysSo() {
        CategoriesActivity activity = open(CategoriesActivity.class);

        // The query gro matches only the Grocery category. The results line starts with the count
        // in brackets, (1).
        search(activity, "gro");
        assertEquals("[Grocery]", names(activity).toString());
        assertTrue(activity.search_results_details.getText().toString().startsWith("(1)"));

        search(activity, "zzz");
        // With no match, the switcher turns to the message page (0). Its text opens with the
        // nothing_to_show string in brackets.
        assertEquals(0, shownPage(activity));
        assertTrue(message(activity).startsWith("(" + activity.getString(R.string.nothing_to_show) + ")"));

        // Collapsing the search must bring back the full, unfiltered list.
        activity.searchMenuItem.collapseActionView();
        finish();
        assertEquals(categoryNames(new SearchDetails()), names(activity));
    }

    @Test
    public void sortReordersAndTheEndOfTheListLoadsTheNextPage() {
        CategoriesActivity activity = open(CategoriesActivity.class);
        List<String> all = categoryNames(new SearchDetails());
        // The seeded categories fill more than one page: the rest came when the end was reached.
        assertTrue(all.size() > new PaginationDetails().getPerPage());
        assertEquals(all, names(activity));
        // Past the last page the footer says there is no more.
        activity.listHolder.scrollTo(0, Integer.MAX_VALUE / 2);
        finish();
        assertEquals(all, names(activity));
        assertTrue(activity.findViewById(R.id.footer_message).isShown());
        assertEquals(activity.getString(R.string.no_more_to_load), ((TextView) activity.findViewById(R.id.footer_message)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_sort);
        // The name-descending choice in the sort dialog must give the same order as the database
        // query with sort type Name: Descending. So Water comes before Beauty.
        dialog().findViewById(R.id.nameDescending).performClick();
        finish();
        assertEquals(categoryNames(new SearchDetails().setSortType("Name: Descending")), names(activity));
        assertTrue(names(activity).indexOf("Water") < names(activity).indexOf("Beauty"));
    }
}
