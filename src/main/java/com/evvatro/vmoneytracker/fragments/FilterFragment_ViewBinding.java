/*
 * Wires a FilterFragment's filter form to the views found in a given layout root, and later
 * releases them. The constructor looks up each view by id, stores it in a field of the fragment,
 * and attaches click listeners to four views that all forward to the fragment's single
 * onClick(View) method. The four clickable views are also kept here, so that unbind() can detach
 * their listeners. unbind() must come after the constructor and may run only once, since a second
 * call throws.
 */
package com.evvatro.vmoneytracker.fragments;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.libs.vcommonlib.widgets.vSpinner;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.widgets.TagsCompletionTextView;

public class FilterFragment_ViewBinding<T extends FilterFragment> implements Unbinder {
  protected T target;

  /**
   * This field and the three below hold the clickable views, so that unbind() can remove their
   * listeners even where the fragment has no field for the view.
   */
  private View view2131624248;

  private View view2131624563;

  private View view2131624177;

  private View view2131624564;

  /**
   * Every lookup is a required one: Butter Knife's Utils throws if an id is missing from source,
   * and the quoted text names the field or method in that error. The typed variants also fail if
   * the view is not of the given class.
   */
  public FilterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.type_dropdown = Utils.findRequiredViewAsType(source, R.id.type_dropdown, "field 'type_dropdown'", vSpinner.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", vTextInputLayout.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", vTextInputLayout.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", vTextInputLayout.class);
    target.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", vTextInputLayout.class);
    // advancedViews and tagsView are bound as plain View, so any view type is accepted for them.
    target.advancedViews = Utils.findRequiredView(source, R.id.advancedViews, "field 'advancedViews'");
    target.asset = Utils.findRequiredViewAsType(source, R.id.asset, "field 'asset'", vTextInputLayout.class);
    target.saving = Utils.findRequiredViewAsType(source, R.id.saving, "field 'saving'", vTextInputLayout.class);
    target.loan = Utils.findRequiredViewAsType(source, R.id.loan, "field 'loan'", vTextInputLayout.class);
    target.lend = Utils.findRequiredViewAsType(source, R.id.lend, "field 'lend'", vTextInputLayout.class);
    target.borrow = Utils.findRequiredViewAsType(source, R.id.borrow, "field 'borrow'", vTextInputLayout.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", vTextInputLayout.class);
    target.min_amount = Utils.findRequiredViewAsType(source, R.id.min_amount, "field 'min_amount'", vTextInputLayout.class);
    target.max_amount = Utils.findRequiredViewAsType(source, R.id.max_amount, "field 'max_amount'", vTextInputLayout.class);
    target.tagsView = Utils.findRequiredView(source, R.id.tagsView, "field 'tagsView'");
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagsCompletionTextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", vTextInputLayout.class);
    target.withDiscount = Utils.findRequiredViewAsType(source, R.id.withDiscount, "field 'withDiscount'", CheckBox.class);
    target.recurring = Utils.findRequiredViewAsType(source, R.id.recurring, "field 'recurring'", CheckBox.class);
    target.excludedFromSummaries = Utils.findRequiredViewAsType(source, R.id.excludedFromSummaries, "field 'excludedFromSummaries'", CheckBox.class);
    // clearFilter is both exposed on the fragment and remembered locally for listener removal.
    view = Utils.findRequiredView(source, R.id.clearFilter, "field 'clearFilter' and method 'onClick'");
    target.clearFilter = view;
    view2131624248 = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so one tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, so that method must tell the views apart by
        // the View it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applyFilter, "field 'applyFilter' and method 'onClick'");
    target.applyFilter = view;
    view2131624563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // date_edittext and clearDate get only a listener and no fragment field, so these locals are
    // their only references here.
    view = Utils.findRequiredView(source, R.id.date_edittext, "method 'onClick'");
    view2131624177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearDate, "method 'onClick'");
    view2131624564 = view;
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
    // A null target means unbind already ran, because target is cleared only at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.type_dropdown = null;
    target.date = null;
    target.account = null;
    target.category = null;
    target.merchant = null;
    target.advancedViews = null;
    target.asset = null;
    target.saving = null;
    target.loan = null;
    target.lend = null;
    target.borrow = null;
    target.action = null;
    target.min_amount = null;
    target.max_amount = null;
    target.tagsView = null;
    target.tags = null;
    target.details = null;
    target.withDiscount = null;
    target.recurring = null;
    target.excludedFromSummaries = null;
    target.clearFilter = null;
    target.applyFilter = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the fragment
    // through target.
    view2131624248.setOnClickListener(null);
    view2131624248 = null;
    view2131624563.setOnClickListener(null);
    view2131624563 = null;
    view2131624177.setOnClickListener(null);
    view2131624177 = null;
    view2131624564.setOnClickListener(null);
    view2131624564 = null;

    // Cleared last so that a second unbind() call fails at the check above.
    this.target = null;
  }
}
