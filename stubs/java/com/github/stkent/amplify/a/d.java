// Stand-in for amplify's IFeedbackCollector: hands the user on to a feedback channel.
package com.github.stkent.amplify.a;

import android.app.Activity;

public interface d {

    boolean a(Activity activity);
}
