/*
 * Displays borrows interleaved with ad rows. getViewTypeOfItem decides per item which of two
 * holder classes applies, and onCreateItemViewHolder and onBindItemViewHolder both branch on that
 * same decision. Borrow rows delegate their display to BorrowViewHolder, whose own click callback
 * is translated into this adapter's Callback with the row position.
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
import com.evvatro.vmoneytracker.adapters.viewholders.BorrowViewHolder;
import com.evvatro.vmoneytracker.models.BorrowDetails;

public class BorrowsAdapter extends vRecyclerViewAdapter<RecyclerView.ViewHolder, BorrowDetails> {
    vMoneyTrackerToolBarActivity activity;
    Callback callback;

    public BorrowsAdapter(Context context, Callback callback) {
        super(context);
        activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    /**
     * A null item does not count as an ad, so it falls through to the position branch and is given
     * to BorrowViewHolder as null. Positions are never negative, so they cannot collide with -229.
     */
    @Override
    public int getViewTypeOfItem(int position) {
        // Items without an ID are ad placeholders (view type -229)
        if (itemsList.get(position) != null && (itemsList.get(position).getID() == null || itemsList.get(position).getID().length() == 0))

            return -229;
        else
            return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Ad rows and borrow rows use separate layouts and holder classes. The casts in
        // onBindItemViewHolder rely on this split.
        if (viewType == -229) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_ad_holder, parent, false);
            holder = new AdViewHolder(activity, view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_borrow, parent, false);
            holder = new BorrowViewHolder(activity, view);
        }
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the current item rather than read from the holder. The item
        // at a position must keep the same kind (ad or borrow) as when its holder was created, or
        // the cast throws ClassCastException.
        if (getViewTypeOfItem(position) == -229) {
            ((AdViewHolder) holder).display();
        } else {
            ((BorrowViewHolder) holder).display(itemsList.get(position), new BorrowViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    // Checked at tap time, so a null callback simply makes taps do nothing.
                    if (callback != null) {
                        callback.onItemClick(position);
                    }
                }
            });
        }
    }

    public Callback getCallback() {
        return callback;
    }

    public static interface Callback {
        void onItemClick(int position);
    }

}
