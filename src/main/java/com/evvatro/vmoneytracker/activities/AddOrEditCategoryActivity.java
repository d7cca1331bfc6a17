/*
 * Builds a category form that either adds a new category or updates the one passed in, then
 * returns the saved category. The type is kept in selectedType as one of the TYPES keys. Its
 * visible label comes from getTypesList at the same index, and getTypeIndex maps any stored or
 * passed name back to that index, falling back to 0. On done, the name is checked, a request is
 * built, and the categories database runs it. Its callback closes the loading dialog and either
 * finishes with the result or shows the error.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.widgets.vCheckBox;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateCategory;
import com.evvatro.vmoneytracker.dialogs.TypeSelectorDialog;
import com.evvatro.vmoneytracker.handlers.ColorImagePicker;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.TypeDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a category (ACTION_TYPE "Add", its type preset by a TYPE_DETAILS when given) or edits the
 * one given as CATEGORY_DETAILS (ACTION_TYPE "Edit"); the saved category goes back as
 * CATEGORY_DETAILS.
 */
public class AddOrEditCategoryActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    vTextInputLayout name;
    @BindView(R.id.type)
    vTextInputLayout type;
    @BindView(R.id.details)
    vTextInputLayout details;
    @BindView(R.id.color_image_picker)
    View color_image_picker;
    @BindView(R.id.savingsCategory)
    vCheckBox savingsCategory;
    @BindView(R.id.excludeFromSummaries)
    vCheckBox excludeFromSummaries;

    /**
     * The order of these keys must match getTypesList, because dialog positions and getTypeIndex
     * results are used as indexes into both.
     */
    static final String[] TYPES = {"EXPENSE", "INCOME", "INCOME_OR_EXPENSE"};

    String actionType;
    CategoryDetails categoryDetails;
    /**
     * Defaults to EXPENSE when neither a stored category nor TYPE_DETAILS supplies a type.
     */
    String selectedType = TYPES[0];
    ColorImagePicker colorImagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_category);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        actionType = getIntent().getStringExtra("ACTION_TYPE");
        colorImagePicker = new ColorImagePicker(activity).setup(color_image_picker);

        if ("Edit".equalsIgnoreCase(actionType)) {
            setToolbarTitle(getString(R.string.edit) + " " + getString(R.string.category));
            getGoogleAnalytics().sendScreenName("Edit Category");
            categoryDetails = new Gson().fromJson(getIntent().getStringExtra("CATEGORY_DETAILS"), CategoryDetails.class);
            name.setText(categoryDetails.getName());
            details.setText(categoryDetails.getDetails());
            selectedType = categoryDetails.getType();
            savingsCategory.setChecked(categoryDetails.isSavingsCategory());
            excludeFromSummaries.setChecked(categoryDetails.excludeFromSummaries());
            colorImagePicker.setSelectedColor(categoryDetails.getColor()).setSelectedImage(categoryDetails.getImage());
        } else {
            setToolbarTitle(getString(R.string.add) + " " + getString(R.string.category));
            getGoogleAnalytics().sendScreenName("Add Category");
            if (getIntent().getStringExtra("TYPE_DETAILS") != null) {
                // The passed TypeDetails name is used as the type key. Unmatched names fall back
                // later.
                selectedType = new Gson().fromJson(getIntent().getStringExtra("TYPE_DETAILS"), TypeDetails.class).getName();
            }
        }
        // Normalises selectedType to an exact key. For example, "income" matches index 1 and
        // becomes "INCOME". A null or unknown name matches nothing, so it becomes EXPENSE.
        selectedType = TYPES[getTypeIndex()];
        type.setText(getTypesList().get(getTypeIndex()).getName());
    }

    /**
     * Rebuilt on every call from string resources, in the same order as TYPES.
     */
    List<TypeDetails> getTypesList() {
        List<TypeDetails> types = new ArrayList<>();
        types.add(new TypeDetails(TYPES[0], getString(R.string.expense), getString(R.string.expense_categories)));
        types.add(new TypeDetails(TYPES[1], getString(R.string.income), getString(R.string.income_categories)));
        types.add(new TypeDetails(TYPES[2], getString(R.string.income_or_expense), getString(R.string.categories)));
        return types;
    }

    /**
     * Case-insensitive linear scan. Returns 0 when nothing matches, including when selectedType is
     * null, since equalsIgnoreCase(null) is false.
     */
    int getTypeIndex() {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equalsIgnoreCase(selectedType)) {
                return i;
            }
        }
        return 0;
    }

    @OnClick({R.id.type_edittext, R.id.actionDone})
    public void onClick(View view) {
        if (view.getId() == R.id.type_edittext) {
            new TypeSelectorDialog(activity).show(getTypesList(), new TypeSelectorDialog.Callback() {
                @Override
                public void onSelect(int position, TypeDetails typeDetails) {
                    // The dialog position indexes TYPES directly, which relies on the list passed
                    // in having the same order.
                    selectedType = TYPES[position];
                    type.setText(typeDetails.getName());
                }
            });
        } else if (view.getId() == R.id.actionDone) {
            // The name is the only field checked before saving.
            if (name.checkError(getString(R.string.enter_name))) {
                return;
            }
            // A new category is sent as active and editable in the base currency. An edited one
            // keeps its stored status, editability and currency.
            RequestAddorUpdateCategory requestObject = new RequestAddorUpdateCategory(
                    categoryDetails == null || categoryDetails.getStatus(), categoryDetails == null || categoryDetails.isEditable(),
                    selectedType, name.getTrimmedText(), colorImagePicker.getSelectedImage(), colorImagePicker.getSelectedColor(), details.getTrimmedText(),
                    categoryDetails != null ? categoryDetails.getCurrency() : getBaseCurrency().getCode());
            requestObject.setIsSavingsCategory(savingsCategory.isChecked()).setExcludeFromSummaries(excludeFromSummaries.isChecked());

            // The analytics label is built from actionType as received, for example "Edit
            // Category". A failure event is sent only for status code 500.
            vItemCallback<CategoryDetails> callback = new vItemCallback<CategoryDetails>() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, CategoryDetails savedCategory) {
                    getDialogs().getLoadingDialog().close();
                    if (status) {
                        getGoogleAnalytics().sendEvent("Categories", actionType + " Category", "Success");
                        showToastMessage(getString(R.string.category) + " " + getString(categoryDetails == null ? R.string.added_successfully : R.string.updated_successfully).toLowerCase());
                        getRuntimeStorage().updateCategoriesList();
                        Intent intent = new Intent();
                        intent.putExtra("ACTION_TYPE", actionType);
                        intent.putExtra("CATEGORY_DETAILS", new Gson().toJson(savedCategory));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        if (statusCode == 500) {
                            getGoogleAnalytics().sendEvent("Categories", actionType + " Category", "Failure");
                        }
                        new ErrorMethods(activity).setEntityName(getString(R.string.category)).show(statusCode, message);
                    }
                }
            };
            // Whether categoryDetails is null chooses add or update. The loading dialog is closed
            // in the callback.
            if (categoryDetails == null) {
                getDialogs().getLoadingDialog().show(getString(R.string.adding) + "...");
                getDataBaseController().getCategoriesDatabase().addCategory(requestObject, callback);
            } else {
                getDialogs().getLoadingDialog().show(getString(R.string.updating) + "...");
                getDataBaseController().getCategoriesDatabase().updateCategory(categoryDetails.getID(), requestObject, callback);
            }
        }
    }

    /**
     * Forwards results so the colour/image picker can receive its pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        colorImagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every menu item is treated as a back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
