// Stand-in for the Google Drive Android API (Metadata): read from the file on this device; the
// drive keeps no descriptions.
package com.google.android.gms.drive;

import java.io.File;
import java.util.Date;

public class Metadata {

    private final DriveId driveId;
    private final File file;

    Metadata(DriveId driveId, File file) {
        this.driveId = driveId;
        this.file = file;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public Date getCreatedDate() {
        // This stub also uses the last-modified time as the created date, so the date moves
        // whenever the file is rewritten, unlike the real created date.
        return new Date(file.lastModified());
    }

    public Date getModifiedDate() {
        return new Date(file.lastModified());
    }

    public String getTitle() {
        return file.getName();
    }

    public String getDescription() {
        return null;
    }

    public long getFileSize() {
        return file.isFile() ? file.length() : 0;
    }
}
