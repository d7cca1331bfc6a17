/*
 * Shows one budget's summary screen. onCreate titles the toolbar with BUDGET_NAME followed by the
 * budget label, then places BudgetSummaryFragment into summaryHolder. On back, the fragment's
 * change flag decides whether its current budget is returned as JSON with RESULT_OK before the
 * screen closes.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.fragments.BudgetSummaryFragment;

/**
 * Hosts BudgetSummaryFragment for the budget named in the extras, which the fragment reads as its
 * arguments. When the budget changed, BUDGET_DETAILS goes back to the caller.
 */
public class BudgetSummaryActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;

    BudgetSummaryFragment budgetSummaryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget_summary);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        setToolbarTitle(getIntent().getStringExtra("BUDGET_NAME") + " " + getString(R.string.budget));
        getGoogleAnalytics().sendScreenName("Budget Summary");

        budgetSummaryFragment = new BudgetSummaryFragment();
        // The activity's whole extras bundle becomes the fragment's arguments, so every extra the
        // caller sent is visible to it.
        budgetSummaryFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.summaryHolder, budgetSummaryFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // setResult runs before super.onBackPressed finishes the activity; a result set later
        // would not reach the caller.
        if (budgetSummaryFragment.isAnyChanges()) {
            setResult(RESULT_OK, new Intent().putExtra("BUDGET_DETAILS", new Gson().toJson(budgetSummaryFragment.getBudgetDetails())));
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every toolbar item, the home arrow included, goes through onBackPressed, so the result
        // is set the same way as with the back key.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
