/*
 * Looks up the four views of a CreditsAdapter.ViewHolder in its row by ID, casting image to
 * ImageView and title and details to TextView, and clears them when unbind is called.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class CreditsAdapter$ViewHolder_ViewBinding<T extends CreditsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public CreditsAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
        // The AsType lookups also check the view's class, so a layout whose image is not an
        // ImageView fails here rather than later at the color filter.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemSelector = null;
        target.image = null;
        target.title = null;
        target.details = null;

        this.target = null;
    }
}
