/*
 * Opens a tag-entry dialog prefilled with earlier tags. It returns the edited tags on Done, or the
 * earlier tags unchanged on cancel or dismissal. The three show overloads all end in the list
 * version, which builds a fresh view on each call. A one-element array flag shared by the
 * listeners records that Cancel or Done has already finished, so the dismiss handler does not
 * report a second time.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.widgets.TagsCompletionTextView;

import java.util.List;

public class TagsModeDialog {
    vMoneyTrackerToolBarActivity activity;

    public TagsModeDialog(vMoneyTrackerToolBarActivity baseActivity) {
        activity = baseActivity;
    }

    public void show(final Callback callback) {
        show((String) null, callback);
    }

    public void show(String previousTags, final Callback callback) {
        // Splits the comma-and-space separated string into the list that the main overload
        // expects.
        show(vCommonMethods.getStringListFromString(previousTags, ", "), callback);
    }

    public void show(final List<String> previousTags, final Callback callback) {
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_tag_mode, null);
        final vTextInputLayout tagsView = dialogView.findViewById(R.id.tagsView);
        final TagsCompletionTextView tags = dialogView.findViewById(R.id.tags);
        // An array so the anonymous listeners can set it. It is set before each close, so a
        // dismiss that follows sees it as true.
        final boolean[] completed = {false};

        tags.allowCollapse(false);
        tags.setThreshold(1);
        tags.performBestGuess(false);
        tags.allowDuplicates(false);

        if(previousTags != null && previousTags.size() > 0) {
            tags.setTags(previousTags);
        }

        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                completed[0] = true;
                activity.getDialogs().getCustomDialog().close();

                if(callback != null){
                    // Reports the earlier tags unchanged, or an empty string when there were none.
                    callback.onComplete(previousTags != null ? vCommonMethods.getStringFromStringList(previousTags) : "", previousTags);
                }
            }
        });

        dialogView.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tags.clearFocus();

                // Joins the chosen tags with ", " and removes apostrophes. For example, the tags
                // food and kid's become "food, kids".
                String tagsString = vCommonMethods.getStringFromStringList(tags.getObjects(), ", ").replaceAll("'", "");
                tagsView.checkError(activity.getString(R.string.enter_tags));

                // An empty result keeps the dialog open and sends nothing.
                if(tagsString.length() > 0){
                    completed[0] = true;
                    activity.getDialogs().getCustomDialog().close();

                    if(callback != null){
                        // The list is re-split from the cleaned string, so it matches the
                        // apostrophe-free text.
                        callback.onComplete(tagsString, vCommonMethods.getStringListFromString(tagsString, ", "));
                    }
                }
            }
        });

        // Dismissing the dialog without Cancel or Done acts as a cancel click, so the callback also
        // fires on such a dismissal.
        activity.getDialogs().getCustomDialog().show(dialogView)
                .setOnDismissCallback(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(!completed[0]){
                            dialogView.findViewById(R.id.cancel).performClick();
                        }
                    }
                });
    }

    public interface Callback {
        void onComplete(String tags, List<String> tagsList);
    }
}
