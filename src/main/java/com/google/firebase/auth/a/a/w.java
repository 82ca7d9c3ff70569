/*
 * Operation built with code 2 that sends d.k(), the checked request and b to e.a. On success it
 * passes l and a user derived from c and m to f.a, then reports null.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

final class w extends al<Void, com.google.firebase.auth.internal.a_2> {
    private final com.google.firebase.auth.ac t;

    public w(com.google.firebase.auth.ac request) {
        super(2);
        this.t = com.google.android.gms.common.internal.ae.a(request, "request cannot be null");
    }

    @Override
    public final void a() throws RemoteException {
        e.a(d.k(), t, b);
    }

    @Override
    public final void b() {
        f.a(l, h.b(c, m));
        b(null);
    }
}
