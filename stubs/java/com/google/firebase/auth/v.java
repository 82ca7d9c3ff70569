// Stand-in for Firebase Auth's pending user/credential (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth;

public abstract class v {
    public abstract String k();

    @Override
    public abstract Object clone();
}
