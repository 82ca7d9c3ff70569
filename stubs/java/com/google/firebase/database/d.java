// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the tree store of f.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class d {
    private final f database;
    private final List<String> path;

    d(f database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public d a(String child) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : child.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new d(database, childPath);
    }

    public void a(Object value) {
        database.set(path, value);
    }

    public void b() {
        database.set(path, null);
    }

    /** push(): a reference to a new child with a unique, time-ordered key; nothing is written. */
    public d a() {
        return a("-" + Long.toString(System.currentTimeMillis(), 36)
                + UUID.randomUUID().toString().substring(0, 8));
    }

    /** Reads the value once; like the real one, it is delivered later on the main thread. */
    public void a(final n listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new a_2(database.get(path)));
            }
        });
    }
}
