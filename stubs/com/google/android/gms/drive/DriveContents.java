// Stand-in for the Google Drive Android API (DriveContents): reads the drive file, or writes a
// file in the app's cache that a commit or a new file moves into the drive.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DriveContents {

    private final File target;
    private final File temp;

    DriveContents(File target, File temp) {
        this.target = target;
        this.temp = temp;
    }

    public OutputStream getOutputStream() {
        try {
            return new FileOutputStream(temp);
        } catch (FileNotFoundException | NullPointerException e) {
            throw new IllegalStateException("Contents not opened for writing", e);
        }
    }

    public InputStream getInputStream() {
        try {
            return new FileInputStream(target);
        } catch (FileNotFoundException | NullPointerException e) {
            throw new IllegalStateException("Contents not opened for reading", e);
        }
    }

    /**
     * The change set is ignored in this stub, so a commit never changes the title, where the real
     * commit applies the metadata changes it is given.
     */
    public PendingResult<Status> commit(GoogleApiClient client, MetadataChangeSet changes) {
        try {
            moveTo(target);
            return new PendingResult<>(new Status(0, "Committed"));
        } catch (IOException | RuntimeException e) {
            return new PendingResult<>(new Status(8, e.toString()));
        }
    }

    public void discard(GoogleApiClient client) {
        if (temp != null) {
            temp.delete();
        }
    }

    /** Moves what was written to the file (an empty file when nothing was). */
    void moveTo(File file) throws IOException {
        if (temp.exists()) {
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            new FileOutputStream(file).close();
        }
    }
}
