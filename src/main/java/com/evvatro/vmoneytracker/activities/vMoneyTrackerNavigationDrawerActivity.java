/*
 * Activity base that, once a layout is set, links the layout's DrawerLayout to an
 * ActionBarDrawerToggle, then offers helpers to lock or unlock the drawers and a back press that
 * closes an open drawer first. The toggle is only created inside setContentView, so that call must
 * come before onPostCreate, which calls syncState on it. Subclasses react through the empty hooks
 * onDrawerLayoutOpened, onDrawerLayoutClosed and onBackButonPressed.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.evvatro.vmoneytracker.R;

public class vMoneyTrackerNavigationDrawerActivity extends vMoneyTrackerToolBarActivity {

    public DrawerLayout drawerLayout;

    Context context;
    public android.support.v7.app.ActionBarDrawerToggle drawerListener;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        context = this;

        setupNavigationDrawer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    public void setupNavigationDrawer() {
        drawerLayout = (DrawerLayout) this.findViewById(R.id.drawerLayout);
        // The toggle hides its hamburger indicator while a drawer is open and shows it again on
        // close. It calls syncState each time so the icon updates at once, then forwards the event
        // to the subclass hook.
        drawerListener = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerListener.setDrawerIndicatorEnabled(false);
                drawerListener.syncState();
                onDrawerLayoutOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerListener.setDrawerIndicatorEnabled(true);
                drawerListener.syncState();
                onDrawerLayoutClosed(drawerView);
            }
        };

        // Set the drawer toggle as the DrawerListener
        drawerLayout.setDrawerListener(drawerListener);
    }
    public void onDrawerLayoutOpened(View drawerView) {

    }
    public void onDrawerLayoutClosed(View drawerView) {

    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public android.support.v7.app.ActionBarDrawerToggle getDrawerListener() {
        return drawerListener;
    }

    // Lock mode 0 = unlocked, 1 = locked closed
    public void disableNavigationDrawer() {
        // With no drawer view given, the lock mode applies to every drawer in the layout. The
        // indicator is hidden too, so there is no icon offering a drawer that cannot open.
        drawerLayout.setDrawerLockMode(1);
        drawerListener.setDrawerIndicatorEnabled(false);
        drawerListener.syncState();
    }

    public void enableLeftNavigationDrawer() {
        drawerLayout.setDrawerLockMode(0, findViewById(R.id.left_drawer));
    }

    public void disableLeftNavigationDrawer() {
        drawerLayout.setDrawerLockMode(1, findViewById(R.id.left_drawer));
    }

    public void enableRightNavigationDrawer() {
        drawerLayout.setDrawerLockMode(0, findViewById(R.id.right_drawer));
    }

    public void disableRightNavigationDrawer() {
        drawerLayout.setDrawerLockMode(1, findViewById(R.id.right_drawer));
    }

    /**
     * Closes at most one drawer, the first found open in the order LEFT, RIGHT, START, END, and
     * returns true. For example, with both side drawers open only the left one closes. Returns
     * false when none is open or a lookup throws.
     */
    public boolean closeAllDrawers() {
        try {
            if(drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                return true;
            }

            if(drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                return true;
            }

            if(drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            }

            if(drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerListener.syncState();
    }

    @Override
    public void onBackPressed() {
        // A back press that closed a drawer does not finish the activity. The onBackButonPressed
        // hook runs in both cases, even after super.onBackPressed.
        if(!closeAllDrawers())
            super.onBackPressed();

        onBackButonPressed();
    }

    public void onBackButonPressed() {

    }
}
