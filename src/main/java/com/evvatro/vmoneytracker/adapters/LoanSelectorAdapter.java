/*
 * Shows a list of LoanDetails as selectable rows. Each row gets an image, the loan's name, its sum
 * amount and its installment amount, both converted to the activity's selected currency. The row
 * whose ID matches selectedLoan shows its indicator, and tapping a row sends its position to
 * Callback. setSelectedLoan only stores the choice, so rows reflect it when next bound. The
 * constructor's context must be a vMoneyTrackerToolBarActivity, which does the currency
 * formatting.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvatro.libs.vcommonlib.adapters.vRecyclerViewAdapter;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.handlers.ImageHandler;
import com.evvatro.vmoneytracker.models.LoanDetails;

public class LoanSelectorAdapter extends vRecyclerViewAdapter<LoanSelectorAdapter.ViewHolder, LoanDetails> {
    /**
     * Matched against each item by ID. While it is null, every indicator is hidden.
     */
    LoanDetails selectedLoan;
    Callback callback;
    /**
     * The constructor's context, cast. Any other Context type throws ClassCastException there.
     */
    vMoneyTrackerToolBarActivity activity;

    public LoanSelectorAdapter(Context context, LoanSelectorAdapter.Callback callback) {
        super(context);
        this.activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Gives every position its own view type. onCreateItemViewHolder ignores the value and
        // inflates one layout for all of them.
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loan_select, parent, false);
        return new ViewHolder(mainView);
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder holder, final int position) {
        final LoanDetails loanDetails = itemsList.get(position);
        // Null items are skipped, so their holder keeps whatever it showed before.
        if (loanDetails != null) {
            new ImageHandler(holder.image).loadCustomImage(loanDetails.getName(), loanDetails.getColor(), loanDetails.getImage());
            holder.name.setText(loanDetails.getName());
            holder.sum_amount.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(loanDetails.getSumAmount(), loanDetails.getCurrency()));
            // Uses the installment amount in the loan's currency, converted for display. For
            // example, it shows "EMI: " followed by the formatted amount with its symbol.
            holder.emi_amount.setText("EMI: " + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(loanDetails.getInstallmentAmount(), loanDetails.getCurrency()));

            // The indicator is set visible or gone on every bind, so reused holders never carry a
            // stale selection.
            if (selectedLoan != null && selectedLoan.getID().equals(loanDetails.getID())) {
                holder.selectedIndiactor.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIndiactor.setVisibility(View.GONE);
            }

            // The listener keeps the position from this bind. With no callback, this method sets
            // no listener.
            if (callback != null) {
                holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        callback.onItemClick(position);
                    }
                });
            }
        }
    }

    /**
     * Stores the choice without refreshing anything. Visible rows change only when they are bound
     * again.
     */
    public void setSelectedLoan(LoanDetails selectedLoan) {
        this.selectedLoan = selectedLoan;
    }

    public Callback getCallback() {
        return callback;
    }

    static public interface Callback {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(value = R.id.itemSelector)
        View itemSelector;
        @BindView(value = R.id.image)
        View image;
        @BindView(value = R.id.name)
        TextView name;
        @BindView(value = R.id.sum_amount)
        TextView sum_amount;
        @BindView(value = R.id.emi_amount)
        TextView emi_amount;
        @BindView(value = R.id.selectedIndiactor)
        View selectedIndiactor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
