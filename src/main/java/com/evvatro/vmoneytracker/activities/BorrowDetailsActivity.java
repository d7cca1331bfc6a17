/*
 * Supplies the borrow-specific hooks of BaseDetailsActivity. Each hook acts on the borrow whose ID
 * is itemID: it reads, deletes or sets the status of that borrow through the borrows database. It
 * draws the row with BorrowViewHolder and builds the search details that name this borrow.
 */
package com.evvatro.vmoneytracker.activities;

import android.view.View;

import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.viewholders.BorrowViewHolder;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

/**
 * A borrow's details, opened from the borrows list and the global search (request 51).
 */
public class BorrowDetailsActivity extends BaseDetailsActivity<BorrowDetails> {

    public BorrowDetailsActivity() {
        // The 50 is the same request code that BorrowsActivity gives AddOrEditBorrowActivity when
        // it opens it to add a borrow.
        super("BORROW", BorrowDetails.class, R.string.borrow, R.layout.view_borrow, AddOrEditBorrowActivity.class, 50);
    }

    @Override
    void load(vItemCallback<BorrowDetails> callback) {
        getDataBaseController().getBorrowsDatabase().getBorrowDetails(itemID, callback);
    }

    @Override
    void delete(vStatusCallback callback) {
        getDataBaseController().getBorrowsDatabase().deleteBorrow(itemID, callback);
    }

    @Override
    void displayRow(View row, BorrowDetails details) {
        // A new holder is bound to the row view on every call; display gets null as its second
        // argument.
        new BorrowViewHolder(this, row).display(details, null);
    }

    @Override
    void updateStatus(boolean status, vStatusCallback callback) {
        getDataBaseController().getBorrowsDatabase().updateBorrowStatus(itemID, status, callback);
    }

    @Override
    SearchDetails getStatementSearchDetails() {
        // The search is narrowed to this borrow's ID alone.
        return new SearchDetails().setBorrow(itemID);
    }
}
