/*
 * One meaning of a word: its definition text, its synonyms and an example sentence. Every field is
 * null until it is set.
 */
package com.dalvatra.sinonimos.model;

public class SenseItem {

    private String meaning;
    private String[] synonyms;
    private String example;

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String[] getSynonyms() {
        return synonyms;
    }

    public void setSynonyms(String[] synonyms) {
        this.synonyms = synonyms;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }
}
