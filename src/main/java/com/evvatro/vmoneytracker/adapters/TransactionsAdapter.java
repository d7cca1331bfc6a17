/*
 * Binds a list of TransactionDetails into a RecyclerView, where a non-null item with a null ID
 * becomes an ad row and every other item becomes a transaction row. getViewTypeOfItem chooses the
 * row kind, onCreateItemViewHolder inflates the matching layout, and onBindItemViewHolder passes
 * to setData, which fills the holder and turns its row events into Callback calls carrying the
 * bound position. getView reuses setData to build a detached transaction row outside the
 * RecyclerView. The statement-print and template flags are read at bind time, so set them before
 * items are bound.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvatro.libs.vcommonlib.adapters.vRecyclerViewAdapter;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.viewholders.AdViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.TransactionViewHolder;
import com.evvatro.vmoneytracker.models.TransactionDetails;

public class TransactionsAdapter extends vRecyclerViewAdapter<RecyclerView.ViewHolder, TransactionDetails> {

    vMoneyTrackerToolBarActivity activity;
    LayoutInflater layoutInflater;
    Callback callback;
    boolean isForStatementsPrint;
    boolean isForTemplates;

    /**
     * Both dates are computed once in the constructor as "MMM dd, yyyy" strings and are handed to
     * every transaction holder, so an adapter kept past midnight keeps its original values.
     */
    String todayDate = "", yesterdayDate = "";

    public TransactionsAdapter(Context c, Callback callback) {
        super(c);
        // The context must be a vMoneyTrackerToolBarActivity, or this cast throws
        // ClassCastException; the holders need it for currency formatting and ads.
        this.activity = (vMoneyTrackerToolBarActivity) c;
        this.callback = callback;

        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        todayDate = vDateMethods.getCurrentDate("MMM dd, yyyy");
        // Yesterday is derived by adding -1 day to today's formatted string, using the same
        // pattern both times.
        yesterdayDate = vDateMethods.addToDateInDays(todayDate, "MMM dd, yyyy", -1);
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Only a non-null item with a null ID is an ad placeholder; a null item falls through to
        // the transaction branch and is passed to display as null.
        if (itemsList.get(position) != null && itemsList.get(position).getID() == null) {
            return -229;
        }
        // Every non-ad position gets its own view type, and onCreateItemViewHolder treats any
        // value other than -229 as a transaction row.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == -229) {
            View view = layoutInflater.inflate(R.layout.custom_ad_holder, parent, false);
            viewHolder = new AdViewHolder(activity, view);
        } else {
            View view = layoutInflater.inflate(R.layout.view_transaction, parent, false);
            viewHolder = new TransactionViewHolder(activity, view);
        }
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        setData(viewHolder, position);
    }

    public View setData(RecyclerView.ViewHolder viewHolder, final int position) {
        // The type is recomputed from the position, so the holder passed in must be of the
        // matching class or the cast below throws.
        if (getViewTypeOfItem(position) == -229) {
            ((AdViewHolder) viewHolder).display();
        } else {
            TransactionViewHolder transactionViewHolder = ((TransactionViewHolder) viewHolder);
            transactionViewHolder.setTodayDate(todayDate);
            transactionViewHolder.setYesterdayDate(yesterdayDate);
            // The flags are only ever set to true, so a holder is switched into these modes when a
            // flag is on and is never switched back here.
            if (isForStatementsPrint) {
                transactionViewHolder.setForStatementsPrint();
            }
            if (isForTemplates) {
                transactionViewHolder.setForTemplates();
            }
            // Each callback captures the position given at bind time, so it reports that position
            // until the row is bound again.
            transactionViewHolder.display(itemsList.get(position), new TransactionViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if (callback != null) {
                        callback.onItemClick(position);
                    }
                }

                @Override
                public void onApprove() {
                    if (callback != null) {
                        callback.onApproveClick(position);
                    }
                }

                @Override
                public void onEdit() {
                    if (callback != null) {
                        callback.onEditClick(position);
                    }
                }

                @Override
                public void onDiscard() {
                    if (callback != null) {
                        callback.onDiscardClick(position);
                    }
                }
            });
        }

        // Returning itemView lets getView hand back the filled row as a plain View.
        return viewHolder.itemView;
    }

    public View getView(int position) {
        // A TransactionViewHolder is always created here, so the item at this position must be a
        // transaction with a non-null ID or setData's ad branch fails its cast.
        return setData(new TransactionViewHolder(activity, layoutInflater.inflate(R.layout.view_transaction, null)), position);
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public TransactionsAdapter setForStatementsPrint() {
        isForStatementsPrint = true;
        return this;
    }

    public TransactionsAdapter setForTemplates() {
        isForTemplates = true;
        return this;
    }

    public Callback getCallback() {
        return callback;
    }

    public interface Callback {
        void onItemClick(int position);

        void onApproveClick(int position);

        void onEditClick(int position);

        void onDiscardClick(int position);
    }
}
