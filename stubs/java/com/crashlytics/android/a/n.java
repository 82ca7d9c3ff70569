// Stand-in for Answers' CustomEvent.
package com.crashlytics.android.a;

public class n extends d<n> {
    public n(String name) {
        super(name);
    }
}
