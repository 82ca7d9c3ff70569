package com.dalvatra.sinonimos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The phone's other apps, for the launcher: store, browser, mail, share targets, app invites and the
 * voice recognizer. It prints what the app hands it and closes; the recognizer hands back the word said.
 */
public class OtherApp extends Activity {

    /**
     * The word the next opened other app hands back as a recognizer result. Cleared once handed
     * back, so it is returned only once.
     */
    static String heard;

    /** Installs the other apps on the launcher's phone (the tests keep the bare phone). */
    static void install() throws Exception {
        // Every other app is this one activity under a single package.
        ComponentName other = new ComponentName("com.google.android.gms", OtherApp.class.getName());
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(other);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addAction(Intent.ACTION_SENDTO);
        links.addDataScheme("market");
        links.addDataScheme("https");
        links.addDataScheme("mailto");
        IntentFilter others = new IntentFilter("com.google.android.gms.appinvite.ACTION_APP_INVITE");
        others.addAction(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Implicit intents passed to startActivity match only filters that carry the default
        // category, so each filter gets it.
        for (IntentFilter filter : new IntentFilter[] {links, others, IntentFilter.create(Intent.ACTION_SEND, "text/plain")}) {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(other, filter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder line = new StringBuilder("other app: " + getIntent().getAction());
        // Data and EXTRA_TEXT are each printed only when present. Newlines are flattened so the
        // print stays on one line.
        for (String part : new String[] {getIntent().getDataString(), getIntent().getStringExtra(Intent.EXTRA_TEXT)}) {
            if (part != null) {
                line.append(' ').append(part.trim().replace('\n', ' '));
            }
        }
        System.out.println(line);
        // Whichever other app opens after a say: step returns the word, not only the recognizer.
        if (heard != null) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                    new ArrayList<>(Collections.singletonList(heard))));
            heard = null;
        }
        finish();
    }
}
