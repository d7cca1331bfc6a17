/*
 * Butter Knife binding for ProfileActivity. It stores eight views from the layout in the
 * activity's fields. Two of them, the change-picture view and the edit view, get debouncing click
 * listeners that both call the activity's single onClick, which tells them apart by comparing
 * against its fields. unbind nulls every field, removes both listeners and clears the target.
 */
package com.evvatro.vmoneytracker.activities;

import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove this view's listener after target.changeProfilePic has been set to
     * null.
     */
    private View view2131624334;
    /**
     * Same role for the edit view.
     */
    private View view2131624339;

    public ProfileActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        // The change-picture view is stored as a plain View, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.changeProfilePic, "field 'changeProfilePic' and method 'onClick'");
        target.changeProfilePic = view;
        view2131624334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
        // The view with id birthday is stored in the field named date_of_birth.
        target.date_of_birth = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'date_of_birth'", TextView.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
        // The shared local view is reused for the second clickable view after the first one's
        // listener has been attached.
        view = Utils.findRequiredView(source, R.id.actionEdit, "field 'actionEdit' and method 'onClick'");
        target.actionEdit = view;
        view2131624339 = view;
        // Both listeners forward the clicked view itself, which is what onClick compares against.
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
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.collapsing_toolbar = null;
        target.image = null;
        target.changeProfilePic = null;
        target.email = null;
        target.mobile = null;
        target.date_of_birth = null;
        target.gender = null;
        target.actionEdit = null;

        view2131624334.setOnClickListener(null);
        view2131624334 = null;
        view2131624339.setOnClickListener(null);
        view2131624339 = null;

        this.target = null;
    }
}
