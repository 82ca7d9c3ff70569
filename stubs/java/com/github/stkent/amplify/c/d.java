// Stand-in for amplify's PromptInteractionEvent: the events of the feedback prompt.
package com.github.stkent.amplify.c;

public enum d implements com.github.stkent.amplify.c.a.d {
    PROMPT_SHOWN, USER_GAVE_POSITIVE_FEEDBACK, USER_GAVE_CRITICAL_FEEDBACK, USER_AGREED_TO_GIVE_FEEDBACK,
    USER_DECLINED_TO_GIVE_FEEDBACK, PROMPT_DISMISSED, THANKS_SHOWN;

    @Override
    public String a() {
        return name().toLowerCase();
    }
}
