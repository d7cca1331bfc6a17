/*
 * Holds one lazily created instance of each dialog helper for a single context, so callers share
 * them instead of building new ones. Each getter creates its helper on the first call and returns
 * the same object afterwards. Each closer acts only if that helper already exists and never
 * creates one. close dismisses the helpers one after another. Because the helpers are reused,
 * settings made on one, such as a date picker mode or a transparent background, carry over into
 * later uses through this object.
 */
package com.evvatro.libs.vcommonlib.dialogs;

import android.content.Context;

public class vDialogs {
    /**
     * Passed to every helper created here; the helpers hold it for as long as this object keeps
     * them.
     */
    Context context;

    vLoadingDialog vLoadingDialog;
    vNotificationDialog vNotificationDialog;
    vChoiceSelectionDialog choiceSelectionDialog;
    vInputDialog vInputDialog;
    vNumberPickerDialog vNumberPickerDialog;
    vTimePickerDialog vTimePickerDialog;
    vDatePickerDialog vDatePickerDialog;
    vDateAndTimePickerDialog vDateAndTimePickerDialog;
    vListChooserDialog vListChooserDialog;
    com.evvatro.libs.vcommonlib.dialogs.vCustomDialog vCustomDialog;

    public vDialogs(Context context) {
        this.context = context;
    }

    /**
     * Repeated calls return the same loading dialog helper, so a close on it affects whatever an
     * earlier caller opened.
     */
    public vLoadingDialog getLoadingDialog() {
        if (vLoadingDialog == null) {
            vLoadingDialog = new vLoadingDialog(context);
        }
        return vLoadingDialog;
    }

    /*------------------------
     * vLoadingDialog
     * -----------------------*/
    public void closeLoadingDialog() {
        // The null check stands in for creation: closing a dialog type that was never requested
        // does nothing.
        if (vLoadingDialog != null) {
            vLoadingDialog.close();
        }
    }


    public vNotificationDialog getNotificationDialog() {
        if (vNotificationDialog == null) {
            vNotificationDialog = new vNotificationDialog(context);
        }
        return vNotificationDialog;
    }

    /*----------------------------
     * vNotificationDialog
     * ---------------------------*/
    public void closeNotificationDialog() {
        if (vNotificationDialog != null) {
            vNotificationDialog.close();
        }
    }


    public vChoiceSelectionDialog getChoiceSelectionDialog() {
        if (choiceSelectionDialog == null) {
            choiceSelectionDialog = new vChoiceSelectionDialog(context);
        }
        return choiceSelectionDialog;
    }

    /*----------------------------
     * vChoiceSelectionDialog
     * ---------------------------*/
    public void closeChoiceSelectionDialog() {
        if (choiceSelectionDialog != null) {
            choiceSelectionDialog.close();
        }
    }


    public vInputDialog getTextInputDialog() {
        if (vInputDialog == null) {
            vInputDialog = new vInputDialog(context);
        }
        return vInputDialog;
    }

    /*----------------------------
     * vInputDialog
     * ---------------------------*/
    public void closeTextInputDialog() {
        if (vInputDialog != null) {
            vInputDialog.close();
        }
    }


    public vNumberPickerDialog getNumberPickerDialog() {
        if (vNumberPickerDialog == null) {
            vNumberPickerDialog = new vNumberPickerDialog(context);
        }
        return vNumberPickerDialog;
    }

    /*----------------------------
     * vNumberPickerDialog
     * ---------------------------*/
    public void closeNumberPickerDialog() {
        if (vNumberPickerDialog != null) {
            vNumberPickerDialog.close();
        }
    }


    public vTimePickerDialog getTimePickerDialog() {
        if (vTimePickerDialog == null) {
            vTimePickerDialog = new vTimePickerDialog(context);
        }
        return vTimePickerDialog;
    }

    /*----------------------------
     * vTimePickerDialog
     * ---------------------------*/
    public void closeTimePickerDialog() {
        if (vTimePickerDialog != null) {
            vTimePickerDialog.close();
        }
    }


    /**
     * The returned date picker keeps whatever mode an earlier caller set, because the same
     * instance is handed out on every call.
     */
    public vDatePickerDialog getDatePickerDialog() {
        if (vDatePickerDialog == null) {
            vDatePickerDialog = new vDatePickerDialog(context);
        }
        return vDatePickerDialog;
    }

    /*----------------------------
     * vDatePickerDialog
     * ---------------------------*/
    public void closeDatePickerDialog() {
        if (vDatePickerDialog != null) {
            vDatePickerDialog.close();
        }
    }


    public vDateAndTimePickerDialog getDateAndTimePickerDialog() {
        if (vDateAndTimePickerDialog == null) {
            vDateAndTimePickerDialog = new vDateAndTimePickerDialog(context);
        }
        return vDateAndTimePickerDialog;
    }

    /*-------------------------------------
     * vDateAndTimePickerDialog
     * ------------------------------------*/
    public void closeDateAndTimePickerDialog() {
        if (vDateAndTimePickerDialog != null) {
            vDateAndTimePickerDialog.close();
        }
    }


    public vListChooserDialog getListChooserDialog() {
        if (vListChooserDialog == null) {
            vListChooserDialog = new vListChooserDialog(context);
        }
        return vListChooserDialog;
    }

    /*-------------------------------------
     * vListChooserDialog
     * ------------------------------------*/
    public void closeListChooserDialog() {
        if (vListChooserDialog != null) {
            vListChooserDialog.close();
        }
    }


    /**
     * The custom dialog helper likewise keeps the transparent background setting once any caller
     * has set it.
     */
    public vCustomDialog getCustomDialog() {
        if (vCustomDialog == null) {
            vCustomDialog = new vCustomDialog(context);
        }
        return vCustomDialog;
    }

    public void closeCustomDialog() {
        if (vCustomDialog != null) {
            vCustomDialog.close();
        }
    }


    /**
     * Closes the helpers in a fixed order; closers for helpers that were never created do nothing.
     */
    public void close() {
        // An exception from one closer stops the closers after it from running, and the exception
        // is only printed.
        try {
            closeLoadingDialog();
            closeNotificationDialog();
            closeChoiceSelectionDialog();
            closeTextInputDialog();
            closeNumberPickerDialog();
            closeTimePickerDialog();
            closeDatePickerDialog();
            closeDateAndTimePickerDialog();
            closeListChooserDialog();
            closeCustomDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
