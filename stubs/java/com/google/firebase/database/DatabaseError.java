// Replacement for the Firebase Realtime Database client (com.google.firebase.database), written for
// this build: only the members the app calls. The database is a JSON document in the file named by
// the system property "firebase.database"; reads deliver their answer on the main thread.
package com.google.firebase.database;

/** Why a read was cancelled. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
