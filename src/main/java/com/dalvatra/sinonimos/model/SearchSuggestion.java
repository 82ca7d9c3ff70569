/*
 * A suggestion for the search box's list: the text it shows and whether it comes from the user's
 * past searches.
 */
package com.dalvatra.sinonimos.model;

public class SearchSuggestion implements com.arlib.floatingsearchview.suggestions.model.SearchSuggestion {

    private final String body;
    private final boolean fromHistory;

    public SearchSuggestion(String body, boolean fromHistory) {
        this.body = body;
        this.fromHistory = fromHistory;
    }

    @Override
    public String getBody() {
        return body;
    }

    public boolean isFromHistory() {
        return fromHistory;
    }
}
