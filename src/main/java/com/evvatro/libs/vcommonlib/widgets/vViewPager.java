/*
 * A ViewPager that, once attached, turns its own child views into its pages through an adapter
 * defined in place, and can look up the current page's fragment by tag.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class vViewPager extends ViewPager {

    public vViewPager(Context context) {
        super(context);
    }

    public vViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Counted at attach time, so children added later are not pages. With n children the
        // offscreen limit is n - 1, e.g. 3 children keep both other pages alive.
        final int childrenCount = getChildCount();

        setOffscreenPageLimit(childrenCount-1);

        setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return childrenCount;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return container.getChildAt(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
            }
        });
    }

    public Fragment getShowingFragment(FragmentManager fragmentManager){
        // Finds a fragment only if one was added under a tag built from this pager's view id and
        // the current item index, the form FragmentPagerAdapter uses.
        return fragmentManager.findFragmentByTag("android:switcher:" + getId() + ":" + getCurrentItem());
    }
}
