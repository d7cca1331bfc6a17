package com.evvatro.vmoneytracker.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.evvatro.vmoneytracker.R;

/**
 * Every field is looked up by its R.id in the item view, and unbind sets every one back to null.
 */
public class ReminderViewHolder_ViewBinding<T extends ReminderViewHolder> implements Unbinder {
  protected T target;

  public ReminderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemSelector = b.a(source, R.id.itemSelector, "field 'itemSelector'");
    target.month = b.a(source, R.id.month, "field 'month'", TextView.class);
    target.day = b.a(source, R.id.day, "field 'day'", TextView.class);
    target.days_left = b.a(source, R.id.days_left, "field 'days_left'", TextView.class);
    target.name = b.a(source, R.id.name, "field 'name'", TextView.class);
    target.details = b.a(source, R.id.details, "field 'details'", TextView.class);
    target.recurring_indicator = b.a(source, R.id.recurring_indicator, "field 'recurring_indicator'");
    target.recurring_details = b.a(source, R.id.recurring_details, "field 'recurring_details'", TextView.class);
    target.actionDone = b.a(source, R.id.actionDone, "field 'actionDone'");
    target.actionDelete = b.a(source, R.id.actionDelete, "field 'actionDelete'");
    target.fader = b.a(source, R.id.fader, "field 'fader'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind runs only once; a second call throws because target has already been set to null.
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

    // Setting target to null after the fields are cleared is the marker the check above reads.
    this.target = null;
  }
}
