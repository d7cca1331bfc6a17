// Stand-in for the Firebase Realtime Database (ValueEventListener).
package com.google.firebase.database;

public interface m {

    void onDataChange(a_2 dataSnapshot);

    void onCancelled(b databaseError);
}
