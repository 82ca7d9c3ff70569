package com.dalvatra.sinonimos.text;

import static org.junit.Assert.*;

import android.app.Activity;

import com.dalvatra.sinonimos.MainApplication;
import com.dalvatra.sinonimos.model.realm.RealmRecentSearch;
import com.dalvatra.sinonimos.model.realm.RealmSense;
import com.dalvatra.sinonimosonline.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class SynonymDatabaseTest {
    private Activity activity;

    @Before
    public void open() {
        SynonymDatabase.close();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void close() {
        SynonymDatabase.close();
    }

    private SynonymDatabase db() {
        return SynonymDatabase.getInstance(activity);
    }

    private static List<String> words(List<RealmSense> list) {
        List<String> out = new ArrayList<>();
        for (RealmSense s : list) out.add(s.getWord());
        return out;
    }

    // Clean form ignores accents and case; exact word is trimmed and lower-cased, accented input matches the word itself.
    @Test
    public void cleanAndExactLookups() {
        assertEquals(Arrays.asList("solo", "sólo"), words(db().findAllByCleanWord("sólo")));
        assertEquals(Arrays.asList("solo", "sólo"), words(db().findAllByCleanWord(" Solo ")));
        assertEquals("amor", db().findByExactWord("  AMOR ").getWord());
        assertEquals("sólo", db().findByExactWord("Sólo").getWord());
        assertEquals("solo", db().findByExactWord("solo").getWord());
        assertNull(db().findByExactWord("zzz"));
    }

    // Reverse lookup: the words whose senses list the word; one-edit suggestions when no clean match.
    @Test
    public void reverseLookupAndSuggestions() {
        assertEquals(Arrays.asList("hermosa", "linda", "guapa"), words(db().findBySynonym("bonita")));
        assertEquals(Arrays.asList("amor"), words(db().findWithSuggestions(" Amor")));
        assertTrue(words(db().findWithSuggestions("amot")).contains("amor"));
        assertTrue(db().findWithSuggestions("qqqqqqq").isEmpty());
    }

    // History: newest first; saving the same query again replaces it; clear empties it.
    @Test
    public void history() {
        String[] queries = {"amor", "casa", "amor"};
        for (int i = 0; i < queries.length; i++) {
            RealmRecentSearch s = new RealmRecentSearch();
            s.setText(queries[i]);
            s.setTimestamp(100 + i);
            db().saveHistory(s);
        }
        List<String> texts = new ArrayList<>();
        for (RealmRecentSearch s : db().getHistory()) texts.add(s.getText());
        assertEquals(Arrays.asList("amor", "casa"), texts);
        db().clearHistory();
        assertTrue(db().getHistory().isEmpty());
    }

    // Favorites: set and unset, kept in the file across close and reopen.
    @Test
    public void favoritesPersist() {
        db().setFavorite(db().findByExactWord("casa"), true);
        db().setFavorite(db().findByExactWord("amor"), true);
        SynonymDatabase.close();
        assertTrue(db().findByExactWord("amor").getFavorite());
        assertEquals(Arrays.asList("amor", "casa"), db().getFavoriteWords());
        db().setFavorite(db().findByExactWord("amor"), false);
        SynonymDatabase.close();
        assertEquals(Arrays.asList("casa"), db().getFavoriteWords());
    }

    // Migration from version 0: the bundled file lacks favorita and HistoryQuery; the opened file is version 1 with both.
    @Test
    public void migrationFromVersion0() throws Exception {
        JSONObject bundled = new JSONObject(new Scanner(activity.getResources().openRawResource(R.raw.sinonimosandroid), "UTF-8").useDelimiter("\\A").next());
        assertEquals(0, bundled.getInt("version"));
        assertFalse(bundled.getJSONObject("classes").has("HistoryQuery"));
        assertFalse(bundled.getJSONObject("classes").getJSONObject("Palavra").getJSONArray("fields").toString().contains("favorita"));
        assertFalse(db().findByExactWord("amor").getFavorite());
        File file = new File(MainApplication.getInstance().getFilesDir2(), "sinonimosandroid");
        JSONObject opened = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(1, opened.getInt("version"));
        assertTrue(opened.getJSONObject("classes").getJSONObject("Palavra").getJSONArray("fields").toString().contains("\"favorita\""));
        assertEquals("query", opened.getJSONObject("classes").getJSONObject("HistoryQuery").getString("primaryKey"));
    }
}
