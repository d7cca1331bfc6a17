/*
 * Lists borrows so that one can be picked. Each row shows the borrow's image, name, sum amount
 * converted from the base currency into the borrow's own currency, and a short interest
 * description. The row whose ID equals the borrow given to setSelectedBorrow shows a selection
 * indicator, and taps are passed to the Callback by position.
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
import com.evvatro.vmoneytracker.models.BorrowDetails;

public class BorrowSelectorAdapter extends vRecyclerViewAdapter<BorrowSelectorAdapter.ViewHolder, BorrowDetails> {
    vMoneyTrackerToolBarActivity activity;
    Callback callback;
    /**
     * Compared by ID, not by reference, so a different object for the same borrow still counts as
     * selected.
     */
    BorrowDetails selectedBorrow;

    public BorrowSelectorAdapter(Context context, Callback callback) {
        super(context);
        activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        return position;
    }

    @Override
    public BorrowSelectorAdapter.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_borrow_select, parent, false);
        BorrowSelectorAdapter.ViewHolder holder = new BorrowSelectorAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(BorrowSelectorAdapter.ViewHolder holder, final int position) {
        BorrowDetails details = itemsList.get(position);
        if (details != null) {
            new ImageHandler(holder.image).loadCustomImage(details.getName(), details.getColor(), details.getImage());
            holder.name.setText(details.getName());
            holder.sum_amount.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(details.getSumAmount(), details.getCurrency()));

            // Builds the interest label. If the type is "No interest" (case-insensitive), the
            // label is just that. Otherwise it is the value either as a formatted number with "%"
            // (for the Percent value type) or as a currency amount, then a space, then the type
            // shortened by replaceAll. For example, a type of "Half Yearly interest" becomes
            // "H.Yearly int.". The replacements are case-sensitive.
            String interest = details.getInterestType().equalsIgnoreCase("No interest") ? "No interest" : ((details.getInterestValueType().equalsIgnoreCase("Percent") ? activity.getNumberInSelectedFormat(details.getInteresetValue()) + "%" : activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(details.getInteresetValue(), details.getCurrency())) + " " + details.getInterestType().replaceAll("Half Yearly", "H.Yearly").replaceAll("interest", "int."));
            holder.interest.setText(interest);

            // Every rebind recomputes the indicator, so a reused holder never keeps the mark from
            // a different borrow.
            if (selectedBorrow != null && selectedBorrow.getID().equals(details.getID())) {
                holder.selectedIndiactor.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIndiactor.setVisibility(View.GONE);
            }

            if (callback != null) {
                holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemClick(position);
                    }
                });
            }
        }
    }

    /**
     * Only stores the borrow. Rows already on screen keep their old indicator until they are bound
     * again.
     */
    public void setSelectedBorrow(BorrowDetails borrow) {
        selectedBorrow = borrow;
    }

    public Callback getCallback() {
        return callback;
    }

    public static interface Callback {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        View itemSelector;
        @BindView
        View image;
        @BindView
        TextView name;
        @BindView
        TextView sum_amount;
        @BindView
        TextView interest;
        @BindView
        View selectedIndiactor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
