package com.dalvatra.sinonimos;

import android.os.Bundle;

import com.dalvatra.sinonimos.fragment.LayoutFragment;
import com.dalvatra.sinonimosonline.R;

public class WelcomeScreenActivity extends com.github.paolorotolo.appintro.a_2 {

    @Override
    public void b(Bundle savedInstanceState) {
        b(LayoutFragment.newInstance(R.layout.fragment_welcomescreen1));
        b(true);
        m();
        c(true);
    }

    @Override
    public void n() {
        finishAndOpenSearch();
    }

    private void finishAndOpenSearch() {
        finish();
        SearchActivity.launch(this);
    }

    @Override
    public void o() {

    }

    @Override
    public void p() {

    }

}
