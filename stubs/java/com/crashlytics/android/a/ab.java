// Stand-in for Answers' SearchEvent.
package com.crashlytics.android.a;

public class ab extends d<ab> {
    public ab() {
        super("search");
    }

    public ab a(String query) {
        return put("query", query);
    }
}
