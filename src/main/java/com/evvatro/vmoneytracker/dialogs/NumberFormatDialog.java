/*
 * Shows the number formats from NumberFormats.NUMBER_FORMATS in a custom dialog and hands the
 * tapped one to the caller. Each show call builds a fresh view and fills in the help message. It
 * wires an adapter whose item tap closes the dialog before the callback runs. setCancellable is
 * called before show, and its flag is passed to the custom dialog's show.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.NumberFormatsAdapter;
import com.evvatro.vmoneytracker.constants.NumberFormats;
import com.evvatro.vmoneytracker.models.NumberFormatDetails;

public class NumberFormatDialog {
    /**
     * Defaults to true; setCancellable returns this so it can be chained in front of show.
     */
    boolean isCancellable = true;
    vMoneyTrackerToolBarActivity activity;

    public NumberFormatDialog(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
    }

    public NumberFormatDialog setCancellable(boolean is) {
        isCancellable = is;
        return this;
    }

    public void show(NumberFormatDetails selectedNumberFormatDetails, Callback callback) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_number_format, null);
        TextView message = dialogView.findViewById(R.id.message);
        vRecyclerView formatsHolder = dialogView.findViewById(R.id.formatsHolder);
        // replaceAll swaps the SUPPORT_EMAIL placeholder in the string resource for the support
        // address before the text is read as HTML.
        message.setText(vCommonMethods.fromHtml(activity.getString(R.string.request_missing_number_format).replaceAll("SUPPORT_EMAIL", activity.getString(R.string.support_email))));
        formatsHolder.setupVerticalOrientation();
        NumberFormatsAdapter numberFormatsAdapter = new NumberFormatsAdapter(activity, new NumberFormatsAdapter.Callback() {
            @Override
            public void onItemClick(NumberFormatDetails numberFormatDetails) {
                // The dialog closes whether or not a callback was given.
                activity.getDialogs().getCustomDialog().close();
                if (callback != null) {
                    callback.onComplete(numberFormatDetails);
                }
            }
        });
        // The current format is handed to the adapter before the adapter is attached and before
        // its items are set.
        numberFormatsAdapter.setSelectedFormat(selectedNumberFormatDetails);
        formatsHolder.setAdapter(numberFormatsAdapter);
        numberFormatsAdapter.setItems(vCommonMethods.getListFromArray(NumberFormats.NUMBER_FORMATS));
        activity.getDialogs().getCustomDialog().show(isCancellable, dialogView);
    }

    public interface Callback {
        void onComplete(NumberFormatDetails numberFormatDetails);
    }
}
