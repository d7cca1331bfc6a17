/*
 * Shows a selectable list of accounts for picking one, each row with an image, a name and a
 * balance badge coloured by the balance's sign. The owning activity supplies currency formatting,
 * so the context passed in must be a vMoneyTrackerToolBarActivity or the constructor's cast throws
 * ClassCastException. Callers set the account to exclude and the currently selected account. Each
 * bind compares row IDs with those two to disable the excluded row and mark the selected one, and
 * a row tap reports its position through Callback.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvatro.libs.vcommonlib.adapters.vRecyclerViewAdapter;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.handlers.ImageHandler;
import com.evvatro.vmoneytracker.models.AccountDetails;

public class AccountSelectorAdapter extends vRecyclerViewAdapter<AccountSelectorAdapter.ViewHolder, AccountDetails> {

    /**
     * Held only to format balances during bind.
     */
    vMoneyTrackerToolBarActivity activity;

    Callback callback;
    /**
     * The row whose ID matches this account is drawn disabled; null disables none.
     */
    AccountDetails excludeAccount;

    AccountDetails selectedAccount;

    public interface Callback {
        void onItemClick(int position);
    }

    public AccountSelectorAdapter(Context context, Callback callback) {
        super(context);
        activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Each position is its own view type; onCreateItemViewHolder does not use the viewType
        // argument.
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.view_account_select, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, final int position) {
        final AccountDetails account = itemsList.get(position);

        // Null entries are skipped and their views are left as they were.
        if (account != null) {
            new ImageHandler(holder.image).loadCustomImage(account.getName(), account.getColor(), account.getImage());

            holder.name.setText(account.getName());

            // The badge shape follows the sign. A balance of 120 gets the positive shape and
            // formatted 120, exactly 0 gets the neutral shape, and -45 gets the negative shape
            // with "- " before the formatted 45.
            if (account.getBalance() > 0) {
                holder.balance.setBackgroundResource(R.drawable.positive_circular_shape);
                holder.balance.
                        setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(account.getBalance(), account.getCurrency()));
            } else if (account.getBalance() == 0) {
                holder.balance.setBackgroundResource(R.drawable.neutral_circular_shape);
                holder.balance.
                        setText(activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(0, account.getCurrency()));
            } else {
                holder.balance.setBackgroundResource(R.drawable.negative_circular_shape);
                holder.balance.
                        setText("- " + activity.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(Math.abs(account.getBalance()), account.getCurrency()));
            }

            // Matching is by ID equality, so excludeAccount must have a non-null getID() whenever
            // it is set.
            if (excludeAccount != null && excludeAccount.getID().equals(account.getID()))
                holder.itemSelector.setEnabled(false);
            else holder.itemSelector.setEnabled(true);

            // The same ID rule holds here: selectedAccount needs a non-null ID when set.
            if (selectedAccount != null && selectedAccount.getID().equals(account.getID()))
                holder.selectedIndiactor.setVisibility(View.VISIBLE);
            else holder.selectedIndiactor.setVisibility(View.GONE);

            // The listener reports the position captured at bind time. With no callback, no
            // listener is attached here.
            if (callback != null) {
                holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onItemClick(position);
                    }
                });
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemSelector)
        View itemSelector;

        @BindView(R.id.image)
        View image;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.balance)
        TextView balance;

        @BindView(R.id.selectedIndiactor)
        View selectedIndiactor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public Callback getCallback() {
        return callback;
    }

    /**
     * Only stores the value; rows already on screen change once they are bound again, such as
     * after notifyDataSetChanged.
     */
    public void setExcludeAccount(AccountDetails excludeAccount) {
        this.excludeAccount = excludeAccount;
    }

    /**
     * Stored only and applied on the next bind, like setExcludeAccount.
     */
    public void setSelectedAccount(AccountDetails selectedAccount) {
        this.selectedAccount = selectedAccount;
    }

}
