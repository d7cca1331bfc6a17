/*
 * Feeds a RecyclerView of merchants in which entries without an ID are shown as ad rows and the
 * rest as merchant rows. getViewTypeOfItem decides the type, onCreateItemViewHolder inflates the
 * matching layout and holder, and onBindItemViewHolder repeats the type check to cast the holder
 * and display it. Merchant row taps reach the Callback with the bound position, and deleteItem
 * removes a merchant by ID.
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
import com.evvatro.vmoneytracker.adapters.viewholders.MerchantViewHolder;
import com.evvatro.vmoneytracker.models.MerchantDetails;

public class MerchantsAdapter extends vRecyclerViewAdapter<RecyclerView.ViewHolder, MerchantDetails> {
    vMoneyTrackerToolBarActivity activity;
    Callback callback;

    public MerchantsAdapter(Context context, Callback callback) {
        super(context);
        // The context must be a vMoneyTrackerToolBarActivity, otherwise this cast throws; both
        // holder types receive it.
        activity=(vMoneyTrackerToolBarActivity) context;
        this.callback =callback;
    }

    // Items without an ID are ad placeholders and get view type -229
    @Override
    public int getViewTypeOfItem(int position) {
        // Every item with an ID gets its own position as view type, so such holders are only
        // reused for that same position.
        return itemsList.get(position)!=null && (itemsList.get(position).getID()==null || itemsList.get(position).getID().length()==0)? -229:position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(viewType==-229){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_ad_holder, parent, false);
            viewHolder=new AdViewHolder(activity,view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_merchant, parent, false);
            viewHolder=new MerchantViewHolder(activity,view);
        }
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Recomputes the type from the item, which matches the type used when the holder was
        // created, so the cast picks the right holder class.
        if(getViewTypeOfItem(position)==-229){
            ((AdViewHolder)holder).display();
        }else {
            ((MerchantViewHolder)holder).display(itemsList.get(position), new MerchantViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if (callback != null) callback.onItemClick(position);
                }
            });
        }
    }

    public int deleteItem(String ID) {
        if(itemsList!=null && itemsList.size()>0) {
            // Removes only the first match and returns its index, e.g. IDs a, b, b with ID b give
            // index 1. No match, an empty list or a null list gives -1.
            for (int i = 0; i < itemsList.size(); i++) {
                if (itemsList.get(i) != null && itemsList.get(i).getID() != null && itemsList.get(i).getID().equals(ID)) {
                    itemsList.remove(i);
                    notifyDataSetChanged();
                    return i;
                }
            }
        }
        return -1;
    }


    public Callback getCallback() {
        return callback;
    }

    public interface Callback{
        public void onItemClick(int position);
    }
}
