// Stand-in for Firebase Auth's internal user factory (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth.a.a;

final class h {
    static com.google.firebase.auth.internal.o b(com.google.firebase.b_2 app, com.google.android.gms.internal.c.q user) {
        return new com.google.firebase.auth.internal.o();
    }
}
