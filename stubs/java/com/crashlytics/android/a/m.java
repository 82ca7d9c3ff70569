// Stand-in for Answers' ContentViewEvent.
package com.crashlytics.android.a;

public class m extends d<m> {
    public m() {
        super("contentView");
    }

    public m b(String contentName) {
        return put("contentName", contentName);
    }

    public m c(String contentType) {
        return put("contentType", contentType);
    }

    public m a(String contentId) {
        return put("contentId", contentId);
    }
}
