package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.CreditsAdapter;
import com.evvatro.vmoneytracker.models.CreditDetails;

/**
 * The open source libraries the app is built with; tapping one opens its project page.
 */
public class CreditsActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.itemsHolder)
    vRecyclerView itemsHolder;

    CreditsAdapter creditsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        setToolbarTitle(getString(R.string.credits));
        getGoogleAnalytics().sendScreenName("Credits");

        itemsHolder.setupVerticalOrientation();
        creditsAdapter = new CreditsAdapter(context, new CreditsAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                getGoogleAnalytics().sendEvent("UI", "Credits", creditsAdapter.getItem(position).getTitle());
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(creditsAdapter.getItem(position).getLink())));
            }
        });
        itemsHolder.setAdapter(creditsAdapter);

        String apacheLicense = "Apache License 2.0";
        creditsAdapter.setItems(vCommonMethods.getListFromArray(new CreditDetails[]{
                new CreditDetails("Android Support Library", apacheLicense, "https://developer.android.com/topic/libraries/support-library"),
                new CreditDetails("Butter Knife", apacheLicense, "https://github.com/JakeWharton/butterknife"),
                new CreditDetails("Picasso", apacheLicense, "https://github.com/square/picasso"),
                new CreditDetails("Gson", apacheLicense, "https://github.com/google/gson"),
                new CreditDetails("MPAndroidChart", apacheLicense, "https://github.com/PhilJay/MPAndroidChart"),
                new CreditDetails("AndroidAsync", apacheLicense, "https://github.com/koush/AndroidAsync"),
                new CreditDetails("Material Calendar View", "MIT License", "https://github.com/prolificinteractive/material-calendarview"),
                new CreditDetails("TokenAutoComplete", apacheLicense, "https://github.com/splitwise/TokenAutoComplete"),
                new CreditDetails("FloatingActionButton", apacheLicense, "https://github.com/Clans/FloatingActionButton"),
                new CreditDetails("ColorPickerView", apacheLicense, "https://github.com/danielnilsson9/color-picker-view"),
                new CreditDetails("MaterialShowcaseView", apacheLicense, "https://github.com/deano2390/MaterialShowcaseView"),
                new CreditDetails("Apache POI", apacheLicense, "https://poi.apache.org")
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
