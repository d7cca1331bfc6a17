/*
 * Binds BudgetFragment's three view fields: the constructor finds each by ID in the inflated
 * layout and assigns it, throwing if a view is absent or of the wrong type. unbind sets those
 * fields back to null.
 */
package com.evvatro.vmoneytracker.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;

public class BudgetFragment_ViewBinding<T extends BudgetFragment> implements Unbinder {
    protected T target;

    public BudgetFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.itemView = Utils.findRequiredView(source, R.id.itemView,"field 'itemView'");
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source,R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'",SwipeRefreshLayout.class);
        target.itemsHolder = Utils.findRequiredViewAsType(source,R.id.itemsHolder, "field 'itemsHolder'",vRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemView = null;
        target.swipeRefreshLayout = null;
        target.itemsHolder = null;

        this.target = null;
    }
}
