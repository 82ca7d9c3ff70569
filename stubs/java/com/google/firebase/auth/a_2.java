// Stand-in for Firebase Auth's ActionCodeSettings (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth;

public class a_2 {
}
