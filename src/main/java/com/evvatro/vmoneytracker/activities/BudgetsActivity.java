/*
 * Holds the budget period and view type shared by three budget pages. onCreate reads the stored
 * view type, sets the period that contains today, builds one custom tab per page title and links
 * tabs and ViewPager in both directions. A change of period or view type first updates the fields
 * and labels, then reloads every page that has a view; the pages read the values back through the
 * public getters. The sort control is visible only while a list page is showing content, and it
 * applies the chosen sort to the page on show.
 */
package com.evvatro.vmoneytracker.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvatro.libs.vcommonlib.interfaces.vListChooserCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.BudgetsPagerAdapter;
import com.evvatro.vmoneytracker.constants.Constants;
import com.evvatro.vmoneytracker.dialogs.BudgetPeriodDialog;
import com.evvatro.vmoneytracker.dialogs.SortSelectorDialog;
import com.evvatro.vmoneytracker.fragments.BudgetFragment;

/**
 * Budgets of one period in three tabs, Overall, Categories and Merchants, each a BudgetFragment
 * that reads the period and view type from here.
 */
public class BudgetsActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.period)
    TextView period;
    @BindView(R.id.changeViewType)
    TextView changeViewType;
    @BindView(R.id.sort)
    View sort;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab titles in page order: Overall, Categories, Merchants. getShowingBudgetType maps
     * positions in this same order.
     */
    String[] pagesList;
    /**
     * budgetPeriod is the label, and budgetStartDate and budgetEndDate bound the period.
     * setBudgetPeriod always sets all three together.
     */
    String viewType, budgetPeriod, budgetStartDate, budgetEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budgets);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        setToolbarTitle(getString(R.string.budgets));
        getGoogleAnalytics().sendScreenName("Budgets");

        viewType = getLocalStorageData().getViewType();
        // viewType has to be read first, because the period's extent follows from it.
        setBudgetPeriod(vDateMethods.getCurrentDate());

        // The titles are also the keys BudgetsPagerAdapter matches to pick each page's type.
        pagesList = new String[]{getString(R.string.overall), getString(R.string.categories), getString(R.string.merchants)};
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < pagesList.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // The tab view is inflated with no parent; tab.setCustomView attaches it afterwards.
            View tabContent = LayoutInflater.from(context).inflate(R.layout.view_tab_item, null, false);
            ((TextView) tabContent.findViewById(R.id.title)).setText(pagesList[i]);
            tab.setCustomView(tabContent);
            tabLayout.addTab(tab);
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab moves the pager here, and the listener added below lets a swipe of the
                // pager move the tab.
                viewPager.setCurrentItem(tab.getPosition());
                // Sorting is offered on a list page that shows its budgets; Overall has no list.
                BudgetFragment budgetFragment = getShowingFragment();
                if (tab.getPosition() > 0 && budgetFragment != null && budgetFragment.isShowingContentPage()) {
                    showMenuItems();
                } else {
                    hideMenuItems();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A limit equal to the page count keeps all three pages alive, so reloadBudgets can reach
        // each of them by tag.
        viewPager.setOffscreenPageLimit(pagesList.length);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(new BudgetsPagerAdapter(context, getSupportFragmentManager(), pagesList));
    }

    /**
     * Label, start and end of the day, month or year holding the date, as BudgetPeriodDialog gives
     * them.
     */
    private void setBudgetPeriod(String date) {
        // Daily view uses the date as both start and end. Yearly view uses the year's first and
        // last dates, and any other view type falls through to the month holding the date.
        if (viewType.equalsIgnoreCase(Constants.DAILY_VIEW)) {
            setBudgetPeriod(vDateMethods.getDateInFormat(date, "MMM dd, yyyy"), date, date);
        } else if (viewType.equalsIgnoreCase(Constants.YEARLY_VIEW)) {
            setBudgetPeriod(vDateMethods.getDateInFormat(date, "yyyy"), vDateMethods.getYearStartDate(date), vDateMethods.getYearEndDate(date));
        } else {
            setBudgetPeriod(vDateMethods.getDateInFormat(date, "MMMM yyyy"), vDateMethods.getMonthStartDate(date), vDateMethods.getMonthEndDate(date));
        }
    }

    private void setBudgetPeriod(String budgetPeriod, String budgetStartDate, String budgetEndDate) {
        this.budgetPeriod = budgetPeriod;
        this.budgetStartDate = budgetStartDate;
        this.budgetEndDate = budgetEndDate;
        period.setText(budgetPeriod);
        // The view-type label is rewritten with the period, so both stay in step after either
        // changes.
        changeViewType.setText(viewType);
    }

    /**
     * Reloads every page that has its view, so each one reads the new period.
     */
    private void reloadBudgets() {
        for (int i = 0; i < pagesList.length; i++) {
            // Each page is found under the "android:switcher:<pager id>:<index>" tag. A page that
            // is not found, or has no view yet, is skipped.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            if (fragment != null && fragment.getView() != null) {
                ((BudgetFragment) fragment).loadBudget();
            }
        }
    }

    private BudgetFragment getShowingFragment() {
        // Returns null when no fragment is registered under the current page's tag. onTabSelected
        // checks for that case.
        return (BudgetFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + viewPager.getCurrentItem());
    }

    @OnClick({R.id.period, R.id.changeViewType, R.id.sort})
    public void onClick(View view) {
        if (view == period) {
            new BudgetPeriodDialog(activity, viewType).show(budgetStartDate, null, null, new BudgetPeriodDialog.Callback() {
                @Override
                public void onComplete(String formatedDate, String startDate, String endDate) {
                    setBudgetPeriod(formatedDate, startDate, endDate);
                    reloadBudgets();
                }
            });
        } else if (view == changeViewType) {
            // The list opens with the current view type preselected by its index in VIEW_TYPES.
            getDialogs().getListChooserDialog().show(getString(R.string.select_view_type), Constants.VIEW_TYPES, vCommonMethods.getItemIndex(Constants.VIEW_TYPES, viewType), new vListChooserCallback() {
                @Override
                public void onSelect(int position) {
                    viewType = Constants.VIEW_TYPES[position];
                    // The new period is derived from the old start date, so switching from monthly
                    // to yearly gives the year that holds the month's first day.
                    setBudgetPeriod(budgetStartDate);
                    reloadBudgets();
                }
            });
        } else if (view == sort) {
            final BudgetFragment budgetFragment = getShowingFragment();
            // The sort control is only visible when onTabSelected found a list page with content,
            // so a page is expected to be on show here.
            new SortSelectorDialog(activity).show(budgetFragment.searchDetails.getSortType(), new SortSelectorDialog.Callback() {
                @Override
                public void onSelect(String sortType) {
                    // The page's searchDetails receives the new sort type, and the value that
                    // setSortType returns is what performSearch gets.
                    budgetFragment.performSearch(budgetFragment.searchDetails.setSortType(sortType));
                }
            });
        }
    }

    public String getViewType() {
        return viewType;
    }

    public String getBudgetPeriod() {
        return budgetPeriod;
    }

    public String getBudgetStartDate() {
        return budgetStartDate;
    }

    public String getBudgetEndDate() {
        return budgetEndDate;
    }

    /**
     * "Overall", "CATEGORY" or "MERCHANT", the type of the page on show.
     */
    public String getShowingBudgetType() {
        // Position 0, or any position other than 1 and 2, counts as Overall.
        return viewPager.getCurrentItem() == 1 ? "CATEGORY" : viewPager.getCurrentItem() == 2 ? "MERCHANT" : "Overall";
    }

    public void hideMenuItems() {
        sort.setVisibility(View.GONE);
    }

    public void showMenuItems() {
        sort.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every toolbar item, the home arrow included, acts as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
