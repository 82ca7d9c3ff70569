/*
 * Immutable-by-use wrapper around one string. Equality and hashing depend only on that string,
 * through the ac helpers, and toString labels it as token.
 */
package com.google.firebase.c;

import com.google.android.gms.common.internal.ac;

public class b {
    private String a;

    public b(String value) {
        this.a = value;
    }

    public String a() {
        return this.a;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof b)) {
            return false;
        }

        b otherToken = (b) other;

        return ac.a(this.a, otherToken.a);
    }

    @Override
    public int hashCode() {
        return ac.a(new Object[]{a});
    }

    @Override
    public String toString() {
        return ac.a(this).a("token", a).toString();
    }
}
