// Stand-in for the AppCompat AlertDialog and its Builder (nested a_2): a framework AlertDialog built from title, view and buttons.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class b extends android.app.AlertDialog {

    protected b(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class a_2 {

        private final Context context;
        private final int themeResId;
        private int title;
        private View view;
        private int positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private boolean cancelable = true;

        public a_2(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public a_2 a(int titleId) {
            title = titleId;
            return this;
        }

        public a_2 b(View view) {
            this.view = view;
            return this;
        }

        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            positiveText = textId;
            positiveListener = listener;
            return this;
        }

        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            negativeText = textId;
            negativeListener = listener;
            return this;
        }

        public a_2 a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public b b() {
            b dialog = new b(context, themeResId);
            if (title != 0) {
                dialog.setTitle(title);
            }
            if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != 0) {
                dialog.setButton(BUTTON_POSITIVE, context.getText(positiveText), positiveListener);
            }
            if (negativeText != 0) {
                dialog.setButton(BUTTON_NEGATIVE, context.getText(negativeText), negativeListener);
            }
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
