/*
 * Gathers transaction totals and per-category and per-merchant breakdowns for a search, then shows
 * each non-empty group as a tab holding an HTML-formatted text page. The constructor links a
 * scrollable TabLayout and a pager in both directions, so tapping a tab moves the pager and
 * swiping moves the tab. showTransactionsSummary puts up a loading dialog and runs the database
 * queries on AsyncTask's thread pool, collecting the results in a list held by the task. On the
 * main thread it then closes the loader and passes that list to showSummaries. showSummaries adds
 * one tab and one page per entry and opens the custom dialog, or shows a snackbar when the list is
 * empty.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.content.Context;
import android.os.AsyncTask;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vScrollView;
import com.evvatro.libs.vcommonlib.widgets.vStaticViewPager;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SummaryDetails;

import java.util.ArrayList;
import java.util.List;

public class SummaryDialog {
    vMoneyTrackerToolBarActivity activity;
    Context context;
    View dialogView;
    TabLayout tabLayout;
    vStaticViewPager viewPager;
    vScrollView scrollView;

    public SummaryDialog(vMoneyTrackerToolBarActivity baseActivity) {
        activity = baseActivity;
        context = activity;
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_summary, null);
        scrollView = dialogView.findViewById(R.id.scrollView);
        tabLayout = dialogView.findViewById(R.id.tabLayout);
        viewPager = dialogView.findViewById(R.id.viewPager);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab selection drives the pager; the TabLayoutOnPageChangeListener added below wires the
        // reverse direction.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                // Each tab switch returns the shared scroll view to the top. Any exception from
                // scrollToTop is swallowed, so the tab switch still completes.
                try {
                    scrollView.scrollToTop();
                } catch (Exception ignored){}
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.wrapViewPager();
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    /**
     * searchDetails is read on the background thread, so the caller should leave it unchanged
     * until the dialog appears.
     */
    public void showTransactionsSummary(final SearchDetails searchDetails) {
        activity.getDialogs().getLoadingDialog().show(true, activity.getString(R.string.analysing)+"...");

        new AsyncTask<Void, Void, Void>(){
            // Filled only in doInBackground and read in onPostExecute. AsyncTask runs
            // onPostExecute on the main thread after the background work ends, so no other
            // synchronisation is used.
            List<SummaryDetails> summariesList = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                List<SummaryDetails> analystList = new ArrayList<>();

                AnalyticsDetails amounts = (AnalyticsDetails) activity.getDataBaseController().getAnalyticsDatabase()
                        .getTransactionsAmounts(searchDetails).getData();

                // Adds the summary tab only when at least one count or amount is positive; a null
                // result skips it.
                if(amounts != null && (amounts.getCount() > 0 || amounts.getDebitedAmount() > 0
                        || amounts.getCreditedAmount() > 0 || amounts.getSavingsAmount() > 0)){
                    // A block gets a blank-line separator only when something comes before it. For
                    // example, count 4 and expenses 250 with no incomes or savings give the count
                    // line, then "<br><br>", then the expense title with its debit count and the
                    // bold formatted amount.
                    String details = "";
                    if(amounts.getCount() > 0) details = activity.getString(R.string.total_count)+" : <b>"+amounts.getCount()+"</b>";

                    if(amounts.getDebitedAmount() > 0){
                        if(details.length() > 0) details += "<br><br>";
                        details += activity.getString(R.string.total_expenses)+" ("+amounts.getDebitsCount()+")"
                                +"<br><b>"+ activity.getAmountInBaseCurrencyWithSymbol(amounts.getDebitedAmount())+"</b>";
                    }

                    if(amounts.getCreditedAmount() > 0){
                        if(details.length() > 0) details += "<br><br>";
                        details += activity.getString(R.string.total_incomes)+" ("+amounts.getCreditsCount()+")"
                                +"<br><b>"+ activity.getAmountInBaseCurrencyWithSymbol(amounts.getCreditedAmount())+"</b>";
                    }

                    if(amounts.getSavingsAmount() > 0){
                        if(details.length() > 0) details += "<br><br>";
                        details += activity.getString(R.string.total_savings)+" ("+amounts.getSavingsCount()+")"
                                +"<br><b>"+ activity.getAmountInBaseCurrencyWithSymbol(amounts.getSavingsAmount())+"</b>";
                    }

                    summariesList.add(new SummaryDetails(activity.getString(R.string.summary)).setDetails(details));
                }

                // A null type covers both directions and gives both expense and income tabs, while
                // a type of "INCOME" in any letter case skips this block. Each query gets a new
                // SearchDetails built from the caller's, with the type forced and TYPE added to
                // its base fields.
                if(searchDetails.getType() == null || searchDetails.getType().equalsIgnoreCase("EXPENSE")){
                    analystList.add(new SummaryDetails(activity.getString(R.string.expense_categories))
                            .setAnalyticsList((List<AnalyticsDetails>) activity.getDataBaseController()
                                    .getAnalyticsDatabase().getTransactionsCategoryAnalytics(new SearchDetails(searchDetails)
                                            .setType("EXPENSE").addToBaseFields("TYPE")).getData()));
                    analystList.add(new SummaryDetails(activity.getString(R.string.expense_merchants))
                            .setAnalyticsList((List<AnalyticsDetails>) activity.getDataBaseController()
                                    .getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails(searchDetails)
                                            .setType("EXPENSE").addToBaseFields("TYPE")).getData()));
                }

                if(searchDetails.getType() == null || searchDetails.getType().equalsIgnoreCase("INCOME")){
                    analystList.add(new SummaryDetails(activity.getString(R.string.income_categories))
                            .setAnalyticsList((List<AnalyticsDetails>) activity.getDataBaseController()
                                    .getAnalyticsDatabase().getTransactionsCategoryAnalytics(new SearchDetails(searchDetails)
                                            .setType("INCOME").addToBaseFields("TYPE")).getData()));
                    analystList.add(new SummaryDetails(activity.getString(R.string.income_sources))
                            .setAnalyticsList((List<AnalyticsDetails>) activity.getDataBaseController()
                                    .getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails(searchDetails)
                                            .setType("INCOME").addToBaseFields("TYPE")).getData()));
                }

                // Analytics entries join the list only when they carry details or a non-empty
                // list, so empty breakdowns produce no tab. The overall summary, if it was added,
                // stays first.
                for(int i=0; i<analystList.size(); i++){
                    if(analystList.get(i).getDetails() != null || analystList.get(i).getAnalyticsList().size() > 0){
                        summariesList.add(analystList.get(i));
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                activity.getDialogs().closeLoadingDialog();
                showSummaries(summariesList);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Tabs and pages are appended in list order to the views built in the constructor, so tab i
     * matches page i.
     */
    private void showSummaries(List<SummaryDetails> summaries) {
        if(summaries != null && summaries.size() > 0){
            activity.getGoogleAnalytics().sendEvent("Features", "Full Summary", "Success");

            for(int i=0; i<summaries.size(); i++){
                final SummaryDetails summaryItem = summaries.get(i);

                TabLayout.Tab tab = tabLayout.newTab();
                // A local view that shadows the tabLayout field; the code reaches the field
                // through this.
                View tabLayout = LayoutInflater.from(context).inflate(R.layout.view_tab_item, null, false);
                ((TextView) tabLayout.findViewById(R.id.title)).setText(summaryItem.getTitle());
                tab.setCustomView(tabLayout);
                this.tabLayout.addTab(tab);

                View tabView = LayoutInflater.from(context).inflate(R.layout.view_summary_item, null, false);
                TextView detailsView = tabView.findViewById(R.id.details);

                // Uses the prepared details when present. Otherwise it lists each analytics entry
                // as its title with its count and the bold amount in base currency, with entries
                // split by blank lines.
                String details = "";
                if(summaryItem.getDetails() != null){
                    details = summaryItem.getDetails();
                } else if(summaryItem.getAnalyticsList() != null && summaryItem.getAnalyticsList().size() > 0){
                    for(int k=0; k<summaryItem.getAnalyticsList().size(); k++){
                        AnalyticsDetails analytic = summaryItem.getAnalyticsList().get(k);

                        if(details.length() > 0) details += "<br><br>";
                        details += analytic.getTitle()+" ("+analytic.getCount()+")"
                                +"<br><b>"+ activity.getAmountInBaseCurrencyWithSymbol(analytic.getAmount())+"</b>";
                    }
                }

                // The accumulated markup is turned into styled text here. An entry with neither
                // details nor items shows an empty page.
                detailsView.setText(vCommonMethods.fromHtml(details));

                this.viewPager.addView(tabView);
            }

            activity.getDialogs().getCustomDialog().show(dialogView);
        } else {
            activity.showSnackbarMessage(activity.getString(R.string.nothing_to_show));
        }
    }
}
