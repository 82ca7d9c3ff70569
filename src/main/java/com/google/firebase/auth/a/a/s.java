/*
 * Operation built with code 2 that converts a non-null credential once, through g.a. When started,
 * it sends the converted value and b to e.a. On success it builds a user from c and m, passes it
 * to f.a with l, and reports a j wrapping it.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

final class s extends al<com.google.firebase.auth.d, com.google.firebase.auth.internal.a_2> {
    private final com.google.android.gms.internal.c.q t;

    public s(com.google.firebase.auth.c credential) {
        super(2);
        com.google.android.gms.common.internal.ae.a(credential, "credential cannot be null");
        this.t = com.google.firebase.auth.internal.g.a(credential);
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
