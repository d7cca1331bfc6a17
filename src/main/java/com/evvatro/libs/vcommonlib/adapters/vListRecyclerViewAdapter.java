/*
 * A concrete vRecyclerViewAdapter for CharSequence rows, each inflated from layoutView
 * (view_list_item by default) with a TextView of id name showing the item. The base class holds
 * the items and the header and footer placeholders. This class only creates and binds item rows
 * and reports taps on the name to its Callback with the bound position.
 */
package com.evvatro.libs.vcommonlib.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.R;

public class vListRecyclerViewAdapter extends vRecyclerViewAdapter<vListRecyclerViewAdapter.ViewHolder, CharSequence> {

    Callback callback;
    int layoutView = R.layout.view_list_item;

    public vListRecyclerViewAdapter(Context context, int layoutView, Callback callback) {
        super(context);
        this.layoutView = layoutView;
        this.callback = callback;
    }

    public vListRecyclerViewAdapter(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Per-position types are non-negative, so they never match the base class's negative
        // header and footer types.
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutView, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder holder, int position) {
        try {
            final int index = position;
            // getItem returns null past the end and for header or footer placeholder slots, and
            // such rows are left unbound.
            CharSequence string = getItem(position);
            if (string != null) {
                holder.name.setText(string);
                if (callback != null) {
                    holder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onItemClick(index);
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
        }
    }

    public interface Callback {
        void onItemClick(int position);
    }
}
