/*
 * Shows a list of MerchantDetails as selectable rows, each with an image built from name, color
 * and image, plus the merchant's name. The row whose ID equals selectedMerchant's shows its
 * indicator, and a tap sends the row's position to Callback. setSelectedMerchant only stores the
 * choice, and the rows follow when next bound. Unlike the lend and loan selectors, it formats no
 * amounts, so any Context works.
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
import com.evvatro.vmoneytracker.models.MerchantDetails;

public class MerchantSelectorAdapter extends vRecyclerViewAdapter<MerchantSelectorAdapter.ViewHolder, MerchantDetails> {
    /**
     * Compared by ID while binding. While it is null, no row is marked.
     */
    MerchantDetails selectedMerchant;
    Callback callback;

    public MerchantSelectorAdapter(Context context, MerchantSelectorAdapter.Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Every position is its own view type. onCreateItemViewHolder ignores it and inflates the
        // same layout each time.
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_merchant_select, parent, false);
        return new ViewHolder(mainView);
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder holder, final int position) {
        MerchantDetails merchantDetails = itemsList.get(position);
        // A null item is skipped, so its holder keeps whatever it showed before.
        if (merchantDetails != null) {
            new ImageHandler(holder.image).loadCustomImage(merchantDetails.getName(), merchantDetails.getColor(), merchantDetails.getImage());
            holder.name.setText(merchantDetails.getName());

            // The indicator is set both ways on each bind, so a reused holder drops an earlier
            // row's mark.
            if (selectedMerchant != null && selectedMerchant.getID().equals(merchantDetails.getID())) {
                holder.selectedIndiactor.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIndiactor.setVisibility(View.GONE);
            }

            // The click listener captures the position from this bind. Without a callback, no
            // listener is set here.
            if (callback != null) {
                holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        callback.onItemClick(position);
                    }
                });
            }
        }
    }

    /**
     * Stores the choice only. Rows change once they are bound again.
     */
    public void setSelectedMerchant(MerchantDetails selectedMerchant) {
        this.selectedMerchant = selectedMerchant;
    }

    public Callback getCallback() {
        return callback;
    }

    static public interface Callback {
        void onItemClick(int position);
    }

    /**
     * Row holder whose four annotated fields are filled by ButterKnife.bind in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(value = R.id.itemSelector)
        View itemSelector;
        @BindView(value = R.id.image)
        View image;
        @BindView(value = R.id.name)
        TextView name;
        @BindView(value = R.id.selectedIndiactor)
        View selectedIndiactor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
