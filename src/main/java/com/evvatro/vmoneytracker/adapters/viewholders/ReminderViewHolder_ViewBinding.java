/*
 * Fills the eleven view fields of a ReminderViewHolder from an item layout and clears them on
 * unbind. Each field is looked up by the resource id of the same name. The quoted description
 * names the field in the error raised when a required view is missing, and TextView fields are
 * also checked against that type.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class ReminderViewHolder_ViewBinding<T extends ReminderViewHolder> implements Unbinder {
  protected T target;

  public ReminderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.days_left = Utils.findRequiredViewAsType(source, R.id.days_left, "field 'days_left'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.recurring_indicator = Utils.findRequiredView(source, R.id.recurring_indicator, "field 'recurring_indicator'");
    target.recurring_details = Utils.findRequiredViewAsType(source, R.id.recurring_details, "field 'recurring_details'", TextView.class);
    target.actionDone = Utils.findRequiredView(source, R.id.actionDone, "field 'actionDone'");
    target.actionDelete = Utils.findRequiredView(source, R.id.actionDelete, "field 'actionDelete'");
    target.fader = Utils.findRequiredView(source, R.id.fader, "field 'fader'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because afterwards target is null and another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.month = null;
    target.day = null;
    target.days_left = null;
    target.name = null;
    target.details = null;
    target.recurring_indicator = null;
    target.recurring_details = null;
    target.actionDone = null;
    target.actionDelete = null;
    target.fader = null;

    // Dropping the target reference as well means this binding holds neither the holder nor its
    // views.
    this.target = null;
  }
}
