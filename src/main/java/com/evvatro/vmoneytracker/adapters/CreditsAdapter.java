/*
 * Shows a list of credits, each with an image, a title and optional details text. Picasso loads
 * the image from a bundled drawable when the entry has a resource ID, and otherwise from its URL.
 * A placeholder is shown while the image loads and when loading fails. Tapping a row reports its
 * position to the Callback.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.evvatro.libs.vcommonlib.adapters.vRecyclerViewAdapter;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.models.CreditDetails;

public class CreditsAdapter extends vRecyclerViewAdapter<CreditsAdapter.ViewHolder, CreditDetails> {

    Callback callback;

    public CreditsAdapter(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View currentView;
        ViewHolder viewHolder;

        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_credit, parent, false);
        viewHolder = new ViewHolder(currentView);

        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder holder, final int position) {
        final CreditDetails creditDetails = itemsList.get(position);

        if (creditDetails != null) {
            // A resource ID of -1 means no bundled image, so the URL is loaded; any other value
            // loads the drawable and ignores the URL.
            if (creditDetails.getImageResourceID() != -1) {
                // Tagging the requests with the context lets Picasso pause or cancel all of them
                // together by that tag.
                Picasso.with(context).load(creditDetails.getImageResourceID()).placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image).tag(context).into(holder.image);
            } else {
                Picasso.with(context).load(creditDetails.getImageURL()).placeholder(R.drawable.ic_no_image).error(R.drawable.ic_no_image).tag(context).into(holder.image);
            }

            holder.title.setText(creditDetails.getTitle());

            // Details are hidden when null or empty, so an empty line takes no space in the row.
            if (creditDetails.getDetails() != null && creditDetails.getDetails().length() > 0){
                holder.details.setVisibility(View.VISIBLE);
                holder.details.setText(creditDetails.getDetails());
            } else {
                holder.details.setVisibility(View.GONE);
            }


            if (callback != null) {
                holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onItemClick(position);
                    }
                });

            }
        }
    }

    public interface Callback {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemSelector)
        View itemSelector;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.details)
        TextView details;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The grey filter is set once per holder, so every image, bundled or downloaded, is
            // tinted the same color for the holder's whole life.
            image.setColorFilter(Color.parseColor("#616161"));
        }
    }
}
