// Stand-in for amplify's IFeedbackCollector: hands the user on to a feedback channel.
package com.github.stkent.amplify.feedback;

import android.app.Activity;

public interface IFeedbackCollector {

    boolean a(Activity activity);
}
