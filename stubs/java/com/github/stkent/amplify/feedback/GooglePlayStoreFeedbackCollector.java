// Stand-in for amplify's GooglePlayStoreFeedbackCollector: opens the app's Play Store page.
package com.github.stkent.amplify.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class GooglePlayStoreFeedbackCollector implements IFeedbackCollector {

    @Override
    public boolean a(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
