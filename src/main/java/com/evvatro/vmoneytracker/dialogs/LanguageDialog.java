/*
 * Shows a language picker inside the activity's shared custom dialog: a message above a vertical
 * list built from Languages.LANGUAGES. The caller passes the current language, either as details
 * or as an ID. The adapter marks that language as selected and the list scrolls to it. Tapping a
 * row closes the shared dialog, then hands the chosen LanguageDetails to the Callback. Call
 * setCancellable before show, because isCancellable is read only when show opens the dialog.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.LanguagesAdapter;
import com.evvatro.vmoneytracker.constants.Languages;
import com.evvatro.vmoneytracker.models.LanguageDetails;

public class LanguageDialog {

    /**
     * Defaults to true, so the picker can be dismissed unless setCancellable(false) is called
     * first.
     */
    boolean isCancellable = true;
    vMoneyTrackerToolBarActivity activity;

    public LanguageDialog(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns this so it can be chained, e.g. new LanguageDialog(a).setCancellable(false).show(id,
     * cb).
     */
    public LanguageDialog setCancellable(boolean cancellable) {
        isCancellable = cancellable;
        return this;
    }

    public void show(LanguageDetails selectedLanguage, Callback callback){
        // A null selection becomes a null ID, which marks no row and skips the scroll in the other
        // overload.
        show(selectedLanguage==null?null:selectedLanguage.getID(),callback);
    }

    public void show(String selectedLanguageID, Callback callback){
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_language, null);
        TextView message = (TextView)dialogView.findViewById(R.id.message);
        vRecyclerView languagesHolder = (vRecyclerView) dialogView.findViewById(R.id.languagesHolder);

        // The SUPPORT_EMAIL placeholder in the message resource is replaced with the support
        // address before the text is parsed as HTML.
        message.setText(vCommonMethods.fromHtml(activity.getString(R.string.message_request_language_translation).replaceAll("SUPPORT_EMAIL",activity.getString(R.string.support_email))));

        languagesHolder.setupVerticalOrientation();
        LanguagesAdapter adapter = new LanguagesAdapter(activity, new LanguagesAdapter.Callback() {
            @Override
            public void onItemClick(LanguageDetails item) {
                // The dialog is closed before the callback runs, so the callback always sees the
                // picker already dismissed.
                activity.getDialogs().getCustomDialog().close();
                if(callback!=null)callback.onComplete(item);
            }
        });
        adapter.setSelectedLanguage(selectedLanguageID);
        languagesHolder.setAdapter(adapter);
        adapter.setItems(vCommonMethods.getListFromArray(Languages.LANGUAGES));

        // The scroll index comes from Languages.LANGUAGES, so it matches a list row only because
        // the adapter items are built from the same array. The ID match ignores case, so "EN"
        // finds an entry with ID "en". Only the first match is scrolled to.
        if (selectedLanguageID != null) {
            for (int index = 0; index < Languages.LANGUAGES.length; index++) {
                if (Languages.LANGUAGES[index].getID().equalsIgnoreCase(selectedLanguageID)) {
                    languagesHolder.scrollToPosition(index);
                    break;
                }
            }
        }
        activity.getDialogs().getCustomDialog().show(isCancellable,dialogView);
    }

    public interface Callback {
        void onComplete(LanguageDetails selectedLanguage);
    }
}
