/*
 * Connects a NoteViewHolder's view fields to the views inside an item layout and disconnects them
 * again. The constructor looks up every view by resource id and assigns it to the holder. unbind
 * clears those fields and the stored target, so it works once and any later call fails.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class NoteViewHolder_ViewBinding<T extends NoteViewHolder> implements Unbinder {
  protected T target;

  public NoteViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.save = Utils.findRequiredView(source, R.id.save, "field 'save'");
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.title = null;
    target.details = null;
    target.save = null;
    target.share = null;

    this.target = null;
  }
}
