/*
 * Lists savings for selection in a RecyclerView, each row showing the saving's image, name, total
 * amount, optional installment and a mark on the selected one. Amounts are converted and formatted
 * through the hosting vMoneyTrackerToolBarActivity. The selection is a field set by
 * setSelectedSaving and matched by ID while binding, and row taps report the position to the
 * Callback.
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
import com.evvatro.vmoneytracker.models.SavingDetails;

public class SavingSelectorAdapter extends vRecyclerViewAdapter<SavingSelectorAdapter.ViewHolder, SavingDetails> {
    vMoneyTrackerToolBarActivity activity;
    Callback callback;
    SavingDetails selectedSaving;

    public SavingSelectorAdapter(Context context, Callback callback) {
        super(context);
        // The context has to be a vMoneyTrackerToolBarActivity because binding uses its currency
        // formatting; any other context makes this cast throw.
        activity=(vMoneyTrackerToolBarActivity) context;
        this.callback =callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_saving_select, parent, false);
        return new ViewHolder(view);    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, final int position) {
        final SavingDetails details=itemsList.get(position);
        if(details!=null) {
            new ImageHandler(holder.image).loadCustomImage(details.getName(),details.getColor(),details.getImage());
            holder.name.setText(details.getName());
            // The amount goes through the activity together with the saving's currency, so the
            // shown sum is in the selected currency with its symbol.
            holder.sum_amount.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(details.getSumAmount(),details.getCurrency()));
            // Installment text is shown only for a positive amount and hidden for zero or less, so
            // a reused row never keeps an earlier saving's installment.
            if(details.getInstallmentAmount()>0){
                holder.installment_amount.setVisibility(View.VISIBLE);
                // The type is shortened after the amount, e.g. "Half Yearly installment" becomes
                // "H.Yearly ins.".
                holder.installment_amount.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(details.getInstallmentAmount(),details.getCurrency())+" "+details.getInstallmentType().replaceAll("Half Yearly","H.Yearly").replaceAll("installment","ins."));
            }else {
                holder.installment_amount.setVisibility(View.GONE);
            }

            // Compares IDs, so a saving object built elsewhere with the same ID still shows the
            // mark.
            if(selectedSaving!=null && selectedSaving.getID().equals(details.getID())){
                holder.selectedIndiactor.setVisibility(View.VISIBLE);
            }else {
                holder.selectedIndiactor.setVisibility(View.GONE);
            }



            if(callback!=null){
                holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onItemClick(position);
                    }
                });
            }
        }
    }

    /**
     * Does not notify the adapter, so the mark moves only once rows are rebound.
     */
    public void setSelectedSaving(SavingDetails selectedSaving) {
        this.selectedSaving = selectedSaving;
    }

    public Callback getCallback() {
        return callback;
    }

    public interface Callback{
        public void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemSelector)
        View itemSelector;
        @BindView(R.id.image)
        View image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.sum_amount)
        TextView sum_amount;
        @BindView(R.id.installment_amount)
        TextView installment_amount;
        @BindView(R.id.selectedIndiactor)
        View selectedIndiactor;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
