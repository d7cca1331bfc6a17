/*
 * Connects the statements screen's layout to its activity. The constructor finds twenty-nine views
 * by id in a source view and assigns them to the activity's fields, casting to the declared widget
 * type where the field needs one. Eight of them also get a debounced click listener that forwards
 * to the activity's single onClick, and they are kept in private fields so unbind can detach the
 * listeners later. unbind must run once after construction: it nulls all bound fields in binding
 * order, removes the eight listeners and clears the target, and it rejects a second call.
 */
package com.evvatro.vmoneytracker.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.libs.vcommonlib.widgets.vEditText;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.libs.vcommonlib.widgets.vSpinner;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.widgets.TagsCompletionTextView;

public class StatementsActivity_ViewBinding<T extends StatementsActivity> implements Unbinder {
  /**
   * Null only after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These eight fields keep the raw clickable views, because unbind nulls the activity's fields
   * first and several of those are typed widgets rather than plain View.
   */
  private View childLoadingIndicatorView;

  private View yearView;

  private View monthView;

  private View fromDateView;

  private View toDateView;

  private View generateView;

  private View openStatementView;

  private View shareStatementView;

  /**
   * Lookups run top to bottom against source; a missing id throws with a message naming the field,
   * so the layout must define every id used below.
   */
  public StatementsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also throws if the found view is not of the given class, for example
    // if title were not a TextView, instead of failing at a later cast.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.file_type_dropdown = Utils.findRequiredViewAsType(source, R.id.file_type_dropdown, "field 'file_type_dropdown'", vSpinner.class);
    target.type_dropdown = Utils.findRequiredViewAsType(source, R.id.type_dropdown, "field 'type_dropdown'", vSpinner.class);
    target.childDropdownView = Utils.findRequiredView(source, R.id.childDropdownView, "field 'childDropdownView'");
    target.child_dropdown = Utils.findRequiredViewAsType(source, R.id.child_dropdown, "field 'child_dropdown'", vSpinner.class);
    // Clickable typed views are found and cast in two steps because the listener goes on the plain
    // View kept in the private field, while the activity field needs the TextView type; a failed
    // cast throws with a message naming only the field.
    view = Utils.findRequiredView(source, R.id.childLoadingIndicator, "field 'childLoadingIndicator' and method 'onClick'");
    target.childLoadingIndicator = Utils.castView(view, R.id.childLoadingIndicator, "field 'childLoadingIndicator'", TextView.class);
    childLoadingIndicatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.disabledIndicator = Utils.findRequiredView(source, R.id.disabledIndicator, "field 'disabledIndicator'");
    target.tagsView = Utils.findRequiredView(source, R.id.tagsView, "field 'tagsView'");
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagsCompletionTextView.class);
    // The duration group and its four buttons are bound without listeners here, so checking a
    // button is not reported through onClick by this binder.
    target.durationType = Utils.findRequiredViewAsType(source, R.id.durationType, "field 'durationType'", RadioGroup.class);
    target.durationAll = Utils.findRequiredViewAsType(source, R.id.durationAll, "field 'durationAll'", RadioButton.class);
    target.durationYearly = Utils.findRequiredViewAsType(source, R.id.durationYearly, "field 'durationYearly'", RadioButton.class);
    target.durationMonthly = Utils.findRequiredViewAsType(source, R.id.durationMonthly, "field 'durationMonthly'", RadioButton.class);
    target.durationCustom = Utils.findRequiredViewAsType(source, R.id.durationCustom, "field 'durationCustom'", RadioButton.class);
    // The year, month and both date fields are edit texts that still send taps to onClick, as do
    // the generate, open and share buttons; onClick receives the tapped view to tell them apart.
    view = Utils.findRequiredView(source, R.id.year, "field 'year' and method 'onClick'");
    target.year = Utils.castView(view, R.id.year, "field 'year'", vEditText.class);
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month, "field 'month' and method 'onClick'");
    target.month = Utils.castView(view, R.id.month, "field 'month'", vEditText.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.datePeriod = Utils.findRequiredView(source, R.id.datePeriod, "field 'datePeriod'");
    view = Utils.findRequiredView(source, R.id.from_date, "field 'from_date' and method 'onClick'");
    target.from_date = Utils.castView(view, R.id.from_date, "field 'from_date'", vEditText.class);
    fromDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_date, "field 'to_date' and method 'onClick'");
    target.to_date = Utils.castView(view, R.id.to_date, "field 'to_date'", vEditText.class);
    toDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.generate, "field 'generate' and method 'onClick'");
    target.generate = view;
    generateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The loading message and progress bar, and the statement details, print and recent-statements
    // views, are bound as fields only.
    target.loading_message = Utils.findRequiredViewAsType(source, R.id.loading_message, "field 'loading_message'", TextView.class);
    target.loading_indicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loading_indicator'", ProgressBar.class);
    target.statementDetailsHolder = Utils.findRequiredView(source, R.id.statementDetailsHolder, "field 'statementDetailsHolder'");
    target.statement_storage_path = Utils.findRequiredViewAsType(source, R.id.statement_storage_path, "field 'statement_storage_path'", TextView.class);
    view = Utils.findRequiredView(source, R.id.openStatement, "field 'openStatement' and method 'onClick'");
    target.openStatement = view;
    openStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareStatement, "field 'shareStatement' and method 'onClick'");
    target.shareStatement = view;
    shareStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.printView = Utils.findRequiredView(source, R.id.printView, "field 'printView'");
    target.recentStatementsView = Utils.findRequiredView(source, R.id.recentStatementsView, "field 'recentStatementsView'");
    target.recentStatementsHolder = Utils.findRequiredViewAsType(source, R.id.recentStatementsHolder, "field 'recentStatementsHolder'", vRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails if unbind already ran on this binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity stop holding these views once the binding is released.
    target.title = null;
    target.file_type_dropdown = null;
    target.type_dropdown = null;
    target.childDropdownView = null;
    target.child_dropdown = null;
    target.childLoadingIndicator = null;
    target.disabledIndicator = null;
    target.tagsView = null;
    target.tags = null;
    target.durationType = null;
    target.durationAll = null;
    target.durationYearly = null;
    target.durationMonthly = null;
    target.durationCustom = null;
    target.year = null;
    target.month = null;
    target.datePeriod = null;
    target.from_date = null;
    target.to_date = null;
    target.generate = null;
    target.loading_message = null;
    target.loading_indicator = null;
    target.statementDetailsHolder = null;
    target.statement_storage_path = null;
    target.openStatement = null;
    target.shareStatement = null;
    target.printView = null;
    target.recentStatementsView = null;
    target.recentStatementsHolder = null;

    // Each removed listener held the target, so clearing them keeps the views from keeping the
    // activity reachable.
    childLoadingIndicatorView.setOnClickListener(null);
    childLoadingIndicatorView = null;
    yearView.setOnClickListener(null);
    yearView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    fromDateView.setOnClickListener(null);
    fromDateView = null;
    toDateView.setOnClickListener(null);
    toDateView = null;
    generateView.setOnClickListener(null);
    generateView = null;
    openStatementView.setOnClickListener(null);
    openStatementView = null;
    shareStatementView.setOnClickListener(null);
    shareStatementView = null;

    // Set last, so a repeat call trips the check above only after everything here has run.
    this.target = null;
  }
}
