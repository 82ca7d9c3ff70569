// Stand-in for the AppIntro library's AppIntro: an intro activity of slides with skip, next and done buttons.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppIntro extends FragmentActivity {

    private final List<View> slides = new ArrayList<>();
    private FrameLayout pages;
    private Button skip;
    private Button next;
    private int current;
    private boolean skipEnabled = true;
    private boolean progressEnabled = true;
    private boolean fade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Slides sit stacked in a FrameLayout and change only by visibility, so there is no
        // swiping and no page indicator, unlike AppIntro, which pages its slides in a ViewPager.
        pages = new FrameLayout(this);
        root.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.parseColor("#33000000"));
        skip = new Button(this);
        skip.setText("Saltar");
        skip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onSkipPressed();
            }
        });
        next = new Button(this);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Next only moves forward; on the last slide it calls onDonePressed instead, and
                // nothing here steps back.
                if (current < slides.size() - 1) {
                    show(current + 1);
                    onNextPressed();
                } else {
                    onDonePressed();
                }
            }
        });
        bar.addView(skip);
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(next);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        init(savedInstanceState);
        show(0);
    }

    public void init(Bundle savedInstanceState) {
    }

    public void addSlide(Fragment fragment) {
        View view = getSupportFragmentManager().createView(fragment, pages);
        view.setVisibility(slides.isEmpty() ? View.VISIBLE : View.GONE);
        slides.add(view);
        pages.addView(view);
    }

    // Shows the skip button (never on the last slide).
    public void showSkipButton(boolean showSkip) {
        skipEnabled = showSkip;
        show(current);
    }

    // Fades the slides in when they change.
    public void setFadeAnimation() {
        // Only sets a flag that makes show() fade the new slide in over 300 ms; it is not a page
        // transformer.
        fade = true;
    }

    // Shows the next/done button.
    public void setProgressButtonEnabled(boolean enabled) {
        progressEnabled = enabled;
        show(current);
    }

    public void onDonePressed() {
    }

    public void onSkipPressed() {
    }

    public void onNextPressed() {
    }

    private void show(int index) {
        if (pages == null) {
            return;
        }
        boolean changed = index != current;
        current = index;
        for (int i = 0; i < slides.size(); i++) {
            View slide = slides.get(i);
            slide.setVisibility(i == index ? View.VISIBLE : View.GONE);
            if (i == index && fade && changed) {
                slide.setAlpha(0f);
                slide.animate().alpha(1f).setDuration(300).start();
            }
        }
        boolean last = index >= slides.size() - 1;
        skip.setVisibility(skipEnabled && !last ? View.VISIBLE : View.INVISIBLE);
        next.setVisibility(progressEnabled ? View.VISIBLE : View.INVISIBLE);
        next.setText(last ? "Hecho" : "Siguiente");
    }
}
