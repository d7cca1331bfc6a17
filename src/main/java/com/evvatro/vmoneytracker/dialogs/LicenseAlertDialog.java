/*
 * Builds an alert from the license-alert layout with three buttons, all routed to one click
 * handler. The first button calls vAppMethods.openInPlaystore, and backup starts
 * BackupRestoreActivity in backup mode. Retry closes the shared dialog unless the stored license
 * type is still "Not Licensed". The view is built once in the constructor; show only fills the
 * message and opens it.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.BackupRestoreActivity;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

public class LicenseAlertDialog implements View.OnClickListener {

    vMoneyTrackerToolBarActivity activity;
    Context context;

    View dialogView;

    TextView message;
    View ok, backup, retry;

    public LicenseAlertDialog(vMoneyTrackerToolBarActivity activity) {
        // Any failure while inflating or wiring the buttons is swallowed, which leaves the fields
        // not yet reached null.
        try {
            this.activity = activity;
            this.context = activity;

            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_license_alert, null);

            message = (TextView) dialogView.findViewById(R.id.message);

            ok = dialogView.findViewById(R.id.ok);
            ok.setOnClickListener(this);

            backup = dialogView.findViewById(R.id.backup);
            backup.setOnClickListener(this);

            retry = dialogView.findViewById(R.id.retry);
            retry.setOnClickListener(this);
        } catch (Exception exception) {
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The buttons are told apart by identity with the views stored in the constructor.
            if (view == ok) {
                vAppMethods.openInPlaystore(context);
            } else if (view == backup) {
                Intent backupRestoreIntent = new Intent(context, BackupRestoreActivity.class);
                backupRestoreIntent.putExtra("Mode", "Backup");
                // Starting the backup screen does not close this alert.
                activity.startActivity(backupRestoreIntent);
            } else if (view == retry) {
                String licenseType = activity.getLocalStorageData().getLicenseType();
                // A null license type counts as licensed and closes the dialog. The match ignores
                // case, so "not licensed" also keeps the alert open and shows the toast.
                if (licenseType != null && licenseType.equalsIgnoreCase("Not Licensed")) {
                    activity.showToastMessage(context.getString(R.string.no_purchase_information_found));
                }else {
                    activity.getDialogs().closeCustomDialog();
                }
            }
        } catch (Exception exception) {
        }
    }

    public void show() {
        try {
            if(activity!=null) {
                // SUPPORT_EMAIL in the message text is swapped for the support address before HTML
                // parsing. False is passed as the cancellable flag, so the alert opens
                // non-cancellable.
                message.setText(vCommonMethods.fromHtml(context.getText(R.string.message_license_alert).toString().replaceAll("SUPPORT_EMAIL",context.getString(R.string.support_email))));
                activity.getDialogs().getCustomDialog().show(false, dialogView);
            }
        } catch (Exception exception) {
        }
    }
}
