// Stand-in for Answers' event base: a named event with attributes.
package com.crashlytics.android.a;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class d<T extends d<T>> {
    private final String name;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    d(String name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    T put(String key, Object value) {
        attributes.put(key, value);
        return (T) this;
    }

    public T a(String key, String value) {
        return put(key, value);
    }

    public T a(String key, Number value) {
        return put(key, value);
    }

    @Override
    public String toString() {
        return name + " " + attributes;
    }
}
