package com.evvatro.vmoneytracker.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.FeaturesOrFAQsPagerAdapter;
import com.evvatro.vmoneytracker.constants.Features;
import com.evvatro.vmoneytracker.models.FeatureOrFAQDetails;

import java.util.List;

/**
 * One tab per section of constants/Features, each page a FeatureOrFAQDetailsFragment. FEATURES_TYPE
 * picks the listing (pro version when absent), DEFAULT_FEATURE the section shown first.
 */
public class FeaturesActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * FAQsActivity sets DISPLAY_FAQS before this onCreate runs.
     */
    String displayType = Features.DISPLAY_FEATURES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_features);
        ButterKnife.bind(this);

        boolean showFAQs = displayType.equalsIgnoreCase(Features.DISPLAY_FAQS);
        setToolbarTitleView(title);
        setToolbarTitle(getString(showFAQs ? R.string.faqs : R.string.features));
        getGoogleAnalytics().sendScreenName(showFAQs ? "FAQs" : "Features");

        String featuresType = getIntent().getStringExtra(Features.FEATURES_TYPE);
        if (featuresType == null) {
            featuresType = Features.PRO_VERSION_FEATURES;
        }
        Features features = new Features(context);
        List<FeatureOrFAQDetails> sectionsList = showFAQs ? features.getFAQsList(featuresType) : features.getFeaturesList(featuresType);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < sectionsList.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View tabContent = LayoutInflater.from(context).inflate(R.layout.view_tab_item, null, false);
            ((TextView) tabContent.findViewById(R.id.title)).setText(sectionsList.get(i).getName());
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

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(new FeaturesOrFAQsPagerAdapter(context, getSupportFragmentManager(), sectionsList, displayType));

        // Sections are named by their ids, so the default feature is matched against both.
        String defaultFeature = getIntent().getStringExtra(Features.DEFAULT_FEATURE);
        for (int i = 0; defaultFeature != null && i < sectionsList.size(); i++) {
            if (defaultFeature.equalsIgnoreCase(sectionsList.get(i).getID()) || defaultFeature.equalsIgnoreCase(sectionsList.get(i).getName())) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
