package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvatro.libs.vcommonlib.activities.vShareActivity;
import com.evvatro.vmoneytracker.R;

/**
 * Invites friends: shows the invitation with the app's store link and shares it through the app
 * chosen in vShareActivity.
 */
public class ReferFriendsActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.refer)
    View refer;

    String referMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_friends);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        setToolbarTitle(getString(R.string.refer_friends));
        getGoogleAnalytics().sendScreenName("Refer Friends");

        referMessage = getString(R.string.refer_friends_message).replaceAll("APP_NAME", getString(R.string.app_name))
                + "\nhttp://play.google.com/store/apps/details?id=" + getPackageName();
        message.setText(referMessage);
    }

    @OnClick(R.id.refer)
    public void onClick(View view) {
        getGoogleAnalytics().sendEvent("UI", "Refer Friends", "Share");
        Intent intent = new Intent(context, vShareActivity.class);
        intent.putExtra("title", getString(R.string.refer_friends));
        intent.putExtra("message", referMessage);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
