// Stand-in for the Google Drive Android API (DriveFile): a file of the drive kept on this device.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.IOException;

public class DriveFile {

    public static final int MODE_READ_ONLY = 268435456;
    public static final int MODE_WRITE_ONLY = 536870912;

    public interface DownloadProgressListener {
        void onProgress(long bytesDownloaded, long bytesExpected);
    }

    private final DriveId driveId;

    DriveFile(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    /** Opens the contents to read (the whole file is at hand at once) or else to write. */
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, DownloadProgressListener listener) {
        File file = driveId.file(client);
        if (!file.isFile()) {
            return new PendingResult<>(new DriveApi.DriveContentsResult(new Status(1502, "No such file: " + driveId), null));
        }
        if (mode == MODE_READ_ONLY) {
            if (listener != null) {
                // This stub calls the listener once, at the call and on the calling thread, with
                // the whole length, where the real API reports progress while the download runs.
                listener.onProgress(file.length(), file.length());
            }
            return new PendingResult<>(new DriveApi.DriveContentsResult(new Status(0, "Opened"), new DriveContents(file, null)));
        }
        try {
            File temp = File.createTempFile("drive", null, client.getContext().getCacheDir());
            return new PendingResult<>(new DriveApi.DriveContentsResult(new Status(0, "Opened"), new DriveContents(file, temp)));
        } catch (IOException e) {
            return new PendingResult<>(new DriveApi.DriveContentsResult(new Status(8, e.toString()), null));
        }
    }
}
