// Stand-in for appcompat-v7's ActionBarDrawerToggle: listens to a DrawerLayout and keeps the action
// bar's home button description in step with the drawer (open or close), while its indicator is on.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    final Activity mActivity;
    final DrawerLayout mDrawerLayout;
    final int mOpenDescription;
    final int mCloseDescription;
    boolean mIndicatorEnabled = true;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        mActivity = activity;
        mDrawerLayout = drawerLayout;
        mOpenDescription = openDrawerContentDescRes;
        mCloseDescription = closeDrawerContentDescRes;
    }

    public void setDrawerIndicatorEnabled(boolean enable) {
        mIndicatorEnabled = enable;
    }

    /**
     * Only the home button's description changes; the library also sets the drawer indicator icon,
     * which this stub never draws.
     */
    public void syncState() {
        ActionBar actionBar = mActivity.getActionBar();
        if (actionBar != null && mIndicatorEnabled) {
            boolean open = mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START);
            actionBar.setHomeActionContentDescription(open ? mCloseDescription : mOpenDescription);
        }
    }

    /**
     * Left empty; the library turns its arrow icon with the offset.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
