// Stand-in for the FloatingSearchView library: a search bar with a menu and a suggestions list below it.
package com.arlib.floatingsearchview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class FloatingSearchView extends LinearLayout {

    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    public interface OnFocusChangeListener {
        void onFocus();

        void onFocusCleared();
    }

    public interface OnSearchListener {
        void onSuggestionClicked(com.arlib.floatingsearchview.suggestions.model.SearchSuggestion searchSuggestion);

        void onSearchAction(String query);
    }

    public interface OnMenuItemClickListener {
        void onActionMenuItemSelected(MenuItem item);
    }

    private final EditText input;
    private final ScrollView suggestionsScroll;
    private final LinearLayout suggestionsList;
    private OnQueryChangeListener queryListener;
    private OnFocusChangeListener focusListener;
    private OnSearchListener searchListener;
    private OnMenuItemClickListener menuListener;
    private com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter.OnBindSuggestionCallback bindCallback;
    private String oldQuery = "";
    private boolean skipTextChange;

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Takes the focus the query field gives up, so clearing it does not refocus the field.
        setFocusableInTouchMode(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        bar.setElevation(dp(3));
        bar.setMinimumHeight(dp(48));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ImageView leftAction = icon(context);
        // The left icon is only drawn and handles no clicks, whereas in the library it acts as a
        // back or menu button.
        leftAction.setId(R.id.left_action);
        leftAction.setImageResource(R.drawable.floatingsearch_ic_back);
        bar.addView(leftAction);

        input = new EditText(context);
        input.setId(R.id.search_bar_text);
        input.setBackground(null);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        // The hint is fixed and ignores the layout; the library reads it from a styleable
        // attribute.
        input.setHint("Buscar");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                String newQuery = s.toString();
                String previous = oldQuery;
                oldQuery = newQuery;
                if (!skipTextChange && input.hasFocus() && queryListener != null && !previous.equals(newQuery)) {
                    queryListener.onSearchTextChanged(previous, newQuery);
                }
            }
        });
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    imm.showSoftInput(input, 0);
                    if (focusListener != null) {
                        focusListener.onFocus();
                    }
                } else {
                    imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    clearSuggestions();
                    if (focusListener != null) {
                        focusListener.onFocusCleared();
                    }
                }
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (searchListener != null) {
                    searchListener.onSearchAction(getQuery());
                }
                clearSearchFocus();
                return true;
            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingSearchView);
        int menuRes = a.getResourceId(R.styleable.FloatingSearchView_floatingSearch_menu, 0);
        a.recycle();
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            // Every visible menu item goes on the bar, shown by its icon or else its title; the
            // library puts items that are not shown as actions into an overflow menu, which this
            // stub lacks.
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                if (!item.isVisible()) {
                    continue;
                }
                TextView label = null;
                View view;
                if (item.getIcon() != null) {
                    ImageView image = icon(context);
                    image.setImageDrawable(item.getIcon());
                    view = image;
                } else {
                    label = new TextView(context);
                    label.setText(item.getTitle());
                    label.setPadding(dp(12), dp(12), dp(12), dp(12));
                    view = label;
                }
                view.setId(item.getItemId());
                view.setContentDescription(item.getTitle());
                view.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (menuListener != null) {
                            menuListener.onActionMenuItemSelected(item);
                        }
                    }
                });
                bar.addView(view);
            }
        }

        suggestionsScroll = new ScrollView(context);
        suggestionsScroll.setBackgroundColor(Color.WHITE);
        suggestionsScroll.setVisibility(GONE);
        suggestionsList = new LinearLayout(context);
        suggestionsList.setOrientation(VERTICAL);
        suggestionsScroll.addView(suggestionsList);
        addView(suggestionsScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private ImageView icon(Context context) {
        ImageView image = new ImageView(context);
        image.setPadding(dp(12), dp(12), dp(12), dp(12));
        image.setLayoutParams(new LayoutParams(dp(48), dp(48)));
        return image;
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        queryListener = listener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnBindSuggestionCallback(com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter.OnBindSuggestionCallback callback) {
        bindCallback = callback;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuListener = listener;
    }

    public void setShowSearchKey(boolean show) {
        input.setImeOptions(show ? EditorInfo.IME_ACTION_SEARCH : EditorInfo.IME_ACTION_NONE);
    }

    public void setSearchText(CharSequence text) {
        skipTextChange = true;
        input.setText(text);
        input.setSelection(input.length());
        skipTextChange = false;
    }

    public String getQuery() {
        return input.getText().toString();
    }

    public void swapSuggestions(List<? extends com.arlib.floatingsearchview.suggestions.model.SearchSuggestion> suggestions) {
        suggestionsList.removeAllViews();
        for (int i = 0; i < suggestions.size(); i++) {
            final com.arlib.floatingsearchview.suggestions.model.SearchSuggestion item = suggestions.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(dp(48));
            ImageView image = icon(getContext());
            TextView text = new TextView(getContext());
            text.setTextSize(16);
            text.setText(item.getBody());
            row.addView(image);
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            row.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (searchListener != null) {
                        searchListener.onSuggestionClicked(item);
                    }
                    clearSearchFocus();
                }
            });
            if (bindCallback != null) {
                bindCallback.onBindSuggestion(row, image, text, item, i);
            }
            suggestionsList.addView(row);
        }
        suggestionsScroll.setVisibility(suggestions.isEmpty() ? GONE : VISIBLE);
    }

    public void clearSuggestions() {
        suggestionsList.removeAllViews();
        suggestionsScroll.setVisibility(GONE);
    }

    public void clearSearchFocus() {
        input.clearFocus();
        clearSuggestions();
    }
}
