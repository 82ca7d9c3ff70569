// Stand-in for Firebase Auth's internal API operation base (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

abstract class al<ResultT, CallbackT> {
    final int a;
    final am b = new am();
    com.google.firebase.b_2 c;
    com.google.firebase.auth.v d;
    ah e;
    CallbackT f;
    ak<ResultT> h_2;
    com.google.android.gms.internal.c.l l;
    com.google.android.gms.internal.c.q m;
    com.google.firebase.auth.v r;

    al(int kind) {
        a = kind;
    }

    public abstract void a() throws RemoteException;

    public abstract void b();

    final void b(ResultT result) {
        h_2.a(result, null);
    }
}
