// Stand-in for Firebase Auth's internal task call base (compile-only, for the first commit's Firebase code).
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

abstract class f {
    @SuppressWarnings("rawtypes")
    protected abstract void a(com.google.android.gms.common.api.a_2.b client, com.google.android.gms.d.h task)
            throws RemoteException;

    abstract String c();
}
