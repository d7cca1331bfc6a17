/*
 * Inserts ad placeholder rows into list data for the list screens. One generic helper copies the
 * items into a fresh list and adds a placeholder after set positions. A typed wrapper for each
 * model class supplies a newly built default model object as that placeholder. The input list is
 * only read, never modified.
 */
package com.evvatro.vmoneytracker.methods;

import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.LoanDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.NoteDetails;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

public class AdMethods
{

    // inserts the ad placeholder after the 3rd item of every block of 10
    private static final <D> List<D> addAdsToList(List<D> items, D ad) {
        // A null items yields an empty list rather than null.
        List<D> list = new ArrayList<>();
        if(items != null) {
            list = new ArrayList<>();

            for(int i = 0; i < items.size(); i++) {
                list.add(items.get(i));
                // Worked example: 25 items get a placeholder after indices 2, 12 and 22, giving 28
                // entries, while fewer than 3 items get none. The same ad object is added at each
                // spot, so all placeholders in one result are one shared instance.
                if((i % 10) == 2) list.add(ad);
            }
        }
        return list;
    }

    public static final List<AccountDetails> addAdsToAccountsList(List<AccountDetails> items) {
        // Each call builds a new empty AccountDetails as the placeholder, and the other wrappers
        // follow the same pattern for their own model type.
        return addAdsToList(items, new AccountDetails());
    }

    public static final List<CategoryDetails> addAdsToCategoriesList(List<CategoryDetails> items) {
        return addAdsToList(items, new CategoryDetails());
    }

    public static final List<MerchantDetails> addAdsToMerchantsList(List<MerchantDetails> items) {
        return addAdsToList(items, new MerchantDetails());
    }


    public static final List<TransactionDetails> addAdsToTransactionsList(List<TransactionDetails> items) {
        return addAdsToList(items, new TransactionDetails());
    }

    public static final List<AssetDetails> addAdsToAssetsList(List<AssetDetails> items) {
        return addAdsToList(items, new AssetDetails());
    }

    public static final List<SavingDetails> addAdsToSavingsList(List<SavingDetails> items) {
        return addAdsToList(items, new SavingDetails());
    }

    public static final List<LoanDetails> addAdsToLoansList(List<LoanDetails> items) {
        return addAdsToList(items, new LoanDetails());
    }

    public static final List<LendDetails> addAdsToLendsList(List<LendDetails> items) {
        return addAdsToList(items, new LendDetails());
    }

    public static final List<BorrowDetails> addAdsToBorrowsList(List<BorrowDetails> items) {
        return addAdsToList(items, new BorrowDetails());
    }


    public static final List<NoteDetails> addAdsToNotesList(List<NoteDetails> items) {
        return addAdsToList(items, new NoteDetails());
    }

}
