// Stand-in for the Firebase Realtime Database (FirebaseDatabase): a JSON tree kept in the app's
// file firebase_database.json; the references read and write that tree.
package com.google.firebase.database;

import android.app.Application;
import android.app.ActivityThread;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {

    private final File file;

    private FirebaseDatabase(File file) {
        this.file = file;
    }

    public static FirebaseDatabase getInstance() {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            throw new IllegalStateException("No application to keep the database in");
        }
        return new FirebaseDatabase(new File(application.getFilesDir(), "firebase_database.json"));
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, segments(new ArrayList<String>(), path));
    }

    static List<String> segments(List<String> base, String path) {
        List<String> result = new ArrayList<>(base);
        for (String segment : path.split("/")) {
            if (segment.length() > 0) {
                result.add(segment);
            }
        }
        return result;
    }

    /** The node at the path, or null when there is none. */
    JsonElement read(List<String> path) throws IOException {
        synchronized (FirebaseDatabase.class) {
            JsonElement node = readTree();
            for (String segment : path) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
            }
            return node;
        }
    }

    /** Puts the value at the path, making the objects on the way; a JSON null removes the node. */
    void write(List<String> path, JsonElement value) throws IOException {
        synchronized (FirebaseDatabase.class) {
            JsonElement tree = readTree();
            JsonObject root = tree != null && tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
            JsonObject parent = root;
            for (int index = 0; index < path.size() - 1; index++) {
                JsonElement next = parent.get(path.get(index));
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(path.get(index), next);
                }
                parent = next.getAsJsonObject();
            }
            if (path.isEmpty()) {
                root = value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
            } else if (value.isJsonNull()) {
                // An emptied parent stays as {} here, and so does an empty object written as a
                // value, so reading gives an empty object; in Firebase a node with no children
                // does not exist and reads as null.
                parent.remove(path.get(path.size() - 1));
            } else {
                parent.add(path.get(path.size() - 1), value);
            }
            File temp = new File(file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(root.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Could not write " + file);
            }
        }
    }

    private JsonElement readTree() throws IOException {
        if (!file.exists()) {
            return null;
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
