/*
 * Shows either a feature's details or a list of FAQs, taken from a JSON string passed in the
 * fragment arguments. onViewCreated binds the views, reads the display mode, builds the adapter
 * and starts loading. getFeatureDetails parses the JSON with Gson on a background thread and then
 * calls display on the main thread. display turns the parsed object into adapter items according
 * to displayType, which onViewCreated sets before loading starts. The reload button repeats the
 * same load.
 */
package com.evvatro.vmoneytracker.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.ImageActivity;
import com.evvatro.vmoneytracker.adapters.FeaturesOrFAQsAdapter;
import com.evvatro.vmoneytracker.models.FeatureOrFAQDetails;

import java.util.ArrayList;
import java.util.List;

public class FeatureOrFAQDetailsFragment extends vMoneyTrackerFragment {

    @BindView(R.id.itemsHolder)
    vRecyclerView itemsHolder;
    FeaturesOrFAQsAdapter featuresOrFAQsAdapter;

    Unbinder unbinder;

    /**
     * Replaced only when the DISPLAY_TYPE argument is present; any value other than "DISPLAY_FAQS"
     * (case-insensitive) shows the feature list.
     */
    String displayType = "DISPLAY_FEATURES";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feature_or_faq_details, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before itemsHolder is used below; the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        hasLoadingView();

        // Requires arguments to be set on the fragment, since getArguments() is dereferenced
        // directly.
        if(getArguments().getString("DISPLAY_TYPE")!=null){
            displayType = getArguments().getString("DISPLAY_TYPE");
        }

        itemsHolder.setupVerticalOrientation();
        // The adapter is attached before getFeatureDetails runs, so display always has a target
        // for setItems.
        featuresOrFAQsAdapter = new FeaturesOrFAQsAdapter(
                context,
                new FeaturesOrFAQsAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {

                    }

                    @Override
                    public void onImageClick(String image) {
                        Intent imageInt = new Intent(context, ImageActivity.class);
                        // The tapped image string is handed to ImageActivity under the "IMAGE"
                        // extra.
                        imageInt.putExtra("IMAGE", image);
                        startActivity(imageInt);
                    }
                }
        );
        itemsHolder.setAdapter(featuresOrFAQsAdapter);

        getFeatureDetails();
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        getFeatureDetails();
    }

    public void getFeatureDetails() {
        // The indicator stays up until onPostExecute either switches to content or shows the
        // reload prompt.
        showLoadingIndicator(getString(R.string.loading) + "...");
        new AsyncTask<Void, Void, Void>() {

            FeatureOrFAQDetails featureOrFAQDetails;

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // A malformed string is swallowed by the catch, and a missing FEATURE_DETAILS
                    // argument makes Gson return null; either way the field stays null.
                    featureOrFAQDetails = new Gson().fromJson(
                            getArguments().getString("FEATURE_DETAILS"),
                            FeatureOrFAQDetails.class);
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A null result leads to the reload prompt, and onReloadPressed parses the same
                // argument again.
                if (featureOrFAQDetails != null) {
                    display(featureOrFAQDetails);
                } else {
                    showReloadIndicator(getString(R.string.something_went_wrong_try_again));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void display(FeatureOrFAQDetails isntancesHolder) {
        switchToContentPage();

        if (displayType.equalsIgnoreCase("DISPLAY_FAQS")) {
            // In FAQ mode the parsed FAQ list is passed through unchanged.
            featuresOrFAQsAdapter.setItems(isntancesHolder.getFAQs());
        } else {
            List<FeatureOrFAQDetails> features = new ArrayList<>();
            // The header entry has no name and collapse set to false. For example, details "abc",
            // no image and two options give three items.
            if (isntancesHolder.getDetails() != null || isntancesHolder.getImage() != null) {
                features.add(
                        new FeatureOrFAQDetails(
                                null,
                                isntancesHolder.getDetails(),
                                isntancesHolder.getImage()
                        ).setCollapse(false)
                );
            }
            // getOptions() must be non-null here; each option becomes one entry carrying its name,
            // details and image.
            for (int i = 0; i < isntancesHolder.getOptions().size(); i++) {
                features.add(
                        new FeatureOrFAQDetails(
                                isntancesHolder.getOptions().get(i).getName(),
                                isntancesHolder.getOptions().get(i).getDetails(),
                                isntancesHolder.getOptions().get(i).getImage()
                        )
                );
            }

            featuresOrFAQsAdapter.setItems(features);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
