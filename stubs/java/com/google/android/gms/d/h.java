// Stand-in for Google Play services' TaskCompletionSource (compile-only, for the first commit's Firebase code).
package com.google.android.gms.d;

public class h<TResult> {
    public void a(TResult result) {
    }

    public void a(Exception exception) {
    }
}
