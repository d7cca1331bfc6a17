/*
 * Fills one borrowing row from a BorrowDetails: name, image, sum amount, an interest summary, and
 * HTML lines for the sum and interest paid so far. Amounts are formatted by the activity from the
 * item's currency, and labels are shortened with literal text replacements to fit the row. A tap
 * goes to Callback when one is given, and any exception during binding is printed and reported to
 * FirebaseCrash.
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
import com.evvatro.vmoneytracker.models.BorrowDetails;

public class BorrowViewHolder extends RecyclerView.ViewHolder {
    @BindView
    View itemSelector;
    @BindView
    View image;
    @BindView
    TextView name;
    @BindView
    TextView details;
    @BindView
    TextView interest;
    @BindView
    TextView sum_amount;
    @BindView
    View excluded_from_summaries_indicator;
    @BindView
    View fader;

    vMoneyTrackerToolBarActivity activity;
    Context context;

    public BorrowViewHolder(vMoneyTrackerToolBarActivity activity, View customView) {
        super(customView);
        ButterKnife.bind(this, customView);
        this.activity = activity;
        this.context = activity;
    }

    public void display(final BorrowDetails details, final Callback callback) {
        try {
            if (details != null) {
                // The fader overlay is shown when getStatus() is false and hidden when it is true.
                fader.setVisibility(details.getStatus() ? View.GONE : View.VISIBLE);

                excluded_from_summaries_indicator.setVisibility(details.excludeFromSummaries() ? View.VISIBLE : View.GONE);

                String name = details.getName();
                this.name.setText(name);

                new ImageHandler(image).loadCustomImage(details.getName(), details.getColor(), details.getImage());

                String detailed_text = "";
                // Each paid total appears only when above zero, and a <br> joins the two lines
                // only when both are present.
                if (details.getTotalSumPaid() > 0) {
                    detailed_text += context.getString(R.string.sum_paid) + ": <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(details.getTotalSumPaid(), details.getCurrency()) + "</b>";
                }
                if (details.getTotalInterestPaid() > 0) {
                    if (detailed_text.length() > 0) {
                        detailed_text += "<br>";
                    }
                    // replaceAll is case-sensitive, so the label is shortened only when the string
                    // resource contains "Interest" with a capital I.
                    detailed_text += context.getString(R.string.interest_paid).replaceAll("Interest", "Int.") + ": <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(details.getTotalInterestPaid(), details.getCurrency()) + "</b>";
                }
                // With nothing paid yet the details view is hidden.
                if (detailed_text.length() > 0) {
                    this.details.setVisibility(View.VISIBLE);
                    this.details.setText(vCommonMethods.fromHtml(detailed_text));
                } else {
                    this.details.setVisibility(View.GONE);
                }

                this.sum_amount.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(details.getSumAmount(), details.getCurrency()));

                // "No interest" in any case is shown as is; otherwise a "Percent" value shows the
                // activity-formatted number with "%" and any other value type shows a currency
                // amount, followed by the type with "Half Yearly" and lower-case "interest"
                // shortened, so 12 with "Half Yearly interest" gives the formatted 12, then "%
                // H.Yearly int.".
                String interest_text = details.getInterestType().equalsIgnoreCase("No interest") ? "No interest" : (details.getInterestValueType().equalsIgnoreCase("Percent") ? activity.getNumberInSelectedFormat(details.getInteresetValue()) + "%" : activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(details.getInteresetValue(), details.getCurrency())) + " " + details.getInterestType().replaceAll("Half Yearly", "H.Yearly").replaceAll("interest", "int.");
                this.interest.setText(interest_text);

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
            // A null interest type or value type throws at equalsIgnoreCase and lands here,
            // printed and reported to FirebaseCrash.
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    public interface Callback {
        void onItemClick();
    }
}
