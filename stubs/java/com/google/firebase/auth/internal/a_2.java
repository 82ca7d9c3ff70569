// Stand-in for Firebase Auth's internal user callback (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth.internal;

public interface a_2 {
    void a(com.google.android.gms.internal.c.l token, o user);
}
