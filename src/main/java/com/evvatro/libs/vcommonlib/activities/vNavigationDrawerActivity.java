/*
 * Adds navigation drawers to the shared toolbar activity. Each setContentView call wires the
 * layout's DrawerLayout to an ActionBarDrawerToggle. The toolbar indicator is hidden while a
 * drawer is open and shown again when it closes, and subclasses get open and close hooks. Helpers
 * lock or unlock the left and right drawers. Back closes an open drawer before it falls through to
 * the normal back behaviour.
 */
package com.evvatro.libs.vcommonlib.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.evvatro.libs.vcommonlib.R;

public class vNavigationDrawerActivity extends vToolBarActivity {

    public DrawerLayout drawerLayout;
    public android.support.v7.app.ActionBarDrawerToggle drawerListener;

    Context context;

    @Override
    public void setContentView(int layoutResID) {
        // The parent inflates the layout and sets up the toolbar first, so the drawer lookup below
        // can find its views.
        super.setContentView(layoutResID);
        context=this;
        setupNavigationDrawer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    public void setupNavigationDrawer()
    {
        // The layout must contain R.id.drawerLayout, or the toggle setup below works on null.
        drawerLayout =(DrawerLayout)findViewById(R.id.drawerLayout);
        drawerListener= new android.support.v7.app.ActionBarDrawerToggle(this,drawerLayout,R.string.drawer_open,R.string.drawer_close){
                /** Called when a drawer has settled in a completely open state. */
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);

                    // syncState after each indicator change redraws the toolbar icon to match the
                    // new setting.
                    drawerListener.setDrawerIndicatorEnabled(false);
                    drawerListener.syncState();

                    // The subclass hook runs after the indicator has been updated.
                    onDrawerLayoutOpened(drawerView);
                }

                /** Called when a drawer has settled in a completely closed state. */
                @Override
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);

                    drawerListener.setDrawerIndicatorEnabled(true);
                    drawerListener.syncState();

                    onDrawerLayoutClosed(view);
                }
            };
        drawerLayout.setDrawerListener(drawerListener);
    }

    /**
     * Empty hooks that subclasses override to react when a drawer has fully opened or closed.
     */
    public void onDrawerLayoutOpened(View view)
    {

    }
    public void onDrawerLayoutClosed(View view)
    {

    }


    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }
    public android.support.v7.app.ActionBarDrawerToggle getDrawerListener() {
        return drawerListener;
    }

    // Lock modes: 0 = unlocked, 1 = locked closed
    public void disableNavigationDrawer()
    {
        // Locks every drawer and hides the indicator; the per-side enable methods below do not
        // bring the indicator back.
        drawerLayout.setDrawerLockMode(1);
        drawerListener.setDrawerIndicatorEnabled(false);
        drawerListener.syncState();
    }
    public void enableLeftNavigationDrawer()
    {
        // Lock mode applies only to the drawer view with id left_drawer, leaving the other side as
        // it was.
        drawerLayout.setDrawerLockMode(0,findViewById(R.id.left_drawer));
    }
    public void disableLeftNavigationDrawer()
    {
        drawerLayout.setDrawerLockMode(1,findViewById(R.id.left_drawer));
    }
    public void enableRightNavigationDrawer()
    {
        drawerLayout.setDrawerLockMode(0,findViewById(R.id.right_drawer));
    }
    public void disableRightNavigationDrawer()
    {
        drawerLayout.setDrawerLockMode(1,findViewById(R.id.right_drawer));
    }
    /**
     * Checks LEFT, RIGHT, START and END in that order and closes only the first open drawer found,
     * returning true. It returns false when none is open, and also when any call throws, for
     * example when drawerLayout is null.
     */
    public boolean closeAllDrawers()
    {
        try {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                return true;
            }

            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                return true;
            }

            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            }

            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
                return true;
            }
        }
        catch (Exception e){}

        return false;
    }



    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the indicator once the activity state is restored, so it matches whether a drawer
        // is already open.
        drawerListener.syncState();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press; only when none was open does the normal back run.
        // The onBackButonPressed hook runs in both cases, afterwards.
        if(closeAllDrawers()==false)
            super.onBackPressed();
        onBackButonPressed();
    }

    public void onBackButonPressed()
    {
        //Do Nothing just an extra control
    }


}
