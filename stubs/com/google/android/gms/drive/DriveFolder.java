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

public class DriveFolder {

    public static class DriveFileResult {

        private final Status status;
        private final DriveFile file;

        DriveFileResult(Status status, DriveFile file) {
            this.status = status;
            this.file = file;
        }

        public Status getStatus() {
            return status;
        }

        public DriveFile getDriveFile() {
            return file;
        }
    }

    public static class DriveFolderResult {

        private final Status status;
        private final DriveFolder folder;

        DriveFolderResult(Status status, DriveFolder folder) {
            this.status = status;
            this.folder = folder;
        }

        public Status getStatus() {
            return status;
        }

        public DriveFolder getDriveFolder() {
            return folder;
        }
    }

    private final DriveId driveId;

    DriveFolder(DriveId driveId) {
        this.driveId = driveId;
    }

    public PendingResult<DriveApi.MetadataBufferResult> queryChildren(GoogleApiClient client, Query query) {
        List<Metadata> children = new ArrayList<>();
        File[] files = driveId.file(client).listFiles();
        if (files != null) {
            for (File file : files) {
                children.add(new Metadata(driveId.child(file.getName()), file));
            }
        }
        return new PendingResult<>(new DriveApi.MetadataBufferResult(new MetadataBuffer(query.select(children))));
    }

    public PendingResult<DriveFolderResult> createFolder(GoogleApiClient client, MetadataChangeSet changes) {
        DriveId folderId = driveId.child(changes.title);
        File folder = folderId.file(client);
        if (folder.mkdirs() || folder.isDirectory()) {
            return new PendingResult<>(new DriveFolderResult(new Status(0, "Folder created"), new DriveFolder(folderId)));
        }
        return new PendingResult<>(new DriveFolderResult(new Status(8, "Could not create " + changes.title), null));
    }

    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changes, DriveContents contents) {
        DriveId fileId = driveId.child(changes.title);
        try {
            if (!driveId.file(client).isDirectory()) {
                return new PendingResult<>(new DriveFileResult(new Status(1502, "No such folder: " + driveId), null));
            }
            // A file with the same title in this folder is replaced in this stub, where the real
            // drive keeps both as separate files.
            contents.moveTo(fileId.file(client));
            return new PendingResult<>(new DriveFileResult(new Status(0, "File created"), new DriveFile(fileId)));
        } catch (IOException e) {
            return new PendingResult<>(new DriveFileResult(new Status(8, e.toString()), null));
        }
    }
}
