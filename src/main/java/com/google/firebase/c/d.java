/*
 * Holds one process-wide instance in an AtomicReference. a() returns null until a(Context) has
 * run. The constructor ignores its context, a(b_2) does nothing, and b() always returns an empty
 * set.
 */
package com.google.firebase.c;

import android.content.Context;

import com.google.firebase.b_2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class d {
    private static final AtomicReference<d> a = new AtomicReference<>();

    private d(Context context) {
    }

    public static d a() {
        return a.get();
    }

    public static d a(Context context) {
        // A new object is built on every call but kept only if none is stored yet, so racing first
        // calls all get the same winner.
        a.compareAndSet(null, new d(context));
        return a.get();
    }

    public static void a(b_2 trustedServer) {

    }

    public static Set<String> b() {
        return Collections.emptySet();
    }
}
