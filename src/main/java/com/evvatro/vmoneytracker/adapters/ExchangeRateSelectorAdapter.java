/*
 * Lists exchange rates for choosing one. Each row shows the target currency, a rate line and a
 * refresh button, and an indicator appears on the row that matches the selected rate.
 * onBindItemViewHolder writes the larger amount on one side of the rate line and 1 on the other.
 * It hides the rate line and the refresh button when both currencies are equal, and it compares
 * the row's currency pair with the stored selection. Row taps and refresh taps reach the Callback
 * as the row position through separate methods.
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

public class ExchangeRateSelectorAdapter extends vRecyclerViewAdapter<ExchangeRateSelectorAdapter.ViewHolder, ExchangeRateDetails> {

    vMoneyTrackerToolBarActivity activity;
    ExchangeRateDetails selectedExchangeRate;
    Callback callback;

    public ExchangeRateSelectorAdapter(Context context, Callback callback) {
        super(context);
        // The context must be a vMoneyTrackerToolBarActivity, or the constructor throws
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

        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_exchange_rate_select, parent, false);
        viewHolder = new ViewHolder(currentView);

        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder holder, final int position) {
        try {
            // Any exception during binding is caught and dropped, which leaves the row with
            // whatever had been set before it.
            final ExchangeRateDetails exchangeRateDetails = getItem(position);

            if (exchangeRateDetails != null) {
                // Shows the target code in brackets followed by its name, or only the bracketed
                // code when no currency details are attached.
                holder.to_currency.setText("(" + exchangeRateDetails.getToCurrency() + ")  " + (exchangeRateDetails.getToCurrencyDetails() != null ? exchangeRateDetails.getToCurrencyDetails().getName() : ""));

                // A rate from a currency to itself carries no information, so the rate line and
                // the refresh button are hidden. The comparison ignores case.
                if (exchangeRateDetails.getFromCurrency().equalsIgnoreCase(exchangeRateDetails.getToCurrency())) {
                    holder.details.setVisibility(View.GONE);
                    holder.refreshRate.setVisibility(View.GONE);
                } else {
                    holder.details.setVisibility(View.VISIBLE);
                    holder.refreshRate.setVisibility(View.VISIBLE);

                    // Keeps the displayed number at or above 1. A rate of 2.5 reads as TO 2.5 =
                    // FROM 1. A rate of 0.25 becomes 1 / 0.25 = 4 and reads as TO 1 = FROM 4. Both
                    // numbers go through getInDecimalFormat with 5.
                    if (exchangeRateDetails.getRate() >= 1) {
                        holder.details.setText(exchangeRateDetails.getToCurrency().toUpperCase() + " " + vCommonMethods.getInDecimalFormat(exchangeRateDetails.getRate(), 5) + "  =  " + exchangeRateDetails.getFromCurrency().toUpperCase() + " " + 1);
                    } else {
                        holder.details.setText(exchangeRateDetails.getToCurrency().toUpperCase() + " " + 1 + "  =  " + exchangeRateDetails.getFromCurrency().toUpperCase() + " " + vCommonMethods.getInDecimalFormat((1 / exchangeRateDetails.getRate()), 5));
                    }
                }

                // Selection matches on the from and to codes, ignoring case, rather than on object
                // identity.
                if (selectedExchangeRate != null && selectedExchangeRate.getFromCurrency().equalsIgnoreCase(exchangeRateDetails.getFromCurrency()) && selectedExchangeRate.getToCurrency().equalsIgnoreCase(exchangeRateDetails.getToCurrency())) {
                    holder.selectedIndiactor.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIndiactor.setVisibility(View.GONE);
                }


                if (callback != null) {
                    holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onItemClick(position);
                        }
                    });

                    // Refresh taps go to onRefreshClick, apart from onItemClick, and are wired
                    // only when a Callback exists.
                    holder.refreshRate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onRefreshClick(position);
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rows keep their current indicator until they are rebound, so the caller must refresh the
     * adapter for the change to show.
     */
    public void setSelectedExchangeRate(ExchangeRateDetails selectedExchangeRate) {
        this.selectedExchangeRate = selectedExchangeRate;
    }

    public Callback getCallback() {
        return callback;
    }

    public interface Callback {
        void onItemClick(int position);

        void onRefreshClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemSelector)
        View itemSelector;
        @BindView(R.id.to_currency)
        TextView to_currency;
        @BindView(R.id.details)
        TextView details;
        @BindView(R.id.refreshRate)
        View refreshRate;
        @BindView(R.id.selectedIndiactor)
        View selectedIndiactor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
