// Stand-in for the AppCompat AlertDialog and its Builder: a framework AlertDialog built from title, message, view and buttons.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context context;
        private final int themeResId;
        private int title;
        private int message;
        private View view;
        private int positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private boolean cancelable = true;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setTitle(int titleId) {
            title = titleId;
            return this;
        }

        public Builder setMessage(int messageId) {
            message = messageId;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            positiveText = textId;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            negativeText = textId;
            negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, themeResId);
            // Text ids are looked up only here, and an id of 0 counts as unset; AppCompat's
            // builder instead looks up each text as soon as its setter is called.
            if (title != 0) {
                dialog.setTitle(title);
            }
            if (message != 0) {
                dialog.setMessage(context.getText(message));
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
            // Closing on an outside touch is left at the framework default; AppCompat's create()
            // also turns it on whenever the dialog is cancelable.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
