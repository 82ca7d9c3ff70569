// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the tree store of FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String child) {
        List<String> childPath = new ArrayList<>(path);
        // Keys with '.', '#', '$', '[' or ']' are accepted, where the real database rejects them.
        for (String key : child.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /**
     * Only logs; the real call turns on disk caching of the database.
     */
    public void setValue(Object value) {
        database.set(path, value);
    }

    public void removeValue() {
        database.set(path, null);
    }

    /** push(): a reference to a new child with a unique, time-ordered key; nothing is written. */
    public DatabaseReference push() {
        return child("-" + Long.toString(System.currentTimeMillis(), 36)
                + UUID.randomUUID().toString().substring(0, 8));
    }

    /** Reads the value once; like the real one, it is delivered later on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(database.get(path)));
            }
        });
    }
}
