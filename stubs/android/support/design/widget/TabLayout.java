// Stand-in for design's TabLayout: a scrolling row of tabs (each a custom view); a tap selects a tab
// and tells the listener, and TabLayoutOnPageChangeListener moves the selection along with a
// ViewPager's page.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** A tab: a frame in the strip holding its custom view. */
    public static class Tab {
        TabLayout mParent;
        final FrameLayout mView;
        int mPosition = -1;

        Tab(TabLayout parent) {
            mParent = parent;
            mView = new FrameLayout(parent.getContext());
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mParent.select(Tab.this);
                }
            });
        }

        public Tab setCustomView(View view) {
            mView.removeAllViews();
            if (view != null) {
                mView.addView(view);
            }
            return this;
        }

        public int getPosition() {
            return mPosition;
        }
    }

    /** Selects the tab of the page that the pager shows. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        final TabLayout mTabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            mTabLayout = tabLayout;
        }

        /**
         * Scroll progress is ignored in this stub; the library slides its selection indicator
         * along with the pager.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < mTabLayout.mTabs.size()) {
                mTabLayout.select(mTabLayout.mTabs.get(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    final LinearLayout mStrip;
    final List<Tab> mTabs = new ArrayList<>();
    Tab mSelected;
    OnTabSelectedListener mListener;
    int mMode = MODE_FIXED;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabMode(int mode) {
        mMode = mode;
        setFillViewport(mode == MODE_FIXED);
        for (Tab tab : mTabs) {
            tab.mView.setLayoutParams(tabParams());
        }
    }

    LinearLayout.LayoutParams tabParams() {
        return mMode == MODE_FIXED ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** The first tab added is selected. */
    public void addTab(Tab tab) {
        tab.mParent = this;
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        mStrip.addView(tab.mView, tabParams());
        if (mSelected == null) {
            select(tab);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Selecting only marks the tab views selected; the library also moves its indicator and, when
     * scrollable, scrolls the strip to the chosen tab.
     */
    void select(Tab tab) {
        Tab previous = mSelected;
        if (previous == tab) {
            if (mListener != null) {
                mListener.onTabReselected(tab);
            }
            return;
        }
        mSelected = tab;
        for (Tab each : mTabs) {
            each.mView.setSelected(each == tab);
        }
        if (mListener != null) {
            if (previous != null) {
                mListener.onTabUnselected(previous);
            }
            mListener.onTabSelected(tab);
        }
    }
}
