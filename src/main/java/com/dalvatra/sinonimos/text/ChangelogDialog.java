/*
 * Builds, without showing it, a modal AppCompat alert dialog whose body is a changelog list
 * inflated from a layout and whose OK button calls the caller's listener.
 */
package com.dalvatra.sinonimos.text;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.dalvatra.sinonimosonline.R;

import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView;

public class ChangelogDialog {

    public static Dialog createChangelogDialog(Activity activity, DialogInterface.OnClickListener callback) {

        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        android.view.View rootView = layoutInflater.inflate(R.layout.fragment_changelogdialogmaterial, null);
        // The layout's root view must itself be a ChangeLogRecyclerView, or this cast throws
        // ClassCastException.
        ChangeLogRecyclerView recyclerView = (ChangeLogRecyclerView) rootView;

        // Not cancelable, so Back and taps outside do not dismiss it; the OK button is the way
        // out.
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.changelog_dialog_title)
                .setView(recyclerView)
                .setPositiveButton(android.R.string.ok, callback)
                .setCancelable(false)
                .create();

        FragmentManager manager = activity.getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        // Any fragment already registered under this tag is looked up and, when present, added to
        // the transaction as a removal.
        Fragment prev = manager.findFragmentByTag("changelogdemo_dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        return dialog;
    }
}
