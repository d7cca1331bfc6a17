// Stand-in for the Firebase Realtime Database (DatabaseReference): a path in the JSON tree of f;
// listeners are answered from that tree on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.security.SecureRandom;
import java.util.List;

public class d {

    public interface a_2 {
        void onComplete(b databaseError, d databaseReference);
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final f database;
    private final List<String> path;

    d(f database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public d a(String childPath) {
        return new d(database, f.segments(path, childPath));
    }

    /** A new child under a unique key that sorts after the keys made before it. */
    public d a() {
        StringBuilder key = new StringBuilder(String.format("%012x", System.currentTimeMillis()));
        for (int index = 0; index < 8; index++) {
            key.append(Character.forDigit(RANDOM.nextInt(36), 36));
        }
        return a(key.toString());
    }

    public String c() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void a(final m listener) {
        JsonElement value = null;
        b error = null;
        try {
            value = database.read(path);
        } catch (Exception e) {
            error = new b(e.toString());
        }
        final JsonElement finalValue = value;
        final b finalError = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (finalError != null) {
                    listener.onCancelled(finalError);
                } else {
                    listener.onDataChange(new com.google.firebase.database.a_2(finalValue));
                }
            }
        });
    }

    public void a(Object value, final a_2 listener) {
        b error = null;
        try {
            database.write(path, new Gson().toJsonTree(value));
        } catch (Exception e) {
            error = new b(e.toString());
        }
        final b finalError = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(finalError, d.this);
                }
            }
        });
    }
}
