/*
 * Wraps a single shared Realm over a bundled synonym database, which is copied from a raw resource
 * into the app's database directory on first start. getInstance creates the instance once under a
 * lock. close releases the Realm and clears the instance, so a later getInstance reopens it. Most
 * lookups trim, lowercase and strip accents from the query and match it against palavraLimpa. Most
 * return detached copies, but findBySynonym, getHistory and an exact hit in findWithSuggestions
 * return live results. Each write runs in its own transaction.
 */
package com.dalvatra.sinonimos.text;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.dalvatra.sinonimos.MainApplication;
import com.dalvatra.sinonimos.model.realm.RealmRecentSearch;
import com.dalvatra.sinonimos.model.realm.RealmSense;
import com.dalvatra.sinonimosonline.R;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.Sort;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class SynonymDatabase {
    private static final String TAG = DatabaseUtils.class.getSimpleName();
    private static final Object LOCK = new Object();
    private static SynonymDatabase instance;
    private final Realm realm;

    private SynonymDatabase(Application app) {
        // Copy the bundled database file on first run
        if(!databaseExists(app, "sinonimosandroid")) {
            // The copy has to exist before Realm opens the file, or Realm would create a new empty
            // database under that name; databaseExists, copyStreamToFile and the configuration
            // must all use the same directory and the name sinonimosandroid.
            copyStreamToFile(app, new BufferedInputStream(app.getResources().openRawResource(R.raw.sinonimosandroid)), "sinonimosandroid");
        }

        // Initialize Realm
        RealmConfiguration config = new RealmConfiguration.Builder()
                .directory(MainApplication.getInstance().getDatabaseDir())
                .name("sinonimosandroid")
                .schemaVersion(1L)
                .migration(new RealmMigration() {
                    @Override
                    public void migrate(io.realm.DynamicRealm realm, long oldVersion, long newVersion) {
                        RealmSchema schema = realm.getSchema();
                        // Runs for a file stored at schema version 0: adds a HistoryQuery class
                        // keyed by query with a timestamp, and gives Palavra a primary key on id
                        // plus a favorita flag.
                        if(oldVersion == 0){
                            schema.create("HistoryQuery").addField("query", String.class, io.realm.FieldAttribute.PRIMARY_KEY).addField("timestamp",Long.class);
                            schema.get("Palavra").addPrimaryKey("id").addField("favorita",boolean.class);
                        }
                    }
                }).build();
        // A Realm instance is confined to the thread that opened it, so every method below must
        // run on the thread that first called getInstance.
        realm = Realm.getInstance(config);
    }

    /**
     * Only the Activity's Application is used, and later calls return the existing instance
     * whatever Activity is passed.
     */
    public static SynonymDatabase getInstance(Activity app) {
        synchronized(LOCK) {
            if(instance == null) {
                instance = new SynonymDatabase(app.getApplication());
            }
            return(instance);
        }
    }

    /**
     * After this, the next getInstance builds a new instance, checks the file again and opens a
     * fresh Realm.
     */
    public static void close() {
        if(instance != null) {
            instance.realm.close();
            instance = null;
        }
    }

    /**
     * Checks only that the file exists, not its size or content; the context argument is not read.
     */
    private static boolean databaseExists(android.content.Context context, String dbName) {
        return new File(MainApplication.getInstance().getDatabaseDir(), dbName).exists();
    }

    private static void copyStreamToFile(Context context, BufferedInputStream inputStream, String dbName) {
        final int BUFFER_SIZE = 2048;
        byte[] buffer = new byte[BUFFER_SIZE];

        // try-with-resources closes both the resource input and the output file before the catch
        // block runs, so the file is already closed when it is deleted.
        File file = new File(MainApplication.getInstance().getDatabaseDir(), dbName);
        try(inputStream;
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file))) {
            int count;
            // The loop stops on -1 at end of stream and also on a read of 0. On an IOException the
            // partly written file is deleted and the error thrown, so the database is not opened
            // empty and the next start copies it again.
            while((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }

            outputStream.flush();
        } catch(IOException e) {
            e.printStackTrace();
            file.delete();
            throw new IllegalStateException(e);
        }
    }

    //Obtiene el campo querys sugeridos realm para mostrar
    public List<RealmSense> findAlternatives(String word) {
        // Like the other lookups, this one trims the word. NFD followed by removing
        // combining marks turns "canción" into "cancion", matching the accent-free palavraLimpa
        // field.
        String cleanWord = Normalizer.normalize(word.trim().toLowerCase(), Normalizer.Form.NFD);
        cleanWord = cleanWord.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        // contains is a substring match, so "mar" would also return entries such as "amargo" and
        // "marea", sorted by palavraLimpa.
        List<RealmSense> result = realm.where(RealmSense.class).contains("palavraLimpa", cleanWord).sort("palavraLimpa", Sort.ASCENDING).findAll();
        if(result != null)
            return(realm.copyFromRealm(result));
        else
            return(result);
    }

    public void saveHistory(RealmRecentSearch search){
        realm.beginTransaction();
        // Inserts the search, or replaces a stored row with the same primary key, so repeating a
        // search adds no duplicate.
        realm.copyToRealmOrUpdate(search);
        realm.commitTransaction();
    }

    /**
     * Collects the getWord text of every entry whose favorita is true, in palavraLimpa order.
     */
    public ArrayList<String> getFavoriteWords(){
        ArrayList<String> favWords = new ArrayList<>();
        for (RealmSense result: realm.where(RealmSense.class).equalTo("favorita", true)
                .sort("palavraLimpa", Sort.ASCENDING).findAll()) {
            favWords.add(result.getWord());
        }

        return favWords;
    }

    /**
     * The setter runs inside the transaction, which a managed object requires; copyToRealmOrUpdate
     * writes a detached copy back by primary key.
     */
    public void setFavorite(RealmSense currentWord, Boolean value){
        realm.beginTransaction();
        currentWord.setFavorite(value);
        realm.copyToRealmOrUpdate(currentWord);
        realm.commitTransaction();
    }

    /**
     * Unlike the other lookups, this one keeps accents. The first group takes entries whose
     * palavraLimpa equals the lowercased word and whose palavra is set; the second takes entries
     * whose palavra equals it. Returns null when neither group matches.
     */
    public RealmSense findByExactWord(String word) {
        String cleanWord = word.trim();
        cleanWord = cleanWord.toLowerCase();
        RealmSense result = realm.where(RealmSense.class).beginGroup().equalTo("palavraLimpa", cleanWord)
                .isNotNull("palavra").endGroup().or().beginGroup().equalTo("palavra", cleanWord).endGroup().findFirst();
        if(result != null)
            return realm.copyFromRealm(result);
        else
            return result;
    }

    public List<RealmSense> findAllByCleanWord(String word) {
        String cleanWord = word.trim();
        cleanWord = cleanWord.toLowerCase();
        cleanWord = Normalizer.normalize(cleanWord, Normalizer.Form.NFD);
        cleanWord = cleanWord.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        List<RealmSense> resultList = realm.where(RealmSense.class).equalTo("palavraLimpa", cleanWord).findAll();
        if(resultList != null)
            return realm.copyFromRealm(resultList);
        else
            return resultList;
    }

    /**
     * Returns live results that stay valid only while this Realm is open; cleanWord is used as
     * passed, with no trimming, lowercasing or accent removal.
     */
    public RealmResults<RealmSense> findBySynonym(String cleanWord) {
        return realm.where(RealmSense.class).b("sinonimosEs", cleanWord).findAll();
    }

    /**
     * Newest first, as live results.
     */
    public RealmResults<RealmRecentSearch> getHistory(){
        return realm.where(RealmRecentSearch.class).sort("timestamp", Sort.DESCENDING).findAll();
    }

    public void clearHistory(){
        realm.beginTransaction();
        realm.delete(RealmRecentSearch.class);
        realm.commitTransaction();
    }

    /**
     * Draws random indexes until it finds an entry with no space and at most maxLength characters.
     * The table must be non-empty, since nextInt(0) throws, and must hold at least one such word
     * for the loop to end.
     */
    public RealmSense getRandomWord(int maxLength){
        RealmResults<RealmSense> results = realm.where(RealmSense.class).findAll();

        Random rand = new Random();
        RealmSense rp;

        do {
            int randomIndex = rand.nextInt(results.size());
            rp = results.get(randomIndex);
        }while(rp.getWord().length() > maxLength || rp.getWord().contains(" "));

        if(rp != null)
            return realm.copyFromRealm(rp);
        else
            return rp;
    }
    /**
     * Builds every string one edit away from candidateWord: deleting a letter, swapping
     * neighbours, or replacing or inserting a letter a-z, so a letter such as ñ is never produced.
     * The HashSet drops repeats, and replacing a letter with itself adds the word itself. A word
     * of length n gives at most n + (n-1) + 26n + 26(n+1) strings: "sol" gives 3 + 2 + 78 + 104 =
     * 187.
     */
    private ArrayList<String> generateEditCandidates(String candidateWord) {
        // 0. Initialize a hashset to store your results
        HashSet<String> result = new HashSet<String>();

        // 1. For each possible position in the string, delete the character there
        for(int i = 0; i < candidateWord.length(); i++){
            String editedInput = candidateWord.substring(0,i) + candidateWord.substring(i+1);
            result.add(editedInput);

        }

        // 2. For each possible position in the string, swap it with its neighbor
        for(int i = 0; i < candidateWord.length()-1; i++){
            String firstPart = candidateWord.substring(0,i);
            String swap = candidateWord.substring(i+1,i+2);
            String swap2 = candidateWord.substring(i,i+1);
            String lastPart = candidateWord.substring(i+2);
            String editedInput = firstPart + swap + swap2 + lastPart;
            result.add(editedInput);
        }

        // 3. For each possible position in the string, for all letters of the alphabet letter
        //    replace the character at that position with the current letter
        for(int i = 0; i < candidateWord.length(); i++){
            for(char letter='a'; letter <='z'; ++letter){
                String replaceLetter = candidateWord.substring(0, i) + String.valueOf(letter) + candidateWord.substring(i+1);
                result.add(replaceLetter);
            }
        }

        // 4. For each possible position in the string, for all letters of the alphabet
        //    insert the current letter at that position
        for(int i = 0; i <= candidateWord.length(); i++){
            for(char letter='a'; letter <='z'; ++letter){
                String insertLetter = candidateWord.substring(0, i) + String.valueOf(letter) + candidateWord.substring(i);
                result.add(insertLetter);
            }
        }

        return new ArrayList<>(result);
    }

    public List<RealmSense> findWithSuggestions(String s) {
        String cleanWord = s.trim();
        cleanWord = cleanWord.toLowerCase();
        String cleanStr = Normalizer.normalize(cleanWord, Normalizer.Form.NFD);
        cleanStr = cleanStr.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

        List<RealmSense> resultRealm = realm.where(RealmSense.class).equalTo("palavraLimpa", cleanStr).findAll();

        // On an exact palavraLimpa hit, the live results are returned at once, not a detached
        // copy.
        if(resultRealm.size() > 0){
            return resultRealm;
        }

        // No exact match: look up single-edit variants of the word
        ArrayList<String> editCandidates = generateEditCandidates(cleanStr);

        List<RealmSense> result = new ArrayList<RealmSense>();

        // Runs one findFirst query per candidate, so "sol" can cost up to 187 queries; hits come
        // back in HashSet order, unsorted, and are then copied out detached.
        for(String et : editCandidates){
            RealmSense resp = realm.where(RealmSense.class).equalTo("palavraLimpa", et).findFirst();
            // Logs under the literal tag "TAG", not the TAG field.
            Log.d("TAG","palavra: "+et);
            if ( resp != null){
                result.add(resp);
            }
        }

        return realm.copyFromRealm(result);
    }
}
