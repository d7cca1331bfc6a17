/*
 * Lists the apps that can share content and sends the given text straight to the one the user
 * taps. A title and message are read from the intent and fall back to placeholder text when
 * missing. The app list comes from vShareMethods and fills a vAppsAdapter shown in a vertical
 * vRecyclerView. The loading view covers the list until it is filled, and moves to a no-data or
 * reload state when it cannot be.
 */
package com.evvatro.libs.vcommonlib.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.MenuItem;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.adapters.vAppsAdapter;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vShareMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class vShareActivity extends vToolBarActivity {

    vAppsAdapter shareAppsAdapter;
    vRecyclerView shareAppsHolder;

    String shareTitle;
    String shareMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);

        // Must follow setContentView, because the loading view is built from the context assigned
        // there.
        hasLoadingView();

        shareTitle=getIntent().getStringExtra("title");
        if(shareTitle==null)
            shareTitle="Share 'title'";

        shareMessage=getIntent().getStringExtra("message");
        if(shareMessage==null)
            shareMessage="Share 'message'";


        shareAppsHolder=(vRecyclerView)findViewById(R.id.shareAppsHolder);
        shareAppsHolder.setupVerticalOrientation();

        // The adapter starts with an empty list, and getShareApps fills it once the app list
        // arrives.
        shareAppsAdapter = new vAppsAdapter(context,new ArrayList<ResolveInfo>(),new vAppsAdapter.Callback() {
            @Override
            public void onItemClick(int position) {

                ActivityInfo activity=shareAppsAdapter.getAppInfo(position).activityInfo;
                // The chosen app's package and activity name make the intent explicit, so no
                // system chooser appears.
                ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
                Intent i=new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT,shareTitle);
                i.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK together with RESET_TASK_IF_NEEDED opens the target activity in its own
                // task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                i.setComponent(name);
                startActivity(i);

            }
        });
        shareAppsHolder.setAdapter(shareAppsAdapter);

        getShareApps();

    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        // Reload runs the same fetch again through getShareApps.
        getShareApps();
    }

    public void getShareApps() {
        showLoadingIndicator("Loading availabe sharing apps...");

        vShareMethods.getShareAppsList(context, null, new vItemsListCallback<ResolveInfo>() {
            @Override
            public void onComplete(boolean status, int totalItems, String message, List<ResolveInfo> items) {
                // A failed fetch shows the reload prompt; a successful but empty result shows the
                // no-data message; only a non-empty list fills the adapter and reveals the
                // content.
                if(status)
                {
                    if(items.size()>0)
                    {
                        shareAppsAdapter.addItems(items);
                        switchToContentPage();
                    }
                    else
                        showNoDataIndicator("No sharing apps found");
                }
                else
                    showReloadIndicator("Unable to load available sharing apps, try again!");
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home arrow, acts as a back press.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
