// Stand-in for the AppCompat AlertDialog: its Builder is the framework AlertDialog.Builder with a theme.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    private AlertDialog() {
    }

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
