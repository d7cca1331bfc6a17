/*
 * Lists number formats in a RecyclerView, each row showing the format name, a sample number
 * rendered with that format and an indicator on the selected one. The selected format is a field
 * set by setSelectedFormat and compared by name during binding. Row taps pass the bound format
 * object to the Callback.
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
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.models.NumberFormatDetails;

public class NumberFormatsAdapter extends vRecyclerViewAdapter<NumberFormatsAdapter.ViewHolder, NumberFormatDetails> {
    Callback callback;
    NumberFormatDetails selectedFormat;
    public NumberFormatsAdapter(Context context, Callback callback) {
        super(context);
        this.callback =callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Each position is its own view type, so holders are not shared between rows.
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_number_format, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position) {
        final NumberFormatDetails numberFormat = getItem(position);
        if(numberFormat!=null){
            holder.format.setText(numberFormat.getName());
            // Formats the fixed sample 123456789.12 through the item's formatter, so each row
            // previews the same number.
            holder.example.setText("123456789.12 as " + vCommonMethods.getNumberInFormat(123456789.12, numberFormat.getFormatter()));

            // Matching by name rather than object identity, so a separately built selected format
            // still marks its row.
            if(selectedFormat!=null && selectedFormat.getName().equals(numberFormat.getName())) {
                holder.indicator.setVisibility(View.VISIBLE);
            }else {
                holder.indicator.setVisibility(View.GONE);
            }


            if(callback!=null){
                holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onItemClick(numberFormat);
                    }
                });
            }
        }
    }

    /**
     * Only stores the selection and returns this for chaining. Rows already bound keep their
     * indicator until the adapter is notified and rebinds them.
     */
    public NumberFormatsAdapter setSelectedFormat(NumberFormatDetails selectedFormat) {
        this.selectedFormat = selectedFormat;
        return this;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemSelector)
        View itemSelector;
        @BindView(R.id.format)
        TextView format;
        @BindView(R.id.example)
        TextView example;
        @BindView(R.id.indicator)
        View indicator;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface Callback{
        void onItemClick(NumberFormatDetails format);
    }
}
