package com.dalvatra.sinonimos;

import static org.junit.Assert.*;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dalvatra.sinonimos.preferences.PreferencesProvider;
import com.dalvatra.sinonimos.text.SynonymDatabase;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @Before
    public void start() throws Exception {
        SynonymDatabase.close();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start", false).commit();
        phone = new Phone();
    }

    @After
    public void reset() {
        SynonymDatabase.close();
        MobileAds.setTestFailure(false);
    }

    private long draws() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(l -> l.msg.contains("click_sortear_palavra")).count();
    }

    private void drawTimes(int n) throws Exception {
        for (int i = 0; i < n; i++) phone.step("tap:button_generate_word");
    }

    // Draws: a tap during a draw is ignored; opt-in given once skips the dialog; premium draws freely.
    @Test
    public void drawCounterAndReward() throws Exception {
        PreferencesProvider.getStore().setOptinReward(app, true);
        phone.launch();
        assertEquals(1, draws());
        phone.tap("button_generate_word");
        phone.step("tap:button_generate_word");
        assertEquals(2, draws());
        drawTimes(4);
        assertEquals(6, draws());
        phone.toasts();
        drawTimes(1);
        assertEquals(6, draws());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Collections.singletonList("¡Gracias! Tienes 5 palabras al azar más."), phone.toasts());
        MainApplication.getInstance().setConfigLoaded(true);
        drawTimes(8);
        assertEquals(14, draws());
    }

    // Search: an empty query is ignored (no search, no history).
    @Test
    public void emptyQueryIgnored() throws Exception {
        phone.launch();
        phone.step("");
        assertEquals(Collections.emptyList(), phone.texts());
        assertTrue(SynonymDatabase.getInstance(phone.top()).getHistory().isEmpty());
    }
}
