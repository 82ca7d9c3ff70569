package com.dalvatra.sinonimos.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalvatra.sinonimos.model.realm.RealmRecentSearch;
import com.dalvatra.sinonimos.model.realm.RealmSense;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SynonymDatabaseTest {
    private Activity activity;

    @Before
    public void open() {
        // The instance is static and may still hold the previous test's activity.
        SynonymDatabase.close();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void close() {
        SynonymDatabase.close();
    }

    /**
     * Called again after close, this opens the database anew, which the persistence test relies
     * on.
     */
    private SynonymDatabase db() {
        return SynonymDatabase.getInstance(activity);
    }

    private static List<String> words(List<RealmSense> list) {
        List<String> out = new ArrayList<>();
        for (RealmSense s : list) {
            out.add(s.getWord());
        }
        return out;
    }

    // Clean form ignores accents, case and spaces; exact word is trimmed and lower-cased, accented input matches the
    // word itself; suggestions for a clean match are that word alone, and a misspelling is matched without its accents;
    // alternatives are the words containing the trimmed clean form.
    @Test
    public void lookups() {
        // Both spellings share the clean form "solo"; the unaccented word comes first.
        assertEquals(Arrays.asList("solo", "sólo"), words(db().findAllByCleanWord(" Sólo ")));
        assertEquals("amor", db().findByExactWord("  AMOR ").getWord());
        assertEquals("sólo", db().findByExactWord("Sólo").getWord());
        assertNull(db().findByExactWord("zzz"));
        assertEquals(Arrays.asList("amor"), words(db().findWithSuggestions(" Amor")));
        assertEquals(Arrays.asList("rápido"), words(db().findWithSuggestions("rápidoo")));
        assertEquals(Arrays.asList("amor", "amoroso", "enamorado"), words(db().findAlternatives("Amo ")));
    }

    // The bundled file is at version 0; the migration adds favorites and history, and both are kept across close and
    // reopen: favorites sorted, history newest first, saving the same query again replaces it; clear empties history.
    @Test
    public void migratedFavoritesAndHistoryKept() {
        db().setFavorite(db().findByExactWord("casa"), true);
        db().setFavorite(db().findByExactWord("amor"), true);
        String[] queries = {"amor", "casa", "amor"};
        for (int i = 0; i < queries.length; i++) {
            RealmRecentSearch s = new RealmRecentSearch();
            s.setText(queries[i]);
            // Timestamps 100, 101 and 102 make the second "amor" the newest, so history reads
            // amor, casa with the older "amor" replaced.
            s.setTimestamp(100 + i);
            db().saveHistory(s);
        }
        // Everything after this goes through a reopened instance, so the checks below read stored
        // data.
        SynonymDatabase.close();
        assertEquals(Arrays.asList("amor", "casa"), db().getFavoriteWords());
        List<String> texts = new ArrayList<>();
        for (RealmRecentSearch s : db().getHistory()) {
            texts.add(s.getText());
        }
        assertEquals(Arrays.asList("amor", "casa"), texts);
        db().clearHistory();
        assertTrue(db().getHistory().isEmpty());
    }
}
