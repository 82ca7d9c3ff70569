// Stand-in for Firebase Realtime Database (FirebaseDatabase): one in-process tree store kept in memory.
package com.google.firebase.database;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the whole tree in one in-memory map of this process, so unlike the real database nothing
 * is synced to a server, shared with other devices or kept after a restart.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final Map<String, Object> root = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /**
     * Only logs here; the real method turns on the disk cache and must be called before any other
     * use of the instance.
     */
    public void setPersistenceEnabled(boolean persistence) {
        Log.i("FirebaseDatabase", "persistence enabled: " + persistence);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void set(List<String> path, Object value) {
        value = copy(value);
        if (value instanceof Map && ((Map<?, ?>) value).isEmpty()) {
            value = null;
        }
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            parents.add(node);
            Object child = node.get(path.get(i));
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                node.put(path.get(i), child);
            }
            node = (Map<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (value != null) {
            node.put(last, value);
            return;
        }
        node.remove(last);
        // Empty parents disappear, as in the real database.
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(path.get(i));
            node = parents.get(i);
        }
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return copy;
    }
}
