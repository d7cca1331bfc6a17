// Stand-in for the Google Drive Android API (DriveApi): a small working drive kept under the app's
// folder files/drive/<account>; new contents are written to a file in the app's cache first.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.IOException;

public class DriveApi {

    public static class DriveContentsResult {

        private final Status status;
        private final DriveContents contents;

        DriveContentsResult(Status status, DriveContents contents) {
            this.status = status;
            this.contents = contents;
        }

        public Status getStatus() {
            return status;
        }

        public DriveContents getDriveContents() {
            return contents;
        }
    }

    public static class MetadataBufferResult {

        private final MetadataBuffer buffer;

        MetadataBufferResult(MetadataBuffer buffer) {
            this.buffer = buffer;
        }

        public MetadataBuffer getMetadataBuffer() {
            return buffer;
        }
    }

    DriveApi() {
    }

    public DriveFolder getRootFolder(GoogleApiClient client) {
        new DriveId("").file(client).mkdirs();
        return new DriveFolder(new DriveId(""));
    }

    /** Nothing to sync with: the drive is on this device. */
    public PendingResult<Status> requestSync(GoogleApiClient client) {
        return new PendingResult<>(new Status(0, "Synced"));
    }

    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        try {
            File temp = File.createTempFile("drive", null, client.getContext().getCacheDir());
            return new PendingResult<>(new DriveContentsResult(new Status(0, "Contents created"), new DriveContents(null, temp)));
        } catch (IOException e) {
            return new PendingResult<>(new DriveContentsResult(new Status(8, e.toString()), null));
        }
    }
}
