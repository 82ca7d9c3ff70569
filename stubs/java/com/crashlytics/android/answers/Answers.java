// Stand-in for Answers (Fabric kit): logs the events it is given.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers extends io.fabric.sdk.android.Kit {
    private static Answers instance;

    public Answers() {
        instance = this;
    }

    public static synchronized Answers getInstance() {
        // This never returns null, while the real one returns null until Fabric has set up the
        // kit.
        return instance != null ? instance : new Answers();
    }

    public void logContentView(ContentViewEvent event) {
        log(event);
    }

    public void logCustom(CustomEvent event) {
        log(event);
    }

    public void logSearch(SearchEvent event) {
        log(event);
    }

    public void logInvite(InviteEvent event) {
        log(event);
    }

    private void log(AnswersEvent<?> event) {
        Log.i("Answers", event.toString());
    }
}
