/*
 * Lists File objects as rows showing the name, last-modified time and, when enabled, a one-letter
 * format tag, with item, share and delete buttons reported through a Callback by position. The
 * constructor requires the context to be a vMoneyTrackerToolBarActivity. showFileType() turns on
 * the format tag for all rows bound afterwards.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvatro.libs.vcommonlib.adapters.vRecyclerViewAdapter;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.methods.vFileMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

import java.io.File;

public class FilesAdapter extends vRecyclerViewAdapter<FilesAdapter.ViewHolder, File> {

    vMoneyTrackerToolBarActivity activity;
    Callback callback;
    boolean showFileType;

    public FilesAdapter(Context context, Callback callback) {
        super(context);
        // Any other Context type makes this cast throw ClassCastException when the adapter is
        // built.
        this.activity = (vMoneyTrackerToolBarActivity) context;
        this.callback=callback;
    }

    @Override
    public int getViewTypeOfItem(int i) {
        // The position doubles as the view type; the type is not used when inflating.
        return i;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_file, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder viewHolder, final int position) {
        // Any exception during binding stops the rest of this row's setup and is discarded.
        try {
            File file = getItem(position);

            if (file != null) {
                String extension = vFileMethods.getFileExtension(file);

                if (showFileType) {
                    viewHolder.format.setVisibility(View.VISIBLE);
                    // Extensions compare case-insensitively, so "PHOTO.JPG" gets tag "I" and shows
                    // as "PHOTO"; .xls or .xlsx gets "E".
                    if (extension.equalsIgnoreCase(".png") || extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".jpeg")) {
                        viewHolder.format.setText("I");
                        viewHolder.name.setText(file.getName().replaceAll(extension,""));
                    } else if (extension.equalsIgnoreCase(".xls") || extension.equalsIgnoreCase(".xlsx")) {
                        viewHolder.format.setText("E");
                        viewHolder.name.setText(file.getName().replaceAll(extension,""));
                    } else {
                        // Unrecognised extensions get "." and keep their full file name.
                        viewHolder.format.setText(".");
                        viewHolder.name.setText(file.getName());
                    }
                } else {
                    viewHolder.format.setVisibility(View.GONE);
                    // Without the tag, the extension text is removed from every file name,
                    // whatever its type.
                    viewHolder.name.setText(file.getName().replaceAll(extension,""));

                }

                // For example, a file modified on the afternoon of 5 March shows as "Mar 05 yyyy,
                // hh:mm PM" in this pattern.
                viewHolder.details.setText(vDateMethods.getDateFromMilliSeconds(file.lastModified(), "MMM dd yyyy, hh:mm a"));

                // Listeners are attached only when a callback exists, and each reports the
                // position captured at bind time.
                if (callback != null) {
                    viewHolder.itemSelector.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onItemClick(position);
                        }
                    });

                    viewHolder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onShareClick(position);
                        }
                    });

                    viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onDeleteClick(position);
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        View itemSelector;
        @BindView
        TextView format;
        @BindView
        TextView name;
        @BindView
        TextView details;
        @BindView
        View share;
        @BindView
        View delete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * All three methods receive the adapter position of the tapped row, not the File.
     */
    public interface Callback {
        void onItemClick(int position);

        void onShareClick(int position);

        void onDeleteClick(int position);
    }

    /**
     * Builder-style switch returning this for chaining; it cannot be turned back off.
     */
    public FilesAdapter showFileType() {
        showFileType = true;
        return this;
    }
}
