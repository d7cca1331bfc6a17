/*
 * Fills one list row with a merchant's name, image, status overlays and a summary of its income,
 * expense and savings totals, and forwards row taps to a callback. The constructor binds the
 * annotated fields, and display() then runs once per merchant shown. display() formats each
 * positive total through the activity with the merchant's currency, joins them into an HTML
 * snippet and passes it to the details view. Exceptions are printed and reported to Firebase Crash
 * instead of being thrown.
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
import com.evvatro.vmoneytracker.models.MerchantDetails;

public class MerchantViewHolder extends RecyclerView.ViewHolder
{
    vMoneyTrackerToolBarActivity activity;
    /**
     * Holds the same object as activity; it is used for getString calls.
     */
    Context context;

    public MerchantViewHolder(vMoneyTrackerToolBarActivity activity, View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.activity = activity;
        context = activity;
    }

    public void display(MerchantDetails data, final Callback callback)
    {
        try
        {
            if(data != null)
            {
                // The fader is shown when getStatus() is false. The indicator is shown only when
                // the merchant is excluded from summaries.
                fader.setVisibility(data.getStatus() ? View.GONE : View.VISIBLE);
                excluded_from_summaries_indicator.setVisibility(data.excludeFromSummaries() ? View.VISIBLE : View.GONE);
                name.setText(data.getName());

                ImageHandler imageHandler = new ImageHandler(image);
                imageHandler.loadCustomImage(data.getName(), data.getColor(), data.getImage());

                // Lines are joined with <br> only after the first line has been written. For
                // example, credit 0, debit 25 and savings 5 give the expenses line, one <br>, then
                // the savings line.
                String html = "";
                if(data.getTotalCreditAmount() > 0)
                    html += context.getString(R.string.incomes) + ": <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(data.getTotalCreditAmount(), data.getCurrency()) + "</b>";

                if(data.getTotalDebitAmount() > 0)
                    html += ((html.length() > 0) ? "<br>" : "") + context.getString(R.string.expenses) + ": <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(data.getTotalDebitAmount(), data.getCurrency()) + "</b>";

                // Unlike the category row, savings are shown whenever they are positive, with no
                // exception by name.
                if(data.getTotalSavingsAmount() > 0)
                    html += ((html.length() > 0) ? "<br>" : "") + context.getString(R.string.savings) + ": <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(data.getTotalSavingsAmount(), data.getCurrency()) + "</b>";

                // The details view is hidden when none of the three totals is positive.
                if(html.length() > 0)
                {
                    details.setVisibility(View.VISIBLE);
                    details.setText(vCommonMethods.fromHtml(html));
                }
                else
                    details.setVisibility(View.GONE);

                // No click listener is attached when callback is null.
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
            // Errors are reported and swallowed, so the row may be left partly filled.
            ex.printStackTrace();
            FirebaseCrash.report(ex);
        }
    }

    /**
     * These fields are package-private so the binding class in this package can set and clear
     * them.
     */
    @BindView(R.id.itemSelector) View itemSelector;
    @BindView(R.id.image) View image;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.details) TextView details;
    @BindView(R.id.excluded_from_summaries_indicator) View excluded_from_summaries_indicator;
    @BindView(R.id.fader) View fader;

    public interface Callback
    {
        void onItemClick();
    }
}
