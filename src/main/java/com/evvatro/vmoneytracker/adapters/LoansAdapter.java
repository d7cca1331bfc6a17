/*
 * Lists LoanDetails rows with ad rows mixed in. An item with a null or empty ID is drawn by
 * AdViewHolder, and any other item by LoanViewHolder, which displays the loan and reports taps. A
 * lend row tap reaches Callback with the row's position. The context has to be a
 * vMoneyTrackerToolBarActivity, and it is passed into both holder types.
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
import com.evvatro.vmoneytracker.adapters.viewholders.AdViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.LoanViewHolder;
import com.evvatro.vmoneytracker.models.LoanDetails;

public class LoansAdapter extends vRecyclerViewAdapter<RecyclerView.ViewHolder, LoanDetails> {
    Callback callback;
    /**
     * Set from the constructor's context by a cast, which throws ClassCastException for other
     * Context types.
     */
    vMoneyTrackerToolBarActivity activity;

    public LoansAdapter(Context context, Callback callback) {
        super(context);
        this.activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // A non-null item with a null or empty ID maps to -229. Everything else, null items
        // included, maps to its position. For example, ID null at position 0 gives -229, and ID
        // "x" at position 0 gives 0.
        return itemsList.get(position) != null && (itemsList.get(position).getID() == null || itemsList.get(position).getID().length() == 0) ? -229 : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rvh;
        // Only -229 gets the ad layout. Every other type, including a null item's position, gets
        // the loan layout and a LoanViewHolder.
        if (viewType == -229) {
            View mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_ad_holder, parent, false);
            rvh = new AdViewHolder(activity, mainView);
        } else {
            View mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loan, parent, false);
            rvh = new LoanViewHolder(activity, mainView);
        }
        return rvh;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the current item, so the cast agrees with the holder built
        // for that type.
        if (getViewTypeOfItem(position) == -229) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            adViewHolder.display();
        } else {
            final LoanViewHolder loanViewHolder = (LoanViewHolder) holder;
            LoanDetails loanDetails = itemsList.get(position);
            loanViewHolder.display(loanDetails, new LoanViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    // The field is read at click time. A null callback ignores the tap.
                    if (callback != null)
                        callback.onItemClick(position);
                }
            });
        }
    }

    public Callback getCallback() {
        return callback;
    }

    static public interface Callback {
        void onItemClick(int position);
    }

    /**
     * Binds seven views through ButterKnife, among them details and fader. The rows this adapter
     * creates are AdViewHolder or LoanViewHolder, not this class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(value = R.id.itemSelector)
        View itemSelector;
        @BindView(value = R.id.image)
        View image;
        @BindView(value = R.id.name)
        TextView name;
        @BindView(value = R.id.details)
        TextView details;
        @BindView(value = R.id.sum_amount)
        TextView sum_amount;
        @BindView(value = R.id.emi_amount)
        TextView emi_amount;
        @BindView(value = R.id.fader)
        View fader;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
