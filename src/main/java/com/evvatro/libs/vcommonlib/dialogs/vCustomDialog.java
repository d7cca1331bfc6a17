/*
 * Shows a caller-supplied view inside a new AlertDialog, first dismissing any earlier dialog from
 * this instance. setTransparentBackground is a builder-style switch; once it is set, every later
 * show on this instance clears the window background.
 */
package com.evvatro.libs.vcommonlib.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class vCustomDialog {
    Context context;
    AlertDialog customDialog;
    boolean setTransaprentBackground;


    public vCustomDialog(Context context) {
        this.context = context;
    }

    public AlertDialog getDialog() {
        return customDialog;
    }

    public vCustomDialog show(View view) {
        return show(true, view);
    }

    public vCustomDialog setTransparentBackground() {
        setTransaprentBackground = true;
        return this;
    }

    public vCustomDialog show(boolean cancelable, View view) {
        close();
        customDialog = new AlertDialog.Builder(context).create();
        customDialog.setView(view);
        customDialog.setCancelable(cancelable);
        if (setTransaprentBackground) {
            try {
                Window dialogWindow = customDialog.getWindow();
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
            }
        }

        try {
            // A view can have only one parent, so it is detached from any earlier container, such
            // as this instance's previous dialog, before show attaches it to the new dialog.
            ViewGroup v = (ViewGroup) view.getParent();
            if (v != null) v.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }


    public void close() {
        if (customDialog != null) {
            try {
                customDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Acts on the dialog from the latest show; a later show replaces that dialog without this
     * listener.
     */
    public void setOnDismissCallback(final DialogInterface.OnDismissListener onDismissCallback) {
        if (onDismissCallback != null) {
            customDialog.setOnDismissListener(onDismissCallback);
        }
    }


}
