/*
 * Builds a sort-order chooser as a radio list, showing only the options that fit the current
 * screen and preselecting a default for it. The constructor inflates the layout once, looks up
 * every radio button and, by asking ActivityMethods which kind of activity hosts it, makes a
 * subset visible and checks one. show then checks the button that matches the caller's current
 * sort string, attaches this object as the group's listener and opens the layout in the activity's
 * shared custom dialog. A later check change closes that dialog and hands the chosen option back
 * through Callback as a string such as "Amount: Descending".
 */
package com.evvatro.vmoneytracker.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.methods.ActivityMethods;

public class SortSelectorDialog implements RadioGroup.OnCheckedChangeListener{
    /**
     * Host activity that supplies the ActivityMethods checks, the string resources and the shared
     * custom dialog used to show and close this view.
     */
    vMoneyTrackerToolBarActivity activity;
    View dialogView;
    /**
     * show must run before any user selection, because onCheckedChanged reads this field.
     */
    Callback callback;
    RadioGroup radioGroup;
    /**
     * One button per sort field and direction. Each maps to exactly one sort string in show and in
     * onCheckedChanged, and the two mappings must stay in step.
     */
    RadioButton nameAscending, nameDescending, balanceAscending, balanceDescending, budgetsAscending, budgetsDescending,
            incomesDescending, incomesAscending, expensesDescending, expensesAscending, savingsDescending, savingsAscending,
            dateDescending, dateAscending, amountDescending, amountAscending, installmentDescending, installmentAscending;

    public SortSelectorDialog(vMoneyTrackerToolBarActivity baseActivity) {
        activity = baseActivity;
        // Inflated once with no parent, so every show on this instance reuses the same view and
        // its check state.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_sort_type, null);
        radioGroup = dialogView.findViewById(R.id.radioGroup);
        nameAscending = dialogView.findViewById(R.id.nameAscending);
        nameDescending = dialogView.findViewById(R.id.nameDescending);
        balanceAscending = dialogView.findViewById(R.id.balanceAscending);
        balanceDescending = dialogView.findViewById(R.id.balanceDescending);
        budgetsAscending = dialogView.findViewById(R.id.budgetsAscending);
        budgetsDescending = dialogView.findViewById(R.id.budgetsDescending);
        incomesDescending = dialogView.findViewById(R.id.incomesDescending);
        incomesAscending = dialogView.findViewById(R.id.incomesAscending);
        expensesDescending = dialogView.findViewById(R.id.expensesDescending);
        expensesAscending = dialogView.findViewById(R.id.expensesAscending);
        savingsDescending = dialogView.findViewById(R.id.savingsDescending);
        savingsAscending = dialogView.findViewById(R.id.savingsAscending);
        dateDescending = dialogView.findViewById(R.id.dateDescending);
        dateAscending = dialogView.findViewById(R.id.dateAscending);
        amountDescending = dialogView.findViewById(R.id.amountDescending);
        amountAscending = dialogView.findViewById(R.id.amountAscending);
        installmentDescending = dialogView.findViewById(R.id.installmentDescending);
        installmentAscending = dialogView.findViewById(R.id.installmentAscending);

        // Branches are tried in order and only the first match applies. Each branch makes its
        // buttons visible and checks a default that show may later override. If no branch matches,
        // nothing is made visible or checked here.
        if(ActivityMethods.isTransactionsActivity(activity)){
            dateAscending.setVisibility(View.VISIBLE);
            dateDescending.setVisibility(View.VISIBLE);
            amountAscending.setVisibility(View.VISIBLE);
            amountDescending.setVisibility(View.VISIBLE);
            // Transactions default to date descending, while reminders below default to date
            // ascending.
            dateDescending.setChecked(true);
        } else if(ActivityMethods.isBudgetActivity(activity)){
            nameAscending.setVisibility(View.VISIBLE);
            nameDescending.setVisibility(View.VISIBLE);
            budgetsAscending.setVisibility(View.VISIBLE);
            budgetsDescending.setVisibility(View.VISIBLE);
            budgetsDescending.setChecked(true);
        } else if(ActivityMethods.isTagsActivity(activity)){
            nameAscending.setVisibility(View.VISIBLE);
            nameDescending.setVisibility(View.VISIBLE);
            nameAscending.setChecked(true);
        } else if(ActivityMethods.isRemindersActivity(activity)){
            dateAscending.setVisibility(View.VISIBLE);
            dateDescending.setVisibility(View.VISIBLE);
            dateAscending.setChecked(true);
        } else if(ActivityMethods.isAccountsActivity(activity) || ActivityMethods.isCategoriesActivity(activity)
                || ActivityMethods.isMerchantsActivity(activity) || ActivityMethods.isAssetsActivity(activity)
                || ActivityMethods.isSavingsActivity(activity) || ActivityMethods.isLoansActivity(activity)
                || ActivityMethods.isLendsActivity(activity) || ActivityMethods.isBorrowsActivity(activity)
                || ActivityMethods.isNotesActivity(activity)){
            // Every screen in this group gets name sorting plus extra fields chosen by the nested
            // checks. All of them default to name ascending at the end of the block.
            nameAscending.setVisibility(View.VISIBLE);
            nameDescending.setVisibility(View.VISIBLE);

            if(ActivityMethods.isAccountsActivity(activity)){
                balanceAscending.setVisibility(View.VISIBLE);
                balanceDescending.setVisibility(View.VISIBLE);
            } else if(ActivityMethods.isCategoriesActivity(activity) || ActivityMethods.isMerchantsActivity(activity)){
                // Categories and merchants can sort by their income, expense and savings totals.
                incomesAscending.setVisibility(View.VISIBLE);
                incomesDescending.setVisibility(View.VISIBLE);
                expensesAscending.setVisibility(View.VISIBLE);
                expensesDescending.setVisibility(View.VISIBLE);
                savingsAscending.setVisibility(View.VISIBLE);
                savingsDescending.setVisibility(View.VISIBLE);
            } else if(ActivityMethods.isAssetsActivity(activity) || ActivityMethods.isSavingsActivity(activity)
                    || ActivityMethods.isLoansActivity(activity) || ActivityMethods.isLendsActivity(activity)
                    || ActivityMethods.isBorrowsActivity(activity)){
                // Assets, savings, loans, lends and borrows add amount sorting. For example, a
                // loans screen ends up with name, amount and installment options, with installment
                // relabelled with the EMI strings, amount relabelled with the sum-amount strings,
                // and name ascending checked.
                amountAscending.setVisibility(View.VISIBLE);
                amountDescending.setVisibility(View.VISIBLE);

                if(ActivityMethods.isSavingsActivity(activity) || ActivityMethods.isLoansActivity(activity)){
                    installmentAscending.setVisibility(View.VISIBLE);
                    installmentDescending.setVisibility(View.VISIBLE);

                    if(ActivityMethods.isLoansActivity(activity)){
                        installmentAscending.setText(activity.getString(R.string.emi_low_to_high));
                        installmentDescending.setText(activity.getString(R.string.emi_high_to_low));
                    }
                }

                // Only assets keep the layout's own amount labels; the other four screens get the
                // sum-amount wording.
                if(!ActivityMethods.isAssetsActivity(activity)){
                    amountAscending.setText(activity.getString(R.string.sum_amount_low_to_high));
                    amountDescending.setText(activity.getString(R.string.sum_amount_high_to_low));
                }
            }

            nameAscending.setChecked(true);
        }
    }

    /**
     * Preselects the option named by sortType, then attaches the listener and opens the dialog.
     * The constructor's default stays checked when sortType is null, empty or none of the strings
     * below. The callback replaces any earlier one on this instance.
     */
    public void show(String sortType, Callback callback){
        this.callback = callback;

        if(sortType != null && sortType.length() > 0){
            // These strings must match the ones sent by onCheckedChanged exactly, since equals is
            // case sensitive.
            if(sortType.equals("Name: Ascending")){
                nameAscending.setChecked(true);
            } else if(sortType.equals("Name: Descending")){
                nameDescending.setChecked(true);
            } else if(sortType.equals("Balance: Ascending")){
                balanceAscending.setChecked(true);
            } else if(sortType.equals("Balance: Descending")){
                balanceDescending.setChecked(true);
            } else if(sortType.equals("Budgets: Ascending")){
                budgetsAscending.setChecked(true);
            } else if(sortType.equals("Budgets: Descending")){
                budgetsDescending.setChecked(true);
            } else if(sortType.equals("Incomes: Ascending")){
                incomesAscending.setChecked(true);
            } else if(sortType.equals("Incomes: Descending")){
                incomesDescending.setChecked(true);
            } else if(sortType.equals("Expenses: Ascending")){
                expensesAscending.setChecked(true);
            } else if(sortType.equals("Expenses: Descending")){
                expensesDescending.setChecked(true);
            } else if(sortType.equals("Savings: Ascending")){
                savingsAscending.setChecked(true);
            } else if(sortType.equals("Savings: Descending")){
                savingsDescending.setChecked(true);
            } else if(sortType.equals("Date: Descending")){
                dateDescending.setChecked(true);
            } else if(sortType.equals("Date: Ascending")){
                dateAscending.setChecked(true);
            } else if(sortType.equals("Amount: Ascending")){
                amountAscending.setChecked(true);
            } else if(sortType.equals("Amount: Descending")){
                amountDescending.setChecked(true);
            } else if(sortType.equals("Installment: Ascending")){
                installmentAscending.setChecked(true);
            } else if(sortType.equals("Installment: Descending")){
                installmentDescending.setChecked(true);
            }
        }

        // Attached after the preselection above. While it is attached, every check change closes
        // the dialog and reports a sort string.
        radioGroup.setOnCheckedChangeListener(this);

        showDialog();
    }

    private void showDialog() {
        // Shows the shared view inside the activity's custom dialog; onCheckedChanged closes that
        // same dialog.
        activity.getDialogs().getCustomDialog().show(dialogView);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Closes before mapping, so the dialog also closes when i matches no button. An example is
        // -1 when the group is cleared, and in that case no callback fires.
        activity.getDialogs().getCustomDialog().close();

        // Maps the checked button id back to its sort string. For example, tapping
        // amountDescending sends "Amount: Descending", which show accepts later to restore that
        // choice.
        if(i == nameAscending.getId()){
            callback.onSelect("Name: Ascending");
        } else if(i == nameDescending.getId()){
            callback.onSelect("Name: Descending");
        } else if(i == balanceAscending.getId()){
            callback.onSelect("Balance: Ascending");
        } else if(i == balanceDescending.getId()){
            callback.onSelect("Balance: Descending");
        } else if(i == budgetsAscending.getId()){
            callback.onSelect("Budgets: Ascending");
        } else if(i == budgetsDescending.getId()){
            callback.onSelect("Budgets: Descending");
        } else if(i == incomesAscending.getId()){
            callback.onSelect("Incomes: Ascending");
        } else if(i == incomesDescending.getId()){
            callback.onSelect("Incomes: Descending");
        } else if(i == expensesAscending.getId()){
            callback.onSelect("Expenses: Ascending");
        } else if(i == expensesDescending.getId()){
            callback.onSelect("Expenses: Descending");
        } else if(i == savingsAscending.getId()){
            callback.onSelect("Savings: Ascending");
        } else if(i == savingsDescending.getId()){
            callback.onSelect("Savings: Descending");
        } else if(i == dateDescending.getId()){
            callback.onSelect("Date: Descending");
        } else if(i == dateAscending.getId()){
            callback.onSelect("Date: Ascending");
        } else if(i == amountAscending.getId()){
            callback.onSelect("Amount: Ascending");
        } else if(i == amountDescending.getId()){
            callback.onSelect("Amount: Descending");
        } else if(i == installmentAscending.getId()){
            callback.onSelect("Installment: Ascending");
        } else if(i == installmentDescending.getId()){
            callback.onSelect("Installment: Descending");
        }
    }

    /**
     * Receives the chosen sort string once per selection, after the dialog has closed.
     */
    public interface Callback {
        void onSelect(String sortType);
    }
}
