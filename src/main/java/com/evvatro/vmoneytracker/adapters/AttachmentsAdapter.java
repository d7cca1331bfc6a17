/*
 * Shows attachment thumbnails in a list, loading each image with Picasso, with a delete control on
 * each saved attachment. An item whose ID equals "Add", ignoring case, is drawn as an add tile
 * with the add icon and no delete control. Taps on the image and on delete report the bound
 * position through the two Callback methods. The context must be a vMoneyTrackerToolBarActivity
 * because the constructor casts it.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.evvatro.libs.vcommonlib.adapters.vRecyclerViewAdapter;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.models.AttachmentDetails;

public class AttachmentsAdapter extends vRecyclerViewAdapter<AttachmentsAdapter.ViewHolder, AttachmentDetails> {

    vMoneyTrackerToolBarActivity activity;

    Callback callback;

    public interface Callback {
        void onDeleteClick(int position);
        void onItemClick(int position);
    }

    public AttachmentsAdapter(Context context, Callback callback) {
        super(context);
        activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Each position is its own view type; viewType is not used when creating holders.
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.view_attachment, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder holder, final int position) {
        // Any exception while binding is caught and ignored, leaving the row as it was.
        try {
            AttachmentDetails attachment = getItem(position);

            // Attachments added in this session have no ID yet and are shown like saved ones.
            if (attachment != null) {

                // Putting the constant first means a null ID gives false instead of throwing.
                if("Add".equalsIgnoreCase(attachment.getID())) {
                    holder.delete.setVisibility(View.GONE);
                    Picasso.with(context).load(R.drawable.ic_add_black).fit().centerCrop().into(holder.image);
                } else {
                    holder.delete.setVisibility(View.VISIBLE);
                    // The placeholder shows until the URL's image loads; fit and centerCrop scale
                    // the image to fill the ImageView.
                    Picasso.with(context).load(attachment.getURL()).placeholder(R.drawable.image_default).fit().centerCrop().into(holder.image);
                }

                // Both listeners are set on the add tile too. Its delete view is hidden, so only
                // the image tap can fire there.
                if (callback != null) {
                    holder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onItemClick(position);
                        }
                    });

                    holder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onDeleteClick(position);
                        }
                    });
                }
            }
        } catch (Exception e) {
            //Nothing to do here
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.delete)
        View delete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
