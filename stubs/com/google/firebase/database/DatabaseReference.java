// Stand-in for the Firebase Realtime Database (DatabaseReference): a path in the JSON tree of
// FirebaseDatabase; listeners are answered from that tree on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.security.SecureRandom;
import java.util.List;

public class DatabaseReference {

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(database, FirebaseDatabase.segments(path, childPath));
    }

    /** A new child under a unique key that sorts after the keys made before it. */
    public DatabaseReference push() {
        StringBuilder key = new StringBuilder(String.format("%012x", System.currentTimeMillis()));
        for (int index = 0; index < 8; index++) {
            key.append(Character.forDigit(RANDOM.nextInt(36), 36));
        }
        return child(key.toString());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        JsonElement value = null;
        DatabaseError error = null;
        try {
            // Reads the file at once on the calling thread and only delays the answer, unlike
            // Firebase, which reads in the background.
            value = database.read(path);
        } catch (Exception e) {
            error = new DatabaseError(e.toString());
        }
        final JsonElement finalValue = value;
        final DatabaseError finalError = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (finalError != null) {
                    listener.onCancelled(finalError);
                } else {
                    listener.onDataChange(new DataSnapshot(finalValue));
                }
            }
        });
    }

    public void setValue(Object value, final CompletionListener listener) {
        DatabaseError error = null;
        try {
            // Writes the file before returning, unlike Firebase, which queues the write and
            // returns at once.
            database.write(path, new Gson().toJsonTree(value));
        } catch (Exception e) {
            error = new DatabaseError(e.toString());
        }
        final DatabaseError finalError = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(finalError, DatabaseReference.this);
                }
            }
        });
    }
}
