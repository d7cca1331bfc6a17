// Stand-in for the Google Drive Android API (DriveId): the path of a file or folder under the
// app's folder files/drive/<account>; a plain field, so Gson stores and restores it.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;

public class DriveId {

    private final String resourceId;

    DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    public DriveFile asDriveFile() {
        return new DriveFile(this);
    }

    public DriveFolder asDriveFolder() {
        return new DriveFolder(this);
    }

    DriveId child(String title) {
        // A slash in a title becomes an underscore here, so the title stays one path segment,
        // where the real drive keeps the title as given.
        String name = title.replace('/', '_');
        return new DriveId(resourceId.length() == 0 ? name : resourceId + "/" + name);
    }

    /** Where the item lies on this device, for the client's account. */
    File file(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        File root = new File(client.getContext().getFilesDir(), "drive/" + client.getAccountName());
        return resourceId.length() == 0 ? root : new File(root, resourceId);
    }

    @Override
    public String toString() {
        return "DriveId:" + resourceId;
    }
}
