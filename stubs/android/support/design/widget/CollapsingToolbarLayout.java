// Stand-in for design's CollapsingToolbarLayout: a FrameLayout that shows its title in a text line at
// its bottom, in the expanded typeface.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CollapsingToolbarLayout extends FrameLayout {

    final TextView mTitle;
    Typeface mCollapsedTypeface;

    public CollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitle = new TextView(context);
        mTitle.setTextSize(22);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mTitle.setPadding(padding, padding, padding, padding);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setCollapsedTitleTypeface(Typeface typeface) {
        // Only stored and never applied in this stub; the library draws the collapsed title in
        // this typeface.
        mCollapsedTypeface = typeface;
    }

    public void setExpandedTitleTypeface(Typeface typeface) {
        mTitle.setTypeface(typeface);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.bringToFront();
    }
}
