/*
 * Wraps an operation object b so it can run as a task and complete that task. The constructor
 * points the operation's h_2 back at this wrapper, which lets the operation report through
 * a(result, status). The first a method must run first: it saves the task in c, gives the
 * operation the client's e() value and starts it.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class p<ResultT, CallbackT> extends f implements ak<ResultT> {
    private com.google.android.gms.d.h<ResultT> c;
    private al<ResultT, CallbackT> b;
    private final String a;

    public p(al<ResultT, CallbackT> operation, String operationName) {
        this.b = operation;
        this.b.h_2 = this;
        this.a = operationName;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.a_2.b apiClient, com.google.android.gms.d.h resultTask)
            throws RemoteException {
        y typedClient = (y) apiClient;
        // Saved before the operation starts, so a completion arriving during the call can still
        // reach it.
        this.c = resultTask;
        al<ResultT, CallbackT> callOperation = b;
        callOperation.e = typedClient.e();
        callOperation.a();
    }

    @Override
    public final void a(ResultT result, Status status) {
        com.google.android.gms.common.internal.ae.a(c, "doExecute must be called before onComplete");
        // A non-null status means failure: the task gets an error built from it instead of the
        // result.
        if (status != null) {
            if (b.r != null) {
                // A clone of the operation's r goes with the error, and r is cleared so a later
                // failure does not reuse it.
                c.a(aa.a(status, (com.google.firebase.auth.v) b.r.clone()));
                b.r = null;
            } else {
                c.a(aa.a(status));
            }
            return;
        }
        c.a(result);
    }

    @Override
    final String c() {
        return a;
    }
}
