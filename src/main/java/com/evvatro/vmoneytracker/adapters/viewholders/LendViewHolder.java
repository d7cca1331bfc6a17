/*
 * Fills one list row with a lent item's name, image, status overlays, received totals, principal
 * and interest terms, and forwards row taps to a callback. The constructor binds the annotated
 * fields, and display() then formats values from LendDetails through the activity, using the
 * item's currency. The received sum and received interest are joined into an HTML snippet. The
 * principal goes into sum_amount, and a short interest description goes into interest. Exceptions
 * are printed and reported to Firebase Crash instead of being thrown.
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
import com.evvatro.vmoneytracker.models.LendDetails;

public class LendViewHolder extends RecyclerView.ViewHolder
{
    vMoneyTrackerToolBarActivity activity;
    /**
     * Holds the same object as activity; it is used for getString calls.
     */
    Context context;

    public LendViewHolder(vMoneyTrackerToolBarActivity activity, View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.activity = activity;
        context = activity;
    }

    public void display(LendDetails data, final Callback callback)
    {
        try
        {
            if(data != null)
            {
                // The fader is shown when getStatus() is false. The indicator is shown only for
                // items excluded from summaries.
                fader.setVisibility(data.getStatus() ? View.GONE : View.VISIBLE);
                excluded_from_summaries_indicator.setVisibility(data.excludeFromSummaries() ? View.VISIBLE : View.GONE);
                name.setText(data.getName());

                ImageHandler imageHandler = new ImageHandler(image);
                imageHandler.loadCustomImage(data.getName(), data.getColor(), data.getImage());

                // Each positive received total adds a bold amount line. The second line gets a
                // <br> only if the first line was written.
                String html = "";
                if(data.getTotalSumReceived() > 0)
                    html += context.getString(R.string.sum_received) + ": <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(data.getTotalSumReceived(), data.getCurrency()) + "</b>";

                // The label is shortened by replacing every occurrence of Interest with Int.,
                // which keeps the line compact.
                if(data.getTotalInterestReceived() > 0)
                    html += ((html.length() > 0) ? "<br>" : "") + context.getString(R.string.interest_received).replaceAll("Interest", "Int.") + ": <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(data.getTotalInterestReceived(), data.getCurrency()) + "</b>";

                // The details view is hidden when neither received total is positive.
                if(html.length() > 0)
                {
                    details.setVisibility(View.VISIBLE);
                    details.setText(vCommonMethods.fromHtml(html));
                }
                else
                    details.setVisibility(View.GONE);

                // Unlike the details lines, the sum amount is always written, even when it is
                // zero.
                sum_amount.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(data.getSumAmount(), data.getCurrency()));

                // For a Percent value type, the value is formatted as a number with a percent
                // sign; otherwise it is formatted as a currency amount. The interest type follows
                // after a space, with Half Yearly shortened to H.Yearly and interest to int. For
                // example, value 12, Percent, Half Yearly gives the formatted 12, then %, a space
                // and H.Yearly.
                String interestText = data.getInterestType().equalsIgnoreCase("No interest") ? "No interest" : (data.getInterestValueType().equalsIgnoreCase("Percent") ? activity.getNumberInSelectedFormat(data.getInteresetValue()) + "%" : activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(data.getInteresetValue(), data.getCurrency()))
                        + " " + data.getInterestType().replaceAll("Half Yearly", "H.Yearly").replaceAll("interest", "int.");
                interest.setText(interestText);

                // Without a callback, no click listener is attached.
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
            // Errors are swallowed after reporting, so the row may be left partly updated.
            ex.printStackTrace();
            FirebaseCrash.report(ex);
        }
    }

    /**
     * These fields are package-private so the binding class in the same package can set and clear
     * them.
     */
    @BindView(R.id.itemSelector) View itemSelector;
    @BindView(R.id.image) View image;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.details) TextView details;
    @BindView(R.id.sum_amount) TextView sum_amount;
    @BindView(R.id.interest) TextView interest;
    @BindView(R.id.excluded_from_summaries_indicator) View excluded_from_summaries_indicator;
    @BindView(R.id.fader) View fader;

    public interface Callback
    {
        void onItemClick();
    }
}
