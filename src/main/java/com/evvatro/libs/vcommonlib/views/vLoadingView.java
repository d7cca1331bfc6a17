/*
 * Drives a status area built from a ViewSwitcher whose child 0 shows one of three states and whose
 * child 1 holds the real content. The three states are a loading spinner, a reload indicator with
 * an error, and a no-data message with an optional action link. Setup looks up the views by fixed
 * resource IDs in an Activity or a root view, then wires listeners and applies the styling set
 * beforehand, so the style setters must be called before setup. The current state is not stored:
 * the isShowing methods read it back from which child is shown and which indicator is visible.
 * Nearly every call catches and drops exceptions, so views that are not bound make calls do
 * nothing instead of crashing.
 */
package com.evvatro.libs.vcommonlib.views;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.interfaces.vActionCallback;

public class vLoadingView {

    ViewSwitcher viewSwitcher;
    View reload_indicator;
    ProgressBar loading_indicator;
    TextView message, actionButton;
    SwipeRefreshLayout loadingPageSwipeRefreshLayout;

    /**
     * Notified of reload requests from both a tap on the reload indicator and the pull-to-refresh
     * gesture.
     */
    Callback callback;

    Context context;

    /**
     * -1 means not set; initializeUI applies these only when they differ from -1, and only at
     * setup time.
     */
    int textColorResourceID = -1, progressBarDrawableResourceID = -1;
    String noDataPageActionName, defaultLoadingMessage;
    /**
     * Read when the button is clicked, so it can be set or replaced after setup.
     */
    vActionCallback noDataPageActionCallback;

    public vLoadingView(Context context){

        this.context = context;

    }

    public vLoadingView setupForActivity(Callback callback){

        this.callback = callback;

        Activity activity = null;

        // A Context that is not an Activity throws ClassCastException here; it is swallowed and
        // activity stays null, so no views are bound and later calls do nothing.
        try {
            activity = (Activity) context;
        } catch (Exception e){

        }

        if(activity!=null){

            try {
                viewSwitcher = (ViewSwitcher)activity.findViewById(R.id.viewSwitcher);
                loading_indicator = (ProgressBar)activity.findViewById(R.id.loading_indicator);
                reload_indicator = activity.findViewById(R.id.reload_indicator);
                message = (TextView)activity.findViewById(R.id.message);
                actionButton = (TextView)activity.findViewById(R.id.actionButton);
                loadingPageSwipeRefreshLayout = (SwipeRefreshLayout)activity.findViewById(R.id.loadingPageSwipeRefreshLayout);

                initializeUI();

            } catch (Exception e){

            }

        }


        return this;

    }

    /**
     * A fragment is handled like any other view: pass the fragment's inflated root view.
     */
    public vLoadingView setupForFragment(View view, Callback callback){


        return setupForView(view, callback);

    }

    public vLoadingView setupForView(View view, Callback callback){

        this.callback = callback;

        try {
            viewSwitcher = (ViewSwitcher)view.findViewById(R.id.viewSwitcher);
            loading_indicator = (ProgressBar)view.findViewById(R.id.loading_indicator);
            reload_indicator = view.findViewById(R.id.reload_indicator);
            message = (TextView)view.findViewById(R.id.message);
            actionButton = (TextView)view.findViewById(R.id.actionButton);
            loadingPageSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.loadingPageSwipeRefreshLayout);

            initializeUI();

        } catch (Exception e){

        }

        return this;

    }

    private vLoadingView initializeUI(){

        try {

            // The swipe layout is optional here, while the spinner, reload indicator and message
            // are used without null checks.
            if (loadingPageSwipeRefreshLayout!=null){
                loadingPageSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // The pull spinner is stopped at once because progress is shown on the
                        // status page instead. The reload is skipped while the loading page is
                        // already up, so a pull during loading does not start a second request.
                        loadingPageSwipeRefreshLayout.setRefreshing(false);

                        if (!isShowingLoadingPage() && callback!=null){

                            callback.onReloadButtonPressed();

                        }

                    }
                });
            }

            // reload_indicator must exist: if it is null, the exception jumps to the catch and the
            // action button listener, color, drawable and default message below are not applied.
            reload_indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback!=null) callback.onReloadButtonPressed();
                }
            });

            if (actionButton!=null){
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (noDataPageActionCallback!=null) noDataPageActionCallback.onAction();
                    }
                });
            }

            if (textColorResourceID!=-1) message.setTextColor(context.getResources().getColor(textColorResourceID));

            if (progressBarDrawableResourceID!=-1) loading_indicator.setIndeterminateDrawable(context.getResources().getDrawable(progressBarDrawableResourceID));

            // An empty default message is treated like none, leaving the text from the layout.
            if (defaultLoadingMessage!=null && defaultLoadingMessage.length()>0) message.setText(defaultLoadingMessage);

        } catch (Exception e){

        }

        return this;

    }

    public vLoadingView setTextColorResourceID(int textColorResourceID) {
        this.textColorResourceID = textColorResourceID;
        return this;
    }

    public vLoadingView setProgressBarDrawableResourceID(int progressBarDrawableResourceID) {
        this.progressBarDrawableResourceID = progressBarDrawableResourceID;
        return this;
    }

    public vLoadingView setDefaultLoadingMessage(String defaultLoadingMessage) {
        this.defaultLoadingMessage = defaultLoadingMessage;
        return this;
    }

    /**
     * The name is used only when the no-data page is shown; a null or empty name keeps the button
     * hidden there.
     */
    public vLoadingView hasNoDataPageActionButton(String noDataPageActionName, vActionCallback noDataPageActionCallback){

        this.noDataPageActionName = noDataPageActionName;
        this.noDataPageActionCallback = noDataPageActionCallback;

        return this;

    }

    /**
     * Clicks only when the no-data page is the visible state and the button is visible, so in any
     * other state the call does nothing.
     */
    public vLoadingView performNoDataPageActionButtonClick(){

        if (isShowingNoDataPage()){

            if (actionButton!=null && actionButton.getVisibility()==View.VISIBLE){
                actionButton.performClick();
            }

        }

        return this;

    }

    public View getNoDataPageActionButton(){

        return actionButton;

    }

    /**
     * Child 0 is the status page and child 1 the content; indicator visibilities are left as they
     * were.
     */
    public vLoadingView switchToLoadingPage(){

        try {

            viewSwitcher.setDisplayedChild(0);

        } catch (Exception e) {

        }

        return this;

    }

    public vLoadingView switchToContentPage(){

        try {

            viewSwitcher.setDisplayedChild(1);

        } catch (Exception e) {

        }

        return this;

    }

    public vLoadingView showLoadingIndicator(CharSequence Message){

        return showLoadingIndicator(Message, Gravity.CENTER);

    }

    public vLoadingView showLoadingIndicator(CharSequence Message, int gravity){

        try {

            viewSwitcher.setDisplayedChild(0);

            // Only the spinner is left visible and the action button is hidden, since that button
            // belongs to the no-data state.
            loading_indicator.setVisibility(View.VISIBLE);
            reload_indicator.setVisibility(View.GONE);
            message.setText(Message);
            if (actionButton!=null) actionButton.setVisibility(View.GONE);
            message.setGravity(gravity);

        } catch (Exception e){

        }

        return this;

    }

    public vLoadingView showReloadIndicator(int errorCode, String errorMessage){

        // -1 is the caller's code for a failed connection, and the given message is then replaced
        // by one chosen from the device's network state. Any other code shows errorMessage as
        // passed.
        if (errorCode==-1){ // No Connection error code



            boolean isConnected = false;

            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();


            // Any active network counts as connected, so the failure is put down to the server;
            // with no active network the message says there is no internet connection.
            if (networkInfo != null) {

                isConnected = true;

            }


            if (isConnected){

                errorMessage = "Not able to connect to Server. \nPlease try again after a while";

            } else {

                errorMessage = "No Internet connection!";

            }

        }

        showReloadIndicator(errorMessage);

        return this;

    }

    public vLoadingView showReloadIndicator(String errorMessage){

        return showReloadIndicator(errorMessage, Gravity.CENTER);

    }

    public vLoadingView showReloadIndicator(String errorMessage, int gravity){

        try {

            loading_indicator.setVisibility(View.GONE);
            reload_indicator.setVisibility(View.VISIBLE);
            message.setText(errorMessage);
            // The message is made visible here, while the loading and no-data states leave its
            // visibility unchanged.
            message.setVisibility(View.VISIBLE);
            if (actionButton!=null) actionButton.setVisibility(View.GONE);

            viewSwitcher.setDisplayedChild(0);

            message.setGravity(gravity);

        } catch (Exception e){


        }

        return this;

    }

    public vLoadingView showNoDataIndicator(CharSequence noDataMessage){

        return showNoDataIndicator(noDataMessage, Gravity.CENTER);

    }

    /**
     * Uses centered text; the public overload that takes a gravity always enables the action
     * button, so only this one can turn it off.
     */
    public vLoadingView showNoDataIndicator(CharSequence noDataMessage, boolean isActionButtonEnable){

        return showNoDataIndicator(noDataMessage, Gravity.CENTER, isActionButtonEnable);

    }

    public vLoadingView showNoDataIndicator(CharSequence noDataMessage, int gravity){

        return showNoDataIndicator(noDataMessage, gravity, true);

    }

    private vLoadingView showNoDataIndicator(CharSequence noDataMessage, int gravity, boolean isActionButtonEnable){

        try {

            viewSwitcher.setDisplayedChild(0);

            loading_indicator.setVisibility(View.GONE);
            reload_indicator.setVisibility(View.GONE);
            message.setText(noDataMessage);

            if (actionButton!=null){
                // The link appears only when this call allows it and a non-empty name was given
                // through hasNoDataPageActionButton. For example, name "Retry" with enabled true
                // shows "Retry" underlined, while enabled false or an empty name hides it.
                if (isActionButtonEnable && noDataPageActionName!=null && noDataPageActionName.length()>0){

                    actionButton.setVisibility(View.VISIBLE);
                    // The name is wrapped in u tags and parsed as HTML so it renders underlined,
                    // like a link.
                    actionButton.setText(Html.fromHtml("<u>"+noDataPageActionName+"</u>"));

                } else {

                    actionButton.setVisibility(View.GONE);

                }

            }

            message.setGravity(gravity);

        } catch (Exception e){


        }

        return this;

    }

    public boolean isShowingLoadingPage(){

        try {

            // Loading means child 0 is shown with the spinner visible.
            if (viewSwitcher.getDisplayedChild()==0 && loading_indicator.getVisibility()==View.VISIBLE) return true;

        } catch (Exception e) {

        }

        return false;

    }

    public boolean isShowingReloadPage(){

        try {

            if (viewSwitcher.getDisplayedChild()==0 && reload_indicator.getVisibility()==View.VISIBLE) return true;

        } catch (Exception e) {

        }

        return false;

    }

    public boolean isShowingNoDataPage(){

        try {

            // No-data is not set directly: it is inferred whenever child 0 is shown with neither
            // the spinner nor the reload indicator visible.
            if (viewSwitcher.getDisplayedChild()==0 && loading_indicator.getVisibility()!=View.VISIBLE && reload_indicator.getVisibility()!=View.VISIBLE) return true;

        } catch (Exception e) {

        }

        return false;

    }

    public boolean isShowingContentPage(){

        try {

            // As in the other checks, any exception, such as from unbound views, makes the result
            // false.
            if (viewSwitcher.getDisplayedChild()==1) return true;

        } catch (Exception e) {

        }

        return false;

    }

    /**
     * Implemented by the screen so it can restart its data load.
     */
    public interface Callback {

        public void onReloadButtonPressed();

    }

}
