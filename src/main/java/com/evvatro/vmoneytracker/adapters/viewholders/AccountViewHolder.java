/*
 * Fills one account row from an AccountDetails: name, image, credited and debited totals, a
 * colour-coded balance and, for credit cards, the outstanding amount. Each amount is formatted by
 * the activity from the account's currency. A tap on the row goes to Callback when one is given.
 * Any exception during binding is printed and reported to FirebaseCrash, which leaves the row
 * partly filled.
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
import com.evvatro.vmoneytracker.models.AccountDetails;

public class AccountViewHolder extends RecyclerView.ViewHolder {
    @BindView
    View itemSelector;
    @BindView
    View image;
    @BindView
    TextView name;
    @BindView
    TextView details;
    @BindView
    TextView balance;
    @BindView
    View outstandingView;
    @BindView
    TextView outstanding_amount;
    @BindView
    View excluded_from_summaries_indicator;
    @BindView
    View fader;

    vMoneyTrackerToolBarActivity activity;
    Context context;

    public AccountViewHolder(vMoneyTrackerToolBarActivity activity, View customView) {
        super(customView);
        ButterKnife.bind(this, customView);
        this.activity = activity;
        this.context = activity;
    }

    public void display(final AccountDetails details, final Callback callback) {
        try {
            if (details != null) {
                // The fader overlay is shown when getStatus() is false and hidden when it is true.
                fader.setVisibility(details.getStatus() ? View.GONE : View.VISIBLE);

                excluded_from_summaries_indicator.setVisibility(details.excludeFromSummaries() ? View.VISIBLE : View.GONE);

                String name = details.getName();
                this.name.setText(name);

                new ImageHandler(image).loadCustomImage(details.getName(), details.getColor(), details.getImage());

                String detailed_text = "";
                // The text is built as HTML with bold amounts; each total appears only when above
                // zero, so credit 100 with debit 0 gives a single credited line and no <br>.
                if (details.getTotalCreditAmount() > 0) {
                    detailed_text += context.getString(R.string.credited) + " : <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(details.getTotalCreditAmount(), details.getCurrency()) + "</b>";
                }
                if (details.getTotalDebitAmount() > 0) {
                    // The <br> separator goes in only when a credited line already precedes the
                    // debited line.
                    if (detailed_text.length() > 0) {
                        detailed_text += "<br>";
                    }
                    detailed_text += context.getString(R.string.debited) + " : <b>" + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(details.getTotalDebitAmount(), details.getCurrency()) + "</b>";
                }
                // With both totals at zero the details view is hidden instead of showing empty
                // text.
                if (detailed_text.length() > 0) {
                    this.details.setVisibility(View.VISIBLE);
                    this.details.setText(vCommonMethods.fromHtml(detailed_text));
                } else {
                    this.details.setVisibility(View.GONE);
                }

                // A positive, zero or negative balance picks the background; a negative one is
                // shown as "- " plus its absolute value, so -25 becomes "- " and the formatted 25.
                if (details.getBalance() > 0) {
                    balance.setBackgroundResource(R.drawable.positive_circular_shape);
                    balance.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(details.getBalance(), details.getCurrency()));
                } else if (details.getBalance() == 0) {
                    balance.setBackgroundResource(R.drawable.neutral_circular_shape);
                    balance.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(0, details.getCurrency()));
                } else {
                    balance.setBackgroundResource(R.drawable.negative_circular_shape);
                    balance.setText("- " + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(Math.abs(details.getBalance()), details.getCurrency()));
                }

                // Reset first so a recycled holder that showed an outstanding amount does not keep
                // it for a non-credit-card account.
                outstandingView.setVisibility(View.GONE);
                if (details.getType().equalsIgnoreCase("CREDIT_CARD")) {
                    // Outstanding is the credit limit minus the balance: limit 5000 with balance
                    // 1200 shows 3800, while balance 6000 gives -1000, shown as "-" directly
                    // before the formatted 1000.
                    double outstandingAmount = details.getCreditLimit() - details.getBalance();
                    if (outstandingAmount != 0) {
                        outstandingView.setVisibility(View.VISIBLE);
                        outstanding_amount.setText((outstandingAmount > 0 ? "" : "-") + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(Math.abs(outstandingAmount), details.getCurrency()));
                    }
                }

                // Item Slector
                if (callback != null) {
                    // The listener is set only when a callback is given.
                    itemSelector.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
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

    public interface Callback {
        void onItemClick();
    }
}
