package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.evvatro.vmoneytracker.R;

public class SummariesAdapter$ViewHolder_ViewBinding<T extends SummariesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SummariesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses the same id as the field's @BindView. Typed lookups pass the class the
    // field expects, so a layout view of another type fails here rather than at use.
    target.detailsView = b.a(source, R.id.detailsView, "field 'detailsView'");
    target.details = b.a(source, R.id.details, "field 'details'", TextView.class);
    target.amountsView = b.a(source, R.id.amountsView, "field 'amountsView'");
    target.amountView = b.a(source, R.id.amountView, "field 'amountView'");
    target.amount = b.a(source, R.id.amount, "field 'amount'", TextView.class);
    target.balanceView = b.a(source, R.id.balanceView, "field 'balanceView'");
    target.balance = b.a(source, R.id.balance, "field 'balance'", TextView.class);
    target.outstandingView = b.a(source, R.id.outstandingView, "field 'outstandingView'");
    target.outstanding = b.a(source, R.id.outstanding, "field 'outstanding'", TextView.class);
    target.expensesAmountView = b.a(source, R.id.expensesAmountView, "field 'expensesAmountView'");
    target.expenses_amount = b.a(source, R.id.expenses_amount, "field 'expenses_amount'", TextView.class);
    target.incomesAmountView = b.a(source, R.id.incomesAmountView, "field 'incomesAmountView'");
    target.incomes_amount = b.a(source, R.id.incomes_amount, "field 'incomes_amount'", TextView.class);
    target.savingsAmountView = b.a(source, R.id.savingsAmountView, "field 'savingsAmountView'");
    target.savings_amount = b.a(source, R.id.savings_amount, "field 'savings_amount'", TextView.class);
    target.amountPaidView = b.a(source, R.id.amountPaidView, "field 'amountPaidView'");
    target.amount_paid = b.a(source, R.id.amount_paid, "field 'amount_paid'", TextView.class);
    target.amountReceivedView = b.a(source, R.id.amountReceivedView, "field 'amountReceivedView'");
    target.amount_received = b.a(source, R.id.amount_received, "field 'amount_received'", TextView.class);
    target.sumReceivedView = b.a(source, R.id.sumReceivedView, "field 'sumReceivedView'");
    target.sum_received = b.a(source, R.id.sum_received, "field 'sum_received'", TextView.class);
    target.sumPaidView = b.a(source, R.id.sumPaidView, "field 'sumPaidView'");
    target.sum_paid = b.a(source, R.id.sum_paid, "field 'sum_paid'", TextView.class);
    target.interestReceivedView = b.a(source, R.id.interestReceivedView, "field 'interestReceivedView'");
    target.interest_received = b.a(source, R.id.interest_received, "field 'interest_received'", TextView.class);
    target.interestPaidView = b.a(source, R.id.interestPaidView, "field 'interestPaidView'");
    target.interest_paid = b.a(source, R.id.interest_paid, "field 'interest_paid'", TextView.class);
    target.pieChartView = b.a(source, R.id.pieChartView, "field 'pieChartView'");
    target.pieChart = b.a(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.barChartView = b.a(source, R.id.barChartView, "field 'barChartView'");
    target.barChart = b.a(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.bar_chart_title = b.a(source, R.id.bar_chart_title, "field 'bar_chart_title'", TextView.class);
    target.lineChartView = b.a(source, R.id.lineChartView, "field 'lineChartView'");
    target.lineChart = b.a(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. After the first call, target is null, so calling again
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All view references are cleared so the holder stops holding onto the inflated layout once it
    // is unbound.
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

    // Clearing target last is what makes the guard above reject a second call.
    this.target = null;
  }
}
