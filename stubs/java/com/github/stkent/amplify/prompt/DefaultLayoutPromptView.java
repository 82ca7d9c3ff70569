// Stand-in for amplify's DefaultLayoutPromptView: asks for a rating or feedback in two Sí/No steps.
package com.github.stkent.amplify.prompt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.stkent.amplify.tracking.interfaces.IEventListener;
import com.github.stkent.amplify.tracking.Amplify;
import com.github.stkent.amplify.tracking.PromptViewEvent;

public class DefaultLayoutPromptView extends LinearLayout {

    private final TextView question;
    private final Button yes;
    private final Button no;
    private IEventListener listener;
    // null while asking whether the user likes the app, then whether the feedback was positive
    private Boolean positive;

    public DefaultLayoutPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.parseColor("#FF5722"));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        question = new TextView(context);
        question.setTextColor(Color.WHITE);
        question.setTextSize(16);
        question.setGravity(Gravity.CENTER);
        addView(question);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        yes = new Button(context);
        yes.setText("Sí");
        no = new Button(context);
        no.setText("No");
        buttons.addView(yes);
        buttons.addView(no);
        addView(buttons);
        yes.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                answer(true);
            }
        });
        no.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                answer(false);
            }
        });
        // Stays hidden until Amplify.promptIfReady calls show().
        setVisibility(GONE);
    }

    public void addPromptEventListener(IEventListener eventListener) {
        listener = eventListener;
    }

    public void show() {
        positive = null;
        // The question, the button labels and the colours are fixed here, unlike amplify, whose
        // prompt texts are set through a configuration.
        question.setText("¿Te gusta Sinónimos?");
        setVisibility(VISIBLE);
        report(PromptViewEvent.PROMPT_SHOWN);
    }

    private void answer(boolean yesAnswer) {
        if (positive == null) {
            positive = yesAnswer;
            report(yesAnswer ? PromptViewEvent.USER_GAVE_POSITIVE_FEEDBACK : PromptViewEvent.USER_GAVE_CRITICAL_FEEDBACK);
            question.setText(yesAnswer ? "¿Nos valoras en la tienda?" : "¿Nos cuentas cómo mejorar?");
        } else if (yesAnswer) {
            report(PromptViewEvent.USER_AGREED_TO_GIVE_FEEDBACK);
            Amplify.getSharedInstance().collect(positive, activity());
            question.setText("¡Gracias!");
            yes.setVisibility(GONE);
            no.setVisibility(GONE);
            report(PromptViewEvent.THANKS_SHOWN);
            // The thanks message hides after a fixed 2 seconds; amplify lets this display time be
            // configured.
            postDelayed(new Runnable() {
                public void run() {
                    setVisibility(GONE);
                }
            }, 2000);
        } else {
            report(PromptViewEvent.USER_DECLINED_TO_GIVE_FEEDBACK);
            Amplify.getSharedInstance().answered();
            setVisibility(GONE);
            report(PromptViewEvent.PROMPT_DISMISSED);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private void report(PromptViewEvent event) {
        if (listener != null) {
            listener.notifyEventTriggered(event);
        }
    }
}
