// Stand-in for FloatingSearchView's SearchSuggestionsAdapter: holds the row binding callback.
package com.arlib.floatingsearchview.suggestions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Only the callback type exists here; the library's class is a RecyclerView adapter.
 */
public class SearchSuggestionsAdapter {

    public interface OnBindSuggestionCallback {
        void onBindSuggestion(View suggestionView, ImageView leftIcon, TextView bodyText,
               com.arlib.floatingsearchview.suggestions.model.SearchSuggestion item, int itemPosition);
    }
}
