/*
 * Receives text sent through the system's process-text action, opens SearchActivity with that text
 * as a view search, and closes itself at once.
 */
package com.dalvatra.sinonimos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ProcessSearchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(Intent.EXTRA_PROCESS_TEXT)) {
            CharSequence searchText = getIntent().
                    getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            SearchActivity.launchWithSearch(this,
                    searchText.toString(), Intent.ACTION_VIEW, 0);
        }
        // Runs whether or not text arrived, so this activity never stays on screen.
        finish();
    }
}
