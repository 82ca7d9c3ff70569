/*
 * Drives the settings screen under Robolectric through the Phone helper, checking results in the
 * on-screen texts, the toasts, SynonymDatabase, preferences and Firebase Auth. Before each test,
 * setUp closes any open database and clears the Firebase database root. It then marks first_start
 * as false and launches the app. Next it passes "amor" and a tap on container_settings_search to
 * Phone.step, keeping the activity then on top in a and its database in db. After each test, reset
 * closes the database, so the next getInstance opens it again.
 */
package com.dalvatra.sinonimos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dalvatra.sinonimos.preferences.PreferencesProvider;
import com.dalvatra.sinonimos.text.SynonymDatabase;
import com.dalvatra.sinonimosonline.R;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Every test runs with the w360dp-h1600dp qualifiers, so layouts and resources resolve for a 360
 * by 1600 dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SettingsJobsTest {

    private Application app;
    private Phone phone;
    private Activity a;
    private SynonymDatabase db;

    @Before
    public void setUp() throws Exception {
        // Closes any database left open first, so getInstance below opens it again for this test.
        reset();
        // Clears the whole Firebase database tree, so backups left by an earlier test cannot
        // change the counts asserted later.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().removeValue();
        app = RuntimeEnvironment.getApplication();
        // Written with commit, which is synchronous, so the value is stored before the launch
        // below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start", false).commit();
        phone = new Phone();
        phone.launch();
        phone.step("amor");
        phone.step("tap:container_settings_search");
        a = phone.top();
        db = SynonymDatabase.getInstance(a);
    }

    @After
    public void reset() {
        SynonymDatabase.close();
    }

    private String s(int id, Object... args) {
        return app.getString(id, args);
    }

    @Test // version, email, store, changelog, unpaid purchase, voucher, clear history, back arrow
    public void settingsEntries() throws Exception {
        assertTrue(phone.texts().contains("2.7.0"));
        phone.step("tap:Enviar_sugerencias");
        phone.step("tap:Valorar_en_Google_Play");
        phone.step("tap:Novedades");
        // Once the changelog is open, more than one line starting with "Versión " must be on
        // screen.
        assertTrue(phone.texts().stream().filter(t -> t.startsWith("Versión ")).count() > 1);
        phone.step("tap:OK");
        phone.step("tap:Quitar_anuncios");
        // Seven taps on the Versión entry open a dialog with an EditText. The code 0 is typed into
        // it before OK.
        for (int i = 0; i < 7; i++) {
            phone.tap("Versión");
        }
        phone.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("0");
        phone.step("tap:OK");
        String noApp = s(R.string.no_app_suitable_action), store = s(R.string.toast_problem_inappbilling_text);
        // Toasts, in order: no suitable app for the suggestions entry and again for the Google
        // Play rating, then the billing problem for Quitar anuncios, then the buying problem after
        // the code 0 is confirmed.
        assertEquals(Arrays.asList(noApp, noApp, store, s(R.string.toast_problembuying_inappbilling_text)), phone.toasts());
        phone.step("tap:button_cleanhistory_settings");
        assertTrue(phone.texts().contains(s(R.string.question_before_clean)));
        phone.tap("OK");
        // Runs the work posted to the main looper after OK, so the snackbar text and the emptied
        // history are there to check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(phone.texts().contains(s(R.string.snackbar_success_wipingsearchhistory_text)));
        assertEquals(0, db.getHistory().size());
        // The ImageButton inside the toolbar is its navigation arrow. Clicking it and settling
        // must bring SearchActivity back on top.
        phone.find(a.findViewById(R.id.toolbar), ImageButton.class).performClick();
        phone.settle();
        assertTrue(phone.top() instanceof SearchActivity);
    }

    @Test // cloud backup switch: sign in (cancel: toast, off), store uid, restore and back up favorites, count; off signs out
    public void cloudBackupSwitch() throws Exception {
        db.setFavorite(db.findByExactWord("casa"), true);
        // This first tap followed by back leaves sign-in unfinished. It gives one error toast, and
        // the switch stays unchecked.
        phone.step("tap:Copia_en_la_nube");
        phone.step("back");
        assertEquals(Arrays.asList(s(R.string.error_signin_googlecloud)), phone.toasts());
        SwitchPreference cloud = (SwitchPreference) ((PreferenceActivity) a).findPreference(s(R.string.backup_cloud_pref_key));
        assertFalse(cloud.isChecked());
        phone.step("tap:Copia_en_la_nube");
        assertTrue(phone.top() instanceof SignInActivity);
        // After sign-in, the stored favorites id must equal the Firebase user's uid. The only
        // toast must be the restore message with count 1.
        phone.step("tap:Iniciar_sesión");
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), PreferencesProvider.getStore().getFavoritesId(app));
        assertEquals(Arrays.asList(s(R.string.restore_favorites_backup, 1)), phone.toasts());
        phone.step("back");
        // Reopening settings shows the backup message with count 1.
        phone.step("tap:container_settings_search");
        assertTrue(phone.texts().contains(s(R.string.backup_favorites_cloud, 1)));
        // A third tap turns the switch off, which clears the favorites id and signs the Firebase
        // user out.
        phone.step("tap:Copia_en_la_nube");
        assertNull(PreferencesProvider.getStore().getFavoritesId(app));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test // favorites file backup and restore once storage permission is granted; missing file: error
    public void favoritesFileBackup() throws Exception {
        db.setFavorite(db.findByExactWord("amor"), true);
        File file = new File(Environment.getExternalStorageDirectory(), "Sinonimoses/backup.csv");
        phone.step("tap:Copia_de_favoritos_en_archivo");
        // The one favorite is written as the word followed by a semicolon, in
        // Sinonimoses/backup.csv under external storage.
        assertEquals("amor;", new String(Files.readAllBytes(file.toPath())));
        db.setFavorite(db.findByExactWord("amor"), false);
        // With amor unmarked, restoring from the file must make it the only favorite again.
        phone.step("tap:Restaurar_favoritos_desde_archivo");
        assertEquals(Arrays.asList("amor"), db.getFavoriteWords());
        file.delete();
        // With the file deleted, restoring gives the error toast naming its absolute path. The
        // three toasts are the created, restored-count and error messages, in that order.
        phone.step("tap:Restaurar_favoritos_desde_archivo");
        String path = file.getAbsolutePath();
        assertEquals(Arrays.asList(s(R.string.restore_favorites_createdbackup, path), s(R.string.restore_favorites_backup, 1),
                s(R.string.restore_favorites_errorbackup, path)), phone.toasts());
    }
}
