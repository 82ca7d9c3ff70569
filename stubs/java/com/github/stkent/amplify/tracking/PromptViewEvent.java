// Stand-in for amplify's PromptViewEvent: the events of the feedback prompt.
package com.github.stkent.amplify.tracking;

public enum PromptViewEvent implements com.github.stkent.amplify.tracking.interfaces.IEvent {
    PROMPT_SHOWN, USER_GAVE_POSITIVE_FEEDBACK, USER_GAVE_CRITICAL_FEEDBACK, USER_AGREED_TO_GIVE_FEEDBACK,
    USER_DECLINED_TO_GIVE_FEEDBACK, PROMPT_DISMISSED, THANKS_SHOWN;

    @Override
    public String getTrackingKey() {
        return name().toLowerCase();
    }
}
