// Stand-in for Firebase Auth's internal service interface (type of al.e) (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth.a.a;

import com.google.android.gms.internal.c.l;
import com.google.android.gms.internal.c.q;

interface ah {
    void a(String email, com.google.firebase.auth.a_2 settings, am callback);

    void c(String email, am callback);

    void a(q credential, am callback);

    void b(String email, String password, am callback);

    void a(com.google.firebase.auth.e credential, am callback);

    void a(com.google.firebase.auth.v user, am callback);

    void a(String uid, com.google.firebase.auth.ac request, am callback);

    void a(l token, am callback);
}
