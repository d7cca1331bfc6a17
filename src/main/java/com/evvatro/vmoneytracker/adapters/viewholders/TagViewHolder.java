/*
 * Shows one tag name in a RecyclerView row with a delete button, and forwards taps on the row and
 * on delete to a Callback. Calling hideActions before display hides the delete button. display
 * does nothing for a null tag, and exceptions inside it are printed and reported to Firebase
 * Crash.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crash.FirebaseCrash;

public class TagViewHolder extends RecyclerView.ViewHolder {
    @BindView
    View itemSelector;
    @BindView
    TextView name;
    @BindView
    View delete;
    /**
     * Set only by hideActions and never reset, so the delete button stays hidden for this holder
     * from then on.
     */
    boolean hideActions;

    public interface Callback {
        void onItemClick();

        void onDeleteClick();
    }

    /**
     * Returns this for chaining.
     */
    public TagViewHolder hideActions() {
        hideActions = true;
        return this;
    }

    public TagViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void display(String tag, Callback callback) {
        if (tag != null) {
            try {
                name.setText(tag);
                delete.setVisibility(hideActions ? View.GONE : View.VISIBLE);

                // A null callback attaches no listeners.
                if (callback != null) {
                    itemSelector.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onItemClick();
                        }
                    });

                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onDeleteClick();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrash.report(e);
            }
        }
    }
}
