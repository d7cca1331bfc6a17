/*
 * Looks up views under a root view, stores them in fields of an AddOrEditLendActivity, and sends
 * clicks from twelve of those views to the activity's single onClick(View) handler. The
 * constructor finds each view by its R.id and, where needed, casts it to the widget type the field
 * expects. Each view that gets a listener is also kept in a private field so that unbind can
 * detach it later. Construct once with the activity and its root view, then call unbind at most
 * once; a second call throws.
 */
package com.evvatro.vmoneytracker.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.libs.vcommonlib.widgets.vCheckBox;
import com.evvatro.libs.vcommonlib.widgets.vScrollView;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;

/**
 * T is bounded by AddOrEditLendActivity, so the field assignments and onClick calls compile for
 * that activity and any subclass of it.
 */
public class AddOrEditLendActivity_ViewBinding<T extends AddOrEditLendActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value is how unbind detects that bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Each of these view fields keeps a reference to a view that has a click listener. For views
   * with no target field, this is the only reference, and unbind uses it to remove the listener.
   */
  private View view2131624726;

  private View view2131624140;

  private View view2131624151;

  private View view2131624154;

  private View view2131624158;

  private View view2131624159;

  private View view2131624162;

  private View view2131624163;

  private View view2131624777;

  private View view2131624776;

  private View view2131624186;

  private View view2131624753;

  /**
   * Each Utils lookup throws IllegalStateException if the id is missing under source or the view
   * has the wrong type. The quoted description string names the field or method in that message,
   * so a layout change fails at bind time instead of later.
   */
  public AddOrEditLendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the cast into one call, used for views that
    // only need a field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // currency is both a field and a click source, so it is found once and then cast with
    // castView. The field and the listener therefore share one View instance.
    view = Utils.findRequiredView(source, R.id.currency, "field 'currency' and method 'onClick'");
    target.currency = Utils.castView(view, R.id.currency, "field 'currency'", TextView.class);
    view2131624726 = view;
    // DebouncingOnClickListener turns onClick into doClick and suppresses repeated clicks that
    // come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same target.onClick, so the activity must tell sources
        // apart by v's id.
        target.onClick(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", vScrollView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", vTextInputLayout.class);
    target.start_date = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'start_date'", vTextInputLayout.class);
    target.sum_amount = Utils.findRequiredViewAsType(source, R.id.sum_amount, "field 'sum_amount'", vTextInputLayout.class);
    target.interest_type = Utils.findRequiredViewAsType(source, R.id.interest_type, "field 'interest_type'", vTextInputLayout.class);
    // Holder and container views such as this one are stored as plain View, with no cast.
    target.interestValueHolder = Utils.findRequiredView(source, R.id.interestValueHolder, "field 'interestValueHolder'");
    target.interest_value_type = Utils.findRequiredViewAsType(source, R.id.interest_value_type, "field 'interest_value_type'", vTextInputLayout.class);
    target.interest_value = Utils.findRequiredViewAsType(source, R.id.interest_value, "field 'interest_value'", vTextInputLayout.class);
    target.end_date = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'end_date'", vTextInputLayout.class);
    target.total_sum_received = Utils.findRequiredViewAsType(source, R.id.total_sum_received, "field 'total_sum_received'", vTextInputLayout.class);
    target.total_interest_received = Utils.findRequiredViewAsType(source, R.id.total_interest_received, "field 'total_interest_received'", vTextInputLayout.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", vTextInputLayout.class);
    target.color_image_picker = Utils.findRequiredView(source, R.id.color_image_picker, "field 'color_image_picker'");
    target.linkTransactionView = Utils.findRequiredView(source, R.id.linkTransactionView, "field 'linkTransactionView'");
    target.link_transaction = Utils.findRequiredViewAsType(source, R.id.link_transaction, "field 'link_transaction'", vCheckBox.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", vTextInputLayout.class);
    target.alertsView = Utils.findRequiredView(source, R.id.alertsView, "field 'alertsView'");
    target.alerts = Utils.findRequiredViewAsType(source, R.id.alerts, "field 'alerts'", vCheckBox.class);
    target.excludeFromSummaries = Utils.findRequiredViewAsType(source, R.id.excludeFromSummaries, "field 'excludeFromSummaries'", vCheckBox.class);
    // The actionDone field has type View, so the found view is assigned directly without castView.
    view = Utils.findRequiredView(source, R.id.actionDone, "field 'actionDone' and method 'onClick'");
    target.actionDone = view;
    view2131624140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, each view has only a click method and no field on the activity; the private
    // view field alone keeps it reachable for unbind.
    view = Utils.findRequiredView(source, R.id.interest_type_edittext, "method 'onClick'");
    view2131624151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.interest_value_type_edittext, "method 'onClick'");
    view2131624154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_date_edittext, "method 'onClick'");
    view2131624158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearStartDate, "method 'onClick'");
    view2131624159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_edittext, "method 'onClick'");
    view2131624162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearEndDate, "method 'onClick'");
    view2131624163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_edittext, "method 'onClick'");
    view2131624777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.whatIsLinkTransaction, "method 'onClick'");
    view2131624776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.whatIsAlerts, "method 'onClick'");
    view2131624186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.whatIsExcludeFromSummaries, "method 'onClick'");
    view2131624753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and checking for null makes a second unbind throw instead of silently
    // doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All fields set in the constructor are nulled, so the activity no longer holds views after
    // unbind.
    target.title = null;
    target.currency = null;
    target.scrollView = null;
    target.name = null;
    target.start_date = null;
    target.sum_amount = null;
    target.interest_type = null;
    target.interestValueHolder = null;
    target.interest_value_type = null;
    target.interest_value = null;
    target.end_date = null;
    target.total_sum_received = null;
    target.total_interest_received = null;
    target.details = null;
    target.color_image_picker = null;
    target.linkTransactionView = null;
    target.link_transaction = null;
    target.account = null;
    target.alertsView = null;
    target.alerts = null;
    target.excludeFromSummaries = null;
    target.actionDone = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity. Because the fields are nulled right after, the listeners can only be cleared this
    // once.
    view2131624726.setOnClickListener(null);
    view2131624726 = null;
    view2131624140.setOnClickListener(null);
    view2131624140 = null;
    view2131624151.setOnClickListener(null);
    view2131624151 = null;
    view2131624154.setOnClickListener(null);
    view2131624154 = null;
    view2131624158.setOnClickListener(null);
    view2131624158 = null;
    view2131624159.setOnClickListener(null);
    view2131624159 = null;
    view2131624162.setOnClickListener(null);
    view2131624162 = null;
    view2131624163.setOnClickListener(null);
    view2131624163 = null;
    view2131624777.setOnClickListener(null);
    view2131624777 = null;
    view2131624776.setOnClickListener(null);
    view2131624776 = null;
    view2131624186.setOnClickListener(null);
    view2131624186 = null;
    view2131624753.setOnClickListener(null);
    view2131624753 = null;

    // target is cleared last, after every field and listener, which arms the null check at the top
    // for any later call.
    this.target = null;
  }
}
