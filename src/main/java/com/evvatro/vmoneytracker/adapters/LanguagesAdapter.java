/*
 * Lists LanguageDetails rows, each showing a name and a translated name, with an indicator visible
 * on the row whose ID matches selectedLanguage. Tapping a row's selector view hands that language
 * to the Callback given at construction. The item list and getItem come from the base
 * vRecyclerViewAdapter.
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
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.models.LanguageDetails;

public class LanguagesAdapter extends vRecyclerViewAdapter<LanguagesAdapter.ViewHolder, LanguageDetails> {

    /**
     * Compared case-insensitively with each language's ID; null marks no row as selected.
     */
    String selectedLanguage;

    Callback callback;

    public LanguagesAdapter(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_language, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder viewHolder, final int position) {

        // A null item leaves the row's views as they were and attaches no click listener.
        final LanguageDetails languageDetails = getItem(position);

        if(languageDetails != null){
            viewHolder.name.setText(languageDetails.getName());
            viewHolder.translated_name.setText(languageDetails.getTranslatedName());

            // The indicator visibility is set on every bind in both branches, so a reused holder
            // never keeps a stale indicator.
            if(selectedLanguage!=null && selectedLanguage.equalsIgnoreCase(languageDetails.getID())){
                viewHolder.indicator.setVisibility(View.VISIBLE);
            } else {
                viewHolder.indicator.setVisibility(View.GONE);
            }

            // The listener is attached only when a callback exists, and it captures this row's
            // language object rather than its position.
            if(callback!=null){
                viewHolder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onItemClick(languageDetails);
                    }
                });
            }
        }
    }

    /**
     * Only stores the value; rows show the new indicator only after they are bound again.
     */
    public LanguagesAdapter setSelectedLanguage(String selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
        return this;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemSelector)
        View itemSelector;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.translated_name)
        TextView translated_name;
        @BindView(R.id.indicator)
        View indicator;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the generated
            // LanguagesAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Callback{
        void onItemClick(LanguageDetails languageDetails);
    }

}
