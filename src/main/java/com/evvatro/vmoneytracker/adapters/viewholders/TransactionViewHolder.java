/*
 * Fills one recycled list row from a TransactionDetails: it resets the row's views, picks the
 * icon, title, category and details text by the transaction's subtype, formats the date and
 * converted amount, and shows discount, recurring and pending-approval markers. The colour of the
 * amount badge follows the transaction's type, while the text content follows its subtype. The
 * caller configures the holder through the chaining setters (today/yesterday strings,
 * statement-print or template mode) before display is called. Clicks are forwarded to a Callback
 * supplied per display call.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.handlers.ImageHandler;
import com.evvatro.vmoneytracker.models.TransactionDetails;

public class TransactionViewHolder extends RecyclerView.ViewHolder {


    @BindView
    View itemSelector;
    @BindView
    TextView title;
    @BindView
    TextView date;
    @BindView
    TextView category;
    @BindView
    TextView details;
    @BindView
    TextView amount;
    @BindView
    TextView original_amount;
    @BindView
    View saving_indicator;
    @BindView
    View recurring_indicator;
    @BindView
    View excluded_from_summaries_indicator;
    @BindView
    View image;
    @BindView
    TextView quantity;

    @BindView
    View approvalView;


    @BindView
    TextView recurring_details;
    /**
     * Compared case-insensitively with the transaction's date string so that rows can read "Today"
     * or "Yesterday"; set through the chaining setters.
     */
    String todayDate = "";
    String yesterdayDate = "";


    @BindView
    View approve;
    @BindView
    View edit;
    @BindView
    View discard;

    /**
     * Both point at the same activity: context is used for colour lookups and activity for
     * currency conversion.
     */
    vMoneyTrackerToolBarActivity activity;
    Context context;
    /**
     * One-way mode flags: the setters can only switch them on and nothing here switches them off.
     */
    boolean isForStatementsPrint;
    boolean isForTemplates;

    public TransactionViewHolder(vMoneyTrackerToolBarActivity activity, View view) {
        super(view);
        // Fills the @BindView fields, which display relies on being non-null.
        ButterKnife.bind(this, view);
        this.activity = activity;
        this.context = activity;
    }


    public void display(final TransactionDetails transactionDetails, final Callback callback) {

        if (transactionDetails != null) {
            try {
                // A recycled row may still carry the state of an earlier transaction, so these
                // views are put back to their defaults before any branch decides what to show.
                category.setVisibility(View.VISIBLE);
                details.setVisibility(View.VISIBLE);
                quantity.setVisibility(View.GONE);
                excluded_from_summaries_indicator.setVisibility(transactionDetails.excludeFromSummaries() ? View.VISIBLE : View.GONE);
                // Colouring failures, for example a background that is not a GradientDrawable, are
                // swallowed here so that the rest of the row is still filled; mutate stops the
                // colour change from spreading to other rows that share the same drawable.
                try {
                    if (transactionDetails.getType().equalsIgnoreCase("INCOME")) {
                        ((GradientDrawable) amount.getBackground().mutate()).setColor(ContextCompat.getColor(context, R.color.positive_color));
                    } else if (transactionDetails.getType().equalsIgnoreCase("EXPENSE")) {
                        ((GradientDrawable) amount.getBackground().mutate()).setColor(ContextCompat.getColor(context, R.color.negative_color));
                    } else {
                        ((GradientDrawable) amount.getBackground().mutate()).setColor(ContextCompat.getColor(context, R.color.neutral_color));
                    }
                } catch (Exception e) {

                }

                // Any subtype not listed below leaves the title, category, details and image as an
                // earlier bind left them.
                if (transactionDetails.getSubType().equalsIgnoreCase("INCOME")) {
                    title.setVisibility(View.VISIBLE);
                    loadImage(transactionDetails.getCategoryDetails().getName(), transactionDetails.getCategoryDetails().getColor(), transactionDetails.getCategoryDetails().getImage());
                    category.setText(transactionDetails.getCategoryDetails().getName());
                    title.setText(transactionDetails.getMerchantDetails().getName());
                    details.setText(transactionDetails.getToAccountDetails().getName());

                } else if (transactionDetails.getSubType().equalsIgnoreCase("EXPENSE")) {
                    title.setVisibility(View.VISIBLE);
                    loadImage(transactionDetails.getCategoryDetails().getName(), transactionDetails.getCategoryDetails().getColor(), transactionDetails.getCategoryDetails().getImage());
                    category.setText(transactionDetails.getCategoryDetails().getName());
                    title.setText(transactionDetails.getMerchantDetails().getName());
                    details.setText(transactionDetails.getFromAccountDetails().getName());

                } else if (transactionDetails.getSubType().equalsIgnoreCase("TRANSFER")) {
                    title.setVisibility(View.GONE);
                    // Transfers have no category, so a fixed name, colour and image value are used
                    // in its place.
                    loadImage("Transfer", "#2196F3", "2130838130");
                    category.setText("Transfer");
                    // Built as markup with bold names on two lines, then passed to
                    // vCommonMethods.fromHtml to produce the styled text.
                    String detailsData = "To: <b>" + transactionDetails.getToAccountDetails().getName() + "</b>";

                    detailsData += "<br>From: <b>" + transactionDetails.getFromAccountDetails().getName() + "</b>";

                    details.setText(vCommonMethods.fromHtml(detailsData));


                } else if (transactionDetails.getSubType().equalsIgnoreCase("ASSET") || transactionDetails.getSubType().equalsIgnoreCase("SAVING") || transactionDetails.getSubType().equalsIgnoreCase("LOAN") || transactionDetails.getSubType().equalsIgnoreCase("LEND") || transactionDetails.getSubType().equalsIgnoreCase("BORROW")) {
                    title.setVisibility(View.VISIBLE);
                    if (transactionDetails.getSubType().equalsIgnoreCase("ASSET")) {
                        title.setText(transactionDetails.getAssetDetails().getName());
                        // Only a positive quantity is shown; for any other value the quantity view
                        // keeps the GONE state set at the top.
                        if (transactionDetails.getQuantity() > 0) {
                            quantity.setVisibility(View.VISIBLE);
                            quantity.setText(getFormattedQuantityWithUnit(transactionDetails.getQuantity(), transactionDetails.getAssetDetails().getQuantityUnit()));
                        }
                    } else if (transactionDetails.getSubType().equalsIgnoreCase("SAVING")) {
                        title.setText(transactionDetails.getSavingDetails().getName());
                    } else if (transactionDetails.getSubType().equalsIgnoreCase("LOAN")) {
                        title.setText(transactionDetails.getLoanDetails().getName());
                    } else if (transactionDetails.getSubType().equalsIgnoreCase("LEND")) {
                        title.setText(transactionDetails.getLendDetails().getName());
                    } else if (transactionDetails.getSubType().equalsIgnoreCase("BORROW")) {
                        title.setText(transactionDetails.getBorrowDetails().getName());
                    }

                    // For these subtypes the action, not the category, supplies the icon.
                    loadImage(transactionDetails.getActionDetails().getName(), transactionDetails.getActionDetails().getColor(), transactionDetails.getActionDetails().getImage());

                    // Price changes have no account involved, so the category is hidden and the
                    // action name goes into details. Details visibility was reset above.
                    if (transactionDetails.getActionDetails().getID().equalsIgnoreCase("PRICE_INCREMENT") || transactionDetails.getActionDetails().getID().equalsIgnoreCase("PRICE_DECREMENT")) {
                        category.setVisibility(View.GONE);
                        details.setText(transactionDetails.getActionDetails().getName());
                    } else {
                        // Strips the direction words from the action name, so "Received Interest"
                        // becomes "Interest"; replaceAll treats them as patterns, but they contain
                        // no special characters.
                        category.setText(transactionDetails.getActionDetails().getName().replaceAll("Received ", "").replaceAll("Paid ", ""));
                        String detailsData = "";
                        // The from account takes priority; the to account is used only when there
                        // is no from account.
                        if (transactionDetails.getFromAccountDetails() != null) {
                            detailsData += transactionDetails.getFromAccountDetails().getName();
                        } else if (transactionDetails.getToAccountDetails() != null) {
                            detailsData += transactionDetails.getToAccountDetails().getName();
                        }

                        // When neither account exists the string stays empty and the details line
                        // is hidden.
                        if (detailsData == null || detailsData.length() <= 0) {
                            details.setVisibility(View.GONE);
                        } else {
                            details.setVisibility(View.VISIBLE);
                            details.setText(detailsData);
                        }
                    }
                }


                // Template mode overrides every other choice; statement printing always shows the
                // raw date, never the relative words.
                if (isForTemplates) {
                    date.setText("Template");
                } else if (!isForStatementsPrint && transactionDetails.getDate().equalsIgnoreCase(todayDate)) {
                    date.setText("Today");

                } else if (!isForStatementsPrint && transactionDetails.getDate().equalsIgnoreCase(yesterdayDate)) {
                    date.setText("Yesterday");
                } else {
                    date.setText(transactionDetails.getDate());
                }

                // The stored amount is converted to the selected currency using the transaction's
                // own currency and exchange rate.
                amount.setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(transactionDetails.getAmount(), transactionDetails.getCurrency(), transactionDetails.getExchangeRate()));
                if (transactionDetails.getDiscount() > 0) {
                    saving_indicator.setVisibility(View.VISIBLE);

                    // For expenses the pre-discount price is shown struck through: an amount of 80
                    // with a discount of 20 shows the converted 100 crossed out. This needs the
                    // type to be exactly "EXPENSE", with matching case.
                    if (transactionDetails.getType().equals("EXPENSE")) {
                        original_amount.setVisibility(View.VISIBLE);
                        // BufferType.SPANNABLE makes getText return a Spannable, which the cast on
                        // the next line depends on; the padding spaces fall inside the strike
                        // span.
                        original_amount.setText(" " + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol((transactionDetails.getAmount() + transactionDetails.getDiscount()), transactionDetails.getCurrency(), transactionDetails.getExchangeRate()) + " ", TextView.BufferType.SPANNABLE);
                        Spannable spannable = (Spannable) original_amount.getText();
                        spannable.setSpan(new StrikethroughSpan(), 0, original_amount.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        original_amount.setVisibility(View.GONE);
                    }

                } else {
                    saving_indicator.setVisibility(View.GONE);
                    original_amount.setVisibility(View.GONE);
                }

                if (!isForStatementsPrint && transactionDetails.isRecurring()) {
                    recurring_indicator.setVisibility(View.VISIBLE);
                    // The frequency is shortened by getRecurringInfoString; a trailing full stop
                    // is added when the recurrence needs approval.
                    recurring_details.setText(getRecurringInfoString(transactionDetails.getRecurringFrequency()) + (transactionDetails.isRecurringApprovalRequired() ? "." : ""));
                } else {
                    recurring_indicator.setVisibility(View.GONE);
                }

                // A false status means the transaction is still pending, so the approve, edit and
                // discard controls are shown.
                approvalView.setVisibility(transactionDetails.getStatus() ? View.GONE : View.VISIBLE);
                if (callback != null) {
                    itemSelector.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onItemClick();
                        }
                    });
                    // The approval buttons get listeners only for pending transactions, because
                    // they are hidden otherwise.
                    if (transactionDetails.getStatus() == false) {
                        approve.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                callback.onApprove();
                            }
                        });

                        edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                callback.onEdit();
                            }
                        });

                        discard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                callback.onDiscard();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a missing account or category object, is logged and
                // reported to Firebase crash reporting, leaving the row partly filled.
                e.printStackTrace();
                FirebaseCrash.report(e);
            }
        }
    }

    /**
     * Statement printing drops the image url so that only the name and colour are drawn.
     */
    private void loadImage(String name, String color, String url) {
        if (isForStatementsPrint) {
            // The colour #00FFFFFF has zero alpha, so it is swapped for a visible grey on printed
            // statements.
            new ImageHandler(image).loadCustomImage(name, color.equalsIgnoreCase("#00FFFFFF") ? "#d1d1d1" : color, null);
        } else {
            new ImageHandler(image).loadCustomImage(name, color, url);
        }
    }

    /**
     * Returns this so that setup can be chained, for example
     * holder.setTodayDate(t).setYesterdayDate(y).
     */
    public TransactionViewHolder setTodayDate(String todayDate) {
        this.todayDate = todayDate;
        return this;
    }

    public TransactionViewHolder setYesterdayDate(String yesterdayDate) {
        this.yesterdayDate = yesterdayDate;
        return this;
    }

    /**
     * Also turns off the Today/Yesterday wording and the recurring marker, and strips image urls
     * in loadImage.
     */
    public TransactionViewHolder setForStatementsPrint() {
        this.isForStatementsPrint = true;
        return this;
    }

    public TransactionViewHolder setForTemplates() {
        this.isForTemplates = true;
        return this;
    }

    /**
     * The unit is pluralised by appending "s" unless the quantity is exactly 1; a null or empty
     * unit becomes "unit", so 2.5 with no unit reads as the shortened number followed by "units".
     */
    public String getFormattedQuantityWithUnit(double quantity, String unit) {
        if (unit == null || unit.length() == 0) {
            unit = "unit";
        }
        if (quantity == 1) {
            return vCommonMethods.getShortenedNumber(quantity) + " " + unit;
        } else {
            return vCommonMethods.getShortenedNumber(quantity) + " " + unit + "s";
        }
    }

    public String getRecurringInfoString(int freq) {
        // Checks the larger periods first and needs an exact multiple: 730 gives "2y", 60 gives
        // "2m", 14 gives "2w" and 10 gives "10d". A value of 210 gives "7m" rather than "30w", and
        // 0 or negative values fall through to days.
        return freq / 365 > 0 && freq % 365 == 0 ? freq / 365 + "y" : freq / 30 > 0 && freq % 30 == 0 ? freq / 30 + "m" : freq / 7 > 0 && freq % 7 == 0 ? freq / 7 + "w" : freq + "d";
    }

    /**
     * Receives row clicks and the three approval actions; display wires none of these when it is
     * given a null callback.
     */
    public interface Callback {
        public void onItemClick();

        public void onApprove();

        public void onEdit();

        public void onDiscard();
    }

}
