// Stand-in for Firebase Authentication's FirebaseUser: a signed-in user and its uid.
package com.google.firebase.auth;

public class p {
    private final String uid;

    p(String uid) {
        this.uid = uid;
    }

    public String a() {
        return uid;
    }
}
