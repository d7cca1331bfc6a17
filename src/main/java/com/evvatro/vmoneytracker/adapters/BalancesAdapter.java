/*
 * Renders one summary row per AnalyticsDetails item, choosing the title, main amount and up to two
 * sub-lines from the item's type string, and reports taps back by position. The list comes from
 * the vRecyclerViewAdapter base as itemsList, and every amount is formatted in the base currency
 * with its symbol by the activity given as the Context. Each row inflates view_balance, and the
 * ViewHolder's fields are filled by ButterKnife.bind, which the matching binding class carries
 * out.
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
import com.evvatro.vmoneytracker.models.AnalyticsDetails;

public class BalancesAdapter extends vRecyclerViewAdapter<BalancesAdapter.ViewHolder, AnalyticsDetails> {
    /**
     * The constructor's context cast to the toolbar activity, so construction throws
     * ClassCastException if any other Context is passed.
     */
    vMoneyTrackerToolBarActivity activity;
    /**
     * May be null, in which case rows get no click listener at all.
     */
    Callback callback;

    public BalancesAdapter(Context context, Callback callback) {
        super(context);
        activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Every row gets its own view type number, but onCreateItemViewHolder ignores it and
        // always inflates the same layout.
        return position;
    }

    @Override
    public BalancesAdapter.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_balance, parent, false);
        BalancesAdapter.ViewHolder holder = new BalancesAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(BalancesAdapter.ViewHolder holder, final int position) {
        // Any exception while binding is swallowed. An example is a null type string making equals
        // throw NullPointerException. The row then keeps whatever the holder showed before.
        try {
            AnalyticsDetails details = itemsList.get(position);
            if (details != null) {
                holder.subTitle1View.setVisibility(View.GONE);
                holder.subTitle2View.setVisibility(View.GONE);
                // Type matching is exact and case-sensitive. A type matching none of the six
                // branches leaves both titles as they were from the previous binding, with both
                // sub-lines hidden.
                if (details.getType().equals("ACCOUNT")) {
                    holder.title_text.setText(context.getString(R.string.accounts));
                    // Only ACCOUNT rows use getBalance for the main figure; every other type uses
                    // getAmount.
                    holder.title_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getBalance()));
                    if (details.getOutstanding() != 0) {
                        holder.subTitle1View.setVisibility(View.VISIBLE);
                        // The label is two strings joined by a space, so the outstanding figure is
                        // presented as credit card debt under the accounts total.
                        holder.subtitle1_text.setText(context.getString(R.string.outstanding) + " " + context.getString(R.string.credit_cards));
                        holder.subtitle1_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getOutstanding()));
                    }
                } else if (details.getType().equals("ASSET")) {
                    holder.title_text.setText(context.getString(R.string.assets));
                    holder.title_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAmount()));
                } else if (details.getType().equals("SAVING")) {
                    holder.title_text.setText(context.getString(R.string.savings));
                    holder.title_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAmount()));
                    if (details.getAmountPaid() != 0) {
                        holder.subTitle1View.setVisibility(View.VISIBLE);
                        holder.subtitle1_text.setText(context.getString(R.string.amount_paid));
                        holder.subtitle1_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAmountPaid()));
                    }
                    if (details.getAmountReceived() != 0) {
                        holder.subTitle2View.setVisibility(View.VISIBLE);
                        holder.subtitle2_text.setText(context.getString(R.string.amount_recieved));
                        holder.subtitle2_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAmountReceived()));
                    }
                } else if (details.getType().equals("LOAN")) {
                    holder.title_text.setText(context.getString(R.string.loans));
                    holder.title_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAmount()));
                    if (details.getAmountPaid() != 0) {
                        holder.subTitle1View.setVisibility(View.VISIBLE);
                        holder.subtitle1_text.setText(context.getString(R.string.amount_paid));
                        holder.subtitle1_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAmountPaid()));
                    }
                } else if (details.getType().equals("LEND")) {
                    holder.title_text.setText(context.getString(R.string.lends));
                    holder.title_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAmount()));
                    // LEND rows show received sums and interest, while the BORROW branch below
                    // mirrors this with paid sums and interest.
                    if (details.getSumReceived() != 0) {
                        holder.subTitle1View.setVisibility(View.VISIBLE);
                        holder.subtitle1_text.setText(context.getString(R.string.sum_received));
                        holder.subtitle1_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getSumReceived()));
                    }
                    if (details.getInterestReceived() != 0) {
                        holder.subTitle2View.setVisibility(View.VISIBLE);
                        holder.subtitle2_text.setText(context.getString(R.string.interest_received));
                        holder.subtitle2_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getInterestReceived()));
                    }
                } else if (details.getType().equals("BORROW")) {
                    holder.title_text.setText(context.getString(R.string.borrows));
                    holder.title_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAmount()));
                    if (details.getSumPaid() != 0) {
                        holder.subTitle1View.setVisibility(View.VISIBLE);
                        holder.subtitle1_text.setText(context.getString(R.string.sum_paid));
                        holder.subtitle1_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getSumPaid()));
                    }
                    if (details.getInterestPaid() != 0) {
                        holder.subTitle2View.setVisibility(View.VISIBLE);
                        holder.subtitle2_text.setText(context.getString(R.string.interest_paid));
                        holder.subtitle2_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getInterestPaid()));
                    }
                }

                // The click listener is attached only when a callback exists. It reports the
                // position this bind call received.
                if (callback != null) {
                    holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onItemClick(position);
                        }
                    });
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Implemented by the screen hosting the list to learn which row was tapped.
     */
    public static interface Callback {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        View itemSelector;
        @BindView
        TextView title_text;
        @BindView
        TextView title_amount;
        @BindView
        View subTitle1View;
        @BindView
        TextView subtitle1_text;
        @BindView
        TextView subtitle1_amount;
        @BindView
        View subTitle2View;
        @BindView
        TextView subtitle2_text;
        @BindView
        TextView subtitle2_amount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
