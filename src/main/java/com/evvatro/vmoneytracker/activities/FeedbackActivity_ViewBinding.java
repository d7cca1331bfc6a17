/*
 * Connects FeedbackActivity's view fields to the matching views in the given source by id, and
 * routes submit clicks to the activity's onClick through a debouncing listener. unbind reverses
 * all of this and can run only once.
 */
package com.evvatro.vmoneytracker.activities;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.libs.vcommonlib.widgets.vEditText;
import com.evvatro.libs.vcommonlib.widgets.vScrollView;
import com.evvatro.libs.vcommonlib.widgets.vSpinner;
import com.evvatro.vmoneytracker.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still remove the click listener after target.submit has been
   * cleared.
   */
  private View submitView;

  public FeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view has the wrong type; the
    // quoted text names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", vScrollView.class);
    target.type_dropdown = Utils.findRequiredViewAsType(source, R.id.type_dropdown, "field 'type_dropdown'", vSpinner.class);
    target.rating_bar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'rating_bar'", RatingBar.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", vEditText.class);
    View view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = view;
    submitView = view;
    // The debouncing listener ignores rapid repeat clicks, which keeps a double tap from sending
    // feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.scrollView = null;
    target.type_dropdown = null;
    target.rating_bar = null;
    target.details = null;
    target.submit = null;

    // Removing the listener stops later clicks from calling into an activity whose fields are
    // already null.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
