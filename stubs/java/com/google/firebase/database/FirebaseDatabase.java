// Replacement for the Firebase Realtime Database client (com.google.firebase.database), written for
// this build: only the members the app calls. The database is a JSON document in the file named by
// the system property "firebase.database"; reads deliver their answer on the main thread.
package com.google.firebase.database;

/** Entry point: hands out references into the JSON document. */
public class FirebaseDatabase {
    /** The system property naming the JSON file that holds the database. */
    public static final String FILE_PROPERTY = "firebase.database";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** A reference to the given path ("a/b/c"; empty segments are ignored). */
    public DatabaseReference getReference(String path) {
        // Unlike Firebase, which throws on '.', '#', '$', '[' or ']', paths aren't checked here.
        return new DatabaseReference(path);
    }
}
