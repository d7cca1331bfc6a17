/*
 * Edits or creates one merchant record whose type is kept as one of three stored codes while the
 * user sees localized names. TYPES and getTypesList are built in the same order, so a list
 * position maps straight to a code, and getTypeIndex maps a stored code back to a position.
 * onCreate fills the form, and the type picker updates selectedType. The done action builds a
 * RequestAddorUpdateMerchant and adds or updates it through the merchants database, then returns
 * the saved merchant.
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
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateMerchant;
import com.evvatro.vmoneytracker.dialogs.TypeSelectorDialog;
import com.evvatro.vmoneytracker.handlers.ColorImagePicker;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.TypeDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a merchant or source (ACTION_TYPE "Add") or edits the one given as MERCHANT_DETAILS
 * (ACTION_TYPE "Edit"); the saved merchant goes back as MERCHANT_DETAILS.
 */
public class AddOrEditMerchantActivity extends vMoneyTrackerToolBarActivity {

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
    @BindView(R.id.excludeFromSummaries)
    vCheckBox excludeFromSummaries;

    /**
     * Stored type codes, kept in the same order as getTypesList, since a picker position indexes
     * both arrays.
     */
    static final String[] TYPES = {"EXPENSE", "INCOME", "INCOME_OR_EXPENSE"};

    String actionType;
    MerchantDetails merchantDetails;
    /**
     * Defaults to the first code for a new merchant; edit overwrites it with the stored type, and
     * onCreate then normalizes it.
     */
    String selectedType = TYPES[0];
    ColorImagePicker colorImagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_merchant);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        actionType = getIntent().getStringExtra("ACTION_TYPE");
        colorImagePicker = new ColorImagePicker(activity).setup(color_image_picker);

        if ("Edit".equalsIgnoreCase(actionType)) {
            setToolbarTitle(getString(R.string.edit) + " " + getString(R.string.merchant));
            getGoogleAnalytics().sendScreenName("Edit Merchant");
            merchantDetails = new Gson().fromJson(getIntent().getStringExtra("MERCHANT_DETAILS"), MerchantDetails.class);
            name.setText(merchantDetails.getName());
            details.setText(merchantDetails.getDetails());
            selectedType = merchantDetails.getType();
            excludeFromSummaries.setChecked(merchantDetails.excludeFromSummaries());
            colorImagePicker.setSelectedColor(merchantDetails.getColor()).setSelectedImage(merchantDetails.getImage());
        } else {
            setToolbarTitle(getString(R.string.add) + " " + getString(R.string.merchant));
            getGoogleAnalytics().sendScreenName("Add Merchant");
        }
        // Normalizes the stored type to the canonical code. A type of "income" matches TYPES[1] at
        // index 1 and becomes "INCOME"; a null or unknown type finds no match, falls back to index
        // 0 and becomes "EXPENSE".
        selectedType = TYPES[getTypeIndex()];
        type.setText(getTypesList().get(getTypeIndex()).getName());
    }

    /**
     * Built fresh on every call so the names come from the current string resources; each entry
     * carries the code, a display name and a description.
     */
    List<TypeDetails> getTypesList() {
        List<TypeDetails> types = new ArrayList<>();
        types.add(new TypeDetails(TYPES[0], getString(R.string.expense), getString(R.string.expense_merchants)));
        types.add(new TypeDetails(TYPES[1], getString(R.string.income), getString(R.string.income_sources)));
        types.add(new TypeDetails(TYPES[2], getString(R.string.income_or_expense), getString(R.string.merchants_or_sources)));
        return types;
    }

    /**
     * The case-insensitive match lets mixed-case stored types still resolve; with no match it
     * returns 0, so it always gives a valid index into both lists.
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
                    // Takes the code from TYPES by position rather than from typeDetails, which
                    // relies on the dialog reporting positions in getTypesList order.
                    selectedType = TYPES[position];
                    type.setText(typeDetails.getName());
                }
            });
        } else if (view.getId() == R.id.actionDone) {
            // Only the name is required; type and color always have values, and details may be
            // empty.
            if (name.checkError(getString(R.string.enter_name))) {
                return;
            }
            // A new merchant is sent as active and editable, while an edit keeps both flags. The
            // currency is kept from the stored merchant on edit and taken from the base currency
            // on add, since the form has no currency field.
            RequestAddorUpdateMerchant requestObject = new RequestAddorUpdateMerchant(
                    merchantDetails == null || merchantDetails.getStatus(), merchantDetails == null || merchantDetails.isEditable(),
                    selectedType, name.getTrimmedText(), colorImagePicker.getSelectedImage(), colorImagePicker.getSelectedColor(), details.getTrimmedText(),
                    merchantDetails != null ? merchantDetails.getCurrency() : getBaseCurrency().getCode());
            requestObject.setExcludeFromSummaries(excludeFromSummaries.isChecked());

            vItemCallback<MerchantDetails> callback = new vItemCallback<MerchantDetails>() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, MerchantDetails savedMerchant) {
                    getDialogs().getLoadingDialog().close();
                    if (status) {
                        // The analytics label uses the raw ACTION_TYPE extra, while the toast text
                        // below decides add or update from whether a merchant was loaded.
                        getGoogleAnalytics().sendEvent("Merchants", actionType + " Merchant", "Success");
                        showToastMessage(getString(R.string.merchant) + " " + getString(merchantDetails == null ? R.string.added_successfully : R.string.updated_successfully).toLowerCase());
                        getRuntimeStorage().updateMerchantsList();
                        Intent intent = new Intent();
                        intent.putExtra("ACTION_TYPE", actionType);
                        intent.putExtra("MERCHANT_DETAILS", new Gson().toJson(savedMerchant));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        if (statusCode == 500) {
                            getGoogleAnalytics().sendEvent("Merchants", actionType + " Merchant", "Failure");
                        }
                        new ErrorMethods(activity).setEntityName(getString(R.string.merchant)).show(statusCode, message);
                    }
                }
            };
            // As in the other editors, the add or update choice follows whether MERCHANT_DETAILS
            // was parsed, not the action string.
            if (merchantDetails == null) {
                getDialogs().getLoadingDialog().show(getString(R.string.adding) + "...");
                getDataBaseController().getMerchantsDatabase().addMerchant(requestObject, callback);
            } else {
                getDialogs().getLoadingDialog().show(getString(R.string.updating) + "...");
                getDataBaseController().getMerchantsDatabase().updateMerchant(merchantDetails.getID(), requestObject, callback);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The color and image picker is the only component here that needs activity results.
        colorImagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
