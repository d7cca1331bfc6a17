/*
 * Shows a selectable list of assets for picking one, each row with an image, a name, a currency
 * amount and a quantity with its unit. Amounts are formatted by the owning activity, so the
 * context must be a vMoneyTrackerToolBarActivity or the constructor's cast throws.
 * setSelectedAsset sets the asset whose row shows the selected indicator, matched by ID. A row tap
 * reports its position through Callback.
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
import com.evvatro.vmoneytracker.handlers.ImageHandler;
import com.evvatro.vmoneytracker.models.AssetDetails;

public class AssetSelectorAdapter extends vRecyclerViewAdapter<AssetSelectorAdapter.ViewHolder, AssetDetails> {

    /**
     * Held for currency formatting during bind.
     */
    vMoneyTrackerToolBarActivity activity;

    Callback callback;

    AssetDetails selectedAsset;

    public interface Callback {
        void onItemClick(int position);
    }

    public AssetSelectorAdapter(Context context, Callback callback) {
        super(context);
        activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Each position is its own view type; viewType is not used when creating holders.
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.view_asset_select, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, final int position) {
        final AssetDetails asset = itemsList.get(position);

        // Null entries are skipped and their views are left unchanged.
        if (asset != null) {
            new ImageHandler(holder.image).loadCustomImage(asset.getName(), asset.getColor(), asset.getImage());

            holder.name.setText(asset.getName());

            // The amount is shown as is, with no sign-based styling or prefix.
            holder.amount.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(asset.getAmount(), asset.getCurrency()));

            holder.quantity.setText(asset.getFormattedQuantityWithUnit());

            // selectedAsset must have a non-null ID when set.
            if (selectedAsset != null && selectedAsset.getID().equals(asset.getID()))
                holder.selectedIndiactor.setVisibility(View.VISIBLE);
            else holder.selectedIndiactor.setVisibility(View.GONE);

            // The position is captured at bind time; with no callback, no listener is attached.
            if (callback != null) {
                holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onItemClick(position);
                    }
                });
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemSelector)
        View itemSelector;

        @BindView(R.id.image)
        View image;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.amount)
        TextView amount;

        @BindView(R.id.quantity)
        TextView quantity;

        @BindView(R.id.selectedIndiactor)
        View selectedIndiactor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stored only; rows update when they are bound again.
     */
    public void setSelectedAsset(AssetDetails selectedAsset) {
        this.selectedAsset = selectedAsset;
    }

    public Callback getCallback() {
        return callback;
    }
}
