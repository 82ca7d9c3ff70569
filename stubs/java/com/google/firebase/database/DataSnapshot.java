// Stand-in for Firebase Realtime Database's DataSnapshot: the value read at one path (a Map for an object node, null when absent).
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> type) {
        return (T) value;
    }
}
