// Stand-in for the Firebase Realtime Database (DatabaseError): the message of a failed read or write.
package com.google.firebase.database;

public class b {

    private final String message;

    b(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
