/*
 * Settings screen with three fixed tabs (general, UI, info), each shown by its own fragment in a
 * ViewPager, plus a sign-out action. Tab selection moves the pager and the pager's page changes
 * move the tabs, so the two stay in step. Sign-out asks for confirmation and clears the database.
 * Only when that succeeds does it clear the local session and the chat support session and then
 * restart the app at LaunchActivity.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.dialogs.ProVersionDialog;
import com.evvatro.vmoneytracker.fragments.GeneralSettingsFragment;
import com.evvatro.vmoneytracker.fragments.InfoSettingsFragment;
import com.evvatro.vmoneytracker.fragments.UISettingsFragment;

public class SettingsActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.getPro)
    View getPro;
    @BindView(R.id.signOut)
    View signOut;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding has to come after setContentView, since the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        setToolbarTitle(getString(R.string.settings));

        hasLoadingView();
        switchToContentPage();

        getGoogleAnalytics().sendScreenName("Settings");

        // The tab titles are localized strings, and the pager adapter uses these same titles to
        // choose a fragment.
        String fixedTabsList[] = {getString(R.string.general), getString(R.string.ui), getString(R.string.info)};

        getPro.setVisibility(View.GONE);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Each tab gets a custom view inflated from view_tab_item, with its title set from the
        // array.
        for (int i = 0; i < fixedTabsList.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View tabContent = LayoutInflater.from(context).inflate(R.layout.view_tab_item, null, false);
            TextView tabTitle = (TextView) tabContent.findViewById(R.id.title);
            tabTitle.setText(fixedTabsList[i]);
            tab.setCustomView(tabContent);

            tabLayout.addTab(tab);
        }

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // With a limit of 3, all three settings fragments stay created while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        // Swipes in the pager update the selected tab, and the tab listener above handles the
        // other direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(new SettingsPagerAdapter(context, getSupportFragmentManager(), fixedTabsList));
    }

    /**
     * Fragments are created when the pager requests a page.
     */
    class SettingsPagerAdapter extends FragmentPagerAdapter {
        String tabsList[];
        Context context;

        public SettingsPagerAdapter(Context context, FragmentManager fm, String tabsList[]) {
            super(fm);
            this.context = context;
            this.tabsList = tabsList;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            // The fragment is picked by comparing the tab title with the localized strings, not by
            // position, so reordering fixedTabsList reorders the fragments too.
            if (tabsList[position].equalsIgnoreCase(getString(R.string.general)))
                fragment = new GeneralSettingsFragment();
            else if (tabsList[position].equalsIgnoreCase(getString(R.string.ui)))
                fragment = new UISettingsFragment();
            else if (tabsList[position].equalsIgnoreCase(getString(R.string.info)))
                fragment = new InfoSettingsFragment();

            return fragment;
        }

        @Override
        public int getCount() {
            return tabsList.length;
        }
    }

    @OnClick({R.id.getPro, R.id.signOut})
    public void onClick(View view) {
        if (view == getPro)
            new ProVersionDialog(activity).show();
        else if (view == signOut) {
            getDialogs().getChoiceSelectionDialog().show(getString(R.string.confirm), getText(R.string.sign_out_confirmation), getString(R.string.cancel), getString(R.string.sign_out), new vChoiceSelectionCallback() {
                @Override
                public void onSelect(int position, String value) {
                    // Sign-out goes ahead only if the chosen button's text equals the sign-out
                    // label; cancel does nothing.
                    if (value.equalsIgnoreCase(getString(R.string.sign_out))) {
                        getDialogs().getLoadingDialog().show(getString(R.string.signing_out) + "...");
                        getDataBaseController().clearAllData(new vStatusCallback() {
                            @Override
                            public void onComplete(boolean status, int responseCode, String message) {
                                // The loading dialog is closed whether or not clearing the data
                                // succeeded.
                                getDialogs().getLoadingDialog().close();
                                if (status) {
                                    getGoogleAnalytics().sendEvent("Features", "Signout", "Success");
                                    // The session and chat support state are cleared only after
                                    // the database clear succeeds, and then the app restarts at
                                    // LaunchActivity.
                                    getLocalStorageData().clearSession();
                                    getFreshChatSupport().clearUserSession();
                                    showToastMessage(getString(R.string.signed_out_successfully));
                                    vAppMethods.restartApp(context, new Intent(context, LaunchActivity.class));
                                } else {
                                    getGoogleAnalytics().sendEvent("Features", "Signout", "Failure");
                                    showToastMessage(getString(R.string.sign_out_failed));
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item, including the toolbar home button, is handled as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
