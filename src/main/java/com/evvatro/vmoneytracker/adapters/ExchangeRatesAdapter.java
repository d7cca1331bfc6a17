/*
 * Lists saved exchange rates for editing and deletion. Each row shows one rate line in which the
 * larger amount is written out and the other side is 1. The row, edit and delete views report the
 * row position to the Callback. There is no selection state here and no special case for equal
 * currencies.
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
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;

public class ExchangeRatesAdapter extends vRecyclerViewAdapter<ExchangeRatesAdapter.ViewHolder, ExchangeRateDetails> {

    vMoneyTrackerToolBarActivity activity;
    Callback callback;

    public ExchangeRatesAdapter(Context context, Callback callback) {
        super(context);
        // The context must be a vMoneyTrackerToolBarActivity, or construction throws
        // ClassCastException.
        activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View currentView;
        ViewHolder viewHolder;

        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_exchange_rate, parent, false);
        viewHolder = new ViewHolder(currentView);

        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder holder, final int position) {
        // Exceptions while binding are caught and ignored, so a bad entry leaves its row partly
        // filled.
        try {
            final ExchangeRateDetails exchangeRateDetails = getItem(position);

            if (exchangeRateDetails != null) {
                // A rate of 0.5 is shown as TO 1 = FROM 2 through 1 / 0.5. A rate of 3 is shown as
                // TO 3 = FROM 1.
                if (exchangeRateDetails.getRate() >= 1) {
                    holder.details.setText(exchangeRateDetails.getToCurrency().toUpperCase() + " " + vCommonMethods.getInDecimalFormat(exchangeRateDetails.getRate(), 5) + "  =  " + exchangeRateDetails.getFromCurrency().toUpperCase() + " " + 1);
                } else {
                    holder.details.setText(exchangeRateDetails.getToCurrency().toUpperCase() + " " + 1 + "  =  " + exchangeRateDetails.getFromCurrency().toUpperCase() + " " + vCommonMethods.getInDecimalFormat((1 / exchangeRateDetails.getRate()), 5));
                }

                // With no Callback, none of the three listeners is set.
                if (callback != null) {
                    holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onItemClick(position);
                        }
                    });

                    // The edit button reports through onItemClick, the same call as tapping the
                    // row, so the Callback cannot tell the two apart.
                    holder.edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onItemClick(position);
                        }
                    });

                    // Only the delete button uses onDeleteClick.
                    holder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onDeleteClick(position);
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    public interface Callback {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemSelector)
        View itemSelector;
        @BindView(R.id.details)
        TextView details;
        @BindView(R.id.edit)
        View edit;
        @BindView(R.id.delete)
        View delete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
