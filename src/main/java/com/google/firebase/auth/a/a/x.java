/*
 * Operation built with code 8 that sends its token and b to e.a when started.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

final class x extends al<Void, com.google.firebase.auth.w.b> {    
    private final com.google.android.gms.internal.c.l t;

    public x(com.google.android.gms.internal.c.l token) {
        super(8);
        this.t = com.google.android.gms.common.internal.ae.a(token);
    }

    @Override
    public final void a() throws RemoteException {
        e.a(t, b);
    }

    /**
     * Empty, so this class never completes itself through b().
     */
    @Override
    public final void b() {
    }
}
