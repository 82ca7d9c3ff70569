/*
 * Operation built with code 2 that checks email and password through ae.a. When started, it sends
 * both strings with b to e.b. On success it builds a user from c and m, passes it to f.a with l,
 * and reports a j wrapping that user.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

final class t extends al<com.google.firebase.auth.d, com.google.firebase.auth.internal.a_2> {
    private String t;
    private String u;
    
    public t(String email, String password) {
        super(2);
        this.t = com.google.android.gms.common.internal.ae.a(email, "email cannot be null or empty");
        this.u = com.google.android.gms.common.internal.ae.a(password, "password cannot be null or empty");
    }

    @Override
    public final void a() throws RemoteException {
        e.b(t, u, b);
    }

    @Override
    public final void b() {
        com.google.firebase.auth.internal.o user = h.b(c, m);
        f.a(l, user);
        b(new com.google.firebase.auth.internal.j(user));
    }
}
