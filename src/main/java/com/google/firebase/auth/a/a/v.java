/*
 * Operation built with code 2 that stores the v passed through ae.a. It sends it with b to e.a. On
 * success it derives a user from c and m, hands it with l to f.a, and reports a j wrapping it.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

final class v extends al<com.google.firebase.auth.d, com.google.firebase.auth.internal.a_2> {
    private com.google.firebase.auth.v t;
    
    public v(com.google.firebase.auth.v user) {
        super(2);
        this.t = com.google.android.gms.common.internal.ae.a(user);
    }

    @Override
    public final void a() throws RemoteException {
        e.a(t, b);
    }

    @Override
    public final void b() {
        com.google.firebase.auth.internal.o user = h.b(c, m);
        f.a(l, user);
        b(new com.google.firebase.auth.internal.j(user));
    }
}
