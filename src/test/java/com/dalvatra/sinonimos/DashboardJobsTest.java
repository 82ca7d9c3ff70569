/*
 * Robolectric tests of the dashboard screen: popular word pages, the random word draw with its
 * free-draw meter and rewarded video, premium rules, voice search, words opened from other apps,
 * the dashboard's action cards, the feedback prompt and the native ad row. Each test drives the
 * app through a Phone helper, and most call launch() first. Helpers read views from the launched
 * activity, record what a view draws, or search the Answers log. Database and ad-failure state are
 * reset both before and after each test.
 */
package com.dalvatra.sinonimos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import com.dalvatra.sinonimos.preferences.PreferencesProvider;
import com.dalvatra.sinonimos.text.FillerWords;
import com.dalvatra.sinonimos.text.StringUtils;
import com.dalvatra.sinonimos.text.SynonymDatabase;
import com.dalvatra.sinonimosonline.R;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DashboardJobsTest {

    private Application app;
    private Phone phone;
    private Activity a;

    @Before
    public void setUp() {
        // Calling the @After method here too clears any state left over before the first test in
        // this class.
        reset();
        app = RuntimeEnvironment.getApplication();
        phone = new Phone();
    }

    @After
    public void reset() {
        SynonymDatabase.close();
        MobileAds.setTestFailure(false);
    }

    private Activity launch() throws Exception {
        // Setting first_start to false makes the launch land on search rather than on the welcome
        // screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start", false).commit();
        return a = phone.launch();
    }

    private boolean shown(int id) {
        View view = a.findViewById(id);
        return view != null && view.isShown();
    }

    private String text(int id) {
        return ((TextView) phone.top().findViewById(id)).getText().toString();
    }

    private Intent next() {
        return shadowOf(phone.top()).getNextStartedActivityForResult().intent;
    }

    /**
     * Draws the view onto a Canvas subclass that records "o" for each circle and the string for
     * each text, so a test can count indicator dots or read the meter's number.
     */
    private List<String> drawn(int id) {
        List<String> out = new ArrayList<>();
        a.findViewById(id).draw(new Canvas() {
            public void drawCircle(float x, float y, float r, Paint p) {
                out.add("o");
            }

            public void drawText(String t, float x, float y, Paint p) {
                out.add(t);
            }
        });
        return out;
    }

    private String meter() {
        List<String> d = drawn(R.id.meter);
        // Reads the last recorded entry, which the assertions treat as the meter's number; a
        // counter that draws no text would leave a circle marker there instead.
        return d.get(d.size() - 1);
    }

    private void draw(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            phone.step("tap:button_generate_word");
        }
    }

    private void mic() {
        ArrayList<View> found = new ArrayList<>();
        // The mic is found by its content description, matched against the action_voice_rec
        // string, and the first match is clicked.
        a.getWindow().getDecorView().findViewsWithText(found, app.getString(R.string.action_voice_rec), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    private boolean logged(String event) {
        return ShadowLog.getLogsForTag("Answers").stream().anyMatch(l -> l.msg.contains(event));
    }

    @Test // popular words in pages of chips with one dot per page; a chip searches its word
    public void popularWordsPager() throws Exception {
        launch();
        assertTrue(phone.texts().containsAll(Arrays.asList(FillerWords.words).subList(0, 10)));
        // (n + 9) / 10 is the page count rounded up for ten words per page: 23 words give 3 dots.
        assertEquals(Collections.nCopies((FillerWords.words.length + 9) / 10, "o"), drawn(R.id.circleindicator_viewpager_popularsynonyms));
        phone.step("tap:amor");
        assertTrue(phone.texts().contains("Sentimiento"));
    }

    @Test // first draw by itself, letters and meter, 6 free draws, rewarded video after the opt-in, see synonyms
    public void randomWordDraw() throws Exception {
        launch();
        String word = (String) a.findViewById(R.id.button_seesynonyms_word).getTag();
        StringBuilder letters = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            View slot = a.findViewById(app.getResources().getIdentifier("include_letter_" + i, "id", app.getPackageName()));
            letters.append(((TextView) slot.findViewById(R.id.textview_word_generation)).getText());
        }
        // The drawn word is spread over ten letter slots, centered and padded with spaces, so the
        // joined slot texts must equal the centered word.
        assertEquals(StringUtils.center(word, 10, ' '), letters.toString());
        // The draw made at launch spends one of the six free draws, leaving 5.
        assertEquals("5", meter());
        draw(5);
        assertEquals("0", meter());
        // The next draw, past the free ones, brings up the rewarded video dialog.
        draw(1);
        assertTrue(phone.texts().contains(app.getString(R.string.rewarded_video_dialog_message)));
        phone.step("tap:Ver_vídeo");
        // Watching the video grants five more draws, announced by a toast, and the meter returns
        // to 5.
        assertEquals(Arrays.asList(app.getString(R.string.rewarded_video_compensation, 5)), phone.toasts());
        assertEquals("5", meter());
        word = (String) a.findViewById(R.id.button_seesynonyms_word).getTag();
        phone.step("tap:button_seesynonyms_word");
        assertEquals(word, text(R.id.textview_synonym_sinonimos));
    }

    @Test // rules: a tap during a draw is ignored; opt-in given once skips the dialog; no video loaded: the counter resets
    public void drawRules() throws Exception {
        // The reward opt-in is stored before launch so that the video dialog is skipped.
        PreferencesProvider.getStore().setOptinReward(app, true);
        launch();
        // A bare tap starts a draw, and the following stepped tap lands while that draw runs and
        // is ignored, so only one draw is counted.
        phone.tap("button_generate_word");
        draw(1);
        assertEquals("4", meter());
        // With ads set to fail, running out of draws gives the compensation toast without a video
        // and resets the counter. Six more draws reach the reset again and show 5.
        MobileAds.setTestFailure(true);
        draw(5);
        assertEquals(Arrays.asList(app.getString(R.string.rewarded_video_compensation, 5)), phone.toasts());
        draw(6);
        assertEquals("5", meter());
    }

    @Test // rules: a premium user gets no remove-ads offer, draws past six without the video and has no ad row
    public void premiumRules() throws Exception {
        // Premium is set on the application object before launch so the dashboard is built in
        // premium mode.
        MainApplication.getInstance().setPremium(true);
        launch();
        assertFalse(a.findViewById(R.id.container_removeads_search).isShown());
        draw(6);
        assertFalse(phone.texts().contains(app.getString(R.string.rewarded_video_dialog_message)));
        // Searching a bare word here must show a result with no ad row.
        phone.step("amor");
        assertNull(a.findViewById(R.id.container_ads_itemads));
    }

    @Test // the mic starts recognition (none here: toast); the top result is searched
    public void voiceSearch() throws Exception {
        launch();
        mic();
        assertEquals(Arrays.asList(app.getString(R.string.no_app_suitable_action)), phone.toasts());
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "voice";
        recognizer.activityInfo.name = "voice.Recognizer";
        // Registering a resolvable activity for ACTION_RECOGNIZE_SPEECH lets the second mic tap
        // start recognition.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        mic();
        // Answers the started recognition intent with two results; only the first, casa, is
        // expected on screen.
        shadowOf(a).receiveResult(next(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("casa", "cosa"))));
        phone.settle();
        assertEquals("casa", text(R.id.textview_synonym_sinonimos));
    }

    @Test // selected text and a site address open search on the word, even on first launch
    public void openWordFromOutside() throws Exception {
        // There is no launch() here, so first_start is still unset; the selected-text intent must
        // still open search.
        phone.open(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, "amor"));
        assertTrue(phone.top() instanceof SearchActivity);
        assertEquals("amor", text(R.id.textview_synonym_sinonimos));
        // A site URL with the word as its path segment opens that word's search.
        phone.open(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.site_url) + "/casa/")));
        assertEquals("casa", text(R.id.textview_synonym_sinonimos));
    }

    @Test // settings, rate, contact with device report, remove ads; invite card for premium users
    public void dashboard() throws Exception {
        launch();
        phone.step("tap:container_settings_search");
        assertTrue(phone.top() instanceof SettingsActivity);
        phone.step("back");
        phone.step("tap:button_removeads_search");
        // The remove-ads button opens an activity flagged with remove_ads; here it shows the
        // billing problem toast.
        assertTrue(phone.top().getIntent().getBooleanExtra("remove_ads", false));
        assertEquals(Arrays.asList(app.getString(R.string.toast_problem_inappbilling_text)), phone.toasts());
        MainApplication.getInstance().setPremium(true);
        phone.step("back");
        // With activity checks off, intents to apps that do not resolve are recorded instead of
        // failing.
        shadowOf(app).checkActivities(false);
        phone.tap("container_classify_search");
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        phone.tap("container_email_search");
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: "));
        phone.tap("container_others");
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", next().getAction());
        phone.tap("container_facebook");
        assertEquals(Intent.ACTION_SEND, next().getAction());
        phone.tap("container_whatsapp");
        assertTrue(next().getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.invitation_message)));
    }

    @Test // prompt answers reach analytics; positive leads to the store, critical to email
    public void feedbackPrompt() throws Exception {
        launch();
        shadowOf(app).checkActivities(false);
        // Two yes answers, positive feedback and then agreeing to give feedback, open the store
        // page.
        phone.tap("Sí");
        phone.tap("Sí");
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        assertTrue(logged("amplify_user_gave_positive_feedback") && logged("amplify_user_agreed_to_give_feedback"));
        assertFalse(logged("amplify_prompt_shown"));
        // Clearing the amplify preferences lets the prompt appear again on the next launch.
        app.getSharedPreferences("amplify", 0).edit().clear().commit();
        launch();
        // A no then a yes, critical feedback and then agreeing to write, open a mailto to the
        // contact address.
        phone.tap("No");
        phone.tap("Sí");
        assertEquals("mailto:" + app.getString(R.string.email_pref_summary), next().getDataString());
        assertTrue(logged("amplify_user_gave_critical_feedback"));
    }

    @Test // the ad row shows an ad layout after the animation; the default view when every ad unit fails
    public void nativeAdArea() throws Exception {
        launch();
        int kinds = 0;
        for (String word : new String[]{"amor", "casa"}) {
            phone.step(word);
            assertTrue(phone.texts().contains(app.getString(R.string.ad_label)));
            assertFalse(a.findViewById(R.id.textview_defaultad_itemads).isShown());
            // Bit 1 marks an app-install layout and bit 2 a content layout; both must appear over
            // the two searches, giving 3.
            kinds |= (shown(R.id.appinstall_headline) ? 1 : 0) | (shown(R.id.contentad_headline) ? 2 : 0);
        }
        assertEquals(3, kinds);
        // With every ad unit failing, the default ad view shows and the ad container is gone.
        MobileAds.setTestFailure(true);
        phone.step("tener");
        assertTrue(a.findViewById(R.id.textview_defaultad_itemads).isShown());
        assertEquals(View.GONE, a.findViewById(R.id.container_ads_itemads).getVisibility());
    }
}
