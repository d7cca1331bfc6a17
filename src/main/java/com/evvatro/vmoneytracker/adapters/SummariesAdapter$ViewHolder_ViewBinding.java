/*
 * Wires each view field of a SummariesAdapter.ViewHolder to the matching view inside an inflated
 * item layout, and later clears those fields. The constructor looks up every id under the given
 * source view and stores the result straight into the holder's fields, so those fields must be
 * reachable from this package. unbind sets them all back to null and drops the stored holder. The
 * two steps are meant to run once each and in that order, since unbind refuses to run a second
 * time.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.evvatro.vmoneytracker.R;

/**
 * T is bound to SummariesAdapter.ViewHolder so every assignment below can reach its fields without
 * a cast; the holder is kept only so unbind can clear it later.
 */
public class SummariesAdapter$ViewHolder_ViewBinding<T extends SummariesAdapter.ViewHolder> implements Unbinder {
  /**
   * Null once unbind has run, and that null is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup is done once here, so later binds of the same holder reuse these references
   * instead of searching the view tree again.
   */
  public SummariesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredView throws an IllegalStateException naming the quoted field when
    // the id is missing from the layout, so every id below must exist in the item layout. The
    // AsType variant also casts the found view to the given class.
    target.detailsView = Utils.findRequiredView(source, R.id.detailsView, "field 'detailsView'");
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.amountsView = Utils.findRequiredView(source, R.id.amountsView, "field 'amountsView'");
    target.amountView = Utils.findRequiredView(source, R.id.amountView, "field 'amountView'");
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.balanceView = Utils.findRequiredView(source, R.id.balanceView, "field 'balanceView'");
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.outstandingView = Utils.findRequiredView(source, R.id.outstandingView, "field 'outstandingView'");
    target.outstanding = Utils.findRequiredViewAsType(source, R.id.outstanding, "field 'outstanding'", TextView.class);
    target.expensesAmountView = Utils.findRequiredView(source, R.id.expensesAmountView, "field 'expensesAmountView'");
    target.expenses_amount = Utils.findRequiredViewAsType(source, R.id.expenses_amount, "field 'expenses_amount'", TextView.class);
    target.incomesAmountView = Utils.findRequiredView(source, R.id.incomesAmountView, "field 'incomesAmountView'");
    target.incomes_amount = Utils.findRequiredViewAsType(source, R.id.incomes_amount, "field 'incomes_amount'", TextView.class);
    target.savingsAmountView = Utils.findRequiredView(source, R.id.savingsAmountView, "field 'savingsAmountView'");
    target.savings_amount = Utils.findRequiredViewAsType(source, R.id.savings_amount, "field 'savings_amount'", TextView.class);
    target.amountPaidView = Utils.findRequiredView(source, R.id.amountPaidView, "field 'amountPaidView'");
    target.amount_paid = Utils.findRequiredViewAsType(source, R.id.amount_paid, "field 'amount_paid'", TextView.class);
    target.amountReceivedView = Utils.findRequiredView(source, R.id.amountReceivedView, "field 'amountReceivedView'");
    target.amount_received = Utils.findRequiredViewAsType(source, R.id.amount_received, "field 'amount_received'", TextView.class);
    target.sumReceivedView = Utils.findRequiredView(source, R.id.sumReceivedView, "field 'sumReceivedView'");
    target.sum_received = Utils.findRequiredViewAsType(source, R.id.sum_received, "field 'sum_received'", TextView.class);
    target.sumPaidView = Utils.findRequiredView(source, R.id.sumPaidView, "field 'sumPaidView'");
    target.sum_paid = Utils.findRequiredViewAsType(source, R.id.sum_paid, "field 'sum_paid'", TextView.class);
    target.interestReceivedView = Utils.findRequiredView(source, R.id.interestReceivedView, "field 'interestReceivedView'");
    target.interest_received = Utils.findRequiredViewAsType(source, R.id.interest_received, "field 'interest_received'", TextView.class);
    target.interestPaidView = Utils.findRequiredView(source, R.id.interestPaidView, "field 'interestPaidView'");
    target.interest_paid = Utils.findRequiredViewAsType(source, R.id.interest_paid, "field 'interest_paid'", TextView.class);
    // The chart fields are typed as the MPAndroidChart classes, so a layout that puts a plain View
    // under R.id.pieChart, R.id.barChart or R.id.lineChart fails here rather than when the adapter
    // draws.
    target.pieChartView = Utils.findRequiredView(source, R.id.pieChartView, "field 'pieChartView'");
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.barChartView = Utils.findRequiredView(source, R.id.barChartView, "field 'barChartView'");
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.bar_chart_title = Utils.findRequiredViewAsType(source, R.id.bar_chart_title, "field 'bar_chart_title'", TextView.class);
    target.lineChartView = Utils.findRequiredView(source, R.id.lineChartView, "field 'lineChartView'");
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the null check and the clearing below work on one reference.
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the holder's references to the item views; any later use of these
    // fields from the adapter then meets null.
    target.detailsView = null;
    target.details = null;
    target.amountsView = null;
    target.amountView = null;
    target.amount = null;
    target.balanceView = null;
    target.balance = null;
    target.outstandingView = null;
    target.outstanding = null;
    target.expensesAmountView = null;
    target.expenses_amount = null;
    target.incomesAmountView = null;
    target.incomes_amount = null;
    target.savingsAmountView = null;
    target.savings_amount = null;
    target.amountPaidView = null;
    target.amount_paid = null;
    target.amountReceivedView = null;
    target.amount_received = null;
    target.sumReceivedView = null;
    target.sum_received = null;
    target.sumPaidView = null;
    target.sum_paid = null;
    target.interestReceivedView = null;
    target.interest_received = null;
    target.interestPaidView = null;
    target.interest_paid = null;
    target.pieChartView = null;
    target.pieChart = null;
    target.barChartView = null;
    target.barChart = null;
    target.bar_chart_title = null;
    target.lineChartView = null;
    target.lineChart = null;

    // Cleared last, after all the fields, so the guard above trips on any later call.
    this.target = null;
  }
}
