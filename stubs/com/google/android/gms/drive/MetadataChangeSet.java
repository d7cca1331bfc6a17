// Stand-in for the Google Drive Android API (MetadataChangeSet): the drive on this device keeps
// only the title; MIME type, description and flags are taken and not kept.
package com.google.android.gms.drive;

public class MetadataChangeSet {

    final String title;

    private MetadataChangeSet(String title) {
        this.title = title;
    }

    public static class Builder {

        private String title;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder a(boolean flag) {
            return this;
        }

        public Builder b(boolean flag) {
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(title);
        }
    }
}
