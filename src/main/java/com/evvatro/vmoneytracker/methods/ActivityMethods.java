/*
 * Answers whether a given Context is a particular activity screen of the app, with one static test
 * per screen. Each test tries to cast the Context to that screen's activity class and reports
 * whether the cast went through, so no instance is created and nothing is kept between calls. The
 * tests are independent and may be called in any order, and a subclass of a screen's activity also
 * passes that screen's test.
 */
package com.evvatro.vmoneytracker.methods;

import android.content.Context;

import com.evvatro.vmoneytracker.activities.AccountsActivity;
import com.evvatro.vmoneytracker.activities.AssetsActivity;
import com.evvatro.vmoneytracker.activities.BorrowsActivity;
import com.evvatro.vmoneytracker.activities.BudgetsActivity;
import com.evvatro.vmoneytracker.activities.CategoriesActivity;
import com.evvatro.vmoneytracker.activities.HomeActivity;
import com.evvatro.vmoneytracker.activities.LaunchActivity;
import com.evvatro.vmoneytracker.activities.LendsActivity;
import com.evvatro.vmoneytracker.activities.LoansActivity;
import com.evvatro.vmoneytracker.activities.MerchantsActivity;
import com.evvatro.vmoneytracker.activities.NotesActivity;
import com.evvatro.vmoneytracker.activities.RemindersActivity;
import com.evvatro.vmoneytracker.activities.SavingsActivity;
import com.evvatro.vmoneytracker.activities.TagsActivity;
import com.evvatro.vmoneytracker.activities.TransactionsActivity;
import com.evvatro.vmoneytracker.activities.UnlockActivity;

/**
 * Holds only static tests and has no fields, so there is no state to share or set up before
 * calling them.
 */
public final class ActivityMethods
{
    /**
     * Returns true when the cast below succeeds and false when it throws a ClassCastException,
     * which the empty catch swallows. Java lets null be cast to any reference type, so a null ctx
     * yields true here and in every other test of this class.
     */
    public static final boolean isLaunchActivity(Context ctx) {
        boolean type = false;
        try {
            // The local variable is never read; the cast is there only because it throws when ctx
            // is of another type.
            LaunchActivity act = (LaunchActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    public static final boolean isUnlockActivity(Context ctx) {
        boolean type = false;
        try {
            UnlockActivity act = (UnlockActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    public static final boolean isHomeActivity(Context ctx) {
        boolean type = false;
        try {
            HomeActivity act = (HomeActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    public static final boolean isAccountsActivity(Context ctx) {
        boolean type = false;
        try {
            AccountsActivity act = (AccountsActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    public static final boolean isCategoriesActivity(Context ctx) {
        boolean type = false;
        try {
            CategoriesActivity act = (CategoriesActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    public static final boolean isMerchantsActivity(Context ctx) {
        boolean type = false;
        try {
            MerchantsActivity act = (MerchantsActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    /**
     * Works the same way as the others: a TransactionsActivity passed here returns true, while a
     * HomeActivity makes the cast throw and the method returns false.
     */
    public static final boolean isTransactionsActivity(Context ctx) {
        boolean type = false;
        try {
            TransactionsActivity act = (TransactionsActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    public static final boolean isAssetsActivity(Context ctx) {
        boolean type = false;
        try {
            AssetsActivity act = (AssetsActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    public static final boolean isSavingsActivity(Context ctx) {
        boolean type = false;
        try {
            SavingsActivity act = (SavingsActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    public static final boolean isLoansActivity(Context ctx) {
        boolean type = false;
        try {
            LoansActivity act = (LoansActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    public static final boolean isLendsActivity(Context ctx) {
        boolean type = false;
        try {
            LendsActivity act = (LendsActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    public static final boolean isBorrowsActivity(Context ctx) {
        boolean type = false;
        try {
            BorrowsActivity act = (BorrowsActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    /**
     * Checks for BudgetsActivity, the plural class, although the method name is singular.
     */
    public static final boolean isBudgetActivity(Context ctx) {
        boolean type = false;
        try {
            BudgetsActivity act = (BudgetsActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    public static final boolean isNotesActivity(Context ctx) {
        boolean type = false;
        try {
            NotesActivity act = (NotesActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    public static final boolean isTagsActivity(Context ctx) {
        boolean type = false;
        try {
            TagsActivity act = (TagsActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }

    /**
     * Adding a screen means copying this pattern with that screen's class in the cast.
     */
    public static final boolean isRemindersActivity(Context ctx) {
        boolean type = false;
        try {
            RemindersActivity act = (RemindersActivity) ctx;
            type = true;
        } catch (Exception e) {}

        return type;
    }
}
