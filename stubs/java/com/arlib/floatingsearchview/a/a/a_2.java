// Stand-in for FloatingSearchView's SearchSuggestion: an item of the suggestions list.
package com.arlib.floatingsearchview.a.a;

public interface a_2 {

    String a();
}
