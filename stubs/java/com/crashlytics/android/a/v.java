// Stand-in for Answers' InviteEvent.
package com.crashlytics.android.a;

public class v extends d<v> {
    public v() {
        super("invite");
    }

    public v a(String method) {
        return put("method", method);
    }
}
