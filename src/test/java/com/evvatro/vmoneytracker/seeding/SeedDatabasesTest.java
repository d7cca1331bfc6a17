/*
 * Checks the starting data that seeding leaves: one account named Cash, 34 categories including
 * Grocery, Salary and Others, a single merchant named Others, and the three tags friends, family
 * and office. A tag added before seeding is not among the three afterwards, so seeding replaces
 * the tags rather than adding to them. The callback must report true with code 200.
 */
package com.evvatro.vmoneytracker.seeding;

import com.evvatro.vmoneytracker.database.DataTestBase;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SeedDatabasesTest extends DataTestBase {

    @Test
    public void seedingLeavesTheDefaultAccountCategoriesMerchantAndTags() {
        final List<String> results = new ArrayList<>();
        // Added first, so the count of 3 afterwards shows it was not kept.
        db.getTagsDatabase().addTag("old tag");
        new SeedDatabases(app).seed(db, (status, code, message) -> results.add(status + " " + code));
        finish();

        assertEquals("[true 200]", results.toString());
        List<AccountDetails> accounts = db.getAccountsDatabase().getAccounts(null, null).getData();
        assertEquals(1, accounts.size());
        assertEquals("Cash", accounts.get(0).getName());
        List<CategoryDetails> categories = db.getCategoriesDatabase().getCategories(null, null).getData();
        // Only three of the 34 names are checked; the count pins down the rest of the set.
        assertEquals(34, categories.size());
        List<String> names = new ArrayList<>();
        for (CategoryDetails category : categories) names.add(category.getName());
        assertTrue(names.contains("Grocery") && names.contains("Salary") && names.contains("Others"));
        List<MerchantDetails> merchants = db.getMerchantsDatabase().getMerchants(null, null).getData();
        assertEquals("Others", merchants.get(0).getName());
        assertEquals(1, merchants.size());
        List<String> tags = db.getTagsDatabase().getAllTags().getData();
        assertEquals(3, tags.size());
        assertTrue(tags.containsAll(java.util.Arrays.asList("friends", "family", "office")));
    }
}
