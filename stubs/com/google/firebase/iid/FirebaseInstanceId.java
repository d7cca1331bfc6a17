// Stand-in for Firebase Instance ID (FirebaseInstanceId): a random id made once and kept in the
// app's shared preferences serves as this install's token.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        SharedPreferences preferences = ActivityThread.currentApplication().getSharedPreferences("firebase_iid", 0);
        String token = preferences.getString("token", null);
        if (token == null) {
            // Made at once, unlike Firebase, whose getToken can give null until a token has been
            // fetched.
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }
}
