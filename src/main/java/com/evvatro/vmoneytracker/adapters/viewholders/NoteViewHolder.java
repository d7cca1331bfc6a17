/*
 * Shows a note's title and details in a list row, with optional save and share buttons whose taps
 * go to a three-method callback. The constructor binds the annotated fields from itemView.
 * hideActions() can then be chained to drop the buttons before display() fills the row. Exceptions
 * are printed and reported to Firebase Crash instead of being thrown.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.models.NoteDetails;

public class NoteViewHolder extends RecyclerView.ViewHolder
{
    vMoneyTrackerToolBarActivity activity;
    Context context;
    /**
     * Read by display() each time it runs. Once set to true it is never reset, so the buttons stay
     * hidden for this holder.
     */
    boolean hideActions;

    /**
     * Returns this holder so the call can be chained right after construction. It affects only
     * later display() calls.
     */
    public NoteViewHolder hideActions()
    {
        this.hideActions = true;
        return this;
    }

    public NoteViewHolder(vMoneyTrackerToolBarActivity activity, View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.activity = activity;
        context = activity;
    }

    public void display(NoteDetails data, final Callback callback)
    {
        try
        {
            if(data != null)
            {
                title.setText(data.getName());
                // A null or empty details string is shown as a dash, so the view never displays
                // blank text.
                if(data.getDetails() != null && data.getDetails().length() > 0)
                    details.setText(data.getDetails());
                else
                    details.setText("-");

                // Both buttons are hidden or shown together, based only on hideActions.
                save.setVisibility(hideActions ? View.GONE : View.VISIBLE);
                share.setVisibility(hideActions ? View.GONE : View.VISIBLE);

                // All three listeners are attached only when a callback is given. The save and
                // share listeners are attached even when the buttons are hidden.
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

                    save.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            callback.onSaveClick();
                        }
                    });

                    share.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            callback.onShareClick();
                        }
                    });
                }
            }
        }
        catch (Exception ex)
        {
            // Errors are reported instead of thrown, so the row may be left partly filled.
            ex.printStackTrace();
            FirebaseCrash.report(ex);
        }
    }

    /**
     * These fields are package-private so view binding in this package can assign them.
     */
    @BindView(R.id.itemSelector) View itemSelector;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.details) TextView details;
    @BindView(R.id.save) View save;
    @BindView(R.id.share) View share;

    /**
     * Implemented by the caller to handle a tap on the row, the save button or the share button.
     */
    public interface Callback
    {
        void onItemClick();
        void onSaveClick();
        void onShareClick();
    }
}
