// Replacement for the Firebase Realtime Database client (com.google.firebase.database), written for
// this build: only the members the app calls. The database is a JSON document in the file named by
// the system property "firebase.database"; reads deliver their answer on the main thread.
package com.google.firebase.database;

/** Receives the value at a reference, or the reason it could not be read. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
