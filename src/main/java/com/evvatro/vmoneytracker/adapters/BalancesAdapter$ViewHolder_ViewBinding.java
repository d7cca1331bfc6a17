/*
 * Looks up each view of a balance row by its resource id and stores it in the matching field of a
 * BalancesAdapter.ViewHolder, then clears those fields again in unbind. The constructor fills
 * every field at once, and unbind can succeed only once per instance because it drops the target
 * reference at the end.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class BalancesAdapter$ViewHolder_ViewBinding<T extends BalancesAdapter.ViewHolder> implements Unbinder {
	protected T target;

	public BalancesAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredView throws if the id is absent from source, and the quoted field name is
		// used in that error message; findRequiredViewAsType also casts the found view to
		// TextView.
		target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
		target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
		target.title_amount = Utils.findRequiredViewAsType(source, R.id.title_amount, "field 'title_amount'", TextView.class);
		target.subTitle1View = Utils.findRequiredView(source, R.id.subTitle1View, "field 'subTitle1View'");
		target.subtitle1_text = Utils.findRequiredViewAsType(source, R.id.subtitle1_text, "field 'subtitle1_text'", TextView.class);
		target.subtitle1_amount = Utils.findRequiredViewAsType(source, R.id.subtitle1_amount, "field 'subtitle1_amount'", TextView.class);
		target.subTitle2View = Utils.findRequiredView(source, R.id.subTitle2View, "field 'subTitle2View'");
		target.subtitle2_text = Utils.findRequiredViewAsType(source, R.id.subtitle2_text, "field 'subtitle2_text'", TextView.class);
		target.subtitle2_amount = Utils.findRequiredViewAsType(source, R.id.subtitle2_amount, "field 'subtitle2_amount'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.itemSelector = null;
		target.title_text = null;
		target.title_amount = null;
		target.subTitle1View = null;
		target.subtitle1_text = null;
		target.subtitle1_amount = null;
		target.subTitle2View = null;
		target.subtitle2_text = null;
		target.subtitle2_amount = null;

		// With target nulled, a second unbind call reaches the IllegalStateException check above
		// instead of touching the holder again.
		this.target = null;
	}
}
