/*
 * Operation built with code 4 that checks its email through ae.a. When started, it hands the
 * email, the listener and the inherited b to e.a. On success it reports null.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

final class q extends al<Void, com.google.firebase.auth.internal.a_2> {
    private final String t;

    private final com.google.firebase.auth.a_2 u;

    public q(String email, com.google.firebase.auth.a_2 listener) {
        super(4);
        this.t = com.google.android.gms.common.internal.ae.a(email, "email cannot be null or empty");
        this.u = listener;
    }

    @Override
    public final void a() throws RemoteException {
        e.a(t, u, b);
    }

    @Override
    public final void b() {
        b(null);
    }
}
