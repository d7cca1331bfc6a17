/*
 * Finds the attachment row's ImageView and delete view by id and stores them in the holder. unbind
 * nulls both and the target, and it throws if called again.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class AttachmentsAdapter$ViewHolder_ViewBinding<T extends AttachmentsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AttachmentsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.delete = null;

    this.target = null;
  }
}
