/*
 * Shows a list of LendDetails as selectable rows. Each row gets an image built from the lend's
 * name, color and image, its name, its sum amount converted to the activity's selected currency,
 * and a short interest label. The row whose ID matches selectedLend shows its selection indicator,
 * and a tap on a row reports that row's position through Callback. setSelectedLend only stores the
 * choice, so rows change when they are next bound. The context passed in must be a
 * vMoneyTrackerToolBarActivity, because currency and number formatting go through it.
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
import com.evvatro.vmoneytracker.models.LendDetails;

public class LendSelectorAdapter extends vRecyclerViewAdapter<LendSelectorAdapter.ViewHolder, LendDetails> {
    /**
     * Compared by ID in onBindItemViewHolder. While it is null, no row shows the indicator.
     */
    LendDetails selectedLend;
    Callback callback;
    /**
     * Same object as the constructor's context, cast. Any other Context type makes the constructor
     * throw ClassCastException.
     */
    vMoneyTrackerToolBarActivity activity;

    public LendSelectorAdapter(Context context, LendSelectorAdapter.Callback callback) {
        super(context);
        this.activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Each position is its own view type. onCreateItemViewHolder ignores the type and always
        // inflates the same selector layout.
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lend_select, parent, false);
        return new ViewHolder(mainView);
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder holder, final int position) {
        final LendDetails lendDetails = itemsList.get(position);
        // A null item is skipped, so its holder is left as it was before this call.
        if (lendDetails != null) {
            new ImageHandler(holder.image).loadCustomImage(lendDetails.getName(), lendDetails.getColor(), lendDetails.getImage());
            holder.name.setText(lendDetails.getName());
            holder.sum_amount.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(lendDetails.getSumAmount(), lendDetails.getCurrency()));
            // A type equal to "No interest" in any case gives just "No interest". Otherwise a
            // "Percent" value is formatted as a number with "%", and any other value type is shown
            // as a currency amount. Then a space and the type follow, with "Half Yearly" shortened
            // to "H.Yearly" and "interest" to "int.". For example, "Half Yearly interest" at 5
            // percent gives the formatted 5, then "% H.Yearly int.". The replacements are
            // case-sensitive.
            String interest = lendDetails.getInterestType().equalsIgnoreCase("No interest") ? "No interest" : (lendDetails.getInterestValueType().equalsIgnoreCase("Percent") ? activity.getNumberInSelectedFormat(lendDetails.getInteresetValue()) + "%" : activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(lendDetails.getInteresetValue(), lendDetails.getCurrency())) + " " + lendDetails.getInterestType().replaceAll("Half Yearly", "H.Yearly").replaceAll("interest", "int.");
            holder.interest.setText(interest);

            // The indicator is set both ways on every bind, so a reused holder never keeps an
            // earlier row's state.
            if (selectedLend != null && selectedLend.getID().equals(lendDetails.getID())) {
                holder.selectedIndiactor.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIndiactor.setVisibility(View.GONE);
            }

            // The listener captures the position given to this bind. With no callback, this method
            // sets no listener.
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
     * Stores the choice only. Rows show the new selection once the list is bound again.
     */
    public void setSelectedLend(LendDetails selectedLend) {
        this.selectedLend = selectedLend;
    }

    public Callback getCallback() {
        return callback;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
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
        @BindView(value = R.id.interest)
        TextView interest;
        @BindView(value = R.id.selectedIndiactor)
        View selectedIndiactor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
