package com.dalvatra.sinonimos.activity;

import android.app.ActionBar;
import android.preference.PreferenceActivity;
import android.support.v7.widget.Toolbar;

/**
 * Gives preference screens the same setSupportActionBar and getSupportActionBar calls as the other
 * activities.
 */
public class DelegatePreferenceActivity extends PreferenceActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public android.support.v7.app.ActionBar getSupportActionBar() {
        // null when the window has no action bar, as with the support library.
        ActionBar actionBar = getActionBar();
        // Every call returns a new wrapper around the platform action bar.
        return actionBar == null ? null : new android.support.v7.app.ActionBar(actionBar);
    }
}
