/*
 * Builds a list footer view and switches it between three states: loading (indicator plus
 * message), reload (clickable text) and no data (message only). setup inflates the layout and must
 * run before getView or any show or hide call. Before setup the fields are null, and those calls
 * throw internally, swallow the exception and change nothing. The footer starts hidden. Each show
 * method makes it visible and sets the child visibilities for its state, while hideView hides the
 * whole footer.
 */
package com.evvatro.vmoneytracker.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

public class LoadingFooterHandler {
    Context context;
    vMoneyTrackerToolBarActivity activity;

    View footerLoadingView, footer_loading_indicator;
    TextView footer_reload_indicator, footer_message;

    /**
     * Implemented by the owner to retry loading when the reload text is tapped.
     */
    public interface Callback {
        public void onReloadPressed();
    }

    public LoadingFooterHandler(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context = activity;

    }

    public LoadingFooterHandler setup(final Callback callback) {
        // Inflated with a null parent, so the caller must add getView() to a container itself.
        footerLoadingView = LayoutInflater.from(context).inflate(R.layout.view_footer_loading, null);
        footer_loading_indicator = footerLoadingView.findViewById(R.id.footer_loading_indicator);
        footer_reload_indicator = (TextView) footerLoadingView.findViewById(R.id.footer_reload_indicator);
        footer_message = (TextView) footerLoadingView.findViewById(R.id.footer_message);
        // With a null callback the reload text still appears but tapping it does nothing.
        if (callback != null) {
            footer_reload_indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onReloadPressed();
                }
            });
        }
        footerLoadingView.setVisibility(View.GONE);
        // Returns this so that construction, setup and getView can be chained.
        return this;
    }

    /**
     * Returns null until setup has run.
     */
    public View getView() {
        return footerLoadingView;
    }

    public void showLoadingIndicator(String message) {
        try {
            footerLoadingView.setVisibility(View.VISIBLE);
            footer_loading_indicator.setVisibility(View.VISIBLE);
            footer_reload_indicator.setVisibility(View.GONE);
            // The message goes through fromHtml, so simple markup in it is rendered.
            footer_message.setText(vCommonMethods.fromHtml(message));
            footer_message.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the other two states, the reload message is set as plain text without fromHtml.
     */
    public void showReloadIndicator(String message) {
        try {
            footerLoadingView.setVisibility(View.VISIBLE);
            footer_loading_indicator.setVisibility(View.GONE);
            footer_message.setVisibility(View.GONE);
            footer_reload_indicator.setText(message);
            footer_reload_indicator.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    public void showNoDataIndicator(String message) {
        try {
            footerLoadingView.setVisibility(View.VISIBLE);
            footer_loading_indicator.setVisibility(View.GONE);
            footer_reload_indicator.setVisibility(View.GONE);
            footer_message.setText(vCommonMethods.fromHtml(message));
            footer_message.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    public void hideView() {
        try {
            footerLoadingView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }
}
