/*
 * Shows a dialog built from the loading layout with a caption and keeps it up until close is
 * called. Each show dismisses the dialog this instance already holds before creating a new one.
 * The one-argument show makes the dialog non-cancelable, and close swallows any exception from
 * dismissing.
 */
package com.evvatro.libs.vcommonlib.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.R;

public class vLoadingDialog {
    Context context;
    AlertDialog loadingDialog;

    public vLoadingDialog(Context context) {
        this.context = context;
    }

    public AlertDialog getDialog() {
        return loadingDialog;
    }

    /**
     * Passing false means the back key cannot cancel the dialog, so it stays until close is
     * called.
     */
    public void show(CharSequence title) {
        show(false, title);
    }

    public void show(boolean cancelable, CharSequence title) {
        close();
        loadingDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        loadingDialog.setView(view);
        loadingDialog.setCancelable(cancelable);

        TextView cTitle = (TextView) view.findViewById(R.id.title);
        cTitle.setText(title);
        try {
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    public void close() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
