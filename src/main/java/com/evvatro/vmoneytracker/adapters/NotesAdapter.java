/*
 * Feeds a RecyclerView of notes, mixing ad rows for entries without an ID with note rows for the
 * rest. Type selection, holder creation and binding follow one path, with the bind step casting
 * the holder after recomputing the item's type. Note rows forward item, share and save taps to the
 * Callback, each tagged with the position captured at bind time.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvatro.libs.vcommonlib.adapters.vRecyclerViewAdapter;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.viewholders.AdViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.NoteViewHolder;
import com.evvatro.vmoneytracker.models.NoteDetails;

public class NotesAdapter extends vRecyclerViewAdapter<RecyclerView.ViewHolder, NoteDetails> {
    vMoneyTrackerToolBarActivity activity;
    Callback callback;

    public NotesAdapter(Context context, Callback callback) {
        super(context);
        // Throws ClassCastException unless the context is a vMoneyTrackerToolBarActivity, which
        // both holder types need.
        activity=(vMoneyTrackerToolBarActivity) context;
        this.callback =callback;
    }

    // Items without an ID are ad placeholders and get view type -229
    @Override
    public int getViewTypeOfItem(int position) {
        // Note rows use their position as view type, so a note holder is never shared between two
        // positions.
        return itemsList.get(position)!=null && (itemsList.get(position).getID()==null || itemsList.get(position).getID().length()==0)? -229:position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(viewType==-229){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_ad_holder, parent, false);
            viewHolder=new AdViewHolder(activity,view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_note, parent, false);
            viewHolder=new NoteViewHolder(activity,view);
        }
        return viewHolder;    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(getViewTypeOfItem(position)==-229){
            ((AdViewHolder)holder).display();
        }else {
            ((NoteViewHolder) holder).display(itemsList.get(position), new NoteViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if (callback != null) callback.onItemClick(position);
                }

                @Override
                public void onShareClick() {
                    if (callback != null) callback.onShareClick(position);
                }

                @Override
                public void onSaveClick() {
                    if (callback != null) callback.onSaveClick(position);
                }
            });
        }
    }

    public Callback getCallback() {
        return callback;
    }

    public interface Callback{
        public void onItemClick(int position);
        public void onShareClick(int position);
        public void onSaveClick(int position);
    }
}
