/*
 * Shows a section title in a list row and forwards taps on it to an optional callback. The
 * constructor binds itemSelector and name from itemView. Errors in display() are printed and
 * reported to Firebase Crash instead of being thrown.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.vmoneytracker.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder
{
    public HeaderViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void display(String data, final Callback callback)
    {
        try
        {
            // A null title leaves the row untouched, including any text from a previous use.
            if(data != null)
            {
                name.setText(data);

                // The click listener is attached only when a callback is given.
                if(callback != null)
                {
                    itemSelector.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            callback.onItemClick();
                        }
                    });
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            FirebaseCrash.report(ex);
        }
    }

    /**
     * These fields are package-private so they can be assigned by view binding in this package.
     */
    @BindView(R.id.itemSelector) View itemSelector;
    @BindView(R.id.name) TextView name;

    public interface Callback
    {
        void onItemClick();
    }
}
