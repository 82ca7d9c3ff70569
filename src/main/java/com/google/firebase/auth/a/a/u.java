/*
 * Operation built with code 2 that holds a credential checked by ae.a. When started, it sends it
 * with b to e.a. On success it builds a user from c and m, passes it with l to f.a, and reports a
 * j wrapping that user.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

final class u extends al<com.google.firebase.auth.d, com.google.firebase.auth.internal.a_2> {
    private final com.google.firebase.auth.e t;

    public u(com.google.firebase.auth.e credential) {
        super(2);
        this.t = com.google.android.gms.common.internal.ae.a(credential, "credential cannot be null");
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
