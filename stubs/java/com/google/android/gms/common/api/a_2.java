// Stand-in for Google Play services' Api (with its Client type b) (compile-only, for the first commit's Firebase code).
package com.google.android.gms.common.api;

public final class a_2 {
    public interface b {
    }
}
