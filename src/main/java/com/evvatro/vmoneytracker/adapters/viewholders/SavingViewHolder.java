/*
 * Shows one saving in a RecyclerView row: its name and image, its paid and received totals, the
 * sum, an optional installment line, and markers for inactive status and exclusion from summaries.
 * The activity converts and formats every amount from the saving's currency. A tap on the row is
 * forwarded to the Callback when one is given. Any exception while filling the row is printed and
 * reported to Firebase Crash.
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
import com.evvatro.vmoneytracker.models.SavingDetails;

public class SavingViewHolder extends RecyclerView.ViewHolder {

    @BindView
    View itemSelector;
    @BindView
    View image;
    @BindView
    TextView name;
    @BindView
    TextView details;
    @BindView
    TextView sum_amount;
    @BindView
    TextView installment_amount;
    @BindView
    View excluded_from_summaries_indicator;
    @BindView
    View fader;
    vMoneyTrackerToolBarActivity activity;
    Context context;

    public interface Callback {
        void onItemClick();
    }

    public SavingViewHolder(vMoneyTrackerToolBarActivity activity, View view) {
        super(view);
        ButterKnife.bind(this, view);

        this.activity = activity;
        this.context = activity;
    }

    public void display(SavingDetails savingDetails, final Callback callback) {
        try {
            if (savingDetails != null) {
                // A false status shows the fader over the row, and a true status hides it.
                fader.setVisibility(savingDetails.getStatus() ? View.GONE : View.VISIBLE);
                excluded_from_summaries_indicator.setVisibility(savingDetails.excludeFromSummaries() ? View.VISIBLE : View.GONE);

                name.setText(savingDetails.getName());

                new ImageHandler(image).loadCustomImage(savingDetails.getName(), savingDetails.getColor(), savingDetails.getImage());

                // Starts empty so that each total is added only when it is above zero. A "<br>"
                // goes between the two lines only when both appear, and the value parts are
                // wrapped in <b> for the HTML conversion below.
                String detailsString = "";
                if (savingDetails.getTotalAmountPaid() > 0)
                    detailsString = context.getString(R.string.paid) + ": <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(savingDetails.getTotalAmountPaid(), savingDetails.getCurrency()) + "</b>";

                if (savingDetails.getTotalAmountReceived() > 0) {
                    if (detailsString.length() > 0)
                        detailsString += "<br>";
                    detailsString += context.getString(R.string.received) + ": <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(savingDetails.getTotalAmountReceived(), savingDetails.getCurrency()) + "</b>";
                }

                // When neither total is above zero the string stays empty and the details view is
                // hidden.
                if (detailsString.length() > 0) {
                    details.setVisibility(View.VISIBLE);
                    details.setText(vCommonMethods.fromHtml(detailsString));
                } else {
                    details.setVisibility(View.GONE);
                }

                sum_amount.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(savingDetails.getSumAmount(), savingDetails.getCurrency()));

                if (savingDetails.getInstallmentAmount() > 0) {
                    installment_amount.setVisibility(View.VISIBLE);
                    // The installment type is shortened with regex replacements, so "Half Yearly
                    // installment" becomes "H.Yearly ins.". The whole line is hidden when the
                    // installment amount is zero or less.
                    installment_amount.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(savingDetails.getInstallmentAmount(), savingDetails.getCurrency()) + " " + savingDetails.getInstallmentType().replaceAll("Half Yearly", "H.Yearly").replaceAll("installment", "ins."));
                } else {
                    installment_amount.setVisibility(View.GONE);
                }


                // Without a callback, this call attaches no click listener to the row.
                if (callback != null) {
                    itemSelector.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onItemClick();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }
}
