// Stand-in for the AppCompat ActionBar: wraps the framework ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a_2 {

    private final ActionBar actionBar;

    public a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
