// Stand-in for Google Play services' Preconditions (compile-only, for the first commit's Firebase code).
package com.google.android.gms.common.internal;

public final class ae {
    public static <T> T a(T value) {
        return a(value, "null reference");
    }

    public static <T> T a(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
