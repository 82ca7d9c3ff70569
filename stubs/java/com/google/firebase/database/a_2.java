// Stand-in for Firebase Realtime Database's DataSnapshot: the value read at one path (a Map for an object node, null when absent).
package com.google.firebase.database;

public class a_2 {
    private final Object value;

    a_2(Object value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(g<T> type) {
        return (T) value;
    }
}
