/*
 * Shows one notification that arrives as a JSON string in the intent extras. onCreate sets the
 * toolbar title and shows a loading indicator. It then parses the extra on a pool thread and calls
 * display on the UI thread once parsing ends. The parsed notificationDetails is the state shared
 * by every step. It stays null when the extra is missing or parsing fails, and display then does
 * nothing, so switchToContentPage is never called. Tapping the action view opens the
 * notification's URL.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.handlers.ImageHandler;
import com.evvatro.vmoneytracker.models.NotificationDetails;

public class NotificationDetailsActivity extends vMoneyTrackerToolBarActivity {

    // Bind Views...

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.details)
    TextView details;

    @BindView(R.id.action)
    TextView action;

    // Variables...
    NotificationDetails notificationDetails;


    // Override Methods....
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        // This is the default title; a TITLE extra replaces it a few lines below.
        setToolbarTitle(getString(R.string.notification));

        hasLoadingView();
        getGoogleAnalytics().sendScreenName("Notification Details");

        // Loading Extras...
        if (getIntent().getStringExtra("TITLE") != null) {
            setToolbarTitle(getIntent().getStringExtra("TITLE"));
        }

        showLoadingIndicator("Loading details...");

        // Running on THREAD_POOL_EXECUTOR lets the parse run in parallel instead of queueing
        // behind other AsyncTasks on the default serial executor.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    // Loading Extras...
                    if (getIntent().getStringExtra("NOTIFICATION_DETAILS") != null) {
                        // The field is written on the background thread and only read in
                        // onPostExecute, which runs after doInBackground returns.
                        notificationDetails = new Gson().fromJson(getIntent().getStringExtra("NOTIFICATION_DETAILS"), NotificationDetails.class);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The error is reported and swallowed, so notificationDetails keeps whatever
                    // value it had, normally null.
                    FirebaseCrash.report(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                // onPostExecute runs on the UI thread, so display may touch views here.
                display();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @OnClick
    public void onClick(View view) {
        // The action view is only visible when the URL is non-null, but this branch does not check
        // that itself.
        if (view == action) {
            try {
                // Any exception, for example ActivityNotFoundException when no app handles the
                // URL, is swallowed and the tap does nothing.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notificationDetails.getURL()));
                startActivity(intent);
            } catch (Exception ignored) {

            }
        }
    }

    public void display() {
        if (notificationDetails != null) {

            switchToContentPage();

            // Set Image...
            if (notificationDetails.getImage() != null && notificationDetails.getImage().length() > 0) {
                new ImageHandler(context).loadImage(image, notificationDetails.getImage(), R.drawable.image_default, R.drawable.image_default);
            } else {
                image.setVisibility(View.GONE);
            }
            if (notificationDetails.getIcon() != null && notificationDetails.getIcon().length() > 0) {
                new ImageHandler(context).loadImage(icon, notificationDetails.getIcon(), R.drawable.image_default, R.drawable.image_default);
            } else {
                icon.setVisibility(View.GONE);
            }

            // Set Texts...
            name.setText(notificationDetails.getName());
            details.setText(notificationDetails.getDetails());

            // Action...
            if (notificationDetails.getURL() != null) {
                action.setVisibility(View.VISIBLE);
                // With a null or empty action label, the view keeps the text it already has from
                // the layout.
                if (notificationDetails.getAction() != null && notificationDetails.getAction().length() > 0) {
                    action.setText(notificationDetails.getAction());
                }
            } else {
                action.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the home arrow, closes the screen.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
