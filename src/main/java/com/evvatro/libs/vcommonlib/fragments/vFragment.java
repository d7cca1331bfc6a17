package com.evvatro.libs.vcommonlib.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.dialogs.vDialogs;
import com.evvatro.libs.vcommonlib.interfaces.vActionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vSoftKeyBoardCallback;
import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vDeviceMethods;
import com.evvatro.libs.vcommonlib.methods.vViewMethods;
import com.evvatro.libs.vcommonlib.views.vLoadingView;

/**
 * Base fragment that wires up dialogs, snackbars, the loading view, swipe refresh, an auto refresh
 * timer and a broadcast receiver. Most helpers read rootView or context, so they are usable only
 * after onViewCreated has run.
 */
public class vFragment extends Fragment
{
    public Context context;
    public View rootView;
    public Fragment fragment;

    vDialogs vdialogs;
    vLoadingView loadingView;

    //Swipe refresh control.
    SwipeRefreshLayout swipeRefreshLayout;

    //Auto refresh timer control
    Handler autorRefreshHandler;
    boolean isAutoRefreshActive;

    //Fragment intercommunication receiver
    BroadcastReceiver fragmentReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // rootView, fragment and context are set here rather than in onCreate, so anything that
        // touches them before the view exists sees null.
        rootView = view;
        fragment = this;
        context = getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /***
     * This is the event which will fire when reload button is pressed on loading error page.
     * Override this to get the event.
     */
    public void onReloadPressed()
    {
    }

    public View getRootView()
    {
        return rootView;
    }

    public void hasSoftKeyBoardListener()
    {
        // With no view yet this does nothing, so call it from onViewCreated or later.
        if(rootView != null)
            vViewMethods.setSoftKeyBoardListener(rootView, new vSoftKeyBoardCallback()
            {
                @Override
                public void onVisibilityChange(boolean visible)
                {
                    onSoftKeyBoardVisibilityChange(visible);
                }

                @Override
                public void onDonePressed(String content)
                {

                }
            });
    }

    public void onSoftKeyBoardVisibilityChange(boolean visibility)
    {
        //Override to know the soft keyboard visibility status.
    }
    /***
     * Register fragment receiver to get messages from other resources. (use context.sendBroadCast(new Intent("fragmentReceiverName"));)
     * @param fragmentReceiverName - Name of the fragment receiver.
     */
    public void registerFragmentReceiver(final String fragmentReceiverName)
    {
        // Only the first call registers; later calls with a different name are ignored and keep
        // the first filter.
        if(fragmentReceiver == null)
        {
            IntentFilter filter = new IntentFilter(fragmentReceiverName);
            fragmentReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                        // Exceptions thrown by the override are caught and printed so one bad
                        // message does not crash the receiver.
                        try
                        {
                            onFragmentReceiverMessage(fragmentReceiverName, intent);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                }
            };
            // Registered on the context taken in onViewCreated and unregistered only in onDestroy,
            // so messages keep arriving while the view is destroyed but the fragment lives.
            context.registerReceiver(fragmentReceiver, filter);
        }
    }
    /***
     * Override this to get the message coming from other resources.
     * (This event will fire only if receiver was registered using registerFragmentReceiver().)
     * @param fragmentReceiverName - Name of the fragment receiver.
     * @param intent
     */
    public void onFragmentReceiverMessage(String fragmentReceiverName, Intent intent)
    {
        //Override to catch messages from other resources. (ex: context.sendBroadCast(new Intent("fragmentReceiverName"));)
    }
    /***
     * Call this to start automatic refreshTimer.
     * (The following event will be called after given time with a delay of autorefreshInterval after.)
     * @param autoRefreshIntervalTimeInSeconds - Time to delay before start and in between refresh time.
     */
     public void startAutoRefreshTimer(final long autoRefreshIntervalTimeInSeconds)
     {
        // Stopping first ensures only one timer loop runs, even if this is called repeatedly.
        stopAutoRefreshTimer();

        try
        {
            autorRefreshHandler = new Handler();
            isAutoRefreshActive = true;
            Log.d("vCommonLibLogs", "Auto Refresh Timer Started @ " + System.currentTimeMillis() + " in " + context.getClass().getSimpleName());
            // The first event fires after one full interval, not at once. For example, 30 seconds
            // gives events at 30s, 60s, 90s and so on.
            autorRefreshHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // The flag guards against a run that was already taken from the queue when
                    // stop cleared the callbacks.
                    if(isAutoRefreshActive)
                    {
                        onAutoRefreshTimeElapsed();
                        // Reposts itself with the same interval, so the loop keeps going until
                        // stopAutoRefreshTimer clears the handler.
                        autorRefreshHandler.postDelayed(this, (autoRefreshIntervalTimeInSeconds * 1000));
                    }
                }
            }, (autoRefreshIntervalTimeInSeconds * 1000));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /***
     * Call this to stop the automatic refreshTimer.
     */
    public void stopAutoRefreshTimer()
    {
        // A timer that was never started leaves the handler null, so stop is then a no-op and does
        // not log.
        if(autorRefreshHandler != null)
        {
            isAutoRefreshActive = false;
            // Passing null removes every pending callback and message on this handler.
            autorRefreshHandler.removeCallbacksAndMessages(null);
            Log.d("vCommonLibLogs", "Auto Refresh Timer Stopped @ " + System.currentTimeMillis() + " in " + context.getClass().getSimpleName());
        }
    }
    /***
     * Override to get the automatic refresh timer events.
     * (This event will be fired only when timer is started using startAutoRefreshTimer().)
     */
    public void onAutoRefreshTimeElapsed()
    {

    }
    /***
     * This will get the reference of vDialogs.
     * @return vDialogs
     */
    public vDialogs getDialogs()
    {
        // Created lazily and cached; the same instance is closed in onDestroy.
        if(vdialogs == null)
            vdialogs = new vDialogs(context);
        return vdialogs;
    }
    /***
     * Display the message in the snackbar.
     * Make sure your current layout has Linear, Relative or a Coordinator Layout with attribute android:id="@+id/container".
     * @param message
     */
    public void showSnackbarMessage(String message)
    {
        // rootView must be non-null here; a layout with no container view falls back to a toast.
        showSnackbar(rootView.findViewById(R.id.container), message, null, null);
    }
    /***
     * Display the message in the snackbar with an action.
     * Make sure your current layout has Linear, Relative or a Coordinator Layout with attribute android:id="@+id/container".
     * @param message
     * @param action
     * @param callback
     */
    public void showSnackbarMessage(String message, String action, vActionCallback callback)
    {
        showSnackbar(rootView.findViewById(R.id.container), message, action, callback);
    }
    /***
     * Display the message in the snackbar.
     * @param viewContainer - You must provide a container in which snack bar must be displayed. (Make sure you provide a container either a Linear, Relative or a Coordinator Layout.
     * @param message
     * @param callback
     */
    public void showSnackbarMessage(View viewContainer, String message, String action, vActionCallback callback)
    {
        showSnackbar(viewContainer, message, action, callback);
    }
    /***
     * Common event to implement snackbar.
     * @param viewContainer
     * @param message
     * @param action
     * @param callback
     */
    private void showSnackbar(View viewContainer, String message, String action, final vActionCallback callback)
    {
        // With no container given, this looks up the default container view in the root layout.
        if(viewContainer == null)
            viewContainer = rootView.findViewById(R.id.container);

        if(viewContainer != null)
        {
            // The duration argument 0 is passed straight to the snackbar call.
            Snackbar snackbarBuilder = Snackbar.make(viewContainer, message, 0);
            if (action != null)
            {
                snackbarBuilder.setAction(action, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The action button is shown even with a null callback; pressing it then
                        // only dismisses.
                        if(callback != null)
                            callback.onAction();
                    }
                });
            }
            snackbarBuilder.show();
        }
        else
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
    /***
     * Display the message as toast message.
     * @param toastMessage
     */
    public void showToastMessage(String toastMessage)
    {
        Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
    }
    /***
     * Call this to have a swipe to refresh.
     */
    public void hasSwipeRefresh()
    {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        if(swipeRefreshLayout != null)
        {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    // The spinner is hidden at once, so any progress must come from
                    // onReloadPressed, for example through the loading view.
                    swipeRefreshLayout.setRefreshing(false);
                    onReloadPressed();
                }
            });
        }
    }
    /***
     * Call this as initial to implement the loading view.
     * @return - vLoadingView (It will return you a reference if required)
     */
    public vLoadingView hasLoadingView()
    {
        // Minus one for both resources is passed when no custom colour or drawable is wanted.
        return hasLoadingView(-1, -1, null);
    }
    /***
     * Call this as initial to implement the loading view with custom loading message.
     * @param loadingMessage
     * @return - vLoadingView (It will return you a reference if required)
     */
    public vLoadingView hasLoadingView(String loadingMessage)
    {
        return hasLoadingView(-1, -1, loadingMessage);
    }
    /***
     * Call this to implement the loading view with the custom color and Progress Bar Drawable.
     * @param textViewTextColorResource
     * @param progressBarDrawable
     * @return - vLoadingView (It will return you a reference if required)
     */
    public vLoadingView hasLoadingView(int textViewTextColorResource, int progressBarDrawable)
    {
        return hasLoadingView(textViewTextColorResource, progressBarDrawable, null);
    }
    /***
     * Call this to implement the loading view with the custom color and Progress Bar Drawable with custom loading message.
     * @param textViewTextColorResource
     * @param progressBarDrawable
     * @param loadingMessage
     * @return - vLoadingView (It will return you a reference if required)
     */
    public vLoadingView hasLoadingView(int textViewTextColorResource, int progressBarDrawable, String loadingMessage)
    {
        // Each call builds a new loading view and replaces the stored one, so repeated calls set
        // up the fragment again.
        loadingView = new vLoadingView(context).setTextColorResourceID(textViewTextColorResource).setProgressBarDrawableResourceID(progressBarDrawable).setDefaultLoadingMessage(loadingMessage).setupForFragment(rootView, new vLoadingView.Callback()
        {
            @Override
            public void onReloadButtonPressed()
            {
                onReloadPressed();
            }
        });
        return loadingView;
    }
    /***
     * This will return the reference of initial loading view.
     * @return - vLoadingView
     */
    public vLoadingView getLoadingView()
    {
        return loadingView;
    }
    /***
     * Call this to switch to loading page.
     * @return - vLoadingView
     */
    public vLoadingView switchToLoadingPage()
    {
        // All loading view helpers do nothing and return null until hasLoadingView has been
        // called.
        if(loadingView != null)
            loadingView.switchToLoadingPage();
        return loadingView;
    }
    /***
     * Call this to switch to content page.
     * @return - vLoadingView
     */
    public vLoadingView switchToContentPage()
    {
        if(loadingView != null)
            loadingView.switchToContentPage();
        return loadingView;
    }
    /***
     * Call this to manually invoke the loading indicator.
     * @param message
     * @return - vLoadingView
     */
    public vLoadingView showLoadingIndicator(CharSequence message)
    {
        if(loadingView != null)
            loadingView.showLoadingIndicator(message);
        return loadingView;
    }
    /***
     * Call this to manually invoke the loading indicator with custom text color resource.
     * @param message
     * @param textViewTextColorResource
     * @return - vLoadingView
     */
    public vLoadingView showLoadingIndicator(CharSequence message, int textViewTextColorResource)
    {
        if(loadingView != null)
            loadingView.showLoadingIndicator(message, textViewTextColorResource);
        return loadingView;
    }
    /***
     * Call this to manually invoke the reload indicator.
     * @param message
     * @return - vLoadingView
     */
    public vLoadingView showReloadIndicator(int imageViewImageResource, String message)
    {
        if(loadingView != null)
            loadingView.showReloadIndicator(imageViewImageResource, message);
        return loadingView;
    }
    /***
     * Call this to manually invoke the reload indicator.
     * @param message
     * @return - vLoadingView
     */
    public vLoadingView showReloadIndicator(String message)
    {
        if(loadingView != null)
            loadingView.showReloadIndicator(message);
        return loadingView;
    }
    /***
     * Call this to manually invoke the reload indicator with custom image view resource.
     * @param imageViewImageResource
     * @param message
     * @return - vLoadingView
     */
    public vLoadingView showReloadIndicator(String message, int imageViewImageResource)
    {
        if(loadingView != null)
            loadingView.showReloadIndicator(message, imageViewImageResource);
        return loadingView;
    }
    /***
     * Call this to manually invoke the No Data indicator.
     * @param message
     * @return - vLoadingView
     */
    public vLoadingView showNoDataIndicator(CharSequence message)
    {
        if(loadingView != null)
            loadingView.showNoDataIndicator(message);
        return loadingView;
    }
    /***
     * Call this to manually invoke the No Data indicator.
     * @param message
     * @return - vLoadingView
     */
    public vLoadingView showNoDataIndicator(CharSequence message, boolean showReloadButton)
    {
        if(loadingView != null)
            loadingView.showNoDataIndicator(message, showReloadButton);
        return loadingView;
    }
    /***
     * Call this to manually invoke the No Data indicator.
     * @param message
     * @param imageViewImageResource
     * @return - vLoadingView
     */
    public vLoadingView showNoDataIndicator(CharSequence message, int imageViewImageResource)
    {
        if(loadingView != null)
            loadingView.showNoDataIndicator(message, imageViewImageResource);
        return loadingView;
    }
    /***
     * This will return if the current page is loading page.
     */
    public boolean isShowingLoadingPage()
    {
        // With no loading view, every page state reads false, including the content page.
        return loadingView != null ? loadingView.isShowingLoadingPage() : false;
    }
    /***
     * This will return if the current page is reload page.
     */
    public boolean isShowingReloadPage()
    {
        return loadingView != null ? loadingView.isShowingReloadPage() : false;
    }
    /***
     * This will return if the current page is No Data page.
     */
    public boolean isShowingNoDataPage()
    {
        return loadingView != null ? loadingView.isShowingNoDataPage() : false;
    }
    /***
     * This will return if the current page is content page.
     */
    public boolean isShowingContentPage()
    {
        return loadingView != null ? loadingView.isShowingContentPage() : false;
    }
    /***
     * This will return the unique ID of the device.
     * @return string
     */
    public String getDeviceID()
    {
        // Uses the host activity, so this returns a useful value only while the fragment is
        // attached.
        return vDeviceMethods.getDeviceID(getActivity());
    }
    /***
     * This will give you the device name.
     * @return device name
     */
    public String getDeviceName()
    {
        return vDeviceMethods.getDeviceName();
    }
    /***
     * This is get the application's current version code number.
     * @return version code.
     */
    public int getAppVersionCode()
    {
        return vAppMethods.getAppVersionCode(getActivity());
    }
    /***
     * This is get the application's current version name.
     * @return version name.
     */
    public String getAppVersionName()
    {
        return vAppMethods.getAppVersionName(getActivity());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dialogs are closed and the timer stopped before the receiver is unregistered. The
        // receiver must have been registered on this same context.
        if(vdialogs != null)
            vdialogs.close();
        stopAutoRefreshTimer();
        if(fragmentReceiver != null)
            context.unregisterReceiver(fragmentReceiver);
    }
}
