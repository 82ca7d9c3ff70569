// Stand-in for Answers' CustomEvent.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    public CustomEvent(String name) {
        super(name);
    }
}
