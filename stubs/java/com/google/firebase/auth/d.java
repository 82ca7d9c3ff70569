// Stand-in for Firebase Auth's AuthResult (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth;

public interface d {
}
