/*
 * Robolectric tests of the search screen: app start, the welcome screen, typed searches with their
 * result kinds, reverse lookup, suggestions, back navigation, copying and favorites. Tests start
 * from searchScreen(), which skips the welcome screen, and read results through helpers. The
 * helpers return the visible texts joined by "|", the chip words of every FlowLayout under a view,
 * how many result slots show, the suggestion rows, the heart icon's resource and the cloud copy of
 * favorites. The local synonym database is closed before and after each test.
 */
package com.dalvatra.sinonimos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.dalvatra.sinonimos.preferences.PreferencesProvider;
import com.dalvatra.sinonimos.text.SynonymDatabase;
import com.dalvatra.sinonimos.ui.FlowLayout;
import com.dalvatra.sinonimosonline.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SearchJobsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @Before
    public void setUp() {
        SynonymDatabase.close();
        phone = new Phone();
    }

    @After
    public void tearDown() {
        SynonymDatabase.close();
    }

    private Activity searchScreen() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start", false).commit();
        return phone.launch();
    }

    private <T extends View> T view(int id) {
        return phone.top().findViewById(id);
    }

    private String screen() {
        // Joining with "|" lets assertions match a run of consecutive screen texts, such as a
        // sense followed by its synonyms.
        return String.join("|", phone.texts());
    }

    private String shown() {
        return ((TextView) view(R.id.textview_synonym_sinonimos)).getText().toString();
    }

    /**
     * Collects one space-joined string per FlowLayout, in tree order, and does not look inside a
     * FlowLayout's own children for further layouts.
     */
    private static void chips(View v, List<String> out) {
        if (v instanceof FlowLayout) {
            List<String> words = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Assumes each FlowLayout child is a TextView.
                words.add(((TextView) ((ViewGroup) v).getChildAt(i)).getText().toString());
            }
            out.add(String.join(" ", words));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                chips(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private List<String> chips(int id) {
        List<String> out = new ArrayList<>();
        chips(view(id), out);
        return out;
    }

    private int slotsShown() {
        int shown = 0;
        // There are five fixed slots for a multiple-result list; the count is how many of them are
        // visible.
        for (int id : new int[] {R.id.container_multipleresult1_item_search, R.id.container_multipleresult2_item_search,
                R.id.container_multipleresult3_item_search, R.id.container_multipleresult4_item_search,
                R.id.container_multipleresult5_item_search}) {
            shown += view(id).isShown() ? 1 : 0;
        }
        return shown;
    }

    private EditText box() {
        // The query box is the EditText that phone.find locates inside the FloatingSearchView in
        // the window.
        return phone.find(phone.find(phone.top().getWindow().getDecorView(), FloatingSearchView.class), EditText.class);
    }

    private List<View> suggestionRows() {
        ScrollView scroll = phone.find(phone.top().findViewById(R.id.floatingsearchview_search), ScrollView.class);
        ViewGroup list = (ViewGroup) scroll.getChildAt(0);
        List<View> rows = new ArrayList<>();
        // While the suggestion scroll view is hidden the loop ends at once, so hidden suggestions
        // count as none.
        for (int i = 0; scroll.isShown() && i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private List<String> suggestions() {
        List<String> texts = new ArrayList<>();
        for (View row : suggestionRows()) {
            texts.add(phone.find(row, TextView.class).getText().toString());
        }
        return texts;
    }

    private int heart() {
        // Compares by the resource the drawable was created from, which tells the outline heart
        // from the filled one.
        return shadowOf(((ImageView) view(R.id.imageview_favorite_sinonimos)).getDrawable()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> cloudFavorites(String uid) throws Exception {
        // A one-slot array carries the value out of the anonymous listener, which can capture only
        // effectively final locals but may change their contents.
        Object[] value = new Object[1];
        // Favorites are stored under favorites-es/<uid>/favorites as a map from word to value.
        FirebaseDatabase.getInstance().getReference().child("favorites-es/" + uid + "/favorites").addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(new GenericTypeIndicator<Map<String, Object>>() {});
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // Settling lets the single-value read deliver before the value is returned; a missing node
        // gives null.
        phone.settle();
        return (Map<String, Object>) value[0];
    }

    @Test // start opens the local database in the app's files; with no stored purchase the user is not premium
    public void startWiresTheApp() throws Exception {
        searchScreen();
        // Start must have created the database file sinonimosandroid in the app's files directory.
        assertTrue(new File(app.getFilesDir(), "sinonimosandroid").exists());
        assertFalse(MainApplication.getInstance().isPremium());
    }

    @Test // welcome screen on the first launch only; its done button opens search
    public void welcomeOnFirstLaunchOnly() throws Exception {
        // A launch without first_start set shows the welcome screen; after Hecho, a later launch
        // goes straight to search.
        assertTrue(phone.launch() instanceof WelcomeScreenActivity);
        phone.step("tap:Hecho");
        assertTrue(phone.top() instanceof SearchActivity);
        assertTrue(phone.launch() instanceof SearchActivity);
    }

    @Test // typed word: senses, chooser, alternatives, not available; recent history
    public void searchTypedWord() throws Exception {
        Activity activity = searchScreen();
        phone.step("amor");
        assertEquals("amor", shown());
        // The texts must appear in this order: a sense, its synonyms, then an example sentence.
        assertTrue(screen().contains("Sentimiento|cariño|afecto|ternura|pasión|- El amor de su madre lo sostuvo."));
        phone.step("solo");
        // An ambiguous word lists its matches under a chooser heading, each match followed by its
        // synonyms.
        assertTrue(screen().startsWith("Hay 2 palabras que coinciden. Elige una:|solo|solitario, aislado, sin nadie|sólo|"));
        phone.step("amo");
        // An unknown word close to others offers alternatives instead of the not-available view.
        assertTrue(screen().startsWith("No hemos encontrado amo. Quizás buscabas:|amor|cariño, afecto, ternura, pasión|amoroso|"));
        assertTrue(screen().contains("|enamorado|"));
        phone.step("zzzz");
        assertTrue(view(R.id.container_sinonimosnotavailable).isShown());
        assertEquals("zzzz", ((TextView) view(R.id.textview_word_wordnotavailable)).getText().toString());
        // Four searches were made, amor, solo, amo and zzzz, and each counts in the history,
        // including the word with no synonyms.
        assertEquals(4, SynonymDatabase.getInstance(activity).getHistory().size());
    }

    @Test // rules: an empty query is ignored; a results list shows at most 5 and hides the slots an earlier list filled
    public void searchRules() throws Exception {
        Activity activity = searchScreen();
        // An empty query must not add a history entry.
        phone.step("");
        assertTrue(SynonymDatabase.getInstance(activity).getHistory().isEmpty());
        phone.step("a");
        // A one-letter query fills all five slots; the later list of two must hide the other
        // three.
        assertEquals(5, slotsShown());
        phone.step("solo");
        assertEquals(2, slotsShown());
    }

    @Test // a word with empty senses shows the senses of the words that list it
    public void reverseLookup() throws Exception {
        searchScreen();
        // The query is shown in lower case, and each sense found through the words that list
        // bonita gives one chip row.
        phone.step("Bonita");
        assertEquals("bonita", shown());
        assertTrue(screen().contains("Bella") && screen().contains("Agraciada") && screen().contains("Atractiva"));
        assertEquals(Arrays.asList("bella hermosa linda preciosa", "linda guapa agraciada", "atractiva guapa hermosa"),
                chips(R.id.recyclerview_sinonimos));
    }

    @Test // suggestions while typing, recent searches on focus, tapping a suggestion searches it
    public void suggestionsWhileTyping() throws Exception {
        searchScreen();
        for (String word : new String[] {"amor", "casa", "solo", "amo", "bonita"}) {
            phone.step(word);
        }
        EditText box = box();
        box.setText("");
        box.requestFocus();
        // With an empty, focused box the recent searches appear newest first; amor, the oldest of
        // the five, is not listed.
        assertEquals(Arrays.asList("bonita", "amo", "solo", "casa"), suggestions());
        box.setText("amot");
        // A typed misspelling suggests the close word amor.
        assertEquals(Arrays.asList("amor"), suggestions());
        suggestionRows().get(0).performClick();
        phone.settle();
        assertEquals("amor", shown());
        assertTrue(screen().contains("Sentimiento"));
        // Once a suggestion is chosen, the list is hidden.
        assertTrue(suggestions().isEmpty());
    }

    @Test // back and the logo step back through words, to the chooser, then to the dashboard
    public void backAndLogo() throws Exception {
        searchScreen();
        phone.step("amor");
        phone.step("casa");
        phone.step("tener");
        // Back goes to the previous word, one at a time.
        phone.step("back");
        assertEquals("casa", shown());
        phone.step("back");
        assertEquals("amor", shown());
        phone.step("solo");
        phone.step("tap:sólo");
        assertEquals("sólo", shown());
        // Back from a word picked in the chooser returns to the chooser list.
        phone.step("back");
        assertTrue(screen().startsWith("Hay 2 palabras que coinciden."));
        // The logo leaves the search history and shows the dashboard with its popular words.
        phone.step("tap:imageview_sinonimos_search");
        assertTrue(view(R.id.container_dashboard_search).isShown());
        assertTrue(screen().contains("Palabras populares"));
    }

    @Test // copy the shown word to the clipboard, with a toast
    public void copyWord() throws Exception {
        searchScreen();
        phone.step("amor");
        // Earlier toasts are read here and dropped, since the assertion below expects only the
        // copy toast.
        phone.toasts();
        phone.step("tap:imageview_copy_sinonimos");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("amor", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Arrays.asList("Palabra copiada"), phone.toasts());
    }

    @Test // favorite and unfavorite: icon, toast, stored, dashboard chip, cloud copy when signed in
    public void favoriteWord() throws Exception {
        // Signs in a local user and stores its uid as the favorites id, so favorites are copied to
        // that user's cloud node.
        String uid = FirebaseAuth.getInstance().signInLocalUser().getUid();
        PreferencesProvider.getStore().setFavoritesId(app, uid);
        Activity activity = searchScreen();
        phone.step("amor");
        assertEquals(R.drawable.ic_heart_outline, heart());
        phone.step("tap:imageview_favorite_sinonimos");
        assertEquals(R.drawable.ic_heart, heart());
        assertEquals(Arrays.asList("Añadida a favoritos"), phone.toasts());
        assertEquals(Arrays.asList("amor"), SynonymDatabase.getInstance(activity).getFavoriteWords());
        // The cloud map holds the word with the value true.
        assertEquals(Boolean.TRUE, cloudFavorites(uid).get("amor"));
        phone.step("tap:imageview_sinonimos_search");
        // The dashboard lists the favorite as a chip, and clicking that chip opens its search.
        assertEquals(Arrays.asList("amor"), chips(R.id.flowlayout_favoritesynonyms_search));
        ((ViewGroup) view(R.id.flowlayout_favoritesynonyms_search)).getChildAt(0).performClick();
        phone.settle();
        assertEquals("amor", shown());
        assertTrue(view(R.id.textview_synonym_sinonimos).isShown());
        phone.step("tap:imageview_favorite_sinonimos");
        assertEquals(R.drawable.ic_heart_outline, heart());
        assertEquals(Arrays.asList("Quitada de favoritos"), phone.toasts());
        assertTrue(SynonymDatabase.getInstance(activity).getFavoriteWords().isEmpty());
        // Removing the last favorite removes the cloud node, so the read returns null.
        assertNull(cloudFavorites(uid));
    }
}
