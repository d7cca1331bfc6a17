/*
 * Shows one mixed RecyclerView list of GlobalItemDetails. Each entry carries one kind of record
 * (account, category, merchant, asset, saving, loan, lend, borrow, tag, transaction, reminder or
 * note), a header string, or an ad flag. getViewTypeOfItem turns whichever detail is set into a
 * negative type code. onCreateItemViewHolder inflates the layout and holder for that code, and
 * onBindItemViewHolder recomputes the code to cast the holder and hand it that record. Taps in a
 * row are forwarded, with the row's position, to the listener for that kind stored by the chained
 * setters; while a kind has no listener, its taps are dropped.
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
import com.evvatro.vmoneytracker.adapters.viewholders.AccountViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.AdViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.AssetViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.BorrowViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.CategoryViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.LendViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.LoanViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.MerchantViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.NoteViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.ReminderViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.SavingViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.TagViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.TransactionViewHolder;
import com.evvatro.vmoneytracker.models.GlobalItemDetails;

public class GlobalItemsAdapter extends vRecyclerViewAdapter<RecyclerView.ViewHolder, GlobalItemDetails> {

    /**
     * The hosting screen, the same object as the constructor's context after a cast; every holder
     * except tag and header rows receives it.
     */
    vMoneyTrackerToolBarActivity activity;

    /**
     * One listener per row kind, each null until its setter runs. Bound rows read these fields
     * when tapped, not when bound, so a listener set after rows appear still receives their taps.
     */
    AccountsAdapter.Callback accountsCallback;
    CategoriesAdapter.Callback categoriesCallback;
    MerchantsAdapter.Callback merchantsCallback;
    AssetsAdapter.Callback assetsCallback;
    SavingsAdapter.Callback savingsCallback;
    LoansAdapter.Callback loansCallback;
    LendsAdapter.Callback lendsCallback;
    BorrowsAdapter.Callback borrowsCallback;
    TagsAdapter.Callback tagsCallback;
    TransactionsAdapter.Callback transactionsCallback;
    RemindersAdapter.Callback remindersCallback;
    NotesAdapter.Callback notesCallback;
    /**
     * Header rows use this class's own Callback type rather than one borrowed from another
     * adapter.
     */
    Callback headersCallback;

    /**
     * Reference dates in the "MMM dd, yyyy" pattern, handed to every transaction row. They are
     * computed once when the adapter is built and are not refreshed afterwards.
     */
    String todayDate = "", yesterdayDate = "";

    public GlobalItemsAdapter(Context context) {
        super(context);
        // The cast throws ClassCastException unless the context is a vMoneyTrackerToolBarActivity,
        // so only such a screen can build this adapter.
        activity = (vMoneyTrackerToolBarActivity) context;

        todayDate = vDateMethods.getCurrentDate("MMM dd, yyyy");
        // Yesterday is derived from today's formatted string by adding -1 days in the same
        // pattern, so both values share one format.
        yesterdayDate = vDateMethods.addToDateInDays(todayDate, "MMM dd, yyyy", -1);
    }

    // View types: -242 account, -241 category, -240 merchant, -239 asset, -238 saving,
    // -237 loan, -236 lend, -235 borrow, -234 tag, -233 transaction, -232 reminder,
    // -231 note, -230 header, -229 ad; otherwise the position itself
    @Override
    public int getViewTypeOfItem(int position) {

        // Checks run in a fixed order and the first non-null detail wins: an item holding both
        // account and transaction details is shown as an account. A header counts only when it is
        // non-null and longer than zero characters; an empty header falls through to the ad flag.
        // The parameter doubles as the result, so an item matching no check returns its own
        // position unchanged.
        if(itemsList.get(position).getAccountDetails()!=null)
            position = -242;
        else if(itemsList.get(position).getCategoryDetails()!=null)
            position = -241;
        else if(itemsList.get(position).getMerchantDetails()!=null)
            position = -240;
        else if(itemsList.get(position).getAssetDetails()!=null)
            position = -239;
        else if(itemsList.get(position).getSavingDetails()!=null)
            position = -238;
        else if(itemsList.get(position).getLoanDetails()!=null)
            position = -237;
        else if(itemsList.get(position).getLendDetails()!=null)
            position = -236;
        else if(itemsList.get(position).getBorrowDetails()!=null)
            position = -235;
        else if(itemsList.get(position).getTag()!=null)
            position = -234;
        else if(itemsList.get(position).getTransactionDetails()!=null)
            position = -233;
        else if(itemsList.get(position).getReminderDetails()!=null)
            position = -232;
        else if(itemsList.get(position).getNoteDetails()!=null)
            position = -231;
        else if(itemsList.get(position).getReminderDetails()!=null)
            position = -232;
        else if(itemsList.get(position).getHeader()!=null && itemsList.get(position).getHeader().length() > 0)
            position = -230;
        else if(itemsList.get(position).isForAd())
            position = -229;

        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // Each branch inflates one layout without a parent root and wraps it in the holder for
        // that kind. The codes here must stay in step with those returned by getViewTypeOfItem,
        // since the bind step casts holders on the same codes.
        if (viewType == -242) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_account, null);
            viewHolder = new AccountViewHolder(activity, v);

        } else if (viewType == -241) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_category, null);
            viewHolder = new CategoryViewHolder(activity, v);

        } else if (viewType == -240) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_merchant, null);
            viewHolder = new MerchantViewHolder(activity, v);

        } else if (viewType == -239) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_asset, null);
            viewHolder = new AssetViewHolder(activity, v);

        } else if (viewType == -238) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_saving, null);
            viewHolder = new SavingViewHolder(activity, v);

        } else if (viewType == -237) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loan, null);
            viewHolder = new LoanViewHolder(activity, v);

        } else if (viewType == -236) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lend, null);
            viewHolder = new LendViewHolder(activity, v);

        } else if (viewType == -235) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_borrow, null);
            viewHolder = new BorrowViewHolder(activity, v);

        } else if (viewType == -234) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tag, null);
            // Tag holders are built from the view alone, without the activity.
            viewHolder = new TagViewHolder(v);

        } else if (viewType == -233) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_transaction, null);
            viewHolder = new TransactionViewHolder(activity, v);

        } else if (viewType == -232) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_reminder, null);
            viewHolder = new ReminderViewHolder(activity, v);

        } else if (viewType == -231) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_note, null);
            viewHolder = new NoteViewHolder(activity, v);

        } else if (viewType == -230) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, null);
            // Header holders also take only the view and are referenced by their fully qualified
            // class name.
            viewHolder = new com.evvatro.vmoneytracker.adapters.viewholders.HeaderViewHolder(v);

        } else if (viewType == -229) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_ad_holder, null);
            // Ad rows use a dedicated container layout and receive the activity like the record
            // rows.
            viewHolder = new AdViewHolder(activity, v);
        }
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // The type code is recomputed for every branch test, and the cast below relies on it
        // matching the code used when the holder was created. Changing an item's kind in place
        // without notifying the adapter makes the cast throw ClassCastException.
        if(getViewTypeOfItem(position) == -242){
            AccountViewHolder accountViewHolder = (AccountViewHolder) viewHolder;
            // The listener captures the final position, so a tap reports the index from the last
            // bind. If items move without a rebind, the reported index can point at a different
            // item.
            accountViewHolder.display(itemsList.get(position).getAccountDetails(), new AccountViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    // Null check at tap time: while no account listener is set, the tap does
                    // nothing.
                    if(accountsCallback!=null)
                        accountsCallback.onItemClick(position);
                }
            });

        } else if(getViewTypeOfItem(position) == -241){
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
            categoryViewHolder.display(itemsList.get(position).getCategoryDetails(), new CategoryViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if(categoriesCallback!=null)
                        categoriesCallback.onItemClick(position);
                }
            });

        } else if(getViewTypeOfItem(position) == -240){
            MerchantViewHolder merchantViewHolder = (MerchantViewHolder) viewHolder;
            merchantViewHolder.display(itemsList.get(position).getMerchantDetails(), new MerchantViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if(merchantsCallback !=null)
                        merchantsCallback.onItemClick(position);
                }
            });

        } else if(getViewTypeOfItem(position) == -239){
            AssetViewHolder assetViewHolder = (AssetViewHolder) viewHolder;
            assetViewHolder.display(itemsList.get(position).getAssetDetails(), new AssetViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if(assetsCallback !=null)
                        assetsCallback.onItemClick(position);
                }
            });

        } else if(getViewTypeOfItem(position) == -238){
            SavingViewHolder savingViewHolder = (SavingViewHolder) viewHolder;
            savingViewHolder.display(itemsList.get(position).getSavingDetails(), new SavingViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if(savingsCallback !=null)
                        savingsCallback.onItemClick(position);
                }
            });

        } else if(getViewTypeOfItem(position) == -237){
            LoanViewHolder loanViewHolder = (LoanViewHolder) viewHolder;
            loanViewHolder.display(itemsList.get(position).getLoanDetails(), new LoanViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if(loansCallback !=null)
                        loansCallback.onItemClick(position);
                }
            });

        } else if(getViewTypeOfItem(position) == -236){
            LendViewHolder lendViewHolder = (LendViewHolder) viewHolder;
            lendViewHolder.display(itemsList.get(position).getLendDetails(), new LendViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if(lendsCallback !=null)
                        lendsCallback.onItemClick(position);
                }
            });

        } else if(getViewTypeOfItem(position) == -235){
            BorrowViewHolder borrowViewHolder = (BorrowViewHolder) viewHolder;
            borrowViewHolder.display(itemsList.get(position).getBorrowDetails(), new BorrowViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if(borrowsCallback !=null)
                        borrowsCallback.onItemClick(position);
                }
            });

        } else if(getViewTypeOfItem(position) == -234){
            TagViewHolder tagViewHolder = (TagViewHolder) viewHolder;
            // hideActions() runs before display and returns the holder for chaining. The delete
            // handler is still wired and forwards to the tags listener's onDeleteClick with the
            // same position.
            tagViewHolder.hideActions().display(itemsList.get(position).getTag(), new TagViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if(tagsCallback !=null)
                        tagsCallback.onItemClick(position);
                }

                @Override
                public void onDeleteClick() {
                    if(tagsCallback !=null)
                        tagsCallback.onDeleteClick(position);
                }
            });

        } else if(getViewTypeOfItem(position) == -233){
            TransactionViewHolder transactionViewHolder = (TransactionViewHolder) viewHolder;
            // Today and yesterday are set on the holder before display is called, so they are in
            // place when display runs.
            transactionViewHolder.setTodayDate(todayDate).setYesterdayDate(yesterdayDate)
                    .display(itemsList.get(position).getTransactionDetails(), new TransactionViewHolder.Callback() {
                // Each of the four row actions (tap, approve, edit, discard) maps to its own
                // method on the transactions listener, all with the same captured position.
                @Override
                public void onItemClick() {
                    if(transactionsCallback !=null)
                        transactionsCallback.onItemClick(position);
                }

                @Override
                public void onApprove() {
                    if(transactionsCallback !=null)
                        transactionsCallback.onApproveClick(position);
                }

                @Override
                public void onEdit() {
                    if(transactionsCallback !=null)
                        transactionsCallback.onEditClick(position);
                }

                @Override
                public void onDiscard() {
                    if(transactionsCallback !=null)
                        transactionsCallback.onDiscardClick(position);
                }
            });

        } else if(getViewTypeOfItem(position) == -232){
            ReminderViewHolder reminderViewHolder = (ReminderViewHolder) viewHolder;
            // As with tags, actions are hidden before display. Item, done and delete taps still go
            // to three separate reminders-listener methods.
            reminderViewHolder.hideActions().display(itemsList.get(position).getReminderDetails(), new ReminderViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if(remindersCallback !=null)
                        remindersCallback.onItemClick(position);
                }

                @Override
                public void onDoneClick() {
                    if(remindersCallback !=null)
                        remindersCallback.onDoneClick(position);
                }

                @Override
                public void onDeleteClick() {
                    if(remindersCallback !=null)
                        remindersCallback.onDeleteClick(position);
                }
            });

        } else if(getViewTypeOfItem(position) == -231){
            NoteViewHolder noteViewHolder = (NoteViewHolder) viewHolder;
            // Notes follow the same pattern, with item, save and share taps forwarded to the notes
            // listener.
            noteViewHolder.hideActions().display(itemsList.get(position).getNoteDetails(), new NoteViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if(notesCallback !=null)
                        notesCallback.onItemClick(position);
                }

                @Override
                public void onSaveClick() {
                    if(notesCallback !=null)
                        notesCallback.onSaveClick(position);
                }

                @Override
                public void onShareClick() {
                    if(notesCallback !=null)
                        notesCallback.onShareClick(position);
                }
            });

        } else if(getViewTypeOfItem(position) == -230){
            com.evvatro.vmoneytracker.adapters.viewholders.HeaderViewHolder headerViewHolder = (com.evvatro.vmoneytracker.adapters.viewholders.HeaderViewHolder) viewHolder;
            // The header row shows the header string itself, the same non-empty value that
            // selected this branch.
            headerViewHolder.display(itemsList.get(position).getHeader(), new com.evvatro.vmoneytracker.adapters.viewholders.HeaderViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if(headersCallback !=null)
                        headersCallback.onItemClick(position);
                }
            });

        } else if(getViewTypeOfItem(position) == -229){
            AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
            // Ad rows carry no item data, so display takes no arguments.
            adViewHolder.display();
        }
    }

    /**
     * Each setter returns this so a screen can chain them; passing null turns off taps for that
     * kind of row.
     */
    public GlobalItemsAdapter setAccountsCallback(AccountsAdapter.Callback accountsCallback) {
        this.accountsCallback = accountsCallback;
        return this;
    }

    public GlobalItemsAdapter setCategoriesCallback(CategoriesAdapter.Callback categoriesCallback) {
        this.categoriesCallback = categoriesCallback;
        return this;
    }

    public GlobalItemsAdapter setMerchantsCallback(MerchantsAdapter.Callback merchantsCallback) {
        this.merchantsCallback = merchantsCallback;
        return this;
    }

    public GlobalItemsAdapter setAssetsCallback(AssetsAdapter.Callback assetsCallback) {
        this.assetsCallback = assetsCallback;
        return this;
    }

    public GlobalItemsAdapter setSavingsCallback(SavingsAdapter.Callback savingsCallback) {
        this.savingsCallback = savingsCallback;
        return this;
    }

    public GlobalItemsAdapter setLoansCallback(LoansAdapter.Callback loansCallback) {
        this.loansCallback = loansCallback;
        return this;
    }

    public GlobalItemsAdapter setLendsCallback(LendsAdapter.Callback lendsCallback) {
        this.lendsCallback = lendsCallback;
        return this;
    }

    public GlobalItemsAdapter setBorrowsCallback(BorrowsAdapter.Callback borrowsCallback) {
        this.borrowsCallback = borrowsCallback;
        return this;
    }

    public GlobalItemsAdapter setTagsCallback(TagsAdapter.Callback tagsCallback) {
        this.tagsCallback = tagsCallback;
        return this;
    }

    public GlobalItemsAdapter setTransactionsCallback(TransactionsAdapter.Callback transactionsCallback) {
        this.transactionsCallback = transactionsCallback;
        return this;
    }

    public GlobalItemsAdapter setRemindersCallback(RemindersAdapter.Callback remindersCallback) {
        this.remindersCallback = remindersCallback;
        return this;
    }

    public GlobalItemsAdapter setNotesCallback(NotesAdapter.Callback notesCallback) {
        this.notesCallback = notesCallback;
        return this;
    }

    public GlobalItemsAdapter setHeadersCallback(Callback headersCallback) {
        this.headersCallback = headersCallback;
        return this;
    }

    /**
     * Listener shape for header taps, the only callback type this adapter declares itself;
     * position is the adapter index of the tapped row.
     */
    public interface Callback{
        void onItemClick(int position);
    }
}
