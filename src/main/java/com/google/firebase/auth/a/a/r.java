package com.google.firebase.auth.a.a;

import android.os.RemoteException;

final class r extends al<Void, com.google.firebase.auth.internal.a_2> {

    private String t;

    public r(String email) {
        super(9);
        this.t = email;
    }

    @Override
    public final void a() throws RemoteException {
        e.c(t, b);
    }

    @Override
    public final void b() {
        b(null);
    }

}
