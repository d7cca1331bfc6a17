// Stand-in for the Google Drive Android API (DriveApi): a small working drive kept under the app's
// folder files/drive/<account>; new contents are written to a file in the app's cache first.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.IOException;

public class b {

    /** DriveContentsResult. */
    public static class a_2 {

        private final Status status;
        private final com.google.android.gms.drive.c contents;

        a_2(Status status, com.google.android.gms.drive.c contents) {
            this.status = status;
            this.contents = contents;
        }

        public Status b() {
            return status;
        }

        public com.google.android.gms.drive.c c() {
            return contents;
        }
    }

    /** MetadataBufferResult. */
    public static class b_2 {

        private final MetadataBuffer buffer;

        b_2(MetadataBuffer buffer) {
            this.buffer = buffer;
        }

        public MetadataBuffer c() {
            return buffer;
        }
    }

    b() {
    }

    public e b(GoogleApiClient client) {
        new DriveId("").file(client).mkdirs();
        return new e(new DriveId(""));
    }

    /** Nothing to sync with: the drive is on this device. */
    public PendingResult<Status> c(GoogleApiClient client) {
        return new PendingResult<>(new Status(0, "Synced"));
    }

    public PendingResult<a_2> a(GoogleApiClient client) {
        try {
            File temp = File.createTempFile("drive", null, client.getContext().getCacheDir());
            return new PendingResult<>(new a_2(new Status(0, "Contents created"), new com.google.android.gms.drive.c(null, temp)));
        } catch (IOException e) {
            return new PendingResult<>(new a_2(new Status(8, e.toString()), null));
        }
    }
}
