/*
 * Lets the user pick a category from a three-column grid built on BaseItemSelectorDialog, with
 * search, recents, a frequently-used strip and an optional add button. show() stores the list and
 * callback and fills the adapter from a copy. For lists over 12 it also queries the categories
 * database for active categories of the current type with at least 6 transactions. Grid taps,
 * recents and newly added categories all reach Callback. onAddNew starts AddOrEditCategoryActivity
 * with request code 33, and onActivityResult reads the returned category, selects it and puts it
 * first.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.AddOrEditCategoryActivity;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.CategorySelectorAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.BaseDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.TypeDetails;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectorDialog extends BaseItemSelectorDialog {

    /**
     * Starts empty, so show() with a null list still works; the search and clear paths read this
     * list, not the adapter.
     */
    List<CategoryDetails> categoriesList = new ArrayList<>();

    CategorySelectorAdapter categorySelectorAdapter;
    Callback callback;
    String type;

    CategoryDetails selectedCategory;

    /**
     * The adapter's click handler closes the dialog first, then reports the position and the
     * adapter's item there, which may be a filtered search result.
     */
    public CategorySelectorDialog(vMoneyTrackerToolBarActivity activity) {
        setupUI(activity);
        itemsHolder.setupVerticalGridOrientation(3);
        categorySelectorAdapter = new CategorySelectorAdapter(activity, new CategorySelectorAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                closeDialog();
                if (callback != null) {
                    callback.onSelect(position, categorySelectorAdapter.getItem(position));
                }
            }
        });
        itemsHolder.setAdapter(categorySelectorAdapter);
    }

    /**
     * Used both as the database filter for frequently used categories and for all three
     * TypeDetails arguments in onAddNew.
     */
    public CategorySelectorDialog setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public void onRecentsItemSelected(BaseDetails baseDetails) {
        super.onRecentsItemSelected(baseDetails);
        if (callback != null) {
            // Recents have no grid position, so the index is -1.
            callback.onSelect(-1, (CategoryDetails) baseDetails);
        }
    }

    public CategorySelectorDialog show(List<CategoryDetails> categoriesList, final Callback callback) {
        return show(categoriesList, null, callback);
    }

    public CategorySelectorDialog show(List<CategoryDetails> categoriesList, final CategoryDetails selectedCategory, final Callback callback) {
        this.callback = callback;
        // A null list keeps the previous one, which is empty on first use.
        if (categoriesList != null) {
            this.categoriesList = categoriesList;
        }
        this.selectedCategory = selectedCategory;
        // The search box appears only when more than 3 categories exist.
        searchView.setVisibility(this.categoriesList.size() > 3 ? View.VISIBLE : View.GONE);
        categorySelectorAdapter.setSelectedCatgory(selectedCategory);
        // The adapter gets a copy so that filtering it never shrinks categoriesList.
        categorySelectorAdapter.setItems(new ArrayList<>(this.categoriesList));
        if (categorySelectorAdapter.getItemCount() == 0) {
            showNoDataIndicator(activity.getString(R.string.nothing_to_show));
        }
        // The strip is used only for more than 12 categories, and it becomes visible only when the
        // query succeeds with at least 2 items.
        if (this.categoriesList.size() > 12) {
            activity.getDataBaseController().getCategoriesDatabase().getCategories(new SearchDetails().setStatus("active").setType(type).setMinTransactions(6L).setSortType("Transactions Descending"), new PaginationDetails(6), new DBItemsListCallback<CategoryDetails>() {
                @Override
                public void onComplete(boolean success, int fromIndex, String error, SearchDetails searchDetails, PaginationDetails pagination, Long totalItems, List<CategoryDetails> items) {
                    if (success && items.size() >= 2) {
                        frequentlyUsedView.setVisibility(View.VISIBLE);
                        frequentlyUsedAdapter.setSelectedItem(selectedCategory);
                        frequentlyUsedAdapter.setItems(items);
                    }
                }
            });
        }
        showDialog();
        return this;
    }

    public CategorySelectorDialog hasAddOption() {
        hasAddButton(activity.getString(R.string.add_category));
        return this;
    }

    @Override
    public void onAddNew() {
        super.onAddNew();
        // Request code 33 must match the check in onActivityResult, which the hosting activity has
        // to call for the new category to be picked.
        Intent intent = new Intent(activity, AddOrEditCategoryActivity.class);
        intent.putExtra("ACTION_TYPE", "Add");
        intent.putExtra("TYPE_DETAILS", new Gson().toJson(new TypeDetails(type, type, type)));
        activity.startActivityForResult(intent, 33);
    }

    @Override
    public void onSearch(final String query) {
        super.onSearch(query);
        // Filters the full categoriesList and hides the frequently used strip while a query is
        // active.
        if (query.length() > 0) {
            switchToContentPage();
            frequentlyUsedContainer.setVisibility(View.GONE);
            getSearchList(categoriesList, query, new vItemsListCallback<CategoryDetails>() {
                @Override
                public void onComplete(boolean success, int fromIndex, String selection, List<CategoryDetails> list) {
                    // Drops stale results: only a result whose selection still equals the current
                    // search text, ignoring case, updates the grid.
                    if (search.getEnteredTrimmedText().equalsIgnoreCase(selection)) {
                        categorySelectorAdapter.setItems(list);
                        if (list.size() > 0) {
                            switchToContentPage();
                        } else {
                            // fromHtml renders the query in bold after the nothing-to-show text.
                            showNoDataIndicator(vCommonMethods.fromHtml(activity.getString(R.string.nothing_to_show) + " <b>" + query + "</b>"));
                        }
                    }
                }
            });
        } else {
            onClearSearch();
        }
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();
        // Restores a fresh copy of the full list and shows the frequently used container again.
        categorySelectorAdapter.setItems(new ArrayList<>(categoriesList));
        frequentlyUsedContainer.setVisibility(View.VISIBLE);
        switchToContentPage();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (requestCode == 33 && resultCode == Activity.RESULT_OK) {
                activity.getGoogleAnalytics().sendEvent("Features", "On The Go", "Add Category");
                Gson gson = new Gson();
                // A missing extra gives null and is skipped; malformed JSON throws and ends in the
                // empty catch with nothing changed.
                CategoryDetails category = gson.fromJson(intent.getStringExtra("CATEGORY_DETAILS"), CategoryDetails.class);
                if (category != null) {
                    // The position returned by addItem goes to the adapter's own click callback,
                    // so the new category closes the dialog and reaches Callback just like a tap.
                    categorySelectorAdapter.getCallback().onItemClick(categorySelectorAdapter.addItem(0, category));
                    if (this.categoriesList.size() > 0) {
                        this.categoriesList.add(0, category);
                    } else {
                        this.categoriesList.add(category);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static interface Callback {
        public void onSelect(int index, CategoryDetails category);
    }
}
