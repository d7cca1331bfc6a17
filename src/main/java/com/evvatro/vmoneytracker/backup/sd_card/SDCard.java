/*
 * Copies the app's SQLite database file to a backup file on external storage and restores it from
 * there. backupData works in two background steps. The first works out and creates the backup
 * folder, and its result, handled on the main thread, starts a second task that copies the
 * database into vMONEYTRACKER_PRO_BACKUP.db in that folder. restoreData first checks that the
 * chosen file looks like a backup, then copies it next to the live database as a .tmp file,
 * renames that file over the database and asks the activity to reset its database controller.
 * Every outcome goes to a vItemCallback on the main thread, with the backup's absolute path as
 * data on success.
 */
package com.evvatro.vmoneytracker.backup.sd_card;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class SDCard {

    String TAG = "{SD_CARD} : ";

    vItemCallback<String> callback;

    /**
     * Used both for the file that is written and by getBackupFile. FileOutputStream truncates an
     * existing file, so a new backup to the same folder replaces the previous one.
     */
    final String SAVE_DB_FILE = "vMONEYTRACKER_PRO_BACKUP.db";

    vMoneyTrackerToolBarActivity activity;
    Context context;

    public SDCard(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public void backupData(vItemCallback<String> callback) {
        // The default folder name is "Backup", so the file lands at
        // <storage>/<app_name>/Backup/vMONEYTRACKER_PRO_BACKUP.db.
        backupData("Backup", callback);
    }

    public void backupData(final String backupFolderName, final vItemCallback<String> callback) {
        new AsyncTask<Void, Void, Void>() {
            File saveFolder;

            @Override
            protected Void doInBackground(Void... params) {

                // With no context, saveFolder stays null and the callback gets code 500.
                if (context != null)
                    try {
                        // The folder comes from getBackupFile, so backup and lookup agree on the
                        // path. mkdirs creates any missing parents; if that fails, the copy step
                        // reports the error.
                        saveFolder = getBackupFile(backupFolderName).getParentFile();
                        saveFolder.mkdirs();

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                    }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (saveFolder != null) {
                    // Runs on the main thread and starts the copy as a second background task.
                    backupDataToFile(new File(saveFolder, SAVE_DB_FILE), callback);

                } else {
                    if (callback != null)
                        callback.onComplete(false, 500, "Error", null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The file backupData writes, in the folder backupFolderName of the app's folder on the external
     * storage, or in Documents when there is none.
     */
    public File getBackupFile(String backupFolderName) {
        // Falls back to the public Documents folder when the external storage directory does not
        // exist.
        File storage = Environment.getExternalStorageDirectory().exists() ? Environment.getExternalStorageDirectory() : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // The path includes the app_name string resource, so it depends on the app's label.
        return new File(storage.getPath() + "/" + context.getString(R.string.app_name) + "/" + backupFolderName + "/" + SAVE_DB_FILE);
    }

    public void restoreData(File file, final vItemCallback<String> callback) {
        // No folder step is needed here; restoreDataFromFile checks the file before using it.
        restoreDataFromFile(file, callback);
    }

    private void backupDataToFile(final File backupDBFile, vItemCallback<String> callback) {
        this.callback = callback;

        new AsyncTask<Void, Void, Void>() {
            Response<String> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The path of the database named MONEY_TRACKER_DATABASE in the app's private
                    // database folder.
                    File currentDB = context.getDatabasePath("MONEY_TRACKER_DATABASE");

                    FileInputStream fis = new FileInputStream(currentDB);
                    FileOutputStream fos = new FileOutputStream(backupDBFile);

                    // Copies in 1024-byte chunks. read returns -1 at the end of the file, which
                    // ends the loop.
                    byte[] buffer = new byte[1024];
                    int length;

                    while ((length = fis.read(buffer)) > 0) {
                        fos.write(buffer, 0, length);
                    }

                    // Close the streams
                    fos.flush();
                    fos.close();
                    fis.close();

                    // On success, the absolute path of the written file is passed as data.
                    response = new Response<>(true, 200, "Success", backupDBFile.getAbsolutePath());
                    Log.d("vMoneyTrackerLogs", TAG + "BACKUP: Success, f: " + backupDBFile.getAbsolutePath());

                } catch (Exception e) {
                    // Any I/O error, for example a missing database or an unwritable folder,
                    // becomes code 500 with the exception's message.
                    response = new Response<>(false, 500, e.getMessage());
                    Log.d("vMoneyTrackerLogs", TAG + "BACKUP: Failure, Msg: " + e.getMessage());
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void restoreDataFromFile(final File backupDBFile, vItemCallback<String> callback) {
        this.callback = callback;

        new AsyncTask<Void, Void, Void>() {
            Response<String> response = new Response<>(false, -1, "Error");

            @Override
            protected Void doInBackground(Void... params) {
                // The check runs before anything is written, so an invalid file leaves the
                // database untouched.
                if (isValidBackupFile(backupDBFile)) {
                    try {
                        File currentDB = context.getDatabasePath("MONEY_TRACKER_DATABASE");

                        FileInputStream fis = new FileInputStream(backupDBFile);
                        // Copying into a .tmp file next to the database first means a failed copy
                        // never leaves the live database half-written; only the rename replaces
                        // it.
                        File tempDB = new File(currentDB.getPath() + ".tmp");
                        FileOutputStream fos = new FileOutputStream(tempDB);

                        byte[] buffer = new byte[1024];
                        int length;

                        while ((length = fis.read(buffer)) > 0) {
                            fos.write(buffer, 0, length);
                        }

                        // Close the streams
                        fos.flush();
                        fos.close();
                        fis.close();
                        // If the rename fails, the temporary copy is deleted and the catch below
                        // reports code 500 with this message.
                        if (!tempDB.renameTo(currentDB)) {
                            tempDB.delete();
                            throw new IOException("Unable to replace database file");
                        }

                        // Called only after the database file has been replaced, and from the
                        // background thread.
                        activity.resetDataBaseController();

                        response = new Response<>(true, 200, "Success", backupDBFile.getAbsolutePath());
                        Log.d("vMoneyTrackerLogs", TAG + "RESTORE: Success, f: " + backupDBFile.getAbsolutePath());

                    } catch (Exception e) {
                        response = new Response<>(false, 500, e.getMessage());
                        Log.d("vMoneyTrackerLogs", TAG + "RESTORE: Failure, Msg: " + e.getMessage());
                        e.printStackTrace();
                    }

                } else {
                    response = new Response<>(false, 500, "Invalid backup file");
                    Log.d("vMoneyTrackerLogs", TAG + "RESTORE: Failure, Msg: " + "Invalid backup file");
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (callback != null) {
                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private boolean isValidBackupFile(File file) {
        boolean isValid = false;
        try {
            // Reads the file as text lines and accepts it as soon as one line contains "sqlite" or
            // one of the lower-cased table names. For example, a line holding "transactions_table"
            // passes.
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                // Each table name is lower-cased before matching, and contains is case-sensitive.
                // "ACCOUNTS_TABLE".toLowerCase() therefore matches only "accounts_table".
                if (line.contains("sqlite") || line.contains("ACCOUNTS_TABLE".toLowerCase())) {
                    isValid = true;
                    break;

                } else if (line.contains("CATEGORIES_TABLE".toLowerCase())) {
                    isValid = true;
                    break;

                } else if (line.contains("MERCHANTS_TABLE".toLowerCase())) {
                    isValid = true;
                    break;

                } else if (line.contains("TAGS_TABLE".toLowerCase())) {
                    isValid = true;
                    break;

                } else if (line.contains("TRANSACTIONS_TABLE".toLowerCase())) {
                    isValid = true;
                    break;

                }
            }

            if (isValid) {
                Log.d("vMoneyTrackerLogs", TAG + "Check_Valid_Backup : Success");
            } else {
                Log.d("vMoneyTrackerLogs", TAG + "Check_Valid_Backup : Failure");
            }

        } catch (Exception e) {
            // A missing or unreadable file counts as invalid instead of throwing.
            isValid = false;
            Log.d("vMoneyTrackerLogs", TAG + "Check_Valid_Backup : Error , e: " + e);
            e.printStackTrace();
        }

        return isValid;
    }

}
