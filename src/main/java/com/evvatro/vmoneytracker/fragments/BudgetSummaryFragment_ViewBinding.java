/*
 * Wires BudgetSummaryFragment's view fields and its click handler to a given root view, and undoes
 * that wiring. The constructor looks up each field's view by id, failing with the quoted
 * description if a view is missing or of the wrong type. It attaches listeners to update, remove,
 * save and share, and each one forwards the clicked view to the fragment's onClick. unbind nulls
 * the fields and detaches those four listeners, and it can succeed only once.
 */
package com.evvatro.vmoneytracker.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.evvatro.libs.vcommonlib.widgets.vNestedScrollView;
import com.evvatro.vmoneytracker.R;

/**
 * Generic over T so the binding can serve the fragment or a subclass of it. The target reference
 * is kept until unbind clears it.
 */
public class BudgetSummaryFragment_ViewBinding<T extends BudgetSummaryFragment> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are held so unbind can remove their listeners. save and share have no
   * fields on the fragment, so these references are the only handle to them.
   */
  private View view2131624562;

  private View view2131624561;

  private View view2131624793;

  private View view2131624767;

  public BudgetSummaryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field assignment and a listener.
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", vNestedScrollView.class);
    target.detailsHolder = Utils.findRequiredView(source, R.id.detailsHolder, "field 'detailsHolder'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The description names both the field and the method, so an error for a missing view points
    // to each use.
    view = Utils.findRequiredView(source, R.id.updateBudget, "field 'updateBudget' and method 'onClick'");
    target.updateBudget = view;
    view2131624562 = view;
    // Every listener forwards the clicked view to target.onClick, which tells the four buttons
    // apart by instance or id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.removeBudget, "field 'removeBudget' and method 'onClick'");
    target.removeBudget = view;
    view2131624561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Typed lookups check the view's class against the given type, so a layout change to another
    // widget type fails at bind time rather than at first use.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.spent_percent = Utils.findRequiredViewAsType(source, R.id.spent_percent, "field 'spent_percent'", TextView.class);
    target.remain_or_exceed_percent = Utils.findRequiredViewAsType(source, R.id.remain_or_exceed_percent, "field 'remain_or_exceed_percent'", TextView.class);
    target.budget = Utils.findRequiredViewAsType(source, R.id.budget, "field 'budget'", TextView.class);
    target.spent = Utils.findRequiredViewAsType(source, R.id.spent, "field 'spent'", TextView.class);
    target.remainView = Utils.findRequiredView(source, R.id.remainView, "field 'remainView'");
    target.remain = Utils.findRequiredViewAsType(source, R.id.remain, "field 'remain'", TextView.class);
    target.exceedView = Utils.findRequiredView(source, R.id.exceedView, "field 'exceedView'");
    target.exceed = Utils.findRequiredViewAsType(source, R.id.exceed, "field 'exceed'", TextView.class);
    target.total_transactions = Utils.findRequiredViewAsType(source, R.id.total_transactions, "field 'total_transactions'", TextView.class);
    target.highest_spend = Utils.findRequiredViewAsType(source, R.id.highest_spend, "field 'highest_spend'", TextView.class);
    target.lowest_spend = Utils.findRequiredViewAsType(source, R.id.lowest_spend, "field 'lowest_spend'", TextView.class);
    target.average_spend = Utils.findRequiredViewAsType(source, R.id.average_spend, "field 'average_spend'", TextView.class);
    target.dailyChartView = Utils.findRequiredView(source, R.id.dailyChartView, "field 'dailyChartView'");
    target.dailyChart = Utils.findRequiredViewAsType(source, R.id.dailyChart, "field 'dailyChart'", LineChart.class);
    target.monthlyChartView = Utils.findRequiredView(source, R.id.monthlyChartView, "field 'monthlyChartView'");
    target.monthlyChart = Utils.findRequiredViewAsType(source, R.id.monthlyChart, "field 'monthlyChart'", BarChart.class);
    target.yearlyChartView = Utils.findRequiredView(source, R.id.yearlyChartView, "field 'yearlyChartView'");
    target.yearlyChart = Utils.findRequiredViewAsType(source, R.id.yearlyChart, "field 'yearlyChart'", BarChart.class);
    target.ad_view = Utils.findRequiredView(source, R.id.ad_view, "field 'ad_view'");
    // save and share are bound for clicks only, with no field assigned. The fragment's onClick
    // recognizes them by id.
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view2131624793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    view2131624767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so after onDestroyView the fragment holds
    // no reference to the old views.
    target.scrollView = null;
    target.detailsHolder = null;
    target.title = null;
    target.updateBudget = null;
    target.removeBudget = null;
    target.progress_bar = null;
    target.spent_percent = null;
    target.remain_or_exceed_percent = null;
    target.budget = null;
    target.spent = null;
    target.remainView = null;
    target.remain = null;
    target.exceedView = null;
    target.exceed = null;
    target.total_transactions = null;
    target.highest_spend = null;
    target.lowest_spend = null;
    target.average_spend = null;
    target.dailyChartView = null;
    target.dailyChart = null;
    target.monthlyChartView = null;
    target.monthlyChart = null;
    target.yearlyChartView = null;
    target.yearlyChart = null;
    target.ad_view = null;

    // Each listener is detached before its reference is dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    view2131624562.setOnClickListener(null);
    view2131624562 = null;
    view2131624561.setOnClickListener(null);
    view2131624561 = null;
    view2131624793.setOnClickListener(null);
    view2131624793 = null;
    view2131624767.setOnClickListener(null);
    view2131624767 = null;

    // Clearing target last is what makes a repeated unbind throw instead of running twice.
    this.target = null;
  }
}
