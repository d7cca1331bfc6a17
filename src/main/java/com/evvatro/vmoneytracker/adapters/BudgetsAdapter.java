/*
 * Renders one row per BudgetDetails item with its name, optional image and period, and either a
 * progress summary or a set-budget prompt. Two flags set after construction change the layout:
 * setForBudgetAlert hides the image, and showPeriod (effective only in alert mode) shows the
 * period line. Amounts are formatted in the base currency by the activity passed as Context. Row
 * taps and set-budget taps go to separate Callback methods.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvatro.libs.vcommonlib.adapters.vRecyclerViewAdapter;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.handlers.ImageHandler;
import com.evvatro.vmoneytracker.models.BudgetDetails;

public class BudgetsAdapter extends vRecyclerViewAdapter<BudgetsAdapter.ViewHolder, BudgetDetails> {
    vMoneyTrackerToolBarActivity activity;
    Callback callback;
    /**
     * Only ever switched on, by showPeriod(). Nothing in this adapter turns it off again.
     */
    boolean showPeriod;
    boolean isForBudgetAlert;

    public BudgetsAdapter(Context context, Callback callback) {
        super(context);
        activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        return position;
    }

    @Override
    public BudgetsAdapter.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_budget, parent, false);
        BudgetsAdapter.ViewHolder holder = new BudgetsAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(BudgetsAdapter.ViewHolder holder, final int position) {
        BudgetDetails details = itemsList.get(position);
        if (details != null) {

            // The period appears only when both flags are true. showPeriod alone has no visible
            // effect.
            if (isForBudgetAlert && showPeriod) {
                holder.period.setVisibility(View.VISIBLE);
                holder.period.setText(details.getPeriod());
            } else {
                holder.period.setVisibility(View.GONE);
            }
            holder.name.setText(details.getName());
            // In alert mode the whole image container is hidden, and the image is not loaded at
            // all.
            if (isForBudgetAlert) {
                holder.imageContainer.setVisibility(View.GONE);
            } else {
                holder.imageContainer.setVisibility(View.VISIBLE);
                new ImageHandler(holder.image).loadCustomImage(details.getName(), details.getColor(), details.getImage());
            }

            // A positive amount means a budget is set. Zero or a negative amount shows only the
            // setBudget prompt and hides the figures and progress bar.
            if (details.getAmount() > 0) {
                holder.budget.setVisibility(View.VISIBLE);
                holder.setBudget.setVisibility(View.GONE);
                holder.details.setVisibility(View.VISIBLE);
                holder.progress_bar.setVisibility(View.VISIBLE);
                // The percentage is truncated by the int cast, so 87.9 becomes 87.
                holder.progress_bar.setProgress((int) details.getSpentPercent());
                holder.budget.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAmount()));

                String spent = context.getString(R.string.spent) + ": <b>" + activity.getAmountInBaseCurrencyWithSymbol(details.getSpent()) + "</b>  |  ";
                // A non-negative remainder is shown under the remain label. A negative one
                // switches to the exceed label with getExceed instead. The bold tags are rendered
                // by fromHtml on the next line.
                String remain = (details.getRemain() >= 0 ? context.getString(R.string.remain) + ": <b>" + activity.getAmountInBaseCurrencyWithSymbol(details.getRemain()) + "</b>" : context.getString(R.string.exceed) + ": <b>" + activity.getAmountInBaseCurrencyWithSymbol(details.getExceed()) + "</b>");
                holder.details.setText(vCommonMethods.fromHtml(spent + remain));

                // Chooses the badge background from spent versus budget. For example, spending 120
                // against 100 gives the negative shape, 80 the positive one, and exactly 100 the
                // neutral one.
                if (details.getSpent() > details.getAmount()) {
                    holder.budget.setBackgroundResource(R.drawable.negative_circular_shape);
                } else if (details.getSpent() < details.getAmount()) {
                    holder.budget.setBackgroundResource(R.drawable.positive_circular_shape);
                } else {
                    holder.budget.setBackgroundResource(R.drawable.neutral_circular_shape);
                }
            } else {
                holder.budget.setVisibility(View.GONE);
                holder.setBudget.setVisibility(View.VISIBLE);
                holder.details.setVisibility(View.GONE);
                holder.progress_bar.setVisibility(View.GONE);
            }

            // Both listeners are attached only with a callback, and each reports the position from
            // this bind call.
            if (callback != null) {
                holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemClick(position);
                    }
                });

                holder.setBudget.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onSetBudgetClick(position);
                    }
                });
            }
        }
    }

    public void setForBudgetAlert(boolean forBudgetAlert) {
        isForBudgetAlert = forBudgetAlert;
    }

    public void showPeriod() {
        showPeriod = true;
    }

    /**
     * onItemClick is for a tap on the whole row, and onSetBudgetClick is for a tap on the
     * set-budget prompt shown when no amount is set.
     */
    public static interface Callback {
        void onItemClick(int position);

        void onSetBudgetClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        View itemSelector;
        @BindView
        TextView period;
        @BindView
        TextView name;
        @BindView
        View imageContainer;
        @BindView
        View image;
        @BindView
        TextView details;
        @BindView
        ProgressBar progress_bar;
        @BindView
        TextView budget;
        @BindView
        View setBudget;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
