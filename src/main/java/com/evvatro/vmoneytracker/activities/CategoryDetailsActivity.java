package com.evvatro.vmoneytracker.activities;

import android.view.View;

import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.viewholders.CategoryViewHolder;
import com.evvatro.vmoneytracker.flows.MergeFlow;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

/**
 * A category's details, opened from the categories list and the global search (request 34).
 */
public class CategoryDetailsActivity extends BaseDetailsActivity<CategoryDetails> {

    public CategoryDetailsActivity() {
        super("CATEGORY", CategoryDetails.class, R.string.category, R.layout.view_category, AddOrEditCategoryActivity.class, 33);
    }

    @Override
    void load(vItemCallback<CategoryDetails> callback) {
        getDataBaseController().getCategoriesDatabase().getCategoryDetails(itemID, callback);
    }

    @Override
    void delete(vStatusCallback callback) {
        getDataBaseController().getCategoriesDatabase().deleteCategory(itemID, callback);
    }

    @Override
    void displayRow(View row, CategoryDetails details) {
        new CategoryViewHolder(this, row).display(details, null);
    }

    @Override
    void updateStatus(boolean status, vStatusCallback callback) {
        getDataBaseController().getCategoriesDatabase().updateCategoryStatus(itemID, status, callback);
    }

    @Override
    boolean hasMerge() {
        return true;
    }

    @Override
    void merge(vItemCallback<CategoryDetails> callback) {
        new MergeFlow(this).mergeCategory(itemDetails, callback);
    }

    @Override
    SearchDetails getStatementSearchDetails() {
        return new SearchDetails().setCategory(itemID);
    }
}
