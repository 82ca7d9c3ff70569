package com.dalvatra.sinonimos.text;

public class WordHighlighter {

    public static String separator = "- ";

    /**
     * word is a regular expression, so characters such as "." or "(" match as patterns; each match
     * is wrapped in <b> tags.
     */
    public static String highlight(String word, String text) {

        return text.replaceAll(word, "<b>" + word + "</b>");
    }
}
