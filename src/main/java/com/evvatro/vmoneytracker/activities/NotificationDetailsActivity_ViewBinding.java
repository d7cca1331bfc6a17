/*
 * Butter Knife binding for NotificationDetailsActivity. The constructor looks up each required
 * view by id, stores it in the activity's fields, and wires the action view's clicks to the
 * activity's onClick. unbind clears those fields, detaches the click listener and drops the
 * target.
 */
package com.evvatro.vmoneytracker.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class NotificationDetailsActivity_ViewBinding<T extends NotificationDetailsActivity> implements Unbinder {
    /**
     * Non-null until unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Holds the action view so unbind can remove its listener after target.action has been set to
     * null.
     */
    private View view2131624202;

    public NotificationDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
        // The view is fetched once without a cast because the same instance is needed both for the
        // field and for the click listener.
        view = Utils.findRequiredView(source, R.id.action, "field 'action' and method 'onClick'");
        target.action = Utils.castView(view, R.id.action, "field 'action'", TextView.class);
        view2131624202 = view;
        // Butter Knife's debouncing listener ignores further clicks that arrive before the current
        // click has finished being handled.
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
        // A second call to unbind throws instead of failing on the already-null view reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.image = null;
        target.icon = null;
        target.name = null;
        target.details = null;
        target.action = null;

        view2131624202.setOnClickListener(null);
        view2131624202 = null;

        this.target = null;
    }
}
