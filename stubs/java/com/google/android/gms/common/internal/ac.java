// Stand-in for Google Play services' Objects helper (compile-only, for the first commit's Firebase code).
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class ac {
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static int a(Object[] values) {
        return Arrays.hashCode(values);
    }

    public static a a(Object instance) {
        return new a(instance);
    }

    public static final class a {
        private final StringBuilder text;
        private String separator = "";

        a(Object instance) {
            text = new StringBuilder(instance.getClass().getSimpleName()).append('{');
        }

        public a a(String name, Object value) {
            text.append(separator).append(name).append('=').append(value);
            separator = ", ";
            return this;
        }

        @Override
        public String toString() {
            return text + "}";
        }
    }
}
