/*
 * Assigns each of AssetViewHolder's eight bound views by looking up its ID in the row's view, and
 * clears all of them on unbind.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class AssetViewHolder_ViewBinding<T extends AssetViewHolder> implements Unbinder {
    protected T target;

    public AssetViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // AssetViewHolder fields
        target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
        // findRequiredView throws if the layout has no view with this ID.
        target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
        // The AsType lookups also throw if the found view is not a TextView.
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
        target.excluded_from_summaries_indicator = Utils.findRequiredView(source, R.id.excluded_from_summaries_indicator, "field 'excluded_from_summaries_indicator'");
        target.fader = Utils.findRequiredView(source, R.id.fader, "field 'fader'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run once; after it target is null and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemSelector = null;
        target.image = null;
        target.name = null;
        target.details = null;
        target.amount = null;
        target.quantity = null;
        target.excluded_from_summaries_indicator = null;
        target.fader = null;

        this.target = null;
    }
}
