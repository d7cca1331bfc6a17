/*
 * Pages through feature or FAQ entries, creating one detail fragment per list position. Each
 * fragment receives its entry as a Gson JSON string plus the shared display type in its arguments
 * bundle. The list passed to the constructor is held, not copied, so changes made through
 * getFeaturesList() affect the pager's count and pages.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.google.gson.Gson;
import com.evvatro.vmoneytracker.fragments.FeatureOrFAQDetailsFragment;
import com.evvatro.vmoneytracker.models.FeatureOrFAQDetails;

import java.util.ArrayList;
import java.util.List;

public class FeaturesOrFAQsPagerAdapter extends FragmentPagerAdapter {

    Context context;
    /**
     * The empty list is replaced by whatever the constructor receives.
     */
    List<FeatureOrFAQDetails> featuresList= new ArrayList<>();
    String displayType;

    public FeaturesOrFAQsPagerAdapter(Context context, FragmentManager fm, List<FeatureOrFAQDetails> featuresList, String displayType) {
        super(fm);
        this.context = context;
        this.featuresList = featuresList;
        this.displayType=displayType;
    }

    @Override
    public Fragment getItem(int position) {
        FeatureOrFAQDetailsFragment featureOrFAQDetailsFragment = new FeatureOrFAQDetailsFragment();
        Bundle args = new Bundle();
        // Serializing to JSON puts a snapshot of the item in the arguments, so later edits to the
        // list object are not seen by an already-created fragment.
        args.putString("FEATURE_DETAILS", new Gson().toJson(featuresList.get(position)));
        args.putString("DISPLAY_TYPE", displayType);
        featureOrFAQDetailsFragment.setArguments(args);
        return featureOrFAQDetailsFragment;
    }

    @Override
    public int getCount() {
       return featuresList.size();
    }

    public List<FeatureOrFAQDetails> getFeaturesList(){
        // Substitutes an empty list for a null one so callers always get a list, and keeps it as
        // the pager's own list.
        if(featuresList==null){
            featuresList= new ArrayList<>();
        }
        return featuresList;
    }

}
