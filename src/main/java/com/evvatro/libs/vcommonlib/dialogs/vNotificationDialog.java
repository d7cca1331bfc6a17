/*
 * Shows a message dialog with an optional title and a single action button, then runs an optional
 * callback when that button is pressed. Every show overload leads to the five-argument show, with
 * cancelable true and null for any action text or callback left out. Each show dismisses the
 * dialog this instance already holds before building the new one, and getDialog returns the latest
 * one.
 */
package com.evvatro.libs.vcommonlib.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.interfaces.vActionCallback;

public class vNotificationDialog {
    Context context;
    AlertDialog notificationDialog;

    public vNotificationDialog(Context context) {
        this.context = context;
    }

    public AlertDialog getDialog() {
        return notificationDialog;
    }

    public void show(CharSequence message) {
        show(null, message);
    }

    /**
     * With no action text or callback, the button only closes the dialog.
     */
    public void show(CharSequence title, CharSequence message) {
        show(true, title, message, null, null);
    }

    public void show(CharSequence title, CharSequence message, CharSequence actionText) {
        show(title, message, actionText, null);
    }

    public void show(CharSequence title, CharSequence message, vActionCallback actionCallback) {
        show(title, message, null, actionCallback);
    }

    public void show(CharSequence title, CharSequence message, CharSequence actionText, vActionCallback actionCallback) {
        show(true, title, message, actionText, actionCallback);
    }

    public void show(boolean cancelable, CharSequence title, CharSequence message, final vActionCallback actionCallback) {
        show(cancelable,title,message,null,actionCallback);
    }


    public void show(boolean cancelable, CharSequence title, CharSequence message, CharSequence actionText, final vActionCallback actionCallback) {
        close();
        notificationDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notifcation, null);
        notificationDialog.setView(view);
        notificationDialog.setCancelable(cancelable);

        TextView cTitle = (TextView) view.findViewById(R.id.title);
        TextView cMessage = (TextView) view.findViewById(R.id.message);
        Button cAction = (Button) view.findViewById(R.id.action);
        // A null or empty title hides the title view entirely rather than showing an empty line.
        if (title != null && title.length() > 0) {
            cTitle.setText(title);
        } else {
            cTitle.setVisibility(View.GONE);
        }
        cMessage.setText(message);
        // Without action text the button keeps whatever text the layout gives it.
        if (actionText != null && actionText.length() > 0) {
            cAction.setText(actionText);
        }
        cAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing before the callback means a callback that calls show on this same
                // instance keeps its new dialog open; closing afterwards would dismiss that new
                // dialog instead.
                close();
                if (actionCallback != null) {
                    actionCallback.onAction();
                }
            }
        });
        // Exceptions from showing are swallowed, so the caller gets no signal when the dialog did
        // not appear.
        try{
            notificationDialog.show();
        }catch (Exception e){
        }
    }

    public void close() {
        if (notificationDialog != null) {
            try {
                notificationDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }


}
