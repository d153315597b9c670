// Replacement for the Firebase Realtime Database client (com.google.firebase.database), written for
// this build: only the members the app calls. The database is a JSON document in the file named by
// the system property "firebase.database"; reads deliver their answer on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A path into the JSON document. */
public class DatabaseReference {
    private final List<String> segments = new ArrayList<String>();

    DatabaseReference(String path) {
        addSegments(path);
    }

    private DatabaseReference(List<String> parent, String childPath) {
        segments.addAll(parent);
        addSegments(childPath);
    }

    private void addSegments(String path) {
        if (path == null) {
            return;
        }
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(segments, pathString);
    }

    /**
     * Reads the document once and posts the value at this path to the listener on the main
     * thread: onDataChange (null value where nothing is there), or onCancelled when the file is
     * not named, missing or not JSON.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Object value = null;
        String error = null;
        String fileName = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        // A file that is unset, missing or not JSON gives onCancelled here. Firebase reads from
        // its server and cancels when the read is refused.
        if (fileName == null || fileName.isEmpty()) {
            error = "system property " + FirebaseDatabase.FILE_PROPERTY + " is not set";
        } else {
            try {
                String text = new String(Files.readAllBytes(new File(fileName).toPath()),
                        StandardCharsets.UTF_8);
                value = walk(new JSONObject(text));
            } catch (Exception e) {
                error = "can't read " + fileName + ": " + e;
            }
        }

        final Object found = value;
        final String failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onCancelled(new DatabaseError(failure));
                } else {
                    listener.onDataChange(new DataSnapshot(found));
                }
            }
        });
    }

    /** The value at this path under root, or null where the path leads nowhere. */
    private Object walk(Object root) {
        Object node = root;
        for (String key : segments) {
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).opt(key);
            } else if (node instanceof JSONArray) {
                try {
                    node = ((JSONArray) node).opt(Integer.parseInt(key));
                } catch (NumberFormatException e) {
                    node = null;
                }
            } else {
                node = null;
            }
            if (node == null) {
                return null;
            }
        }
        return node;
    }
}
