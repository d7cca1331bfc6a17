/*
 * Creates one BudgetFragment per page title. Each title is translated into a BUDGET_TYPE argument
 * so the fragment knows which kind of budget it lists. The page count is the length of the given
 * title array.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.fragments.BudgetFragment;

public class BudgetsPagerAdapter extends FragmentPagerAdapter {
    Context context;
    String[] pagesList;

    public BudgetsPagerAdapter(Context context, FragmentManager fm, String[] pagesList) {
        super(fm);
        this.context = context;
        this.pagesList = pagesList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new BudgetFragment();
        Bundle args = new Bundle();
        // Titles are compared case-insensitively with localized strings, so the array must contain
        // those same strings. A title matching none of the three gives the fragment an empty
        // argument bundle.
        if (pagesList[position].equalsIgnoreCase(context.getString(R.string.overall))) {
            args.putString("BUDGET_TYPE", "Overall");
        } else if (pagesList[position].equalsIgnoreCase(context.getString(R.string.categories))) {
            args.putString("BUDGET_TYPE", "CATEGORY");
        } else if (pagesList[position].equalsIgnoreCase(context.getString(R.string.merchants))) {
            args.putString("BUDGET_TYPE", "MERCHANT");
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null pagesList would make this throw, so the constructor needs a real array.
        return pagesList.length;
    }

}
