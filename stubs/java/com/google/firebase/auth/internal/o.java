// Stand-in for Firebase Auth's internal user (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth.internal;

public class o {
}
