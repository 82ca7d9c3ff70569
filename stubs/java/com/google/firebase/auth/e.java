// Stand-in for Firebase Auth's email credential (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth;

public class e {
}
