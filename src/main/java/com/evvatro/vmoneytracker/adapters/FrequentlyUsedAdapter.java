/*
 * Shows BaseDetails items in a row layout with a drawn image, a name and a marker on the item
 * whose ID matches the chosen selection. Taps go to the optional Callback by position. The
 * selection is stored only by setSelectedItem and read during bind, so a new selection appears
 * only on rows bound after it is set.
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
import com.evvatro.vmoneytracker.handlers.ImageHandler;
import com.evvatro.vmoneytracker.models.BaseDetails;

public class FrequentlyUsedAdapter<O extends BaseDetails>  extends vRecyclerViewAdapter<FrequentlyUsedAdapter.ViewHolder, O> {

    Callback callback;
    /**
     * Compared by ID, not identity, so any object with the same ID as a row marks that row.
     */
    BaseDetails selectedItem;

    public FrequentlyUsedAdapter(Context context, Callback callback) {
        super(context);
        this.callback=callback;
    }


    @Override
    public int getViewTypeOfItem(int i) {
        return i;
    }

    @Override
    public FrequentlyUsedAdapter.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_frequently_used, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder viewHolder, final int position) {
        // Items are read as BaseDetails, so only its getters are used here.
        final BaseDetails item = (BaseDetails) getItem(position);

        if (item != null) {
            // The image is built from the item's name, color and image values through ImageHandler
            // wrapped around the image view.
            new ImageHandler(viewHolder.image).loadCustomImage(item.getName(), item.getColor(), item.getImage());

            viewHolder.name.setText(item.getName());

            // The selected item's ID must be non-null, since equals is called on it.
            if(selectedItem!=null && selectedItem.getID().equals(item.getID())) {
                viewHolder.selectedIndiactor.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedIndiactor.setVisibility(View.GONE);
            }

            if(callback !=null){
                viewHolder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onItemClick(position);
                    }
                });
            }
        }
    }

    /**
     * Static holder, so it keeps no reference to the adapter; its fields are filled by
     * ButterKnife.bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        View itemSelector;
        @BindView
        View image;
        @BindView
        TextView name;
        @BindView
        View selectedIndiactor;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



    public interface Callback {
        void onItemClick(int position);
    }

    public void setSelectedItem(BaseDetails selectedItem) {
        // Does not refresh rows; the marker moves only when rows are bound again.
        this.selectedItem = selectedItem;
    }
}
