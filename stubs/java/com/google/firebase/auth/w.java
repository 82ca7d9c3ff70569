// Stand-in for Firebase Auth's PhoneAuthProvider (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth;

public class w {
    public abstract static class b {
    }
}
