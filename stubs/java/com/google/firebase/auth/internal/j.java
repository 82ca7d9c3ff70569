// Stand-in for Firebase Auth's internal AuthResult (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth.internal;

public class j implements com.google.firebase.auth.d {
    private final o user;

    public j(o user) {
        this.user = user;
    }
}
