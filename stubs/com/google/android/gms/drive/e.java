// Stand-in for the Google Drive Android API (DriveFolder): a folder of the drive kept on this
// device; a title is unique in its folder, so creating one that is there returns it.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class e {

    /** DriveFileResult. */
    public static class a_2 {

        private final Status status;
        private final d file;

        a_2(Status status, d file) {
            this.status = status;
            this.file = file;
        }

        public Status b() {
            return status;
        }

        public d a() {
            return file;
        }
    }

    /** DriveFolderResult. */
    public static class b {

        private final Status status;
        private final e folder;

        b(Status status, e folder) {
            this.status = status;
            this.folder = folder;
        }

        public Status b() {
            return status;
        }

        public e a() {
            return folder;
        }
    }

    private final DriveId driveId;

    e(DriveId driveId) {
        this.driveId = driveId;
    }

    public PendingResult<com.google.android.gms.drive.b.b_2> a(GoogleApiClient client, Query query) {
        List<i> children = new ArrayList<>();
        File[] files = driveId.file(client).listFiles();
        if (files != null) {
            for (File file : files) {
                children.add(new i(driveId.child(file.getName()), file));
            }
        }
        return new PendingResult<>(new com.google.android.gms.drive.b.b_2(new MetadataBuffer(query.select(children))));
    }

    public PendingResult<b> a(GoogleApiClient client, k changes) {
        DriveId folderId = driveId.child(changes.title);
        File folder = folderId.file(client);
        if (folder.mkdirs() || folder.isDirectory()) {
            return new PendingResult<>(new b(new Status(0, "Folder created"), new e(folderId)));
        }
        return new PendingResult<>(new b(new Status(8, "Could not create " + changes.title), null));
    }

    public PendingResult<a_2> a(GoogleApiClient client, k changes, com.google.android.gms.drive.c contents) {
        DriveId fileId = driveId.child(changes.title);
        try {
            if (!driveId.file(client).isDirectory()) {
                return new PendingResult<>(new a_2(new Status(1502, "No such folder: " + driveId), null));
            }
            contents.moveTo(fileId.file(client));
            return new PendingResult<>(new a_2(new Status(0, "File created"), new d(fileId)));
        } catch (IOException e) {
            return new PendingResult<>(new a_2(new Status(8, e.toString()), null));
        }
    }
}
