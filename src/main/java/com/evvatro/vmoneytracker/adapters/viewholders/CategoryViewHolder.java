/*
 * Fills one list row with a category's name, image, status overlays and a summary of its totals,
 * and forwards row taps to a callback. The constructor binds the annotated fields to the row's
 * child views, and display() then runs for each item shown in that row. display() reads the
 * credit, debit and savings totals from CategoryDetails and formats each through the activity. It
 * joins the positive totals into an HTML snippet for the details view. Any exception is printed
 * and reported to Firebase Crash instead of being thrown.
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
import com.evvatro.vmoneytracker.models.CategoryDetails;

public class CategoryViewHolder extends RecyclerView.ViewHolder
{
    vMoneyTrackerToolBarActivity activity;
    /**
     * Holds the same object as activity; it is used for string resource lookups.
     */
    Context context;

    public CategoryViewHolder(vMoneyTrackerToolBarActivity activity, View itemView)
    {
        super(itemView);
        // Binding runs first, so the @BindView fields are set before any display() call reads
        // them.
        ButterKnife.bind(this, itemView);

        this.activity = activity;
        context = activity;
    }

    public void display(CategoryDetails data, final Callback callback)
    {
        try
        {
            if(data != null)
            {
                // The fader is shown when getStatus() is false. The indicator is shown only when
                // the item is excluded from summaries.
                fader.setVisibility(data.getStatus() ? View.GONE : View.VISIBLE);
                excluded_from_summaries_indicator.setVisibility(data.excludeFromSummaries() ? View.VISIBLE : View.GONE);
                name.setText(data.getName());

                ImageHandler imageHandler = new ImageHandler(image);
                imageHandler.loadCustomImage(data.getName(), data.getColor(), data.getImage());

                // Each positive total appends a label and a bold amount. The <br> prefix is added
                // only when text already exists, so the snippet never starts with a break. For
                // example, debit 40 and savings 10 give the expenses line, one <br>, then the
                // savings line.
                String html = "";
                if(data.getTotalCreditAmount() > 0)
                    html += context.getString(R.string.incomes) + ": <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(data.getTotalCreditAmount(), data.getCurrency()) + "</b>";

                if(data.getTotalDebitAmount() > 0)
                    html += ((html.length() > 0) ? "<br>" : "") + context.getString(R.string.expenses) + ": <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(data.getTotalDebitAmount(), data.getCurrency()) + "</b>";

                // Savings are left out for the category named Discount / Cashback, compared
                // without regard to case.
                if(data.getTotalSavingsAmount() > 0 && !data.getName().equalsIgnoreCase("Discount / Cashback"))
                    html += ((html.length() > 0) ? "<br>" : "") + context.getString(R.string.savings) + ": <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(data.getTotalSavingsAmount(), data.getCurrency()) + "</b>";

                // When no total is positive, the details view is hidden instead of showing an
                // empty line.
                if(html.length() > 0)
                {
                    details.setVisibility(View.VISIBLE);
                    details.setText(vCommonMethods.fromHtml(html));
                }
                else
                    details.setVisibility(View.GONE);

                // With a null callback, display() attaches no click listener.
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
            // Errors are reported, not rethrown, so a failing row may stay partly filled while the
            // list keeps running.
            ex.printStackTrace();
            FirebaseCrash.report(ex);
        }
    }

    /**
     * These fields are package-private so the binding class in this package can assign and clear
     * them.
     */
    @BindView(R.id.itemSelector) View itemSelector;
    @BindView(R.id.image) View image;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.details) TextView details;
    @BindView(R.id.excluded_from_summaries_indicator) View excluded_from_summaries_indicator;
    @BindView(R.id.fader) View fader;

    /**
     * Implemented by the caller of display() to react to a tap on the row.
     */
    public interface Callback
    {
        void onItemClick();
    }
}
