/*
 * Copies the app's on-device database file (MONEY_TRACKER_DATABASE) to a Google Drive file and
 * back, through the Google Play services Drive API. A caller creates an instance with the
 * activity, optionally calls ignoreUserSignIn, then calls backupData or restoreData. That call
 * stores the result callback in a field, connects a fresh GoogleApiClient and, once connected,
 * requests a Drive sync. It then finds the backup file: first from a DriveId cached in the
 * activity's local storage, otherwise by searching the Drive root for a folder titled DATABASE
 * that holds a non-empty file titled MONEY_TRACKER_DATABASE. Only backup creates that folder and
 * file when the search fails. Byte copying runs on AsyncTask background threads, and every outcome
 * is reported through the stored callback, which each new backupData or restoreData call replaces.
 * The owning activity must forward onActivityResult so that a connection problem resolved by the
 * user leads to a reconnect.
 */
package com.evvatro.vmoneytracker.backup.google_drive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.SortableField;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds the state of the most recent backup or restore: the connected client, the activity that
 * supplies local storage and the database controller, and the callback that receives the final
 * result. Each public entry point overwrites googleApiClient and callback, so the fields always
 * belong to the last operation started.
 */
public class GoogleDrive {

    /**
     * Same object as activity, kept as a Context so getDatabasePath can resolve the on-device
     * database file in both copy directions.
     */
    Context context;
    /**
     * Assigned only in setupGoogleAPIClient. getBackupFileID and onActivityResult therefore rely
     * on backupData or restoreData having built the client first.
     */
    GoogleApiClient googleApiClient;
    vMoneyTrackerToolBarActivity activity;
    /**
     * Prefix for every log line; all messages are logged under the fixed tag "vMoneyTrackerLogs".
     */
    String TAG = "GOOGLE_DRIVE : ";
    /**
     * Request code passed to startResolutionForResult and matched again in onActivityResult to
     * decide whether to reconnect.
     */
    int REQUEST_CODE_RESOLUTION = 8;
    /**
     * Final result receiver for the current operation. It is set at the start of backupData or
     * restoreData and read by all the nested Drive callbacks, which never see the original
     * parameter.
     */
    vItemCallback<DriveId> callback;
    /**
     * False by default. When true, setupGoogleAPIClient connects without asking local storage
     * whether the user is signed in.
     */
    boolean ignoreUserSignIn;

    public GoogleDrive(vMoneyTrackerToolBarActivity activity) {
        // context and activity refer to the same object, so getDatabasePath and
        // getLocalStorageData act on the same activity.
        this.activity = activity;
        this.context = activity;
    }

    /* Skip the user sign in check for backup and restore */
    public GoogleDrive ignoreUserSignIn() {
        // Returns this so the flag can be chained before the operation, as in new
        // GoogleDrive(a).ignoreUserSignIn().restoreData(cb). The flag must be set before
        // backupData or restoreData, because setupGoogleAPIClient reads it at connect time and
        // nothing resets it.
        this.ignoreUserSignIn = true;
        return this;
    }

    /* getBackupFileID from drive and upload latest */
    public GoogleDrive backupData(final vItemCallback<DriveId> callback) {

        // Stored before connecting because backupDataToGoogleDrive and saveDataToDriveFile report
        // through the field, not through this parameter.
        this.callback = callback;

        // A failed connection or missing sign-in is passed straight to the caller with its own
        // code (500 or -1) and a null DriveId. Success continues into the Drive sync and file
        // lookup.
        setupGoogleAPIClient(new vStatusCallback() {
            @Override
            public void onComplete(boolean status, int code, String message) {
                if (status) {
                    backupDataToGoogleDrive();
                } else if (callback != null) {
                    callback.onComplete(status, code, message, null);
                }
            }
        });

        // Returns at once. The backup result always arrives later through the callback on the
        // Drive API's result thread.
        return this;
    }


    /* getBackupFileID and download to local */
    public GoogleDrive restoreData(final vItemCallback<DriveId> callback) {

        // Shares the callback field with backupData, so starting a restore on the same instance
        // replaces any pending backup callback.
        this.callback = callback;

        setupGoogleAPIClient(new vStatusCallback() {
            @Override
            public void onComplete(boolean status, int code, String message) {
                // Only a connected client proceeds. Every failure is reported with the
                // connection's status, code and message and a null DriveId.
                if (status) {
                    restoreDataFromGoogleDrive();
                } else if (callback != null) {
                    callback.onComplete(status, code, message, null);
                }
            }
        });

        // Returns immediately; restoreDataFromGoogleDrive reports the result asynchronously.
        return this;
    }


    /**
     * Builds and connects a new client for the account email in local storage, with the Drive file
     * and app-folder scopes. It reports through connectionCallback: true/200 on connect, false/500
     * on suspension or an unresolvable failure, and false/-1 when sign-in is required. When the
     * failure has a resolution, it launches the resolution screen and reports nothing yet; the
     * flow resumes in onConnected after onActivityResult reconnects.
     */
    private void setupGoogleAPIClient(final vStatusCallback connectionCallback) {

        // Short-circuit order means isUserSignedIn is never consulted when ignoreUserSignIn is
        // set, yet the account name is still read from getUserEmail.
        if (ignoreUserSignIn || activity.getLocalStorageData().isUserSignedIn()) {

            // 1. Build the Google API Client
            googleApiClient = new GoogleApiClient.Builder(activity)

                    // 2. Add Drive API
                    .addApi(Drive.API)

                    // 3. Use the signed in user's account
                    .setAccountName(activity.getLocalStorageData().getUserEmail())

                    .addScope(Drive.SCOPE_FILE)
                    .addScope(Drive.SCOPE_APPFOLDER)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        // 5. GoogleApiClient connected (call back)
                        @Override
                        public void onConnected(Bundle bundle) {

                            Log.d("vMoneyTrackerLogs", TAG + "GoogleApiClient connected");
                            // This callback starts the backup or restore chain passed in by
                            // backupData or restoreData.
                            connectionCallback.onComplete(true, 200, "Connected");
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {

                            Log.d("vMoneyTrackerLogs", TAG + "GoogleApiClient connection suspended");
                            // A suspension is reported as a failure with code 500, so the caller
                            // sees the operation end.
                            connectionCallback.onComplete(false, 500, "Google drive connection suspended");
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                        // 6. GoogleApiClient connection failed (call back)
                        @Override
                        public void onConnectionFailed(ConnectionResult result) {

                            Log.d("vMoneyTrackerLogs", TAG + "GoogleApiClient connection failed");

                            // Without a resolution, the user can only be shown the Play services
                            // error dialog for the error code, and the operation is reported as
                            // failed.
                            if (!result.hasResolution()) {

                                try {
                                    // Any exception from building or showing the dialog is
                                    // swallowed, so the failure callback below still runs.
                                    GoogleApiAvailability.getInstance().getErrorDialog(activity, result.getErrorCode(), 0).show();
                                } catch (Exception e) {
                                }

                                Log.d("vMoneyTrackerLogs", TAG + "GoogleApiClient Resolve_Connection_Fail No Resolution found");
                                connectionCallback.onComplete(false, 500, "Something went wrong, try again!");

                            } else {

                                try {
                                    // Opens the system resolution screen for this failure. Its
                                    // outcome comes back to the activity with request code 8,
                                    // which must reach onActivityResult here for the connection to
                                    // be retried.
                                    result.startResolutionForResult(activity, REQUEST_CODE_RESOLUTION);
                                    Log.d("vMoneyTrackerLogs", TAG + "GoogleApiClient Resolve_Connection_Fail with RC: " + REQUEST_CODE_RESOLUTION + " is Success");
                                } catch (IntentSender.SendIntentException e) {
                                    Log.d("vMoneyTrackerLogs", TAG + "GoogleApiClient Resolve_Connection_Fail with RC: " + REQUEST_CODE_RESOLUTION + " is Failed");
                                    // Only a failure to launch the resolution screen is reported
                                    // here. A successful launch leaves connectionCallback pending
                                    // until a later onConnected.
                                    connectionCallback.onComplete(false, 500, "Something went wrong, try again!");
                                }
                            }
                        }
                    })
                    .build();

            // 7. Connect to Drive API
            googleApiClient.connect();

        } else {
            // 1.1 User account not signed in
            connectionCallback.onComplete(false, -1, "Sign in required");
        }
    }


    /**
     * Convenience form that keeps the client connected even when no file is found, so the caller
     * can go on using it, as backup does to create the folder.
     */
    public void getBackupFileID(vItemCallback<DriveFile> callback) {
        getBackupFileID(false, callback);
    }


    /**
     * Searches in two levels: root children titled DATABASE, then that folder's children titled
     * MONEY_TRACKER_DATABASE. It returns the first non-empty file it finds as a DriveFile with
     * status 200. The four failure paths all report 404 with distinct messages and a null file.
     * disconnectGoogleAPIClient is honoured only on those failures; on success the client stays
     * connected for the caller's next Drive call.
     */
    public void getBackupFileID(final boolean disconnectGoogleAPIClient, final vItemCallback<DriveFile> callback) {

        /* 1. Query for Backup folder in Google Drive */
        final Query query = new Query.Builder()
                .addFilter(Filters.and(
                        Filters.eq(SearchableField.TITLE, "DATABASE")))
                .setSortOrder(new SortOrder.Builder().addSortAscending(SortableField.MODIFIED_DATE).build())
                .build();

        // Only direct children of the Drive root are queried, so a DATABASE folder nested inside
        // another folder is not found.
        Drive.DriveApi.getRootFolder(googleApiClient).queryChildren(googleApiClient, query).setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {
            @Override
            public void onResult(DriveApi.MetadataBufferResult result) {

                // 2. Query for Backup file in Backup Folder in Google Drive
                if (result != null && result.getMetadataBuffer() != null && result.getMetadataBuffer().getCount() > 0) {

                    for (int index = 0; index < result.getMetadataBuffer().getCount(); index++) {

                        Metadata metadata = result.getMetadataBuffer().get(index);

                        if (metadata != null && metadata.getDriveId() != null) {

                            // Size is divided by 1000 as an integer, so a 2500-byte entry logs as
                            // 2kb.
                            Log.d("vMoneyTrackerLogs", TAG + "{BACKUP_FILE_ID} Found backup folder, " + "{i:" + metadata.getDriveId() + ", c:" + metadata.getCreatedDate() + ", m:" + metadata.getModifiedDate() + ", t:" + metadata.getTitle() + ", d:" + metadata.getDescription() + ", s:" + metadata.getFileSize() / 1000 + "kb");

                            // The title must match exactly the one backupDataToGoogleDrive gives
                            // the file it creates; otherwise the next search would not find that
                            // file.
                            Query fileQuery = new Query.Builder()
                                    .addFilter(Filters.and(
                                            Filters.eq(SearchableField.TITLE, "MONEY_TRACKER_DATABASE")))
                                    .setSortOrder(new SortOrder.Builder().addSortAscending(SortableField.MODIFIED_DATE).build())
                                    .build();

                            metadata.getDriveId().asDriveFolder().queryChildren(googleApiClient, fileQuery).setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {
                                @Override
                                public void onResult(DriveApi.MetadataBufferResult result) {

                                    if (result != null && result.getMetadataBuffer() != null && result.getMetadataBuffer().getCount() > 0) {

                                        for (int index = 0; index < result.getMetadataBuffer().getCount(); index++) {

                                            Metadata metadata = result.getMetadataBuffer().get(index);

                                            // Zero-byte files are skipped, and the loop moves on
                                            // to the next match in modified-date order.
                                            if (metadata != null && metadata.getDriveId() != null && metadata.getFileSize() > 0) {

                                                Log.d("vMoneyTrackerLogs", TAG + "{BACKUP_FILE_ID} Found backup file , " + "{i:" + metadata.getDriveId() + ", c:" + metadata.getCreatedDate() + ", m:" + metadata.getModifiedDate() + ", t:" + metadata.getTitle() + ", d:" + metadata.getDescription() + ", s:" + metadata.getFileSize() / 1000 + "kb");

                                                // The DriveId is taken before release because
                                                // Metadata read from a buffer is backed by that
                                                // buffer.
                                                DriveId driveId = metadata.getDriveId();
                                                result.getMetadataBuffer().release();

                                                if (callback != null) {
                                                    callback.onComplete(true, 200, "Success", driveId.asDriveFile());
                                                }

                                                // Ends the search on the first valid file, so later
                                                // matches are ignored and the failure reporting
                                                // below is skipped.
                                                return;
                                            }

                                        }

                                        // Reached when every child entry was null, had no DriveId
                                        // or was empty.
                                        Log.d("vMoneyTrackerLogs", TAG + "{RESTORE} No valid backup file present");

                                        if (callback != null) {
                                            callback.onComplete(false, 404, "No valid backup file present", null);
                                        }

                                        if (disconnectGoogleAPIClient) {
                                            googleApiClient.disconnect();
                                        }

                                    } else {
                                        Log.d("vMoneyTrackerLogs", TAG + "{BACKUP_FILE_ID} Failure, Msg: No backup file found");
                                        if (callback != null) {
                                            callback.onComplete(false, 404, "No backup file found", null);
                                        }
                                        if (disconnectGoogleAPIClient) {
                                            googleApiClient.disconnect();
                                        }
                                    }
                                }
                            });
                            // Returning right after starting the folder query stops the outer
                            // loop. Only the first folder with a DriveId is searched, even if it
                            // holds no valid file and a later DATABASE folder does.
                            return;
                        }
                    }

                    // Reached only when every matching root entry was null or lacked a DriveId.
                    Log.d("vMoneyTrackerLogs", TAG + "{RESTORE} No valid backup folder present");

                    if (callback != null) {
                        callback.onComplete(false, 404, "No valid backup folder present", null);
                    }
                    if (disconnectGoogleAPIClient) {
                        googleApiClient.disconnect();
                    }

                } else {
                    Log.d("vMoneyTrackerLogs", TAG + "{BACKUP_`FILE_ID} Failure, Msg: No backup folder found");
                    if (callback != null) {
                        callback.onComplete(false, 404, "No backup folder found", null);
                    }
                    if (disconnectGoogleAPIClient) {
                        googleApiClient.disconnect();
                    }
                }
            }
        });
    }


    /**
     * Resolves the backup file in three ways, in order: the DriveId cached in local storage, a
     * search of Drive, or creation of a new DATABASE folder with an empty MONEY_TRACKER_DATABASE
     * file inside it. Each way ends in saveDataToDriveFile, which writes the bytes and reports
     * success. Failures while creating the folder, contents or file report code 500 through the
     * stored callback.
     */
    private void backupDataToGoogleDrive() {

        if (activity != null) {

            // 1. Sync with Drive
            Drive.DriveApi.requestSync(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {

                    // 1.1 Check if backup DriveId is already stored on device
                    DriveId backupFile = activity.getLocalStorageData().getGoogleDriveBackupFileID();
                    // A cached id is used without confirming it still exists on Drive. If opening
                    // it fails, saveDataToDriveFile clears the cache, so the next backup searches
                    // Drive instead.
                    if (backupFile != null) {

                        // 1.1.1 Backup DriveId found, create contents and start backing up
                        Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} Stored Backup file DriveId found");
                        saveDataToDriveFile(backupFile.asDriveFile());

                    } else {

                        // 1.1.2 Backup DriveId not found on local storage, check for Backup DriveId on Drive
                        Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} No Stored Backup file DriveId found");
                        // Uses the non-disconnecting form because the create-folder path below
                        // still needs a connected client.
                        getBackupFileID(new vItemCallback<DriveFile>() {
                            @Override
                            public void onComplete(boolean status, int code, String message, DriveFile driveFile) {

                                // 1.1.2.1 getBackupFileID from Google Drive
                                if (status) {

                                    // 1.1.2.1.1 Backup DriveId found, create contents and start backing up
                                    Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} Backup file DriveId found");

                                    // Cached before writing so later backups skip the Drive
                                    // search.
                                    activity.getLocalStorageData().setGoogleDriveBackupFileID(driveFile.getDriveId());
                                    saveDataToDriveFile(driveFile.getDriveId().asDriveFile());

                                } else {

                                    // 1.1.2.1.2 Backup DriveId not found on Google Drive, create new Backup DriveId
                                    Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} No Backup file DriveId found");

                                    // 1.1.2.1.2.1 First create folder "DATABASE"
                                    final MetadataChangeSet folderOptions = new MetadataChangeSet.Builder()
                                            .setTitle("DATABASE")
                                            .build();

                                    Drive.DriveApi.getRootFolder(googleApiClient).createFolder(googleApiClient, folderOptions).setResultCallback(new ResultCallback<DriveFolder.DriveFolderResult>() {
                                        @Override
                                        public void onResult(DriveFolder.DriveFolderResult driveFolderResult) {

                                            // On failure the callback is told and the chain stops
                                            // here, with no file created.
                                            if (!driveFolderResult.getStatus().isSuccess()) {
                                                // 1.1.2.1.2.2 Folder creation failed, return failure
                                                Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} Error while creating backup folder, Msg: " + driveFolderResult.getStatus());

                                                if (callback != null) {
                                                    callback.onComplete(false, 500, "Error while creating backup folder, try again!", null);
                                                }
                                            } else {

                                                // 1.1.2.1.2.3 Folder created, create contents in folder for backup file
                                                Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} Created backup folder");
                                                // New contents start empty. The file created from
                                                // them has no data until saveDataToDriveFile reopens
                                                // it write-only and copies the database in.
                                                Drive.DriveApi.newDriveContents(googleApiClient).setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
                                                    @Override
                                                    public void onResult(DriveApi.DriveContentsResult driveContentsResult) {

                                                        if (!driveContentsResult.getStatus().isSuccess()) {

                                                            // 1.1.2.1.2.4 Contents creation failed, return failure
                                                            Log.d("vMoneyTrackerLogs", TAG + "Backup : Error while creating drive contents for backup file");

                                                            if (callback != null) {
                                                                callback.onComplete(false, 500, "Error while creating drive contents, try again!", null);
                                                            }

                                                        } else {

                                                            // 1.1.2.1.2.5 Contents created in folder, create new file in contents for backup file
                                                            Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} Created drive contents for backup file");
                                                            // The folder comes from the enclosing create-folder
                                                            // result, which this nested callback captures as a
                                                            // final parameter.
                                                            DriveFolder folder = driveFolderResult.getDriveFolder();

                                                            // The title here is what the fileQuery in
                                                            // getBackupFileID matches. Changing it would make
                                                            // later searches miss the file and create another
                                                            // folder on every uncached backup.
                                                            MetadataChangeSet fileOptions = new MetadataChangeSet.Builder()
                                                                    .setTitle("MONEY_TRACKER_DATABASE")
                                                                    .setDescription("MONEY_TRACKER_DATABASE")
                                                                    .b(true)
                                                                    .a(true)
                                                                    .setMimeType(MimeTypeMap.getSingleton().getExtensionFromMimeType("db"))
                                                                    .build();

                                                            // 1.1.2.1.2.6 Create backup file in folder
                                                            folder.createFile(googleApiClient, fileOptions, driveContentsResult.getDriveContents()).setResultCallback(new ResultCallback<DriveFolder.DriveFileResult>() {
                                                                @Override
                                                                public void onResult(DriveFolder.DriveFileResult result) {

                                                                    if (!result.getStatus().isSuccess()) {

                                                                        Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} Error while creating file in drive contents for backup file, Msg: " + result.getStatus());
                                                                        if (callback != null) {
                                                                            callback.onComplete(false, 500, "Error while creating backup file, try again!", null);
                                                                        }

                                                                    } else {

                                                                        // 1.1.2.1.2.7 New file created in folder, start backing up
                                                                        Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} Created file in drive contents for backup file");
                                                                        // The new file's DriveId is cached only after a
                                                                        // successful commit in saveDataToDriveFile, not
                                                                        // here.
                                                                        saveDataToDriveFile(result.getDriveFile());
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        } else if (callback != null) {
            // Reported with code -1 and no DriveId; no Drive call is made.
            callback.onComplete(false, -1, "Error", null);
        }
    }


    /**
     * Overwrites the Drive file with the current on-device database. It opens the file write-only,
     * copies the bytes on a thread-pool AsyncTask, then commits on the main thread. Failures pass
     * the file's DriveId to the callback so the caller knows which file was involved. Success also
     * records the backup time, clears the pending-changes flag and caches the DriveId.
     */
    private void saveDataToDriveFile(final DriveFile driveFile) {

        if (activity != null) {

            // 1. Open existing contents of backup file in write only mode
            driveFile.open(googleApiClient, DriveFile.MODE_WRITE_ONLY, new DriveFile.DownloadProgressListener() {
                @Override
                public void onProgress(long bytesDownloaded, long bytesExpected) {
                }
            }).setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
                @Override
                public void onResult(final DriveApi.DriveContentsResult driveContentsResult) {

                    // 1.1 Failed opening contents, return failure
                    if (!driveContentsResult.getStatus().isSuccess()) {

                        Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} Error while opening backup file");

                        // 1.1.1 Reset local storage  Backup DriveId, this will check for reality on the next backup
                        activity.getLocalStorageData().setGoogleDriveBackupFileID(null);

                        if (callback != null) {
                            callback.onComplete(false, 500, "Error while opening backup file, try again!", driveFile.getDriveId());
                        }

                    } else {

                        // 1.2 Successfully open contents, start writing on new background thread
                        Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} Opened backup file successfully");

                        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the copy in parallel
                        // rather than queueing behind other AsyncTasks on the default serial
                        // executor.
                        new AsyncTask<Void, Void, Void>() {

                            DriveContents driveContents;
                            // Stays false unless the whole file was read and the stream closed
                            // without an exception, and onPostExecute uses it to choose between
                            // discard and commit.
                            boolean copied;

                            @Override
                            protected Void doInBackground(Void... params) {

                                // 2.1 Get contents from backup file
                                driveContents = driveContentsResult.getDriveContents();
                                BufferedOutputStream outputStream = new BufferedOutputStream(driveContents.getOutputStream());
                                // The copy goes in 1024-byte chunks; a 2500-byte database is
                                // written as 1024, 1024 and 452 bytes.
                                byte[] buf = new byte[1024];
                                int c;
                                try {

                                    // 2.2 Get database from device to write to backup file
                                    FileInputStream is = new FileInputStream(context.getDatabasePath("MONEY_TRACKER_DATABASE"));
                                    BufferedInputStream reader = new BufferedInputStream(is);

                                    // 2.3 Write database to backup file
                                    while ((c = reader.read(buf)) > 0) {
                                        outputStream.write(buf, 0, c);
                                    }

                                    // 2.4 Done writing to backup file, close output stream
                                    outputStream.close();
                                    // Set only after the stream has been closed, so a partial copy
                                    // never reaches commit.
                                    copied = true;

                                } catch (FileNotFoundException e) {
                                    Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} File not found");
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} Streaming exception");
                                    e.printStackTrace();
                                }
                                return null;
                            }

                            // 2.5 Backup is done, now submit changes to backup file on drive
                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);

                                // onPostExecute runs on the main thread. Discarding releases the
                                // opened contents and leaves the Drive file unchanged.
                                if (!copied) {
                                    driveContents.discard(googleApiClient);
                                    Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} Backup failed");
                                    if (callback != null) {
                                        callback.onComplete(false, 500, "Backup failed", driveFile.getDriveId());
                                    }
                                    return;
                                }

                                // 2.6 Submit changes to backup file to Drive
                                driveContents.commit(googleApiClient, null).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
                                    @Override
                                    public void onResult(com.google.android.gms.common.api.Status result) {

                                        // 2.6.1 Commit to drive files is successful, return success
                                        if (result.isSuccess()) {
                                            Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} Backup completed successfully");


                                            // Recorded only after Drive confirms the commit, so
                                            // the last backup time never reflects a failed upload.
                                            activity.getLocalStorageData().setLastBackupTime(vDateMethods.getCurrentDateAndTime());
                                            // Clears the pending-changes flag because the Drive
                                            // copy now matches the device database.
                                            activity.getLocalStorageData().setAnyDBChanges(false);

                                            // 2.6.1.1 Update Backup DriveId on local storage
                                            activity.getLocalStorageData().setGoogleDriveBackupFileID(driveFile.getDriveId());

                                            if (callback != null) {
                                                callback.onComplete(true, 200, "Backup completed successfully", driveFile.getDriveId());
                                            }

                                        } else {

                                            // 2.6.2 Commit to drive files failed, return failure
                                            Log.d("vMoneyTrackerLogs", TAG + "{BACKUP} Backup failed");

                                            if (callback != null) {
                                                callback.onComplete(false, 500, "Backup failed", driveFile.getDriveId());
                                            }
                                        }
                                    }
                                });
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });
        } else if (callback != null) {
            // Same -1 failure as in backupDataToGoogleDrive when no activity is held.
            callback.onComplete(false, -1, "Error", null);
        }
    }


    /**
     * Finds the backup file the same way backup does, from the cached DriveId or else a Drive
     * search, but never creates anything. When the search fails, the search's own status, code and
     * message go to the caller and the client is disconnected.
     */
    private void restoreDataFromGoogleDrive() {

        if (activity != null) {

            // 1. Sync with Drive
            Drive.DriveApi.requestSync(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {

                    // 1.1 Check if backup DriveId is already stored on local storage
                    DriveId driveFile = activity.getLocalStorageData().getGoogleDriveBackupFileID();
                    // The cached id is trusted here too; restoreDataFromDriveFile clears it if the
                    // file cannot be opened.
                    if (driveFile != null) {

                        // 1.1.1 Backup DriveId found, successful streaming will update DriveId present on local storage
                        Log.d("vMoneyTrackerLogs", TAG + "{RESTORE} Stored Backup file DriveId found");
                        restoreDataFromDriveFile(driveFile.asDriveFile());

                    } else {

                        // 1.1.2 Backup DriveId not found on local storage, check for Backup DriveId on Drive
                        Log.d("vMoneyTrackerLogs", TAG + "{RESTORE} Stored Backup file DriveId not found");
                        // Uses the non-disconnecting form and disconnects itself on failure. On
                        // success, restoreDataFromDriveFile disconnects once the copy is done.
                        getBackupFileID(new vItemCallback<DriveFile>() {
                            @Override
                            public void onComplete(boolean status, int code, String message, DriveFile driveFile) {

                                // 1.1.2.1 getBackupFileID result from Google Drive
                                if (status) {

                                    // 1.1.2.1.1 Backup DriveId found, start streaming to local storage
                                    restoreDataFromDriveFile(driveFile);

                                } else {

                                    // 1.1.2.1.2 Backup DriveId not found, return failure
                                    if (callback != null) {
                                        // Passes the search's 404 code and message through
                                        // unchanged, with a null DriveId.
                                        callback.onComplete(status, code, message, null);
                                    }

                                    googleApiClient.disconnect();
                                }
                            }
                        });
                    }
                }
            });
        } else if (callback != null) {
            callback.onComplete(false, -1, "Error", null);
        }
    }


    /**
     * Replaces the on-device database with the Drive file's bytes. It opens the file read-only,
     * closes the app database, and streams the bytes into a sibling .tmp file. Only a complete
     * copy is renamed over the database file and the database controller reset. It then reopens
     * the database, discards the contents, disconnects the client and reports the result.
     */
    private void restoreDataFromDriveFile(final DriveFile driveFile) {

        if (activity != null) {

            // 1. Open existing contents of backup file in read only mode
            driveFile.open(googleApiClient, DriveFile.MODE_READ_ONLY, new DriveFile.DownloadProgressListener() {
                @Override
                public void onProgress(long bytesDownloaded, long bytesExpected) {

                    // Logs once, when the last byte has arrived. The size uses integer division by
                    // 1000.
                    if (bytesDownloaded == bytesExpected) {
                        Log.d("vMoneyTrackerLogs", TAG + "{RESTORE} Streaming backup file success , " + bytesDownloaded / 1000 + "kb");
                    }
                }
            }).setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
                @Override
                public void onResult(final DriveApi.DriveContentsResult driveContentsResult) {

                    // 1.1 Failed opening contents, return failure
                    if (!driveContentsResult.getStatus().isSuccess()) {

                        Log.d("vMoneyTrackerLogs", TAG + "{RESTORE} Error while opening backup file");

                        // 1.1.1 Reset local storage  Backup DriveId
                        activity.getLocalStorageData().setGoogleDriveBackupFileID(null);

                        if (callback != null) {
                            callback.onComplete(false, 500, "Error while opening backup file, try again!", driveFile.getDriveId());
                        }
                        // The client is disconnected on every exit of restore, including this
                        // early failure.
                        googleApiClient.disconnect();

                    } else {

                        // 1.2 Successfully open contents, start reading on new background thread
                        new AsyncTask<Void, Void, Void>() {

                            DriveContents driveContents;
                            // Assigned in each of the three try/catch outcomes below and read in
                            // onPostExecute to report the result.
                            Response<DriveId> response;

                            @Override
                            protected Void doInBackground(Void... params) {

                                try {

                                    // 4. Close existing data base before replacing
                                    activity.getDataBaseController().closeDatabase();

                                    driveContents = driveContentsResult.getDriveContents();

                                    // 5. Open data base and copy data from drive
                                    File dbFile = context.getDatabasePath("MONEY_TRACKER_DATABASE");
                                    // Writing to a sibling .tmp file first means a failed or
                                    // partial download leaves the existing database file
                                    // untouched.
                                    File tempFile = new File(dbFile.getPath() + ".tmp");
                                    FileOutputStream outputStream = new FileOutputStream(tempFile);
                                    BufferedOutputStream writer = new BufferedOutputStream(outputStream);
                                    BufferedInputStream is = new BufferedInputStream(driveContents.getInputStream());
                                    byte[] buffer = new byte[1024];
                                    int c;
                                    int totalBytesRead = 0;

                                    // 6. Read from drive and write to device
                                    while ((c = is.read(buffer)) > 0) {
                                        writer.write(buffer, 0, c);
                                        totalBytesRead += c;
                                        writer.flush();
                                    }

                                    // 7. Done write to device
                                    writer.close();
                                    // renameTo returns false rather than throwing. The temp file
                                    // is then removed and the IOException below turns the outcome
                                    // into a 500 response.
                                    if (!tempFile.renameTo(dbFile)) {
                                        tempFile.delete();
                                        throw new IOException("Unable to replace database file");
                                    }

                                    // Runs only after the new file is in place, so the controller
                                    // is rebuilt against the restored database.
                                    activity.resetDataBaseController();

                                    // The restored database matches the backup, so there are no
                                    // local changes left to upload.
                                    activity.getLocalStorageData().setAnyDBChanges(false);

                                    // 8. Update Backup DriveId on local storage
                                    activity.getLocalStorageData().setGoogleDriveBackupFileID(driveFile.getDriveId());

                                    // 9. Data restore successful, return success
                                    response = new Response<>(true, 200, "Data restore successful", driveFile.getDriveId());
                                    Log.d("vMoneyTrackerLogs", TAG + "{RESTORE} Data restore successful, f:" + driveFile.getDriveId());

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    // Caught before IOException because FileNotFoundException is a
                                    // subclass, so a failure to open the .tmp file gets its own
                                    // 404 response.
                                    response = new Response<>(false, 404, "Data backup not found, fnf", driveFile.getDriveId());
                                    Log.d("vMoneyTrackerLogs", TAG + "{RESTORE} Data backup not found, fnf, f:" + driveFile.getDriveId());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // Covers read and write errors during the stream, a failed
                                    // close, and the failed rename above, all reported as 500.
                                    response = new Response<>(false, 500, "Data backup corrupted, ioe", driveFile.getDriveId());
                                    Log.d("vMoneyTrackerLogs", TAG + "{RESTORE} Data backup corrupted, ioe, f:" + driveFile.getDriveId());
                                }

                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);

                                // Reopens the database whether or not the copy succeeded,
                                // balancing the close in doInBackground.
                                activity.getDataBaseController().openDatabase();

                                // 10. Close drive and google api client
                                driveContents.discard(googleApiClient);
                                googleApiClient.disconnect();

                                if (callback != null) {
                                    // Forwards the response built on the background thread,
                                    // carrying the file's DriveId on both success and failure.
                                    callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                                }
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });

        } else if (callback != null) {
            callback.onComplete(false, -1, "Error", null);
        }
    }


    /**
     * Must be called from the activity's onActivityResult. It reconnects only for request code 8
     * with RESULT_OK and a client that is neither connected nor connecting; onConnected then
     * resumes the pending backup or restore. Any other request code or result does nothing here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_RESOLUTION && resultCode == Activity.RESULT_OK && !googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
            googleApiClient.connect();
        }
    }
}
