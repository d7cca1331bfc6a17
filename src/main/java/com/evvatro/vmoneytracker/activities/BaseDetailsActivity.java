package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.models.BaseDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

/**
 * Shared shape of the details screens: loads the item named by the "ID" extra from its database,
 * shows it, and hands RESULT_OK back with ACTION_TYPE Edit, Merge or Delete and the item's JSON
 * under TYPE_DETAILS (for example CATEGORY_DETAILS), which the list screens act on. Screens
 * without a _ViewBinding use activity_item_details and show the item through their list's row.
 */
public abstract class BaseDetailsActivity<T extends BaseDetails> extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.detailsHolder)
    LinearLayout detailsHolder;
    @BindView(R.id.enable)
    View enable;
    @BindView(R.id.disable)
    View disable;
    @BindView(R.id.merge)
    View merge;
    @BindView(R.id.showStatement)
    View showStatement;

    /* Set by each screen */
    final String type;
    final Class<T> detailsClass;
    final int entityName;
    final int rowLayout;
    final Class<?> editActivity;
    final int editRequestCode;

    String itemID;
    T itemDetails;

    public BaseDetailsActivity(String type, Class<T> detailsClass, int entityName, int rowLayout, Class<?> editActivity, int editRequestCode) {
        this.type = type;
        this.detailsClass = detailsClass;
        this.entityName = entityName;
        this.rowLayout = rowLayout;
        this.editActivity = editActivity;
        this.editRequestCode = editRequestCode;
    }

    /* What each screen reads and writes through its database */
    abstract void load(vItemCallback<T> callback);

    abstract void delete(vStatusCallback callback);

    /** The list's view holder fills the row; screens with a _ViewBinding override display instead. */
    void displayRow(View row, T details) {
    }

    /** Enabling and disabling, where the database has it. */
    void updateStatus(boolean status, vStatusCallback callback) {
    }

    boolean hasStatus() {
        return true;
    }

    /** MergeFlow, for accounts, categories and merchants. */
    void merge(vItemCallback<T> callback) {
    }

    boolean hasMerge() {
        return false;
    }

    /** The item's filter for its statement (its transactions), null for none. */
    SearchDetails getStatementSearchDetails() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rowLayout != 0 ? R.layout.activity_item_details : getLayout());
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        setToolbarTitle(getString(entityName) + " " + getString(R.string.details));
        hasLoadingView();
        getGoogleAnalytics().sendScreenName(vCommonMethods.capitalizeStringWords(type.toLowerCase()) + " Details");

        itemID = getIntent().getStringExtra("ID");
        loadDetails(false);
    }

    /** The layout of a screen that has its own _ViewBinding. */
    int getLayout() {
        return 0;
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        loadDetails(false);
    }

    /** A reload after a change elsewhere (a transaction added, a balance updated) also answers Edit. */
    void loadDetails(final boolean isChanged) {
        if (itemDetails == null)
            showLoadingIndicator(getString(R.string.loading) + "...");
        load(new vItemCallback<T>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, T details) {
                if (status && details != null) {
                    display(details);
                    if (isChanged)
                        setActionResult("Edit");
                } else {
                    showReloadIndicator(getString(R.string.something_went_wrong_try_again));
                }
            }
        });
    }

    void display(T details) {
        itemDetails = details;
        switchToContentPage();
        if (rowLayout != 0) {
            detailsHolder.removeAllViews();
            View rowView = LayoutInflater.from(context).inflate(rowLayout, detailsHolder, false);
            detailsHolder.addView(rowView);
            displayRow(rowView, details);
        }
        enable.setVisibility(hasStatus() && !details.getStatus() ? View.VISIBLE : View.GONE);
        disable.setVisibility(hasStatus() && details.getStatus() ? View.VISIBLE : View.GONE);
        merge.setVisibility(hasMerge() && details.getStatus() ? View.VISIBLE : View.GONE);
        showStatement.setVisibility(getStatementSearchDetails() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details, menu);
        menu.findItem(R.id.action_edit).setVisible(editActivity != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            edit();
        } else if (item.getItemId() == R.id.action_delete) {
            confirmDelete();
        } else {
            onBackPressed();
        }
        return true;
    }

    /** The add/edit screen gets ACTION_TYPE Edit and the item, and answers with the saved item. */
    void edit() {
        if (itemDetails != null && editActivity != null) {
            Intent intent = new Intent(context, editActivity);
            intent.putExtra("ACTION_TYPE", "Edit");
            intent.putExtra(type + "_DETAILS", new Gson().toJson(itemDetails));
            startActivityForResult(intent, editRequestCode);
        }
    }

    void confirmDelete() {
        getDialogs().getChoiceSelectionDialog().show(getString(R.string.confirm), getString(R.string.are_you_sure_to_delete), getString(R.string.no), getString(R.string.yes), new vChoiceSelectionCallback() {
            @Override
            public void onSelect(int index, String choice) {
                if (choice.equalsIgnoreCase(getString(R.string.yes))) {
                    getDialogs().getLoadingDialog().show(getString(R.string.deleting) + "...");
                    delete(new vStatusCallback() {
                        @Override
                        public void onComplete(boolean status, int statusCode, String message) {
                            getDialogs().getLoadingDialog().close();
                            if (status) {
                                showToastMessage(getString(entityName) + " " + getString(R.string.deleted_successfully).toLowerCase());
                                finishWithResult("Delete");
                            } else {
                                new ErrorMethods(activity).setEntityName(getString(entityName)).show(statusCode, message);
                            }
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.enable, R.id.disable, R.id.merge, R.id.save, R.id.share})
    public void onClick(View view) {
        if (itemDetails == null)
            return;
        if (view == enable || view == disable) {
            final boolean status = view == enable;
            getDialogs().getLoadingDialog().show(getString(R.string.updating) + "...");
            updateStatus(status, new vStatusCallback() {
                @Override
                public void onComplete(boolean isSuccess, int statusCode, String message) {
                    getDialogs().getLoadingDialog().close();
                    if (isSuccess) {
                        itemDetails.setStatus(status);
                        display(itemDetails);
                        setActionResult("Edit");
                    } else {
                        new ErrorMethods(activity).setEntityName(getString(entityName)).show(statusCode, message);
                    }
                }
            });
        } else if (view == merge) {
            merge(new vItemCallback<T>() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, T mergedDetails) {
                    // The list drops the merged-into row and shows that item in place of this one.
                    itemDetails = mergedDetails;
                    finishWithResult("Merge");
                }
            });
        } else if (view.getId() == R.id.save) {
            save(view, vCommonMethods.capitalizeStringWords(type.toLowerCase()), itemDetails.getName(), detailsHolder);
        } else if (view.getId() == R.id.share) {
            share(view, detailsHolder);
        }
    }

    @OnClick(R.id.showStatement)
    public void showStatement() {
        if (itemDetails != null && getStatementSearchDetails() != null) {
            String typeName = vCommonMethods.capitalizeStringWords(type.toLowerCase());
            new GoTo(activity).toTransactionsActivityForResults(itemDetails.getName() + " " + getString(R.string.statement), typeName + " Statement", type,
                    getStatementSearchDetails().setStatus("active").setBaseFields(new String[]{"STATUS", type}));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        try {
            if (requestCode == editRequestCode) {
                display(new Gson().fromJson(data.getStringExtra(type + "_DETAILS"), detailsClass));
                setActionResult("Edit");
            } else if (requestCode == 37 || requestCode == 38) {
                // Transactions were added, changed or deleted: the item's totals moved.
                loadDetails(true);
            }
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "Details result error, Msg: " + e);
            FirebaseCrash.report(e);
        }
    }

    void setActionResult(String actionType) {
        Intent data = new Intent();
        data.putExtra("ACTION_TYPE", actionType);
        data.putExtra(type + "_DETAILS", new Gson().toJson(itemDetails));
        setResult(RESULT_OK, data);
    }

    void finishWithResult(String actionType) {
        setActionResult(actionType);
        finish();
    }
}
