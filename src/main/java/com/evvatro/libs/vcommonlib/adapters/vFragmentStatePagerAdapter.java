/*
 * A FragmentStatePagerAdapter base whose getItem returns null and whose getCount returns 0, so
 * pages come from overriding both. Its helpers fetch a page's fragment through instantiateItem,
 * which returns the fragment the adapter already holds for that position or creates one through
 * getItem. destroyItem prints and swallows any IllegalStateException from the superclass.
 */
package com.evvatro.libs.vcommonlib.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

public class vFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public vFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    public Fragment getCurrentFragment(ViewPager container) {
        Fragment fragment = (Fragment) this.instantiateItem(container, container.getCurrentItem());
        return fragment;
    }

    public Fragment getFragment(ViewPager container, int index) {
        Fragment fragment = (Fragment) this.instantiateItem(container, index);
        return fragment;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            super.destroyItem(container, position, object);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
