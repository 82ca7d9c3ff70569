package com.dalvatra.sinonimos.text;

public class WordHighlighter {

    public static String separator = "- ";

    /**
     * word is matched literally; each occurrence is wrapped in <b> tags.
     */
    public static String highlight(String word, String text) {

        return text.replace(word, "<b>" + word + "</b>");
    }
}
