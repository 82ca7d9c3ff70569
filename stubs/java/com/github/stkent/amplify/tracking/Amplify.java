// Stand-in for amplify's Amplify: holds the feedback collectors and decides when the prompt shows.
package com.github.stkent.amplify.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.github.stkent.amplify.feedback.IFeedbackCollector;
import com.github.stkent.amplify.prompt.DefaultLayoutPromptView;

public class Amplify {

    private static Amplify instance;
    private final SharedPreferences prefs;
    private IFeedbackCollector[] positive = new IFeedbackCollector[0];
    private IFeedbackCollector[] critical = new IFeedbackCollector[0];
    private boolean ready;

    private Amplify(Application app) {
        prefs = app.getSharedPreferences("amplify", Application.MODE_PRIVATE);
    }

    public static Amplify initSharedInstance(Application app) {
        instance = new Amplify(app);
        return instance;
    }

    public static Amplify getSharedInstance() {
        return instance;
    }

    public Amplify setPositiveFeedbackCollectors(IFeedbackCollector[] collectors) {
        positive = collectors;
        return this;
    }

    public Amplify setCriticalFeedbackCollectors(IFeedbackCollector[] collectors) {
        critical = collectors;
        return this;
    }

    public void applyAllDefaultRules() {
        // Only sets a flag, unlike amplify, whose default rules also wait on the install age, the
        // app version and recent crashes before they allow the prompt.
        ready = true;
    }

    public void promptIfReady(DefaultLayoutPromptView promptView) {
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
        for (IFeedbackCollector collector : positiveFeedback ? positive : critical) {
            if (collector.a(activity)) {
                return true;
            }
        }
        return false;
    }
}
