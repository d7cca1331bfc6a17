/*
 * Lists LendDetails rows mixed with ad rows. An item with a null or empty ID is shown through
 * AdViewHolder, and any other through LendViewHolder, which draws the lend and reports taps. A tap
 * on a lend row reaches Callback with that row's position. The context must be a
 * vMoneyTrackerToolBarActivity, and it is handed to both holder types.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvatro.libs.vcommonlib.adapters.vRecyclerViewAdapter;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.viewholders.AdViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.LendViewHolder;
import com.evvatro.vmoneytracker.models.LendDetails;

public class LendsAdapter extends vRecyclerViewAdapter<RecyclerView.ViewHolder, LendDetails> {
    Callback callback;
    vMoneyTrackerToolBarActivity activity;

    public LendsAdapter(Context context, Callback callback) {
        super(context);
        // The cast throws ClassCastException for any other Context type.
        this.activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Returns -229 for a non-null item whose ID is null or empty, and the position for
        // anything else, including null items. For example, an item with ID "" at position 3 gives
        // -229, while one with ID "a" at position 3 gives 3.
        return itemsList.get(position) != null && (itemsList.get(position).getID() == null || itemsList.get(position).getID().length() == 0) ? -229 : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rvh;
        // Any type other than -229 inflates the lend layout, so a null item still gets a
        // LendViewHolder.
        if (viewType == -229) {
            View mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_ad_holder, parent, false);
            rvh = new AdViewHolder(activity, mainView);
        } else {
            View mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lend, parent, false);
            rvh = new LendViewHolder(activity, mainView);
        }
        return rvh;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is worked out again from the item, so the cast below matches the holder that
        // onCreateItemViewHolder built for the same type.
        if (getViewTypeOfItem(position) == -229) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            adViewHolder.display();
        } else {
            final LendViewHolder lendViewHolder = (LendViewHolder) holder;
            LendDetails lendDetails = itemsList.get(position);
            lendViewHolder.display(lendDetails, new LendViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    // callback is read when the click happens. If it is null, the tap is dropped.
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

}
