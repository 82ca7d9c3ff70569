package com.dalvatra.sinonimos.model;

public class SearchSuggestion implements com.arlib.floatingsearchview.a.a.a_2 {

    private final String body;
    private final boolean fromHistory;

    public SearchSuggestion(String body, boolean fromHistory) {
        this.body = body;
        this.fromHistory = fromHistory;
    }

    @Override
    public String a() {
        return body;
    }

    public boolean isFromHistory() {
        return fromHistory;
    }
}
