// Stand-in for Firebase Auth's internal credential converter (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth.internal;

public final class g {
    public static com.google.android.gms.internal.c.q a(com.google.firebase.auth.c credential) {
        return new com.google.android.gms.internal.c.q();
    }
}
