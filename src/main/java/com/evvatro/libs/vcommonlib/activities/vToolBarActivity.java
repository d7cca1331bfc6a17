/*
 * Base activity for the library's screens, giving a toolbar and optional helpers that subclasses
 * turn on. setContentView stores the activity and context and installs the toolbar, so it must run
 * before any helper that uses context. The has* methods opt into a loading view, swipe-to-refresh
 * and a soft-keyboard listener; registerActivityReceiver and startAutoRefreshTimer add a broadcast
 * receiver and a repeating timer. Subclasses respond by overriding the empty hooks:
 * onReloadPressed, onSoftKeyBoardVisibilityChange, onActivityReceiverMessage and
 * onAutoRefreshTimeElapsed. The loading-view wrappers do nothing when no loading view exists, and
 * onDestroy closes dialogs, stops the timer and unregisters the receiver.
 */
package com.evvatro.libs.vcommonlib.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.dialogs.vDialogs;
import com.evvatro.libs.vcommonlib.interfaces.vActionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vSoftKeyBoardCallback;
import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vDeviceMethods;
import com.evvatro.libs.vcommonlib.methods.vViewMethods;
import com.evvatro.libs.vcommonlib.views.vLoadingView;

public class vToolBarActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public android.support.v7.app.ActionBar actionBar;
    public View layoutView;

    public Context context;
    public vToolBarActivity activity;

    vDialogs vdialogs;

    BroadcastReceiver activityReceiver;
    SwipeRefreshLayout swipeRefreshLayout;
    vLoadingView loadingView;


    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated before setupActionBar, so the toolbar lookup can succeed.
        super.setContentView(layoutResID);
        activity=this;
        // context and activity stay null until this runs, which is why hasLoadingView, getDialogs
        // and the timer log must come after setContentView.
        context=this;
        setupActionBar();
    }


    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);


    }

    /**
     * Called by the loading view's reload button and by swipe-to-refresh; the default does
     * nothing.
     */
    public void onReloadPressed()
    {
        //needs to be overridden
    }

    public View getRootView()
    {
        return getWindow().getDecorView().getRootView();
    }
    /**
     * Only visibility changes are forwarded to the hook; the done-pressed event is ignored. The
     * hook is not called unless this method has been called.
     */
    public void hasSoftKeyBoardListener()
    {
        View rootView=getRootView();
        if(rootView!=null)
        {
            vViewMethods.setSoftKeyBoardListener(rootView, new vSoftKeyBoardCallback() {
                @Override
                public void onVisibilityChange(boolean visible) {
                    onSoftKeyBoardVisibilityChange(visible);
                }

                @Override
                public void onDonePressed(String value) {

                }
            });
        }
    }
    public void onSoftKeyBoardVisibilityChange(boolean softKeyboardVisible)
    {
        //This method needs to be overridden,
        //because hasSoftKeyBoardListener() function is being called.
    }

    /**
     * Any exception is swallowed, so a layout without R.id.toolbar still loads, and actionBar may
     * then stay null.
     */
    protected void setupActionBar()
    {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        catch (Exception e)
        {
        }
    }
    public android.support.v7.app.ActionBar getAppCompactActionBar()
    {
        return actionBar;
    }


    /**
     * Only the first call registers a receiver; later calls, even with a different action name,
     * are ignored because activityReceiver is already set.
     */
    public void registerActivityReceiver(final String activityReceiverName)
    {
        if(activityReceiver==null)
        {
            IntentFilter localIntentFilter = new IntentFilter(activityReceiverName);
            activityReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, final Intent intent) {

                    try {
                        // An exception from the hook is printed, not rethrown, so a failing
                        // handler does not escape onReceive.
                        onActivityReceiverMessage(activityReceiverName,intent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            };
            registerReceiver(activityReceiver,localIntentFilter);

        }
    }
    public void onActivityReceiverMessage(String activityReceiver,final Intent intent){}

    Handler autorRefreshHandler;
    boolean isAutoRefreshActive;
    /**
     * Stops any running chain first, so only one timer is active. The first tick comes after one
     * full interval, and each tick reposts itself: 30 gives a call every 30000 ms.
     */
    public void startAutoRefreshTimer(final long autoRefreshIntervalTimeInSeconds)
    {
        this.stopAutoRefreshTimer();
        try
        {
            // A Handler built with no arguments binds to the calling thread's Looper, so this must
            // be called from a thread that has one, such as the UI thread. Otherwise the
            // constructor throws and the catch only prints it.
            autorRefreshHandler = new Handler();
            isAutoRefreshActive = true;

            Log.d("vCommonLibLogs","Auto Refresh Timer Started @ "+System.currentTimeMillis()+" in "+context.getClass().getSimpleName());

            autorRefreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checking the flag before each tick stops the chain even if a posted runnable
                    // was already queued.
                    if(isAutoRefreshActive)
                    {
                        onAutoRefreshTimeElapsed();
                        autorRefreshHandler.postDelayed(this, autoRefreshIntervalTimeInSeconds * 1000);
                    }

                }
            }, autoRefreshIntervalTimeInSeconds*1000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void stopAutoRefreshTimer()
    {
        // Does nothing before a timer has been started. It clears the flag and removes every
        // pending callback on this handler.
        if(autorRefreshHandler!=null)
        {
            isAutoRefreshActive = false;
            autorRefreshHandler.removeCallbacksAndMessages(null);

            Log.d("vCommonLibLogs","Auto Refresh Timer Stopped @ "+System.currentTimeMillis()+" in "+context.getClass().getSimpleName());
        }
    }
    public void onAutoRefreshTimeElapsed()
    {

    }

    /**
     * Created on first use with the activity context and reused after that; onDestroy closes it.
     */
    public vDialogs getDialogs() {

        if(vdialogs==null)
        {
            vdialogs =new vDialogs(context);
        }

        return vdialogs;
    }

    /**
     * The one-argument form has no action button and targets the view with id R.id.container.
     */
    public void showSnackbarMessage(String message)
    {
        showSnackbar(findViewById(R.id.container),message ,null,null);
    }
    public void showSnackbarMessage(final String message, final String actionMessage, final vActionCallback callback) {
        showSnackbar(findViewById(R.id.container), message, actionMessage, callback);
    }
    public void showSnackbarMessage(final View contextView,final String message,final String actionMessage, final vActionCallback callback) {
        showSnackbar(contextView, message, actionMessage, callback);
    }

    /**
     * A null target view falls back to R.id.container, and if that is missing too, the message
     * shows as a long Toast. The action button is added only when actionMessage is non-null, and a
     * null callback makes it do nothing.
     */
    private void showSnackbar(final View contextView, final String message,final String actionMessage, final vActionCallback callback) {

        View v= contextView;
        if(v==null)
            v=findViewById(R.id.container);

        if(v!=null) {
            // 0 = long duration
            Snackbar snakbar = Snackbar.make(v, message, 0);
            if(actionMessage!=null)
            {
                snakbar.setAction(actionMessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null)
                            callback.onAction();
                    }
                });
            }
            snakbar.show();
        }
        else
        {
            Toast.makeText(context,message,Toast.LENGTH_LONG).show();
        }
    }

    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void hasSwipeRefresh()
    {
        // Look up the SwipeRefreshLayout
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);

        // Add a refresh listener, which will be called when the layout
        // is pulled to refresh
        if(swipeRefreshLayout !=null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // The spinner is cleared at once, before the reload starts, so it does not
                    // wait for the reload to finish.
                    swipeRefreshLayout.setRefreshing(false);
                    onReloadPressed();
                }
            });
        }
    }

    public vLoadingView hasLoadingView() {
        // The shorter overloads pass -1 for resource ids and null for the message when they are
        // not given.
        return hasLoadingView(-1,-1,null);
    }
    public vLoadingView hasLoadingView(String defaultLoadingMessage) {
        return hasLoadingView(-1,-1,defaultLoadingMessage);
    }
    public vLoadingView hasLoadingView(int textColorResID,int progressBarDrawableResID){
        return hasLoadingView(textColorResID,progressBarDrawableResID,null);
    }
    public vLoadingView hasLoadingView(int textColorResID,int progressBarDrawableResID,String defaultLoadingMessage){
        // Each call builds a new vLoadingView and replaces the previous one; its reload button
        // routes to onReloadPressed.
        loadingView=new vLoadingView(context)
                .setTextColorResourceID(textColorResID)
                .setProgressBarDrawableResourceID(progressBarDrawableResID)
                .setDefaultLoadingMessage(defaultLoadingMessage)
                .setupForActivity(new vLoadingView.Callback() {
                    @Override
                    public void onReloadButtonPressed() {
                        onReloadPressed();
                    }
                });
        return loadingView;
    }

    public vLoadingView getLoadingView()
    {
        return loadingView;
    }
    public vLoadingView switchToLoadingPage()
    {
        // These wrappers do nothing when hasLoadingView was never called, and they return the
        // loading view, which may be null, so calls can be chained.
        if(loadingView!=null)
            loadingView.switchToLoadingPage();
        return loadingView;
    }
    public vLoadingView switchToContentPage()
    {
        if(loadingView!=null)
            loadingView.switchToContentPage();
        return loadingView;
    }

    public vLoadingView showLoadingIndicator(CharSequence loadingMessage)
    {
        if(loadingView!=null)
            loadingView.showLoadingIndicator(loadingMessage);
        return loadingView;
    }
    public vLoadingView showLoadingIndicator(CharSequence loadingMessage, int textColorResID)
    {
        if(loadingView!=null)
            loadingView.showLoadingIndicator(loadingMessage,textColorResID);
        return loadingView;
    }
    public vLoadingView showReloadIndicator(int iconResourceID, String message)
    {
        if(loadingView!=null)
            loadingView.showReloadIndicator(iconResourceID,message);
        return loadingView;
    }
    public vLoadingView showReloadIndicator(String message)
    {
        if(loadingView!=null)
            loadingView.showReloadIndicator(message);
        return loadingView;
    }
    public vLoadingView showReloadIndicator(String message,int textColorResID)
    {
        if(loadingView!=null)
            loadingView.showReloadIndicator(message,textColorResID);
        return loadingView;
    }

    public vLoadingView showNoDataIndicator(CharSequence message)
    {
        if(loadingView!=null)
            loadingView.showNoDataIndicator(message);
        return loadingView;
    }
    public vLoadingView showNoDataIndicator(CharSequence message,boolean showLoadingButton)
    {
        if(loadingView!=null)
            loadingView.showNoDataIndicator(message,showLoadingButton);
        return loadingView;
    }
    public vLoadingView showNoDataIndicator(CharSequence message,int textColorResID)
    {
        if(loadingView!=null)
            loadingView.showNoDataIndicator(message,textColorResID);
        return loadingView;
    }

    public boolean isShowingLoadingPage()
    {
        // Every page-state query returns false when there is no loading view.
        return loadingView!=null?loadingView.isShowingLoadingPage():false;
    }
    public boolean isShowingReloadPage()
    {
        return loadingView!=null?loadingView.isShowingReloadPage():false;
    }
    public boolean isShowingNoDataPage()
    {
        return loadingView!=null?loadingView.isShowingNoDataPage():false;
    }
    public boolean isShowingContentPage()
    {
        return loadingView!=null?loadingView.isShowingContentPage():false;
    }

    public String getDeviceID()
    {
        return vDeviceMethods.getDeviceID(this);
    }
    public String getDeviceName()
    {
        return vDeviceMethods.getDeviceName();
    }
    public int getAppVersionCode()
    {
        return vAppMethods.getAppVersionCode(this);
    }
    public String getAppVersionName()
    {
        return vAppMethods.getAppVersionName(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void onAfterMenuCreated()
    {
        //Nothing needs to be done here...
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // vdialogs is only set when getDialogs was called, so it is closed only then.
        if (vdialogs != null)
            vdialogs.close();

        stopAutoRefreshTimer();

        // The receiver exists only if registerActivityReceiver ran, and it is unregistered on the
        // same activity context it was registered on.
        if(activityReceiver!=null)
            context.unregisterReceiver(activityReceiver);

    }
}
