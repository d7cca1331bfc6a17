/*
 * Lists accounts with ad rows mixed in. Any non-null item whose ID is null or empty gets the
 * marker view type -229, which makes onCreateItemViewHolder build an AdViewHolder and
 * onBindItemViewHolder call its display. Every other row gets an AccountViewHolder that renders
 * the AccountDetails. Taps on an account row go through AccountViewHolder.Callback and reach this
 * adapter's Callback with the bound position. deleteItem removes an account by ID and refreshes
 * the whole list.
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
import com.evvatro.vmoneytracker.adapters.viewholders.AccountViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.AdViewHolder;
import com.evvatro.vmoneytracker.models.AccountDetails;

import java.util.ArrayList;

public class AccountsAdapter extends vRecyclerViewAdapter<RecyclerView.ViewHolder, AccountDetails> {
    vMoneyTrackerToolBarActivity activity;

    Callback callback;

    public interface Callback {
        void onItemClick(int position);
    }

    public AccountsAdapter(Context context, Callback callback) {
        super(context);
        activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Items without an ID are ad placeholders
        if (itemsList.get(position) != null && (itemsList.get(position).getID() == null || itemsList.get(position).getID().length() == 0))
            return -229;

        // Null items and items with a non-empty ID get their position as view type.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // Positions are never negative, so -229 cannot collide with an account row's view type.
        if (viewType == -229) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_ad_holder, null);
            vh = new AdViewHolder(activity, itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_account, parent, false);
            vh = new AccountViewHolder(activity, itemView);
        }

        return vh;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The view type is recomputed from the item rather than read from the holder, so the item
        // at this position must still match the holder's kind for the cast to hold.
        if ((getViewTypeOfItem(position) == -229))
            ((AdViewHolder) holder).display();
        else {
            AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
            accountViewHolder.display(itemsList.get(position), new AccountViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    // A null callback makes the tap a no-op.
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

    /**
     * Returns the index the first account with this ID had before removal, or -1 when AccountID is
     * null or nothing matches. A null list is first replaced by an empty one. Example: with IDs
     * [a, b, c], passing "b" removes index 1 and returns 1.
     */
    public int deleteItem(String AccountID) {
        if (itemsList == null) {
            itemsList = new ArrayList<AccountDetails>();
        }

        if (AccountID != null) {
            int index = 0;
            for (index = 0; index < itemsList.size(); index++) {
                if (itemsList.get(index) != null && itemsList.get(index).getID() != null && itemsList.get(index).getID().equals(AccountID)) {
                    itemsList.remove(index);
                    // Refreshes every row, not just the removed one.
                    notifyDataSetChanged();
                    return index;
                }
            }
        }

        return -1;
    }
}
