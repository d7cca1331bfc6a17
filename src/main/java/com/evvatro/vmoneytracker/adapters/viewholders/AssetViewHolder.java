/*
 * Fills one asset row from an AssetDetails: name, image, current amount and quantity with unit,
 * plus a sold line when something was sold. Amounts are formatted by the activity from the asset's
 * currency, and the sold line is HTML with bold values. A tap goes to Callback when one is given,
 * and any exception during binding is printed and reported to FirebaseCrash.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.handlers.ImageHandler;
import com.evvatro.vmoneytracker.models.AssetDetails;

public class AssetViewHolder extends RecyclerView.ViewHolder {
    @BindView
    View itemSelector;
    @BindView
    View image;
    @BindView
    TextView name;
    @BindView
    TextView details;
    @BindView
    TextView amount;
    @BindView
    TextView quantity;
    @BindView
    View excluded_from_summaries_indicator;
    @BindView
    View fader;

    vMoneyTrackerToolBarActivity activity;
    Context context;

    public AssetViewHolder(vMoneyTrackerToolBarActivity activity, View customView) {
        super(customView);
        ButterKnife.bind(this, customView);
        this.activity = activity;
        this.context = activity;
    }

    public void display(final AssetDetails details, final Callback callback) {
        try {
            if (details != null) {
                // The fader overlay is shown when getStatus() is false and hidden when it is true.
                fader.setVisibility(details.getStatus() ? View.GONE : View.VISIBLE);

                excluded_from_summaries_indicator.setVisibility(details.excludeFromSummaries() ? View.VISIBLE : View.GONE);

                String name = details.getName();
                this.name.setText(name);

                new ImageHandler(image).loadCustomImage(details.getName(), details.getColor(), details.getImage());

                String detailed_text = "";
                // The sold line appears only for a sold amount above zero, pairing the formatted
                // amount with the sold quantity in brackets, both in bold.
                if (details.getSoldAmount() > 0) {
                    detailed_text += context.getString(R.string.sold) + ": <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(details.getSoldAmount(), details.getCurrency()) + "</b>";
                    detailed_text += " (<b>" + details.getFormattedSoldQuantityWithUnit() + "</b>)";
                }
                // With nothing sold the details view is hidden, so a recycled row does not keep an
                // earlier asset's text.
                if (detailed_text.length() > 0) {
                    this.details.setVisibility(View.VISIBLE);
                    this.details.setText(vCommonMethods.fromHtml(detailed_text));
                } else {
                    this.details.setVisibility(View.GONE);
                }

                // Amount and quantity are always set, whatever was sold.
                this.amount.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(details.getAmount(), details.getCurrency()));
                this.quantity.setText(details.getFormattedQuantityWithUnit());

                // Item Slector
                if (callback != null) {
                    itemSelector.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            callback.onItemClick();
                        }
                    });
                }
            }
        } catch (Exception e) {
            // An exception is printed and reported to FirebaseCrash, and the row stays as far as
            // it was filled.
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    public interface Callback {
        void onItemClick();
    }
}
