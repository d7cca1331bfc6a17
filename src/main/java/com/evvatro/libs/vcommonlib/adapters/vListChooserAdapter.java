/*
 * A RecyclerView list of strings where one position can be marked by showing its indicator view.
 * Taps on a row's name report that position to a vListChooserCallback. The two constructors differ
 * only in highlightItem, which defaults to -1 so no row is marked. setItems replaces the held list
 * and turns null into an empty list. clearItems and addItems change the held list in place, which
 * is the caller's own list when it came from a constructor or setItems, and then notify.
 */
package com.evvatro.libs.vcommonlib.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.interfaces.vListChooserCallback;

import java.util.ArrayList;
import java.util.List;

public class vListChooserAdapter extends RecyclerView.Adapter<vListChooserAdapter.ViewHolder> {

    Context context;
    vListChooserCallback callback;
    List<String> itemsList;
    int highlightItem = -1;

    public vListChooserAdapter(Context context, List<String> itemsList, int highlightItem, vListChooserCallback callback) {
        this.context = context;
        this.itemsList = itemsList;
        this.highlightItem = highlightItem;
        this.callback = callback;
    }

    public vListChooserAdapter(Context context, List<String> itemsList, vListChooserCallback callback) {
        this.context = context;
        this.itemsList = itemsList;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root means the parent's layout params are not applied to the inflated row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_chooser_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String string = itemsList.get(position);
        // A null entry leaves the row as inflated, with no text, no indicator change and no click
        // listener.
        if (string != null) {
            holder.name.setText(itemsList.get(position));
            if (holder.indicator != null) {
                // Only the row whose position equals highlightItem shows the indicator; the rest
                // use GONE, so they take no space.
                if (position == highlightItem) {
                    holder.indicator.setVisibility(View.VISIBLE);
                } else {
                    holder.indicator.setVisibility(View.GONE);
                }
            }
            if (callback != null) {
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onSelect(position);
                    }
                });
            }
        }
    }

    public void setItems(List<String> itemsList) {
        this.itemsList = (itemsList == null) ? new ArrayList<String>() : itemsList;
        notifyDataSetChanged();
    }

    public void clearItems() {
        itemsList.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<String> items) {
        // items must not be null because size() is called on it; an empty list sends no
        // notification.
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                itemsList.add(items.get(i));
            }
            notifyDataSetChanged();
        }
    }

    public String getItem(int position) {
        return itemsList.get(position);
    }

    public List<String> getAllItems() {
        // This is the held list itself, so changes made through it skip notification.
        return itemsList;
    }

    public int getItemsCount() {
        return itemsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, indicator;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            indicator = (TextView) v.findViewById(R.id.indicator);
        }
    }
}
