/*
 * Decodes a packed sense string into SenseItem objects. Entries are split on '^'; each entry
 * splits on '$' into synonyms and an optional example. The synonym part splits on '#' into an
 * optional meaning and the list, whose items are split on '|'. parseEntries keeps every entry,
 * while replaceInEntries keeps only entries whose list holds a given synonym, with that synonym
 * swapped out.
 */
package com.dalvatra.sinonimos.text;

import com.dalvatra.sinonimos.model.SenseItem;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SynonymParser {
    public static ArrayList<SenseItem> parseEntries(String rawSenses) {
        ArrayList<SenseItem> senses = new ArrayList<>();
        if (rawSenses == null || rawSenses.isEmpty()) {
            return senses;
        }

        // Example: "alegre#feliz|contento$Está feliz^triste" gives two items: meaning "alegre",
        // synonyms [feliz, contento], example "Está feliz"; then meaning "", synonyms [triste],
        // example "".
        String[] entries = rawSenses.split("\\^");
        for (int i = 0; i < entries.length; i++) {

            String[] fields = entries[i].split("\\$");
            String synRaw = fields[0];
            String example = "";
            if (fields.length > 1)
                example = fields[1];

            String synonyms;
            String meaning = "";
            // Only the first two '#' parts and the first two '$' parts are read; any later parts
            // are ignored.
            String[] synAux = synRaw.split("#");

            if (synAux.length > 1) {
                meaning = synAux[0];
                synonyms = synAux[1];
            } else {
                synonyms = synAux[0];
            }

            String[] synonymsList = synonyms.split("\\|");

            SenseItem sense = new SenseItem();
            sense.setMeaning(meaning);
            sense.setSynonyms(synonymsList);
            sense.setExample(example);
            senses.add(sense);
        }

        return senses;
    }

    public static ArrayList<SenseItem> replaceInEntries(String synRep, String synEl, String rawSenses) {
        // synRep is quoted, so it matches literally. synItem accepts synRep only as a whole
        // '|'-delimited item: at the start, middle or end of the list, or as the whole list.
        String synItem = "(?<=^|\\|)"+Pattern.quote(synRep)+"(?=\\||$)";
        // matches must cover the whole string, so .* is added on each side of synItem.
        String synPattern = ".*"+synItem+".*";

        ArrayList<SenseItem> senses = new ArrayList<>();
        if (rawSenses == null || rawSenses.isEmpty()) {
            return senses;
        }

        String[] entries = rawSenses.split("\\^");
        for (int i = 0; i < entries.length; i++) {

            String[] fields = entries[i].split("\\$");
            String synRaw = fields[0];
            String example = "";
            if (fields.length > 1)
                example = fields[1];

            String synonyms;
            String meaning = "";
            String[] synAux = synRaw.split("#");

            if (synAux.length > 1) {
                meaning = synAux[0];
                synonyms = synAux[1];
            } else {
                synonyms = synAux[0];
            }

            // An entry without synRep as a whole item is left out of the result. With synonyms
            // "big|bigger", synRep "big" and synEl "huge", the result is [huge, bigger]; because
            // the list is split after replacing, a synEl containing '|' becomes several items.
            if (synonyms.matches(synPattern)){
                // Replaces the first whole item equal to synRep; synEl is taken literally.
                synonyms = synonyms.replaceFirst(synItem, Matcher.quoteReplacement(synEl));
                String[] synonymsList = synonyms.split("\\|");

                SenseItem sense = new SenseItem();
                sense.setMeaning(meaning);
                sense.setSynonyms(synonymsList);
                sense.setExample(example);
                senses.add(sense);
            }

        }

        return senses;
    }
}
