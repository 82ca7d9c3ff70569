/*
 * Saves and restores favorite words through a single file, backup.csv, in a Sinonimoses folder on
 * external storage. Backup writes every favorite followed by a semicolon. Restore reads the file
 * back, marks each listed word found in the database as a favorite and reports the count in a
 * toast. Any IOException is caught and reported in a toast naming the file path.
 */
package com.dalvatra.sinonimos.text;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.dalvatra.sinonimos.model.realm.RealmSense;
import com.dalvatra.sinonimosonline.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class FavoritesBackup {

    public static void restoreFavoritesBackup(Activity activity) {
        File myDirectory = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/Sinonimoses/");
        File myBackupFile = new File(myDirectory, "backup.csv");

        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(myBackupFile));
            String line;

            try {
                // Lines are joined with no separator; the writer below emits no line breaks, so
                // the file is a single line.
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
            } finally {
                br.close();
            }

            // String.split drops trailing empty pieces, so "casa;perro;" becomes two words, not
            // three.
            String[] favorites = text.toString().split(";");

            // Starts at the number of entries and loses one per word not found, e.g. two entries
            // with one unknown word report 1.
            int count = favorites.length;
            for (String favorite : favorites) {
                RealmSense realmSense = SynonymDatabase.getInstance(activity).findByExactWord(favorite);
                if (realmSense != null) {
                    SynonymDatabase.getInstance(activity).setFavorite(realmSense, true);
                } else {
                    count--;
                }
            }
            Toast.makeText(activity, activity.getString(R.string.restore_favorites_backup, count),
                    Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.restore_favorites_errorbackup,
                    myBackupFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
        }

    }

    public static void createFavoritesBackup(Activity activity) {
        File myDirectory = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/Sinonimoses/");
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // throws and the error toast is shown.
        myDirectory.mkdirs();
        File myBackupFile = new File(myDirectory, "backup.csv");

        try {
            FileOutputStream fos = new FileOutputStream(myBackupFile);

            try {
                for (String word : SynonymDatabase.getInstance(activity).getFavoriteWords()) {
                    // Each word is written followed by ";" and encoded with the platform default
                    // charset.
                    fos.write(String.valueOf(word + ";").getBytes());
                }
            } finally {
                // Also closed when a write fails.
                fos.close();
            }

            Toast.makeText(activity, activity.getString(R.string.restore_favorites_createdbackup,
                    myBackupFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.restore_favorites_errorcreatebackup,
                    myBackupFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
        }
    }

}
