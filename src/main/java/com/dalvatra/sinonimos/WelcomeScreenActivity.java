/*
 * Shows a one-slide AppIntro welcome with skip and progress buttons and a fade animation. Done
 * closes it and opens the search screen; skip and next do nothing.
 */
package com.dalvatra.sinonimos;

import android.os.Bundle;

import com.dalvatra.sinonimos.fragment.LayoutFragment;
import com.dalvatra.sinonimosonline.R;

public class WelcomeScreenActivity extends com.github.paolorotolo.appintro.AppIntro {

    @Override
    public void init(Bundle savedInstanceState) {
        addSlide(LayoutFragment.newInstance(R.layout.fragment_welcomescreen1));
        showSkipButton(true);
        setFadeAnimation();
        setProgressButtonEnabled(true);
    }

    @Override
    public void onDonePressed() {
        finishAndOpenSearch();
    }

    private void finishAndOpenSearch() {
        finish();
        SearchActivity.launch(this);
    }

    @Override
    public void onSkipPressed() {

    }

    @Override
    public void onNextPressed() {

    }

}
