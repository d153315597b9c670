// Replacement for the Firebase Realtime Database client (com.google.firebase.database), written for
// this build: only the members the app calls. The database is a JSON document in the file named by
// the system property "firebase.database"; reads deliver their answer on the main thread.
package com.google.firebase.database;

import org.json.JSONObject;

/** The value found at a path when it was read; null where nothing is there. */
public class DataSnapshot {
    private final Object value;

    /** value: a String, Number, Boolean, JSONObject or JSONArray from org.json, or null. */
    DataSnapshot(Object value) {
        this.value = (value == JSONObject.NULL) ? null : value;
    }

    /**
     * The value as the given type: String.class gives any value as text (objects and arrays as
     * their JSON); other types are returned when the stored value is of that type.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        // Firebase throws for a non-string value here. This stub turns any value into text.
        if (valueType == String.class) {
            return valueType.cast(String.valueOf(value));
        }
        if (valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        throw new IllegalArgumentException("Can't convert " + value.getClass().getSimpleName()
                + " to " + valueType.getName());
    }
}
