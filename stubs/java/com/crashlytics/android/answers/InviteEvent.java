// Stand-in for Answers' InviteEvent.
package com.crashlytics.android.answers;

public class InviteEvent extends AnswersEvent<InviteEvent> {
    public InviteEvent() {
        super("invite");
    }

    public InviteEvent putMethod(String method) {
        return put("method", method);
    }
}
