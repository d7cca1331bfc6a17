/*
 * Shows a list of feature or FAQ entries, each with an optional HTML-formatted name,
 * HTML-formatted details and a remote image, where tapping the name row expands or collapses the
 * details. The collapsed flag lives on each FeatureOrFAQDetails item, so the click handler writes
 * it back and a later bind restores the same state. The optional Callback receives row taps and
 * image taps. hideExpandCollapseIndicator() switches every row to a fixed, non-toggling header.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvatro.libs.vcommonlib.adapters.vRecyclerViewAdapter;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.handlers.ImageHandler;
import com.evvatro.vmoneytracker.models.FeatureOrFAQDetails;

public class FeaturesOrFAQsAdapter extends vRecyclerViewAdapter<FeaturesOrFAQsAdapter.ViewHolder, FeatureOrFAQDetails> {

    /**
     * May be null, in which case no row or image click listeners are attached.
     */
    Callback callback;
    /**
     * Only set to true by hideExpandCollapseIndicator(); nothing in this class resets it.
     */
    boolean hideExpandCollapseIndicator;

    public FeaturesOrFAQsAdapter(Context context, Callback callback) {
        super(context);
        this.callback=callback;
    }


    @Override
    public int getViewTypeOfItem(int i) {
        return i;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_feature_or_faq, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder viewHolder, final int position) {
        // A null item skips all binding, so the holder keeps whatever it showed before.
        final FeatureOrFAQDetails featureOrFAQDetails = getItem(position);
        if(featureOrFAQDetails !=null) {
            // The name is shown only when it is non-null and non-empty, and it is parsed as HTML
            // before display.
            if (featureOrFAQDetails.getName() != null && featureOrFAQDetails.getName().length() > 0) {
                viewHolder.name.setVisibility(View.VISIBLE);
                viewHolder.name.setText(vCommonMethods.fromHtml(featureOrFAQDetails.getName()));
            } else {
                viewHolder.name.setVisibility(View.GONE);
            }

            if (featureOrFAQDetails.getDetails() != null && featureOrFAQDetails.getDetails().length() > 0) {
                viewHolder.details.setVisibility(View.VISIBLE);
                viewHolder.details.setText(vCommonMethods.fromHtml(featureOrFAQDetails.getDetails()));
            } else {
                viewHolder.details.setVisibility(View.GONE);
            }

            // Both drawable arguments are image_default; the image view is hidden when the item
            // has no image text.
            if (featureOrFAQDetails.getImage() != null && featureOrFAQDetails.getImage().length() > 0) {
                viewHolder.image.setVisibility(View.VISIBLE);
                new ImageHandler(context).loadImage(viewHolder.image, featureOrFAQDetails.getImage(),
                        R.drawable.image_default, R.drawable.image_default);
            } else {
                viewHolder.image.setVisibility(View.GONE);
            }

            // The expand/collapse header exists only for named items; unnamed items hide it and
            // leave detailsView visibility unchanged.
            if (featureOrFAQDetails.getName() != null && featureOrFAQDetails.getName().length() > 0) {
                viewHolder.actionExpandCollapse.setVisibility(View.VISIBLE);

                // In hidden mode the header ignores taps and the arrow is removed; detailsView
                // visibility is not set here.
                if(hideExpandCollapseIndicator){
                    viewHolder.actionExpandCollapse.setClickable(false);
                    viewHolder.expand_collapse_indicator.setVisibility(View.GONE);

                } else {
                    viewHolder.actionExpandCollapse.setClickable(true);
                    viewHolder.expand_collapse_indicator.setVisibility(View.VISIBLE);

                    // Rotation 0 marks collapsed and -180 flips the arrow to mark expanded.
                    if (featureOrFAQDetails.isCollapsed()){
                        viewHolder.expand_collapse_indicator.setRotation(0);
                        viewHolder.detailsView.setVisibility(View.GONE);
                    } else {
                        viewHolder.expand_collapse_indicator.setRotation(-180);
                        viewHolder.detailsView.setVisibility(View.VISIBLE);
                    }

                    viewHolder.actionExpandCollapse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggles from the current on-screen visibility, then stores the new
                            // state in the item so rebinding after scrolling shows the same state.
                            if (viewHolder.detailsView.getVisibility() == View.VISIBLE) {
                                featureOrFAQDetails.setCollapse(true);
                                viewHolder.expand_collapse_indicator.setRotation(0);
                                viewHolder.detailsView.setVisibility(View.GONE);
                            } else {
                                featureOrFAQDetails.setCollapse(false);
                                viewHolder.expand_collapse_indicator.setRotation(-180);
                                viewHolder.detailsView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }else {
                viewHolder.actionExpandCollapse.setVisibility(View.GONE);
            }

            if(callback !=null){
                viewHolder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is captured at bind time.
                        callback.onItemClick(position);
                    }
                });

                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onImageClick(featureOrFAQDetails.getImage());
                    }
                });
            }
        }
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        View itemSelector;
        @BindView
        TextView name;
        @BindView
        View actionExpandCollapse;
        @BindView
        ImageView expand_collapse_indicator;
        @BindView
        View detailsView;
        @BindView
        TextView details;
        @BindView
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



    public interface Callback {
        void onItemClick(int position);
        void onImageClick(String image);
    }

    /**
     * Builder-style switch that returns this for chaining; rows bound before the call keep their
     * earlier look.
     */
    public FeaturesOrFAQsAdapter hideExpandCollapseIndicator(){
        hideExpandCollapseIndicator =true;
        return this;
    }
}
