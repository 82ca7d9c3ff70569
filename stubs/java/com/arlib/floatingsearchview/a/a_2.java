// Stand-in for FloatingSearchView's SearchSuggestionsAdapter: holds the row binding callback.
package com.arlib.floatingsearchview.a;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class a_2 {

    public interface b {
        void a(View suggestionView, ImageView leftIcon, TextView bodyText,
               com.arlib.floatingsearchview.a.a.a_2 item, int itemPosition);
    }
}
