package com.dalvatra.sinonimos.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseActivity extends FragmentActivity {

    /**
     * Lays the window out under a transparent status bar, so the content starts at the top of the
     * screen and the status bar height can be used as an offset.
     */
    protected void setupBaseViews() {
        Window window = getWindow();
        // The status bar colour takes effect only while the window draws the system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_STABLE keeps the insets the same whether or not the system bars show.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
