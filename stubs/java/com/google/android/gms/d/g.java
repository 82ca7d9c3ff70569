// Stand-in for Google Play services' Task (compile-only, for the first commit's Firebase code).
package com.google.android.gms.d;

public abstract class g<TResult> {
}
