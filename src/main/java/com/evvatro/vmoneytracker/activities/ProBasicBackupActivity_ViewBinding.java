/*
 * Butter Knife binding for ProBasicBackupActivity. It fills the three view fields from the layout
 * by id, and unbind sets them back to null. No click handlers are wired.
 */
package com.evvatro.vmoneytracker.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.libs.vcommonlib.widgets.vStaticViewPager;
import com.evvatro.vmoneytracker.R;

public class ProBasicBackupActivity_ViewBinding<T extends ProBasicBackupActivity> implements Unbinder {
    protected T target;

    public ProBasicBackupActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.sliderLayout, "field 'sliderLayout'", vStaticViewPager.class);
        // The view with id message is stored in the field named loading_message.
        target.loading_message = Utils.findRequiredViewAsType(source, R.id.message, "field 'loading_message'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.sliderLayout = null;
        target.loading_message = null;

        this.target = null;
    }
}
