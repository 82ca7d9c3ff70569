// Stand-in for FloatingSearchView's SearchSuggestion: an item of the suggestions list.
package com.arlib.floatingsearchview.suggestions.model;

public interface SearchSuggestion {

    String getBody();
}
