// Stand-in for the Google Drive Android API (MetadataChangeSet): the drive on this device keeps
// only the title; MIME type, description and flags are taken and not kept.
package com.google.android.gms.drive;

public class k {

    final String title;

    private k(String title) {
        this.title = title;
    }

    public static class a_2 {

        private String title;

        public a_2 c(String title) {
            this.title = title;
            return this;
        }

        public a_2 b(String mimeType) {
            return this;
        }

        public a_2 a(String description) {
            return this;
        }

        public a_2 a(boolean flag) {
            return this;
        }

        public a_2 b(boolean flag) {
            return this;
        }

        public k a() {
            return new k(title);
        }
    }
}
