/*
 * Fills one list row with a loan's name, image, status overlays, paid total, principal and
 * installment amount, and forwards row taps to a callback. The constructor binds the annotated
 * fields from itemView, and display() runs for each loan shown. All amounts are formatted by the
 * activity with the loan's currency. Exceptions are printed and reported to Firebase Crash instead
 * of being thrown.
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
import com.evvatro.vmoneytracker.models.LoanDetails;

public class LoanViewHolder extends RecyclerView.ViewHolder
{
    vMoneyTrackerToolBarActivity activity;
    /**
     * Holds the same object as activity; it is used for string resource lookups.
     */
    Context context;

    public LoanViewHolder(vMoneyTrackerToolBarActivity activity, View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.activity = activity;
        context = activity;
    }

    public void display(LoanDetails data, final Callback callback)
    {
        try
        {
            if(data != null)
            {
                // The fader is shown when getStatus() is false. The indicator is shown only when
                // the loan is excluded from summaries.
                fader.setVisibility(data.getStatus() ? View.GONE : View.VISIBLE);
                excluded_from_summaries_indicator.setVisibility(data.excludeFromSummaries() ? View.VISIBLE : View.GONE);
                name.setText(data.getName());

                ImageHandler imageHandler = new ImageHandler(image);
                imageHandler.loadCustomImage(data.getName(), data.getColor(), data.getImage());

                String html = "";
                // Only one summary line exists here, so no <br> joining is needed. The paid line
                // appears only when the amount paid is above zero.
                if(data.getTotalAmountPaid() > 0)
                    html += context.getString(R.string.paid) + ": <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(data.getTotalAmountPaid(), data.getCurrency()) + "</b>";

                // With nothing paid, the details view is hidden.
                if(html.length() > 0)
                {
                    details.setVisibility(View.VISIBLE);
                    details.setText(vCommonMethods.fromHtml(html));
                }
                else
                    details.setVisibility(View.GONE);

                // The principal and the installment are written even when they are zero.
                sum_amount.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(data.getSumAmount(), data.getCurrency()));

                // The installment always carries the EMI: prefix before the formatted amount.
                emi_amount.setText("EMI: " + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(data.getInstallmentAmount(), data.getCurrency()));

                // The row stays without a click listener when callback is null.
                if(callback != null)
                {
                    itemSelector.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            callback.onItemClick();
                        }
                    });
                }
            }
        }
        catch (Exception ex)
        {
            // Reporting replaces throwing, so a failure leaves the row partly filled.
            ex.printStackTrace();
            FirebaseCrash.report(ex);
        }
    }

    /**
     * These fields are package-private so the binding class in this package can assign them.
     */
    @BindView(R.id.itemSelector) View itemSelector;
    @BindView(R.id.image) View image;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.details) TextView details;
    @BindView(R.id.sum_amount) TextView sum_amount;
    @BindView(R.id.emi_amount) TextView emi_amount;
    @BindView(R.id.excluded_from_summaries_indicator) View excluded_from_summaries_indicator;
    @BindView(R.id.fader) View fader;

    public interface Callback
    {
        void onItemClick();
    }
}
