// Stand-in for Firebase Realtime Database's ValueEventListener: receives a snapshot or an error.
package com.google.firebase.database;

public interface n {
    void a(a_2 snapshot);

    void a(b error);
}
