// Stand-in for amplify's DefaultEmailFeedbackCollector: opens an email to the given address.
package com.github.stkent.amplify.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class DefaultEmailFeedbackCollector implements IFeedbackCollector {

    private final String email;

    public DefaultEmailFeedbackCollector(String email) {
        this.email = email;
    }

    @Override
    public boolean a(Activity activity) {
        try {
            // Sends a bare mailto link, where amplify's collector also adds a subject and device
            // details.
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
