/*
 * Stateless static checks that decide whether an edit really changed something, each taking an old
 * and a new value and returning true when a relevant field differs. One method compares a stored
 * transaction with an incoming add-or-update request. A set of overloads compares old and new
 * copies of a transaction, or of each linked entity type, only on the fields that feed totals.
 * Another compares only name, colour and image, for display purposes. The last compares user
 * profile fields through a private null-aware string helper. Null arguments make every public
 * method return false.
 */
package com.evvatro.vmoneytracker.methods;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.BaseDetails;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.LoanDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;
import com.evvatro.vmoneytracker.models.UserDetails;

/**
 * Final class with only static members; nothing is stored between calls, so every check depends
 * only on its two arguments.
 */
public final class ComparisionMethods {

    /**
     * Returns true when applying the request would alter the stored transaction. Scalars are
     * compared directly, type and subtype ignoring case, tags and details with equals, and the two
     * dates through vDateMethods.compareDates. Each linked ID is checked with three clauses: one
     * side null and the other set, or both set and unequal. Both null counts as unchanged, so
     * stored category "c1" with a null request category is a change, while null on both sides is
     * not.
     */
    public static boolean isAnyChangesInTransactionUpdateRequest(TransactionDetails transactionDetails, RequestAddorUpdateTransaction request){
        // Also the result when either argument is null, so a missing request reports no change.
        boolean changes = false;
        try {
            if(transactionDetails!=null && request!=null){

                // The stored side's type, subtype, tags and details are dereferenced without null
                // checks, so a null in any of them throws and ends in the catch below. Status and
                // summary exclusion are not part of this comparison, unlike the analytics check.
                if (
                        !transactionDetails.getType().equalsIgnoreCase(request.getType())
                        || !transactionDetails.getSubType().equalsIgnoreCase(request.getSubType())
                        || transactionDetails.getAmount() != request.getAmount()
                        || transactionDetails.getDiscount() != request.getDiscount()
                        || transactionDetails.getQuantity() != request.getQuantity()
                        || !transactionDetails.getTags().equals(request.getTags())
                        || !transactionDetails.getDetails().equals(request.getDetails())
                        || transactionDetails.getRecurringFrequency() != request.getRecurringFrequency()
                        || vDateMethods.compareDates(transactionDetails.getRecurringEndDate(), request.getRecurringEndDate()) != 0
                        || transactionDetails.isRecurringApprovalRequired() != request.isRecurringApprovalRequired()
                        || vDateMethods.compareDates(transactionDetails.getDate(), request.getDate()) != 0
                        || transactionDetails.isTemplate() != request.isTemplate()

                        || (transactionDetails.getFromAccountID() != null && request.getFromAccount() == null)
                        || (transactionDetails.getFromAccountID() == null && request.getFromAccount() != null)
                        || (transactionDetails.getFromAccountID() != null && request.getFromAccount() != null && !transactionDetails.getFromAccountID().equals(request.getFromAccount()))

                        || (transactionDetails.getToAccountID() != null && request.getToAccount() == null)
                        || (transactionDetails.getToAccountID() == null && request.getToAccount() != null)
                        || (transactionDetails.getToAccountID() != null && request.getToAccount() != null && !transactionDetails.getToAccountID().equals(request.getToAccount()))

                        || (transactionDetails.getCategoryID() != null && request.getCategory() == null)
                        || (transactionDetails.getCategoryID() == null && request.getCategory() != null)
                        || (transactionDetails.getCategoryID() != null && request.getCategory() != null && !transactionDetails.getCategoryID().equals(request.getCategory()))

                        || (transactionDetails.getMerchantID() != null && request.getMerchant() == null)
                        || (transactionDetails.getMerchantID() == null && request.getMerchant() != null)
                        || (transactionDetails.getMerchantID() != null && request.getMerchant() != null && !transactionDetails.getMerchantID().equals(request.getMerchant()))

                        || (transactionDetails.getActionID() != null && request.getAction() == null)
                        || (transactionDetails.getActionID() == null && request.getAction() != null)
                        || (transactionDetails.getActionID() != null && request.getAction() != null && !transactionDetails.getActionID().equals(request.getAction()))

                        || (transactionDetails.getAssetID() != null && request.getAsset() == null)
                        || (transactionDetails.getAssetID() == null && request.getAsset() != null)
                        || (transactionDetails.getAssetID() != null && request.getAsset() != null && !transactionDetails.getAssetID().equals(request.getAsset()))

                        || (transactionDetails.getSavingID() != null && request.getSaving() == null)
                        || (transactionDetails.getSavingID() == null && request.getSaving() != null)
                        || (transactionDetails.getSavingID() != null && request.getSaving() != null && !transactionDetails.getSavingID().equals(request.getSaving()))

                        || (transactionDetails.getLoanID() != null && request.getLoan() == null)
                        || (transactionDetails.getLoanID() == null && request.getLoan() != null)
                        || (transactionDetails.getLoanID() != null && request.getLoan() != null && !transactionDetails.getLoanID().equals(request.getLoan()))

                        || (transactionDetails.getLendID() != null && request.getLend() == null)
                        || (transactionDetails.getLendID() == null && request.getLend() != null)
                        || (transactionDetails.getLendID() != null && request.getLend() != null && !transactionDetails.getLendID().equals(request.getLend()))

                        || (transactionDetails.getBorrowID() != null && request.getBorrow() == null)
                        || (transactionDetails.getBorrowID() == null && request.getBorrow() != null)
                        || (transactionDetails.getBorrowID() != null && request.getBorrow() != null && !transactionDetails.getBorrowID().equals(request.getBorrow()))

                        ) changes = true;
                else changes = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A comparison that throws is reported as a change rather than as no change.
            changes = true;
        }
        return changes;
    }

    /**
     * Reports whether a transaction edit affects income and expense analytics. The check only runs
     * when both types are non-null and at least one side is INCOME or EXPENSE, ignoring case. For
     * example, old TRANSFER and new TRANSFER returns false even if the amount changed, while old
     * TRANSFER and new EXPENSE returns true through the type comparison. Linked IDs go through
     * vCommonMethods.compareStrings here instead of the three-clause pattern used for requests.
     */
    public static boolean isAnyAnalyticsLevelChanges(TransactionDetails transactionDetailsOld, TransactionDetails transactionDetailsNew){
        if(transactionDetailsOld!=null && transactionDetailsNew!=null
                && transactionDetailsOld.getType()!=null && transactionDetailsNew.getType()!=null
                && (
                        transactionDetailsOld.getType().equalsIgnoreCase("INCOME")
                        || transactionDetailsOld.getType().equalsIgnoreCase("EXPENSE")
                        || transactionDetailsNew.getType().equalsIgnoreCase("INCOME")
                        || transactionDetailsNew.getType().equalsIgnoreCase("EXPENSE")
                    )
                ){
            // Only fields that affect totals are compared here: type, amounts, status, the
            // summary-exclusion flag, every linked ID and the date. Tags, details and recurring
            // settings are left out, so editing only those reports no analytics change.
            if(
                    !transactionDetailsOld.getType().equalsIgnoreCase(transactionDetailsNew.getType())
                    || transactionDetailsOld.getAmount()!=transactionDetailsNew.getAmount()
                    || transactionDetailsOld.getDiscount()!=transactionDetailsNew.getDiscount()
                    || transactionDetailsOld.getQuantity()!=transactionDetailsNew.getQuantity()
                    || transactionDetailsOld.getStatus()!=transactionDetailsNew.getStatus()
                    || transactionDetailsOld.excludeFromSummaries()!=transactionDetailsNew.excludeFromSummaries()

                    || !vCommonMethods.compareStrings(transactionDetailsOld.getFromAccountID(),transactionDetailsNew.getFromAccountID())
                    || !vCommonMethods.compareStrings(transactionDetailsOld.getToAccountID(),transactionDetailsNew.getToAccountID())
                    || !vCommonMethods.compareStrings(transactionDetailsOld.getCategoryID(),transactionDetailsNew.getCategoryID())
                    || !vCommonMethods.compareStrings(transactionDetailsOld.getMerchantID(),transactionDetailsNew.getMerchantID())
                    || !vCommonMethods.compareStrings(transactionDetailsOld.getActionID(),transactionDetailsNew.getActionID())
                    || !vCommonMethods.compareStrings(transactionDetailsOld.getAssetID(),transactionDetailsNew.getAssetID())
                    || !vCommonMethods.compareStrings(transactionDetailsOld.getSavingID(),transactionDetailsNew.getSavingID())
                    || !vCommonMethods.compareStrings(transactionDetailsOld.getLoanID(),transactionDetailsNew.getLoanID())
                    || !vCommonMethods.compareStrings(transactionDetailsOld.getLendID(),transactionDetailsNew.getLendID())
                    || !vCommonMethods.compareStrings(transactionDetailsOld.getBorrowID(),transactionDetailsNew.getBorrowID())

                    || vDateMethods.compareDates(transactionDetailsOld.getDate(),transactionDetailsNew.getDate())!=0
                    )
                return true;

            // Reached when both sides qualify but none of the listed fields differ.
            return false;


        }
        else return false;

    }

    /**
     * Account totals depend on name, balance, credit limit, status and summary exclusion. The name
     * comparison ignores case, so renaming "cash" to "Cash" is not a change. The old account's
     * name is dereferenced directly, so it must be non-null.
     */
    public static boolean isAnyAnalyticsLevelChanges(AccountDetails accountDetailsOld, AccountDetails accountDetailsNew){
        if(accountDetailsOld!=null && accountDetailsNew!=null){
            if(
                    !accountDetailsOld.getName().equalsIgnoreCase(accountDetailsNew.getName())
                    || accountDetailsOld.getBalance()!=accountDetailsNew.getBalance()
                    || accountDetailsOld.getCreditLimit()!=accountDetailsNew.getCreditLimit()
                    || accountDetailsOld.getStatus()!=accountDetailsNew.getStatus()
                    || accountDetailsOld.excludeFromSummaries()!=accountDetailsNew.excludeFromSummaries()
            ) return true;
        }
        // Also returned when either account is null.
        return false;
    }

    /**
     * Categories carry no amounts, so only name (ignoring case), status and summary exclusion are
     * compared; the old name must be non-null.
     */
    public static boolean isAnyAnalyticsLevelChanges(CategoryDetails categoryDetailsOld, CategoryDetails categoryDetailsNew){
        if(categoryDetailsOld!=null && categoryDetailsNew!=null){
            if(
                    !categoryDetailsOld.getName().equalsIgnoreCase(categoryDetailsNew.getName())
                    || categoryDetailsOld.getStatus()!=categoryDetailsNew.getStatus()
                    || categoryDetailsOld.excludeFromSummaries()!=categoryDetailsNew.excludeFromSummaries()
            ) return true;
        }
        return false;
    }

    /**
     * Same three checks as for categories: name ignoring case, status and summary exclusion. The
     * old merchant's name must be non-null.
     */
    public static boolean isAnyAnalyticsLevelChanges(MerchantDetails merchantDetailsOld, MerchantDetails merchantDetailsNew){
        if(merchantDetailsOld!=null && merchantDetailsNew!=null){
            if(
                    !merchantDetailsOld.getName().equalsIgnoreCase(merchantDetailsNew.getName())
                    || merchantDetailsOld.getStatus()!=merchantDetailsNew.getStatus()
                    || merchantDetailsOld.excludeFromSummaries()!=merchantDetailsNew.excludeFromSummaries()
            ) return true;
        }
        return false;
    }

    /**
     * Assets add their amount to the name, status and summary-exclusion checks. A difference in
     * any one of them returns true.
     */
    public static boolean isAnyAnalyticsLevelChanges(AssetDetails assetDetailsOld, AssetDetails assetDetailsNew){
        if(assetDetailsOld!=null && assetDetailsNew!=null){
            if(
                    !assetDetailsOld.getName().equalsIgnoreCase(assetDetailsNew.getName())
                    || assetDetailsOld.getAmount()!=assetDetailsNew.getAmount()
                    || assetDetailsOld.getStatus()!=assetDetailsNew.getStatus()
                    || assetDetailsOld.excludeFromSummaries()!=assetDetailsNew.excludeFromSummaries()
            ) return true;
        }
        return false;
    }

    /**
     * Savings compare the sum plus both paid and received totals. A change in any of these running
     * figures counts, along with name, status and exclusion.
     */
    public static boolean isAnyAnalyticsLevelChanges(SavingDetails savingDetailsOld, SavingDetails savingDetailsNew){
        if(savingDetailsOld!=null && savingDetailsNew!=null){
            if(
                    !savingDetailsOld.getName().equalsIgnoreCase(savingDetailsNew.getName())
                    || savingDetailsOld.getSumAmount()!=savingDetailsNew.getSumAmount()
                    || savingDetailsOld.getTotalAmountPaid()!=savingDetailsNew.getTotalAmountPaid()
                    || savingDetailsOld.getTotalAmountReceived()!=savingDetailsNew.getTotalAmountReceived()
                    || savingDetailsOld.getStatus()!=savingDetailsNew.getStatus()
                    || savingDetailsOld.excludeFromSummaries()!=savingDetailsNew.excludeFromSummaries()
            ) return true;
        }
        return false;
    }

    /**
     * Loans compare the sum and the total paid. There is no received total for loans, so only
     * these two amounts are checked besides name, status and exclusion.
     */
    public static boolean isAnyAnalyticsLevelChanges(LoanDetails loanDetailsOld, LoanDetails loanDetailsNew){
        if(loanDetailsOld!=null && loanDetailsNew!=null){
            if(
                    !loanDetailsOld.getName().equalsIgnoreCase(loanDetailsNew.getName())
                    || loanDetailsOld.getSumAmount()!=loanDetailsNew.getSumAmount()
                    || loanDetailsOld.getTotalAmountPaid()!=loanDetailsNew.getTotalAmountPaid()
                    || loanDetailsOld.getStatus()!=loanDetailsNew.getStatus()
                    || loanDetailsOld.excludeFromSummaries()!=loanDetailsNew.excludeFromSummaries()
            ) return true;
        }
        return false;
    }

    /**
     * Lends compare the sum together with received principal and received interest. Name, status
     * and exclusion are checked as for the other types.
     */
    public static boolean isAnyAnalyticsLevelChanges(LendDetails lendDetailsOld, LendDetails lendDetailsNew){
        if(lendDetailsOld!=null && lendDetailsNew!=null){
            if(
                    !lendDetailsOld.getName().equalsIgnoreCase(lendDetailsNew.getName())
                    || lendDetailsOld.getSumAmount()!=lendDetailsNew.getSumAmount()
                    || lendDetailsOld.getTotalSumReceived()!=lendDetailsNew.getTotalSumReceived()
                    || lendDetailsOld.getTotalInterestReceived()!=lendDetailsNew.getTotalInterestReceived()
                    || lendDetailsOld.getStatus()!=lendDetailsNew.getStatus()
                    || lendDetailsOld.excludeFromSummaries()!=lendDetailsNew.excludeFromSummaries()
            ) return true;
        }
        return false;
    }

    /**
     * Borrows mirror lends from the paying side: the sum, total paid and interest paid are
     * compared alongside name, status and exclusion.
     */
    public static boolean isAnyAnalyticsLevelChanges(BorrowDetails borrowDetailsOld, BorrowDetails borrowDetailsNew){
        if(borrowDetailsOld!=null && borrowDetailsNew!=null){
            if(
                    !borrowDetailsOld.getName().equalsIgnoreCase(borrowDetailsNew.getName())
                            || borrowDetailsOld.getSumAmount()!=borrowDetailsNew.getSumAmount()
                            || borrowDetailsOld.getTotalSumPaid()!=borrowDetailsNew.getTotalSumPaid()
                            || borrowDetailsOld.getTotalInterestPaid()!=borrowDetailsNew.getTotalInterestPaid()
                            || borrowDetailsOld.getStatus()!=borrowDetailsNew.getStatus()
                            || borrowDetailsOld.excludeFromSummaries()!=borrowDetailsNew.excludeFromSummaries()
            ) return true;
        }
        return false;
    }


    /**
     * Detects changes that only alter how an entity is displayed. Name is compared ignoring case,
     * while colour and image go through the library's case-insensitive helper.
     */
    public static boolean isAnyUILevelChanges(BaseDetails baseDetailsOld, BaseDetails baseDetailsNew){
        try {
            // Any exception thrown while comparing is swallowed and the method returns false, the
            // opposite of the transaction request check.
            if(baseDetailsOld!=null &&baseDetailsNew!=null)
                return !baseDetailsOld.getName().equalsIgnoreCase(baseDetailsNew.getName())
                        || !vCommonMethods.compareStringsIgnoreCase(baseDetailsOld.getColor(),baseDetailsNew.getColor())
                        || !vCommonMethods.compareStringsIgnoreCase(baseDetailsOld.getImage(),baseDetailsNew.getImage());
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns true when any profile field differs. Unlike the entity checks, comparisons here are
     * case-sensitive, so changing "ann" to "Ann" counts; two nulls for a field count as unchanged.
     */
    public static boolean isAnyChangesInUserDetails(UserDetails userDetailsOld, UserDetails userDetailsNew){
        if(userDetailsOld!=null &&userDetailsNew!=null)
            if(
                    compareStrings(userDetailsOld.getName(),userDetailsNew.getName())
                    || compareStrings(userDetailsOld.getMobile(),userDetailsNew.getMobile())
                    || compareStrings(userDetailsOld.getEmail(),userDetailsNew.getEmail())
                    || compareStrings(userDetailsOld.getImage(),userDetailsNew.getImage())
                    || compareStrings(userDetailsOld.getBirthday(),userDetailsNew.getBirthday())
                    || compareStrings(userDetailsOld.getGender(),userDetailsNew.getGender()))
                return true;

    // Reached when either user is null or all six fields match.
    return false;
    }
    /**
     * Returns true when the strings differ: both set and unequal, or exactly one of them null. Two
     * equal strings or two nulls give false.
     */
    private static boolean compareStrings(String firstString, String otherString){
        if(firstString != null && otherString != null && (!firstString.equals(otherString ))) return true;
        if (firstString == null && otherString != null) return true;
        if (firstString != null && otherString == null) return true;
        return false;
    }
}
