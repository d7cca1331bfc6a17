// Stand-in for the Google Drive Android API (Metadata): read from the file on this device; the
// drive keeps no descriptions.
package com.google.android.gms.drive;

import java.io.File;
import java.util.Date;

public class i {

    private final DriveId driveId;
    private final File file;

    i(DriveId driveId, File file) {
        this.driveId = driveId;
        this.file = file;
    }

    public DriveId c() {
        return driveId;
    }

    public Date a() {
        return new Date(file.lastModified());
    }

    public Date e() {
        return new Date(file.lastModified());
    }

    public String f() {
        return file.getName();
    }

    public String b() {
        return null;
    }

    public long d() {
        return file.isFile() ? file.length() : 0;
    }
}
