// Stand-in for amplify's Amplify: holds the feedback collectors and decides when the prompt shows.
package com.github.stkent.amplify.c;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.github.stkent.amplify.a.d;
import com.github.stkent.amplify.prompt.DefaultLayoutPromptView;

public class a_2 {

    private static a_2 instance;
    private final SharedPreferences prefs;
    private d[] positive = new d[0];
    private d[] critical = new d[0];
    private boolean ready;

    private a_2(Application app) {
        prefs = app.getSharedPreferences("amplify", Application.MODE_PRIVATE);
    }

    public static a_2 a(Application app) {
        instance = new a_2(app);
        return instance;
    }

    public static a_2 b() {
        return instance;
    }

    public a_2 a(d[] collectors) {
        positive = collectors;
        return this;
    }

    public a_2 b(d[] collectors) {
        critical = collectors;
        return this;
    }

    public void c() {
        ready = true;
    }

    public void a(DefaultLayoutPromptView promptView) {
        if (ready && !prefs.getBoolean("answered", false)) {
            promptView.show();
        } else {
            promptView.setVisibility(android.view.View.GONE);
        }
    }

    // Remembers the user's final answer, so the prompt does not come back.
    public void answered() {
        prefs.edit().putBoolean("answered", true).apply();
    }

    // Runs the collectors in turn until one of them takes the feedback.
    public boolean collect(boolean positiveFeedback, Activity activity) {
        answered();
        for (d collector : positiveFeedback ? positive : critical) {
            if (collector.a(activity)) {
                return true;
            }
        }
        return false;
    }
}
