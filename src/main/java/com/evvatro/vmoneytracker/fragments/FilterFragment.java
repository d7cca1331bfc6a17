/*
 * Drives a filter form for transactions and reports the result through a Callback, which the host
 * sets with setCallback along with the drawer to close. onViewCreated binds the views, fills the
 * type spinner and then loads autocomplete suggestions on a background thread. The host calls
 * setupUI and setupData to choose which fields show and to prefill them from an existing
 * SearchDetails; hideBaseFields and hideUnrelatedActionViews then hide the fields that do not
 * apply. On apply, only the name fields that are still visible are read into a new SearchDetails,
 * so the visibility state decides what the search contains.
 */
package com.evvatro.vmoneytracker.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvatro.libs.vcommonlib.adapters.vListArrayAdapter;
import com.evvatro.libs.vcommonlib.interfaces.vDatePickerCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.methods.vViewMethods;
import com.evvatro.libs.vcommonlib.widgets.vAutoCompleteTextView;
import com.evvatro.libs.vcommonlib.widgets.vSpinner;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.constants.Constants;
import com.evvatro.vmoneytracker.methods.ActivityMethods;
import com.evvatro.vmoneytracker.models.ActionDetails;
import com.evvatro.vmoneytracker.models.BaseDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.widgets.TagsCompletionTextView;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends vMoneyTrackerFragment {
    /**
     * Lets the host receive either the SearchDetails built on apply or a request to clear the
     * filter; both calls are skipped while no callback is set.
     */
    public interface Callback {
        void onApplyFilter(SearchDetails searchDetails);

        void onClearFilter();
    }

    @butterknife.BindView(R.id.clearFilter)
    View clearFilter;

    @butterknife.BindView(R.id.applyFilter)
    View applyFilter;

    @BindView(R.id.date)
    vTextInputLayout date;

    @BindView(R.id.type_dropdown)
    vSpinner type_dropdown;

    @BindView(R.id.advancedViews)
    View advancedViews;

    @BindView(R.id.account)
    vTextInputLayout account;

    @BindView(R.id.min_amount)
    vTextInputLayout min_amount;

    @BindView(R.id.max_amount)
    vTextInputLayout max_amount;

    @BindView(R.id.tags)
    TagsCompletionTextView tags;

    @BindView(R.id.tagsView)
    View tagsView;

    @BindView(R.id.category)
    vTextInputLayout category;

    @BindView(R.id.merchant)
    vTextInputLayout merchant;

    @BindView(R.id.details)
    vTextInputLayout details;

    @BindView(R.id.action)
    vTextInputLayout action;

    @BindView(R.id.asset)
    vTextInputLayout asset;

    @BindView(R.id.saving)
    vTextInputLayout saving;

    @BindView(R.id.loan)
    vTextInputLayout loan;

    @BindView(R.id.lend)
    vTextInputLayout lend;

    @BindView(R.id.borrow)
    vTextInputLayout borrow;

    @BindView(R.id.withDiscount)
    CheckBox withDiscount;

    @BindView(R.id.recurring)
    CheckBox recurring;

    @BindView(R.id.excludedFromSummaries)
    CheckBox excludedFromSummaries;

    /**
     * Holds the ButterKnife binding made in onViewCreated so onDestroyView can release it.
     */
    Unbinder unbinder;
    
    vMoneyTrackerToolBarActivity activity;

    /**
     * Both this field and drawerLayout are set only by setCallback and may be null, so every use
     * checks them first.
     */
    Callback callback;
    DrawerLayout drawerLayout;

    /**
     * Holds the spinner labels, with the placeholder at index 0. setupData matches a stored type
     * against these labels ignoring case, so a type selects an entry only if it equals the label
     * text.
     */
    String[] TYPES;
    /**
     * Stores the last value given to setupUI so the spinner listener can restore the same
     * visibility when the user leaves the transfer type.
     */
    String uiType;
    /**
     * This field and maxDate bound the date picker; they come from the setters or from setupData's
     * from and to dates.
     */
    String minDate;
    String maxDate;
    /**
     * Holds the details last given to setupData; the spinner listener reads its base fields and
     * action. setupData may replace it with null, which the listener checks for.
     */
    SearchDetails searchDetails = new SearchDetails();

    public FilterFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        activity = (vMoneyTrackerToolBarActivity) getActivity();

        // The labels are built here, after binding; setupData reads TYPES and the bound views, so
        // it depends on this having run (its exceptions are caught and printed).
        TYPES = new String[]{getString(R.string.select_transaction_type), getString(R.string.expense), getString(R.string.income), getString(R.string.transfer)};


        // Shows the advanced section every time the view is created.
        advancedViews.setVisibility(View.VISIBLE);


        vListArrayAdapter expense_income_adapter = new vListArrayAdapter(context, R.layout.view_filter_spinner_item, TYPES).capitalizeWordsFirstLetter();
        type_dropdown.setAdapter(expense_income_adapter);
        type_dropdown.setSelection(0);
        type_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Ignores the first selection callback, which is delivered for the initial selection,
            // so the visibility set by setupUI or setupData is not redone before the user touches
            // the spinner.
            boolean isToggledOnce;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isToggledOnce) {
                    // Transfer hides the category, merchant, action, holding fields and discount
                    // box, but leaves account and recurring as they are. Any other type calls
                    // setupUI again, which only shows views, and then hides the base and action
                    // fields again. Example: going back to expense with uiType "CATEGORY" shows
                    // account, merchant, withDiscount and recurring, and then any of them named in
                    // the base fields are hidden again.
                    if (TYPES[position].equals(getString(R.string.transfer))) {
                        toggleViewsVisibility(new View[]{category, merchant, action, asset, saving, loan, lend, borrow, withDiscount}, View.GONE);
                    } else {
                        setupUI(uiType);
                        hideBaseFields(searchDetails != null ? searchDetails.getBaseFields() : null);
                        hideUnrelatedActionViews(searchDetails != null ? searchDetails.getAction() : null);
                    }
                }
                isToggledOnce = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Configures the tags widget: it stays expanded, offers suggestions after one typed
        // character, does not guess a tag from partial text, and rejects repeated tags.
        tags.allowCollapse(false);
        tags.setThreshold(1);
        tags.performBestGuess(false);
        tags.allowDuplicates(false);

        // Starts loading the suggestions last, once every target view is bound.
        setupPrefillDetails();
    }

    /**
     * Only ever sets views to VISIBLE and never hides them. A null or empty uiType shows every
     * name field. Other values act only inside the transactions activity, and an unmatched value
     * changes nothing. Example: "loan" matches ignoring case and shows only action and account.
     * Exceptions are printed and swallowed.
     */
    public void setupUI(String uiType) {
        try {
            this.uiType = uiType;
            if (uiType == null || uiType.length() <= 0) {
                toggleViewsVisibility(new View[]{account, category, merchant, action, asset, saving, loan, lend, borrow, withDiscount, recurring}, View.VISIBLE);
            } else if (ActivityMethods.isTransactionsActivity(activity)) {
                if (uiType.equalsIgnoreCase("ACCOUNT")) {
                    toggleViewsVisibility(new View[]{category, merchant, action, asset, saving, loan, lend, borrow, withDiscount, recurring}, View.VISIBLE);
                } else if (uiType.equalsIgnoreCase("CATEGORY")) {
                    toggleViewsVisibility(new View[]{account, merchant, withDiscount, recurring}, View.VISIBLE);
                } else if (uiType.equalsIgnoreCase("MERCHANT")) {
                    toggleViewsVisibility(new View[]{account, category, withDiscount, recurring}, View.VISIBLE);
                } else if (uiType.equalsIgnoreCase("ASSET") || uiType.equalsIgnoreCase("SAVING") || uiType.equalsIgnoreCase("LOAN") || uiType.equalsIgnoreCase("LEND") || uiType.equalsIgnoreCase("BORROW")) {
                    toggleViewsVisibility(new View[]{action, account}, View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onViewCreated once the view is destroyed.
        unbinder.unbind();
    }

    /**
     * Builds one adapter per suggestion source on the thread pool and attaches them on the main
     * thread in onPostExecute. Exceptions in both steps are swallowed. If the background work
     * fails partway, the adapters after the failure stay null and are still passed to setAdapter.
     */
    private void setupPrefillDetails() {
        new AsyncTask<Void, Void, Void>() {
            ArrayAdapter<String> accountsAdapters, categoriesAdapters, merchantsAdapters, actionsAdapter, assetsAdapters, savingsAdapters, loansAdapters, borrowsAdapters, lendsAdapters, tagsAdapter;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    accountsAdapters = new vListArrayAdapter(context, R.layout.view_filter_spinner_item, getStringsList(getRuntimeStorage().getActiveAccountsList()));
                    categoriesAdapters = new vListArrayAdapter(context, R.layout.view_filter_spinner_item, getStringsList(getRuntimeStorage().getActiveCategoriesList()));
                    merchantsAdapters = new vListArrayAdapter(context, R.layout.view_filter_spinner_item, getStringsList(getRuntimeStorage().getActiveMerchantsList()));
                    assetsAdapters = new vListArrayAdapter(context, R.layout.view_filter_spinner_item, getStringsList(getRuntimeStorage().getActiveAssetsList()));
                    savingsAdapters = new vListArrayAdapter(context, R.layout.view_filter_spinner_item, getStringsList(getRuntimeStorage().getActiveSavingsList()));
                    loansAdapters = new vListArrayAdapter(context, R.layout.view_filter_spinner_item, getStringsList(getRuntimeStorage().getActiveLoansList()));
                    lendsAdapters = new vListArrayAdapter(context, R.layout.view_filter_spinner_item, getStringsList(getRuntimeStorage().getActiveLendsList()));
                    borrowsAdapters = new vListArrayAdapter(context, R.layout.view_filter_spinner_item, getStringsList(getRuntimeStorage().getActiveBorrowsList()));
                    // Action suggestions come from the fixed constants list, not from runtime
                    // storage; null entries and null or empty names are skipped.
                    List<ActionDetails> actions = Constants.getActionsList();
                    List<String> actionsList = new ArrayList<>();
                    if (actions != null) {
                        for (int i = 0; i < actions.size(); i++) {
                            if (actions.get(i) != null) {
                                if (actions.get(i).getName() != null && actions.get(i).getName().length() > 0) {
                                    actionsList.add(actions.get(i).getName());
                                }
                            }
                        }
                    }
                    actionsAdapter = new vListArrayAdapter(context, R.layout.view_filter_spinner_item, actionsList);
                    // Tag names are passed as they are, without the filtering done for the other
                    // lists.
                    tagsAdapter = new vListArrayAdapter(context, R.layout.view_filter_spinner_item, getRuntimeStorage().getTagsList());
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Each edit text is cast to vAutoCompleteTextView; if any step throws, the
                // assignments after it are silently skipped.
                try {
                    ((vAutoCompleteTextView) account.getEditText()).setAdapter(accountsAdapters);
                    ((vAutoCompleteTextView) category.getEditText()).setAdapter(categoriesAdapters);
                    ((vAutoCompleteTextView) merchant.getEditText()).setAdapter(merchantsAdapters);
                    ((vAutoCompleteTextView) asset.getEditText()).setAdapter(assetsAdapters);
                    ((vAutoCompleteTextView) saving.getEditText()).setAdapter(savingsAdapters);
                    ((vAutoCompleteTextView) loan.getEditText()).setAdapter(loansAdapters);
                    ((vAutoCompleteTextView) lend.getEditText()).setAdapter(lendsAdapters);
                    ((vAutoCompleteTextView) borrow.getEditText()).setAdapter(borrowsAdapters);
                    ((vAutoCompleteTextView) action.getEditText()).setAdapter(actionsAdapter);
                    tags.setAdapter(tagsAdapter);
                } catch (Exception e) {
                }
            }

            // Collects the names of the items, skipping null items and null or empty names, and
            // returns an empty list for null or empty input. Example: items named "Cash", null and
            // "" give ["Cash"].
            private <T extends BaseDetails> List<String> getStringsList(List<T> list) {
                List<String> items = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            if (list.get(i).getName() != null && list.get(i).getName().length() > 0) {
                                items.add(list.get(i).getName());
                            }
                        }
                    }
                }
                return items;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Handles all four clicks in one method. The date field is recognised by its edit text's id,
     * clearDate by its resource id, and the two buttons by comparing the bound views.
     */
    @OnClick({R.id.clearFilter, R.id.applyFilter, R.id.clearDate, R.id.tvDate})
    public void onClick(View view) {
        if (view.getId() == date.getEditText().getId()) {
            String ddate = date.getText().toString();
            // An empty field opens the picker at today's date. The picker is always limited by
            // minDate and maxDate, which may be null when no bounds were set.
            if (ddate == null || ddate.trim().length() == 0) {
                ddate = vDateMethods.getCurrentDate();
            }
            getDialogs().getDatePickerDialog().show(getString(R.string.date), minDate, maxDate, ddate, new vDatePickerCallback() {
                @Override
                public void onSelect(String date, int year, int month, int day) {
                    // Writes the chosen date in "MMM dd, yyyy", the same format setupData uses for
                    // prefilling.
                    FilterFragment.this.date.setText(vDateMethods.getDateInFormat(date, "MMM dd, yyyy"));
                }
            });
        } else if (view.getId() == R.id.clearDate) {
            date.setText("");
        } else if (view == clearFilter) {
            if (callback != null) {
                callback.onClearFilter();
            }
        } else if (view == applyFilter) {
            // Clears focus from the tags field before its objects are read below.
            tags.clearFocus();
            // A new object is built on each apply; the searchDetails field used for prefilling is
            // not changed here.
            final SearchDetails searchDetails = new SearchDetails();
            // Maps the localized spinner label to a fixed type code; the placeholder leaves the
            // type unset.
            if (!type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.select_transaction_type))) {
                if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.expense))) {
                    searchDetails.setType("EXPENSE");
                } else if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.income))) {
                    searchDetails.setType("INCOME");
                } else if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.transfer))) {
                    searchDetails.setType("TRANSFER");
                }
            }
            searchDetails.setDate(date.getTrimmedText());

            // Only visible fields are included, so text left in a hidden field is ignored. Single
            // quotes are stripped from every name before it is stored.
            if (account.getVisibility() == View.VISIBLE) {
                searchDetails.setAccountName(account.getTrimmedText().replaceAll("'", ""));
            }

            if (category.getVisibility() == View.VISIBLE) {
                searchDetails.setCategoryName(category.getTrimmedText().replaceAll("'", ""));
            }

            if (merchant.getVisibility() == View.VISIBLE) {
                searchDetails.setMerchantName(merchant.getTrimmedText().replaceAll("'", ""));
            }

            if (asset.getVisibility() == View.VISIBLE) {
                searchDetails.setAssetName(asset.getTrimmedText().replaceAll("'", ""));
            }

            if (saving.getVisibility() == View.VISIBLE) {
                searchDetails.setSavingName(saving.getTrimmedText().replaceAll("'", ""));
            }

            if (loan.getVisibility() == View.VISIBLE) {
                searchDetails.setLoanName(loan.getTrimmedText().replaceAll("'", ""));
            }

            if (lend.getVisibility() == View.VISIBLE) {
                searchDetails.setLendName(lend.getTrimmedText().replaceAll("'", ""));
            }

            if (borrow.getVisibility() == View.VISIBLE) {
                searchDetails.setBorrowName(borrow.getTrimmedText().replaceAll("'", ""));
            }

            if (action.getVisibility() == View.VISIBLE) {
                searchDetails.setActionName(action.getTrimmedText().replaceAll("'", ""));
            }

            // An empty amount field leaves that bound unset; setupData treats -1 as the unset
            // value when prefilling.
            if (min_amount.getTrimmedText().length() > 0) {
                searchDetails.setMinAmount(vCommonMethods.parseDouble(min_amount.getTrimmedText()));
            }

            if (max_amount.getTrimmedText().length() > 0) {
                searchDetails.setMaxAmount(vCommonMethods.parseDouble(max_amount.getTrimmedText()));
            }

            searchDetails.setTags(tags.getObjects());

            searchDetails.setDetails(details.getTrimmedText());

            if (withDiscount.isChecked()) {
                // This literal must match the one setupData checks, or a prefilled filter will not
                // tick the box again.
                searchDetails.setDiscountType("With Discount/Cashback");
            }

            if (recurring.isChecked()) {
                searchDetails.setRecurringType("RECURRING");
            }

            if (excludedFromSummaries.isChecked()) {
                searchDetails.setExcludedFromSummaries(true);
            }

            // isSearchable decides whether anything was chosen; if not, the user gets a snackbar
            // message and nothing is sent.
            if (searchDetails.isSearchable()) {
                getGoogleAnalytics().sendEvent("Features", "Filter", "Filter");

                // Passes the filter to the callback 300 ms later, while the drawer closes right
                // away. The callback is checked again when the delayed task runs, since it may
                // have changed in the meantime.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onApplyFilter(searchDetails);
                        }
                    }
                }, 300);

                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(5);
                }

                // Hides the soft keyboard for every text input on the form.
                vViewMethods.hideSoftKeyBoard(new View[]{account, category, merchant, action, asset, saving, loan, lend, borrow, min_amount, max_amount, tags, details});
            } else {
                showSnackbarMessage(getString(R.string.select_your_choices_to_continue));
            }
        }
    }

    /**
     * Sets the drawer to close and the listener to notify on apply; either may be null.
     */
    public void setCallback(DrawerLayout drawerLayout, Callback callback) {
        this.drawerLayout = drawerLayout;
        this.callback = callback;
    }

    /**
     * Sets the earliest date the picker allows; setupData overwrites it with the from date.
     */
    public void setMinDate(String minDate) {
        this.minDate = minDate;
    }

    /**
     * Sets the latest date the picker allows; setupData overwrites it with the to date.
     */
    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * Stores the details, takes the picker bounds from them, selects the matching type, writes
     * every field and then hides the fields that do not apply. A null argument is stored and
     * changes nothing else. A type with no matching label leaves the spinner as it is. Selecting a
     * type can also trigger the spinner listener.
     */
    public void setupData(SearchDetails searchDetails) {
        this.searchDetails = searchDetails;
        try {
            if (searchDetails != null) {
                minDate = searchDetails.getFromDate();
                maxDate = searchDetails.getToDate();
                if (searchDetails.getType() != null && searchDetails.getType().length() > 0) {
                    for (int i = 0; i < TYPES.length; i++) {
                        if (TYPES[i].equalsIgnoreCase(searchDetails.getType())) {
                            try {
                                type_dropdown.setSelection(i);
                                break;
                            } catch (Exception e) {
                                break;
                            }
                        }
                    }
                } else {
                    type_dropdown.setSelection(0);
                }
                date.setText(vDateMethods.getDateInFormat(searchDetails.getDate(), "MMM dd, yyyy"));
                account.setText(searchDetails.getAccountName());
                category.setText(searchDetails.getCategoryName());
                merchant.setText(searchDetails.getMerchantName());
                action.setText(searchDetails.getActionName());
                asset.setText(searchDetails.getAssetName());
                saving.setText(searchDetails.getSavingName());
                loan.setText(searchDetails.getLoanName());
                lend.setText(searchDetails.getLendName());
                borrow.setText(searchDetails.getBorrowName());

                // -1 marks an unset bound, which is shown as an empty field.
                if (searchDetails.getMinAmount() != -1) {
                    min_amount.setText(vCommonMethods.getInDecimalFormat(searchDetails.getMinAmount()));
                } else {
                    min_amount.setText("");
                }
                if (searchDetails.getMaxAmount() != -1) {
                    max_amount.setText(vCommonMethods.getInDecimalFormat(searchDetails.getMaxAmount()));
                } else {
                    max_amount.setText("");
                }

                // Tags are replaced as a set, or cleared, so tags from an earlier prefill do not
                // stay.
                if (searchDetails.getTags() != null && searchDetails.getTags().length > 0) {
                    tags.setTags(searchDetails.getTags());
                } else {
                    tags.clearTags();
                }

                details.setText(searchDetails.getDetails());


                if (searchDetails.getDiscountType() != null && searchDetails.getDiscountType().equalsIgnoreCase("With Discount/Cashback")) {
                    withDiscount.setChecked(true);
                } else {
                    withDiscount.setChecked(false);
                }

                if (searchDetails.getRecurringType() != null && searchDetails.getRecurringType().equalsIgnoreCase("RECURRING")) {
                    recurring.setChecked(true);
                } else {
                    recurring.setChecked(false);
                }

                // The exclusion flag is an int here; only 1 ticks the box.
                if (searchDetails.excludedFromSummaries() == 1) {
                    excludedFromSummaries.setChecked(true);
                } else {
                    excludedFromSummaries.setChecked(false);
                }

                // Hiding runs after the text is set, so a hidden field can still hold text, which
                // apply ignores.
                hideBaseFields(searchDetails.getBaseFields());
                hideUnrelatedActionViews(searchDetails.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides each field whose key appears in the list and passes null for the others. Example:
     * ["TYPE","ACCOUNT"] hides the spinner and the account field. Date, amounts, details and the
     * discount and exclusion boxes have no key here. A null or empty list does nothing.
     */
    private void hideBaseFields(List<String> baseFields) {
        if (baseFields != null && baseFields.size() > 0) {
            toggleViewsVisibility(new View[]{baseFields.contains("TYPE") ? type_dropdown : null, baseFields.contains("ACCOUNT") ? account : null, baseFields.contains("CATEGORY") ? category : null, baseFields.contains("MERCHANT") ? merchant : null, baseFields.contains("ACTION") ? action : null, baseFields.contains("ASSET") ? asset : null, baseFields.contains("SAVING") ? saving : null, baseFields.contains("LOAN") ? loan : null, baseFields.contains("LEND") ? lend : null, baseFields.contains("BORROW") ? borrow : null, baseFields.contains("RECURRING") ? recurring : null, baseFields.contains("TAGS") ? tagsView : null}, View.GONE);
        }
    }

    /**
     * For a fixed action, always hides category, merchant and the discount box. Of the five
     * holding fields, it hides those that getActionBelongsTo does not return. Example: if it
     * returns ["LOAN"], asset, saving, lend and borrow are hidden and loan stays. A null or empty
     * action does nothing.
     */
    private void hideUnrelatedActionViews(String action) {
        if (action != null && action.length() > 0) {
            List<String> viewTypesForSearchDetails = Constants.getActionBelongsTo(action);
            toggleViewsVisibility(new View[]{category, merchant, withDiscount, viewTypesForSearchDetails.contains("ASSET") ? null : asset, viewTypesForSearchDetails.contains("SAVING") ? null : saving, viewTypesForSearchDetails.contains("LOAN") ? null : loan, viewTypesForSearchDetails.contains("LEND") ? null : lend, viewTypesForSearchDetails.contains("BORROW") ? null : borrow}, View.GONE);
        }
    }
}
