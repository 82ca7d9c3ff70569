// Stand-in for Firebase Auth's GetTokenResult (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth;

public class r {
}
