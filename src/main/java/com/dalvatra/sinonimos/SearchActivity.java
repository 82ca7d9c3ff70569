/*
 * Runs a synonym search screen: a floating search bar with database suggestions and recent
 * searches, a dashboard with favorite words, popular words, a random-word generator, invites and
 * settings links, and a result area showing one word's senses or a list of up to five matches.
 * Every search entry point (typed query, suggestion, chip, voice result, view intent) ends in
 * searchFromTag or performSearch, which picks exact, clean-word or alternative lookups and then
 * displaySynonym, showMultipleResults, showAlternativeResults or showNotAvailable. The history
 * stack, the searchExpanded flag and multipleResultsShown together decide what collapseSearch does
 * on back. The generator shares generateCount with the rewarded video callbacks, which refill the
 * free quota when a reward is granted.
 */
package com.dalvatra.sinonimos;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.github.stkent.amplify.tracking.interfaces.IEvent;
import com.github.stkent.amplify.prompt.DefaultLayoutPromptView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.GenericTypeIndicator;
import com.dalvatra.sinonimos.activity.BaseActivity;
import com.dalvatra.sinonimos.adapter.SynonymAdapter;
import com.dalvatra.sinonimos.adapter.SynonymPagerAdapter;
import com.dalvatra.sinonimos.analytics.AnalyticsTracker;
import com.dalvatra.sinonimos.model.SearchSuggestion;
import com.dalvatra.sinonimos.model.SenseItem;
import com.dalvatra.sinonimos.model.realm.RealmRecentSearch;
import com.dalvatra.sinonimos.model.realm.RealmSense;
import com.dalvatra.sinonimos.preferences.PreferencesProvider;
import com.dalvatra.sinonimos.text.AdConfig;
import com.dalvatra.sinonimos.text.DimensionUtil;
import com.dalvatra.sinonimos.text.FavoritesSync;
import com.dalvatra.sinonimos.text.StringUtils;
import com.dalvatra.sinonimos.text.SynonymDatabase;
import com.dalvatra.sinonimos.text.SynonymParser;
import com.dalvatra.sinonimos.ui.ChipBuilder;
import com.dalvatra.sinonimos.ui.CircleIndicator;
import com.dalvatra.sinonimos.ui.CircularCounter;
import com.dalvatra.sinonimos.ui.FlowLayout;
import com.dalvatra.sinonimosonline.R;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Pattern;

/**
 * Implements the rewarded video listener itself, so loadRewardedVideo registers this activity and
 * the callbacks at the end of the class adjust the generator quota.
 */
public class SearchActivity extends BaseActivity implements RewardedVideoAdListener {

    private FloatingSearchView searchView;

    private View topBackground;
    private View dashboardContainer;
    private NestedScrollView synonymsScrollView;
    private ViewStub multipleResultsStub;
    private View noFavoritesContainer;
    private FlowLayout favoriteSynonymsLayout;
    private View logoView;

    private LinearLayout multipleResultsLayout;
    private final int multipleResultsLimit = 5;

    private RecyclerView synonymsRecyclerView;
    private SynonymAdapter synonymsAdapter;
    private TextView synonymTextView;
    private ImageView copyButton;
    private ImageView favoriteButton;
    private View synonymNotAvailableContainer;

    private RewardedVideoAd rewardedVideoAd;
    /**
     * Set true only in onRewarded and cleared in showRewardedVideo, so onRewardedVideoAdClosed can
     * tell whether the video just closed gave its reward.
     */
    boolean rewardGranted = false;

    private ArrayList<TextView> letterViews;
    private ArrayList<View> letterUnderlines;
    private Button generateWordButton, seeSynonymsButton;
    private CircularCounter circularCounter;

    /**
     * Set by handleIntentSearch and never cleared in this class, so after a view intent search the
     * back key skips collapseSearch and goes to the default back behavior.
     */
    private boolean openedFromIntent = false;
    /**
     * Guards the entrance animation so it runs on the first focus gain only, not each time a
     * dialog or another window returns focus.
     */
    private boolean windowFocusHandled = false;
    /**
     * True from animateSearchExpand until a full collapse; onBackPressed, the search focus
     * listener and searchFromTag check it so the expand animation never runs twice in a row.
     */
    private boolean searchExpanded = false;
    /**
     * Top background height captured just before expanding, so the full collapse can animate back
     * to exactly that height.
     */
    private int collapsedTopHeight;
    /**
     * Set only after a result is opened from the multiple-results list; the next back press then
     * returns to that list instead of walking the history stack.
     */
    private boolean multipleResultsShown = false;
    /**
     * Words displayed in order; the top is the word currently shown, and collapseSearch pops it to
     * step back.
     */
    private Stack<String> history = new Stack<>();
    /**
     * False while the letter animation of generateRandomWord runs, so clicks on the generate
     * button are ignored until the last slot finishes.
     */
    private boolean wordGenerationIdle = true;
    /**
     * Extra status bar height over the default, in pixels; used as the logo top margin and
     * subtracted again during the entrance animation.
     */
    private int statusBarOffset = 0;


    /**
     * Opens this screen with no data, so onCreate sees no valid view intent and the first-launch
     * check decides whether it stays open.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a URI of site_url, a slash, the word and a slash; for the word casa the last path
     * segment is casa, which isValidViewIntent and handleIntentSearch read back as the query.
     */
    public static void launchWithSearch(Context context, String search, String action, int intentFlags) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.setAction(action);
        intent.setFlags(intentFlags);
        intent.setData(Uri.parse(context.getString(R.string.site_url) + "/" + search + "/"));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.BaseTheme);
        super.onCreate(savedInstanceState);
        // A valid view intent short-circuits the check, so handleFirstLaunch only runs, and only
        // consumes the first-start flag, for plain launches; on a first plain launch the welcome
        // screen is started and this activity finishes without building its views.
        if(isValidViewIntent(getIntent()) || !handleFirstLaunch(this)) {
            setContentView(R.layout.activity_search);
            // View setup must come before setupPrompt, the ad load and the favorites sync, since
            // their callbacks reach views bound here.
            setupBaseViews();
            bindViews();
            setupSettingsButtons();
            setupPrompt(savedInstanceState);
            loadRewardedVideo();
            loadFirebaseFavorites();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Premium state can change while this screen is paused, so the remove-ads block and the
        // invite card are refreshed on every resume rather than once in onCreate.
        setupRemoveAds();
        setupInvites();
        // Favorites may have been changed from another screen, so the chip list is rebuilt on each
        // resume.
        refreshFavorites();
        // The config-loaded flag (a stored or new purchase) rebuilds the adapter and hides the current
        // word; setConfigLoaded turns premium on and clears the flag so this happens once.
        if(MainApplication.getInstance().isConfigLoaded()) {
            MainApplication.getInstance().setConfigLoaded(false);
            setupRecycler();
            hideSynonymViews();
        }
        if(rewardedVideoAd != null) {
            // The ad object exists only after loadRewardedVideo, hence the null checks here and in
            // onPause and onDestroy.
            rewardedVideoAd.resume(this);
        }
    }

    @Override
    public void onPause() {
        if(rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Closes the shared database on teardown; later getInstance calls from another screen are
        // left to SynonymDatabase to handle.
        SynonymDatabase.close();
        if(rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While expanded, back first unwinds the list, then the history, then collapses; a screen
        // opened from a view intent instead takes the default back action.
        if(searchExpanded && !openedFromIntent) {
            collapseSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // super is only reached on the first focus gain, together with the one-time entrance
        // animation.
        if(hasFocus && !windowFocusHandled) {
            windowFocusHandled = true;
            animateEntrance();
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents that fail the check are ignored, so the current result stays on screen.
        if(isValidViewIntent(intent)) {
            handleIntentSearch(intent);
        }
    }

    /**
     * Looks up the views that the other methods keep using, then configures each section;
     * setupSearchView must get the bound searchView.
     */
    private void bindViews() {
        searchView = findViewById(R.id.floatingsearchview_search);
        topBackground = findViewById(R.id.container_top_background_search);
        dashboardContainer = findViewById(R.id.container_dashboard_search);
        synonymsScrollView = findViewById(R.id.container_sinonimos_search);
        multipleResultsStub = findViewById(R.id.stub_container_multipleresults_search);
        noFavoritesContainer = findViewById(R.id.container_nofavoritesynonymsyet_search);
        favoriteSynonymsLayout = findViewById(R.id.flowlayout_favoritesynonyms_search);
        logoView = findViewById(R.id.imageview_sinonimos_search);

        // Clearing history and the list flag first makes onBackPressed fall through collapseSearch
        // to the full collapse; on a screen opened from an intent it triggers the default back
        // action instead.
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                history.clear();
                setMultipleResultsShown(false);
                onBackPressed();
            }
        });

        setupSearchView(searchView);
        setupPopularSynonyms();
        setupWordGeneration();
        setupSynonymViews();
        setupLogoMargin();
    }

    /**
     * Example: a 38 px status bar against a 24 px default gives a 14 px top margin for the logo;
     * the params object is changed in place before the first layout pass.
     */
    private void setupLogoMargin() {
        statusBarOffset = DimensionUtil.getStatusBarHeight(this) - DimensionUtil.getDefaultStatusBarHeight(this);
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        parms.setMargins(0, statusBarOffset, 0, 0);
    }

    /**
     * The title view's tag carries the displayed RealmSense, set by displaySynonym; the favorite
     * listener reads it, so the button only works after a word has been displayed.
     */
    private void setupSynonymViews() {
        synonymNotAvailableContainer = findViewById(R.id.container_sinonimosnotavailable);
        synonymsRecyclerView = findViewById(R.id.recyclerview_sinonimos);
        ViewCompat.setNestedScrollingEnabled(synonymsRecyclerView, false);
        setupRecycler();
        synonymTextView = findViewById(R.id.textview_synonym_sinonimos);
        copyButton = findViewById(R.id.imageview_copy_sinonimos);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies exactly what the title view shows, which displaySynonym sets to the
                // database spelling of the word.
                final String text = synonymTextView.getText().toString();
                ClipData clip = ClipData.newPlainText("text", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(SearchActivity.this, getString(R.string.toast_synonym_copied), Toast.LENGTH_SHORT).show();
                AnalyticsTracker.logCopyWord(text);
            }
        });
        favoriteButton = findViewById(R.id.imageview_favorite_sinonimos);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RealmSense sense = (RealmSense) synonymTextView.getTag();
                // Everything below is derived from the flag before the toggle: favorite is its
                // negation, and the icon shows the new state by picking the outline heart when the
                // old flag was true.
                final boolean favorite = !sense.getFavorite();
                if(favorite) {
                    AnalyticsTracker.logAddFavorite(sense.getWord());
                } else {
                    AnalyticsTracker.logRemoveFavorite(sense.getWord());
                }
                favoriteButton.setImageResource(sense.getFavorite()
                        ? R.drawable.ic_heart_outline
                        : R.drawable.ic_heart);
                Toast.makeText(SearchActivity.this, getString(
                        (favorite) ? R.string.toast_synonym_added_favorites : R.string.toast_synonym_removed_favorites),
                        Toast.LENGTH_SHORT).show();
                SynonymDatabase.getInstance(SearchActivity.this).setFavorite(sense, favorite);
                // Cloud sync only runs when a favorites id has been stored; it then uses the
                // signed-in user's id as the node under which the word is added or removed.
                if(PreferencesProvider.getStore().getFavoritesId(SearchActivity.this) != null) {
                    AnalyticsTracker.logCloudFavorite(sense.getWord());
                    String id = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    if(favorite) {
                        FavoritesSync.addFavorite(id, sense.getWord());
                    } else {
                        FavoritesSync.removeFavorite(id, sense.getWord());
                    }
                }
            }
        });
    }

    /**
     * Builds a new adapter each time, so a call from onResume after a config load drops any word
     * that was displayed and starts empty.
     */
    private void setupRecycler() {
        synonymsAdapter = new SynonymAdapter(this, synonymChipClickListener);
        // Nested scrolling is off on this list, so the outer scroll view scrolls it, and its
        // height follows its content.
        synonymsRecyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        synonymsRecyclerView.setAdapter(synonymsAdapter);
        synonymsRecyclerView.setHasFixedSize(false);
        synonymsRecyclerView.setItemAnimator(new a.a.a.a.b(new OvershootInterpolator(1f)));
    }

    /**
     * With no favorites the placeholder is shown and the chip layout hidden, otherwise the chips
     * are rebuilt from the database list.
     */
    private void refreshFavorites() {
        // load favorites from db
        ArrayList<String> favoriteWords = SynonymDatabase.getInstance(this).getFavoriteWords();
        if (favoriteWords.size() > 0) {
            ChipBuilder.with(this, favoriteSynonymsLayout)
                    .setWords(favoriteWords)
                    .setOnChipClickListener(favoriteChipClickListener);
            noFavoritesContainer.setVisibility(View.GONE);
            favoriteSynonymsLayout.setVisibility(View.VISIBLE);
        } else {
            noFavoritesContainer.setVisibility(View.VISIBLE);
            favoriteSynonymsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The pager's pages report taps through popularWordClickListener, which runs a typed-style
     * search on the tapped word.
     */
    private void setupPopularSynonyms() {
        ViewPager viewPager = findViewById(R.id.viewpager_popularsynonyms_search);
        viewPager.setAdapter(new SynonymPagerAdapter(getSupportFragmentManager(), popularWordClickListener));
        CircleIndicator indicatorView = findViewById(R.id.circleindicator_viewpager_popularsynonyms);
        indicatorView.setViewPager(viewPager);
    }

    private void setupWordGeneration() {
        // Ten slots, one per letter; generateRandomWord reads its text at indexes 0 to 9, so this
        // array and that text length must stay in step.
        int[] letterIds = {
                R.id.include_letter_1,
                R.id.include_letter_2,
                R.id.include_letter_3,
                R.id.include_letter_4,
                R.id.include_letter_5,
                R.id.include_letter_6,
                R.id.include_letter_7,
                R.id.include_letter_8,
                R.id.include_letter_9,
                R.id.include_letter_10
        };

        letterViews = new ArrayList<>(letterIds.length);
        letterUnderlines = new ArrayList<>(letterIds.length);

        // Both lists are filled in the same order, so index i of letterViews and letterUnderlines
        // belong to the same slot.
        for(int id : letterIds) {
            final View root = findViewById(id);
            letterViews.add(root.findViewById(R.id.textview_word_generation));
            letterUnderlines.add(root.findViewById(R.id.view_underlineword_generation));
        }

        generateWordButton = findViewById(R.id.button_generate_word);
        generateWordButton.setOnClickListener(generateWordClickListener);
        // After 2.5 seconds the button is clicked programmatically to fill the slots with a first
        // word; this passes through the same click listener and counts toward the free quota.
        generateWordButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                generateWordButton.performClick();
            }
        }, 2500);

        seeSynonymsButton = findViewById(R.id.button_seesynonyms_word);
        seeSynonymsButton.setOnClickListener(seeSynonymsClickListener);

        circularCounter = findViewById(R.id.meter);
        circularCounter.setFirstWidth(DimensionUtil.dpToPx(0.5f))
                .setFirstColor(Color.parseColor("#DDFF5722"))
                .setSecondWidth(DimensionUtil.dpToPx(10))
                .setSecondColor(Color.parseColor("#FF5722"))
                .setThirdWidth(DimensionUtil.dpToPx(7))
                .setThirdColor(Color.parseColor("#FFFF7043"))
                .setBackgroundColor(Color.parseColor("#CC000000"));
        //widths in dp

    }

    private void setupSearchView(final FloatingSearchView searchView) {

        // The bar's left action collapses one step just as the back key does, including the
        // history and list steps.
        findViewById(R.id.left_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseSearch();
            }
        });

        if(searchView != null) {
            searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
                @Override
                public void onSearchTextChanged(String oldQuery, String newQuery) {
                    // Clearing a query that had text triggers searchView.clearSuggestions() instead of searching
                    // with an empty string; this includes the first change away from empty.
                    if (!oldQuery.equals("") && newQuery.equals("")) {
                        searchView.clearSuggestions();
                    } else {
                        showSuggestions(newQuery, searchView);
                    }
                }
            });
            // Focus expands the layout when needed and always replaces the suggestions with recent
            // searches, which showSuggestions then replaces as the user types.
            searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
                @Override
                @TargetApi(16)
                public void onFocus() {
                    if(!searchExpanded) {
                        animateSearchExpand(searchView);
                    }
                    showRecentSearches(searchView);
                }

                @Override
                public void onFocusCleared() {
                    // blank
                }
            });

            searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
                @Override
                public void onSuggestionClicked(com.arlib.floatingsearchview.suggestions.model.SearchSuggestion searchSuggestion) {
                    // we want the textview text exactly as is
                    boolean wordHasExtraSynonyms = !((SearchSuggestion) searchSuggestion).isFromHistory();
                    String searchText = searchSuggestion.getBody();
                    searchView.setSearchText(searchText);
                    performSearch(searchText, wordHasExtraSynonyms, false);
                }

                @Override
                public void onSearchAction(String query) {
                    // An empty submitted query is ignored, so no empty entry reaches the recent
                    // searches.
                    if(!query.isEmpty()) {
                        searchView.setSearchText(query);
                        performSearch(query, false, false);
                    }
                }
            });

            searchView.setOnBindSuggestionCallback(new com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter.OnBindSuggestionCallback() {
                @Override
                public void onBindSuggestion(View suggestionView, ImageView imageView, TextView textView,
                              final com.arlib.floatingsearchview.suggestions.model.SearchSuggestion item, int itemPosition) {
                    SearchSuggestion suggestion = (SearchSuggestion) item;
                    // Recent searches get the history icon; database suggestions get a hidden,
                    // empty icon so rows of both kinds stay aligned.
                    if(suggestion.isFromHistory()) {
                        textView.setTextColor(Color.DKGRAY);
                        imageView.setImageDrawable(imageView.getResources()
                                .getDrawable(R.drawable.ic_history_black_24dp));
                        imageView.setAlpha(0.6f);
                    } else {
                        imageView.setAlpha(0f);
                        imageView.setImageDrawable(null);
                    }

                    if(suggestion.getBody() != null) {
                        // Wraps the first literal occurrence of the current query in grey: with
                        // query cas and body casa the text becomes the grey cas followed by a.
                        textView.setText(Html.fromHtml(suggestion.getBody().replaceFirst(
                                Pattern.quote(searchView.getQuery()),
                                "<font color=\"#787878\">" + searchView.getQuery() + "</font>")));
                    } else {
                        textView.setText(suggestion.getBody());
                    }
                }
            });

            searchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
                @Override
                public void onActionMenuItemSelected(MenuItem item) {
                    if (item.getItemId() == R.id.action_voice_rec) {
                        startVoiceRecognition();
                    }
                }
            });

            // show search key
            searchView.setShowSearchKey(true);

            // set initial offsetY for animations of the searchbar when it's
            // hidden on focus
            searchView.setY(DimensionUtil.dpToPx(60));
        }
    }

    /**
     * Each container is optional in the layout, so a missing one is simply left without a
     * listener.
     */
    private void setupSettingsButtons() {
        // hook up settings
        View definitionsContainer = findViewById(R.id.container_settings_search);
        if (definitionsContainer != null) {
            definitionsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsActivity.startSettings(SearchActivity.this);
                    AnalyticsTracker.logDefinitions();
                }
            });
        }

        View classifyContainer = findViewById(R.id.container_classify_search);
        if (classifyContainer != null) {
            classifyContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsActivity.openPlayStore(SearchActivity.this);
                    AnalyticsTracker.logClassify();
                }
            });
        }

        View contactContainer = findViewById(R.id.container_email_search);
        if (contactContainer != null) {
            contactContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsActivity.sendFeedbackEmail(SearchActivity.this);
                    AnalyticsTracker.logEmail();
                }
            });
        }
    }

    private void setupInvites() {
        // The invite card exists only for premium users; non-premium users see the remove-ads
        // block from setupRemoveAds instead.
        if(MainApplication.getInstance().isPremium()) {
            ViewStub inviteStub = findViewById(R.id.stub_container_cardviewinvites_search);
            View inviteContainer = findViewById(R.id.container_cardviewinvites_search);
            // A ViewStub can be inflated only once and leaves the layout afterwards, so on later
            // resumes the inflated container is looked up first and reused.
            if (inviteContainer == null) {
                inviteContainer = inviteStub.inflate();
            }
            View facebookButton = inviteContainer.findViewById(R.id.container_facebook);
            View whatsappButton = inviteContainer.findViewById(R.id.container_whatsapp);
            View othersButton = inviteContainer.findViewById(R.id.container_others);

            if (othersButton != null) {
                othersButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new com.google.android.gms.appinvite.AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                                .setMessage(getString(R.string.invitation_message))
                                .setCustomImage(Uri.parse(getString(R.string.invitation_custom_image)))
                                .setCallToActionText(getString(R.string.invitation_cta))
                                .setDeepLink(Uri.parse(getString(R.string.site_url)))
                                .build();

                        try {
                            // Request code 2 is not handled in onActivityResult, which only reacts
                            // to code 0, so the invite result only reaches super.
                            startActivityForResult(intent, 2);
                        } catch (ActivityNotFoundException e) {
                            com.crashlytics.android.Crashlytics.logException(e);
                            Toast.makeText(SearchActivity.this,
                                    R.string.no_app_suitable_action, Toast.LENGTH_SHORT).show();
                        }
                        AnalyticsTracker.logInvite();
                    }
                });
            }

            if (facebookButton != null) {
                facebookButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Either package name may match; if neither is installed the share intent
                        // goes out without a package.
                        shareToApps("com.facebook.katana", "com.facebook.orca");
                    }
                });
            }

            if (whatsappButton != null) {
                whatsappButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        shareToApps("com.whatsapp");
                    }
                });
            }
        }
    }

    /**
     * Tries each name in order against every app that accepts a plain-text send; any package
     * containing the name restricts the intent, and later matches overwrite earlier ones, so with
     * apps x and y both installed the last match for y wins.
     */
    private void shareToApps(String... apps) {
        String urlToShare = getString(R.string.app_store_url);
        String subject = getString(R.string.app_name_store);
        String text = getString(R.string.invitation_message) + " " + urlToShare;

        // Create a new Intent for sharing
        Intent shareIntent = new Intent();
        shareIntent.setAction(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(Intent.EXTRA_STREAM, urlToShare);

        // Get all apps that can handle sharing
        PackageManager packageManager= getPackageManager();
        List<ResolveInfo> activityList = packageManager.queryIntentActivities(shareIntent, 0);

        for (final String app : apps) {
            // For each app that can handle sharing...
            for (ResolveInfo activity : activityList)  {
                // If the sharing app is equal to the given app
                if (activity.activityInfo.packageName.toLowerCase().contains(app)) {
                    // Limit share intent to that app
                    shareIntent.setPackage(activity.activityInfo.packageName);
                }
            }
        }

        // When nothing matched, the intent has no package and the system resolves the plain send
        // intent as usual.
        startActivity(shareIntent);
    }

    private void setupRemoveAds() {
        final View removeAdsLabel = findViewById(R.id.label_removeads_search);
        final View removeAdsContainer = findViewById(R.id.container_removeads_search);
        final View purchaseButton = findViewById(R.id.button_removeads_search);

        // Only the label and container visibility depend on premium; the button is wired only when
        // it exists in the layout.
        if(MainApplication.getInstance().isPremium()) {
            removeAdsLabel.setVisibility(View.GONE);
            removeAdsContainer.setVisibility(View.GONE);
        } else {
            removeAdsLabel.setVisibility(View.VISIBLE);
            removeAdsContainer.setVisibility(View.VISIBLE);
            if(purchaseButton != null) {
                purchaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SettingsActivity.openRemoveAdsScreen(SearchActivity.this, true);
                        AnalyticsTracker.logRemoveAds();
                    }
                });
            }
        }
    }

    private void setupPrompt(Bundle savedInstanceState) {
        // Only on a fresh creation, so a recreated activity, for example after rotation, does not
        // ask the prompt library again.
        if(savedInstanceState == null) {
            final DefaultLayoutPromptView internalPromptView =
                    findViewById(R.id.promptview_synonyms);

            internalPromptView.addPromptEventListener(new com.github.stkent.amplify.tracking.interfaces.IEventListener() {
                @Override
                public void notifyEventTriggered(IEvent feedbackEvent) {
                    // The shown, dismissed and thanks-shown events are excluded from logging;
                    // every other prompt event is logged by its tracking key.
                    if(feedbackEvent != com.github.stkent.amplify.tracking.PromptViewEvent.PROMPT_SHOWN &&
                            feedbackEvent != com.github.stkent.amplify.tracking.PromptViewEvent.PROMPT_DISMISSED &&
                            feedbackEvent != com.github.stkent.amplify.tracking.PromptViewEvent.THANKS_SHOWN) {
                        AnalyticsTracker.logAmplify(feedbackEvent.getTrackingKey());
                    }
                }
            });
            com.github.stkent.amplify.tracking.Amplify.getSharedInstance().promptIfReady(internalPromptView);
        }
    }

    /**
     * Runs on create, after each close of the video and when the quota is used up with no ad
     * ready; any previous instance is destroyed before fetching a new one so only one stays
     * registered with this listener.
     */
    private void loadRewardedVideo() {
        Log.d("TAG", " initRewardedVideo");
        if(rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        rewardedVideoAd.loadAd(AdConfig.getFallbackAdUnitId(),
                new AdRequest.Builder().build());
    }

    private void loadFirebaseFavorites() {
        // Runs only when a favorites id is stored, the same condition under which the favorite
        // button writes to the cloud.
        if(PreferencesProvider.getStore().getFavoritesId(SearchActivity.this) != null) {
            com.google.firebase.database.FirebaseDatabase database = com.google.firebase.database.FirebaseDatabase.getInstance();
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            database.getReference()
                    .child(FavoritesSync.databaseNode)
                    .child(user.getUid())
                    .child("favorites")
                    .addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                        @Override
                        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                            // The favorites node is read once as a map whose keys are the words;
                            // the values are not used.
                            GenericTypeIndicator<Map<String, Object>> genericTypeIndicator =
                                    new GenericTypeIndicator<Map<String, Object>>() {};
                            Map<String, Object> values = dataSnapshot.getValue(genericTypeIndicator);
                            if (values != null) {
                                // Cloud words are only ever marked favorite here, never unmarked;
                                // words with no exact match in the local database are skipped.
                                for (String synonym : values.keySet()) {
                                    RealmSense sense = SynonymDatabase.getInstance(SearchActivity.this)
                                            .findByExactWord(synonym);
                                    if (sense != null) {
                                        SynonymDatabase.getInstance(SearchActivity.this).setFavorite(sense, true);
                                    }
                                }
                            }
                            // Runs even when the node is empty, so the chips always reflect the
                            // local database after the read.
                            refreshFavorites();
                        }
                        @Override
                        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                            // blank
                        }
                    });
        }
    }

    /**
     * Four parts move together over 300 ms: the bar slides up, the logo shrinks to 70 percent, the
     * dashboard collapses and the top background grows to 87 dp.
     */
    private void animateSearchExpand(FloatingSearchView searchView) {

        searchView.animate()
                .translationY(DimensionUtil.dpToPx(60) / 2.5f)
                .setDuration(300)
                .setStartDelay(0)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        logoView.animate()
                .scaleY(0.7f)
                .scaleX(0.7f)
                .setDuration(300)
                .start();

        // Captured as a float so the alpha division stays fractional: from a 400 px start, a frame
        // at 200 px gives alpha 0.5, and it reaches 0 with the height.
        final float dashboardHeight = dashboardContainer.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(dashboardContainer.getHeight(), 0);
        animator.setDuration(300);
        animator.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
        animator.start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                dashboardContainer.getLayoutParams().height = value;
                dashboardContainer.setAlpha(value.intValue() / dashboardHeight);
                dashboardContainer.requestLayout();
            }
        });

        // Recorded before animating so collapseSearch can return to the height the layout had
        // before expanding.
        collapsedTopHeight = topBackground.getHeight();
        ValueAnimator animator2 = ValueAnimator.ofInt(collapsedTopHeight, DimensionUtil.dpToPx(87));
        animator2.setDuration(300);
        animator2.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
        animator2.start();

        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                topBackground.getLayoutParams().height = value;
                dashboardContainer.requestLayout();
            }
        });
        // Set as soon as the animations start, not when they end, so a quick second focus does not
        // start another expansion.
        searchExpanded = true;
    }

    private void collapseSearch() {
        // First tier: a result opened from the list goes back to that list, and the flag is
        // cleared so the next back press moves on to history.
        if(multipleResultsShown) {
            multipleResultsLayout.setVisibility(View.VISIBLE);
            synonymsScrollView.setVisibility(View.GONE);
            setMultipleResultsShown(false);
        } else if(history.size() > 1) { // no need at less than or equal, there will always be one in the stack for current view
            final String lastSearch = history.pop();
            // If the search box still holds the word just popped, that entry is the current view,
            // and a second pop gives the previous word. With history [a, b] and query b, the
            // result is a, which stays on the stack as the current view.
            final String word = (searchView.getQuery().equals(lastSearch)) // if persisted typed text, get previous element
                    ? history.pop()
                    : lastSearch;
            history.push(word);
            // isFromBackPress true keeps this step out of recent searches and, through
            // displaySynonym, from being pushed a second time.
            performSearch(word, false, true);
        } else {
            // Last tier: nothing left to step back to, so the stack is emptied and the layout
            // collapses if it is expanded.
            history.clear();
            if(searchExpanded){
                searchView.clearSearchFocus();
                searchView.animate()
                        .translationY(DimensionUtil.dpToPx(60))
                        .setDuration(300)
                        .setStartDelay(0)
                        .start();

                this.logoView.animate()
                        .scaleY(1f)
                        .scaleX(1f)
                        .setDuration(300)
                        .start();

                // The dashboard grows back to the current height of the scroll view rather than
                // its height before expanding; alpha climbs from 0 to 1 along with it.
                final float scrollHeight = synonymsScrollView.getHeight();
                ValueAnimator animator = ValueAnimator.ofInt(0, synonymsScrollView.getHeight());
                animator.setDuration(300);
                animator.setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator());
                animator.start();

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        dashboardContainer.getLayoutParams().height = value;
                        dashboardContainer.setAlpha(value.intValue() / scrollHeight);
                        dashboardContainer.requestLayout();
                    }
                });

                ValueAnimator animator2 = ValueAnimator.ofInt(topBackground.getHeight(), collapsedTopHeight);
                animator2.setDuration(300);
                animator2.setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator());
                animator2.start();

                animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        topBackground.getLayoutParams().height = value;
                        dashboardContainer.requestLayout();
                    }
                });
                searchExpanded = false;
                // Favorites may have changed while a word was shown, so the chips are rebuilt as
                // the dashboard reappears.
                refreshFavorites();
            }
        }
    }

    /**
     * Staggered entrance: the top background grows to 123 dp from 300 ms, the logo moves up, the
     * bar fades in from 600 ms and the dashboard from 1000 ms.
     */
    private void animateEntrance() {
        ValueAnimator animator = ValueAnimator.ofInt(topBackground.getHeight(),
                DimensionUtil.dpToPx(123));
        animator.setStartDelay(300);
        animator.setDuration(750);
        animator.setInterpolator(new DecelerateInterpolator(1.2f));
        animator.start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                topBackground.getLayoutParams().height = value;
                topBackground.requestLayout();
            }
        });

        // offset the translation of the logo so that it's always the same height under the statusbar
        // because statusbar height changes on different devices
        int gap = statusBarOffset;
        // With no status bar height reported the extra offset is dropped and the logo moves up by
        // 13 dp alone.
        if(DimensionUtil.getStatusBarHeight(this) == 0) {
            gap = 0;
        }
        logoView.animate()
                .translationYBy(-DimensionUtil.dpToPx(13) - gap)
                .setDuration(750)
                .start();

        searchView.animate()
                .alpha(1f)
                .setStartDelay(600)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        dashboardContainer.animate()
                .alpha(1f)
                .setStartDelay(1000)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // blank
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A search from the starting intent waits until the dashboard has faded
                        // in, so its expand animation starts from the finished entrance layout.
                        checkIntentOnResume();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // blank
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // blank
                    }
                })
                .start();
    }

    private void startVoiceRecognition() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Request code 0 is the one onActivityResult turns into a search.
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException activityException){
            activityException.printStackTrace();
            Toast.makeText(this, R.string.no_app_suitable_action, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checking to make sure we have the right requestCode
        if(requestCode == 0 && resultCode == RESULT_OK) {
            ArrayList<String> suggestions = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first recognized phrase is used and searched as typed text.
            searchFromTag(suggestions.get(0), false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The shared route for chips, list taps, voice and intents: expand if needed, drop focus so
     * the suggestions close, show the word in the bar, then search.
     */
    private void searchFromTag(String word, boolean showExtraSynonyms) {
        if(!searchExpanded) {
            animateSearchExpand(searchView);
        }
        searchView.clearSearchFocus();
        searchView.setSearchText(word);
        performSearch(word, showExtraSynonyms, false);
    }

    /**
     * Upper bound on database suggestions placed in the dropdown.
     */
    private final int TERM_COUNT = 50;

    private void showSuggestions(String query, FloatingSearchView searchView) {
        // Lowercased before the lookup; the highlight in onBindSuggestion still uses the query as
        // typed.
        String cleanQ = query.toLowerCase();
        List<RealmSense> senses = SynonymDatabase.getInstance(this).findWithSuggestions(cleanQ);

        List<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion> suggestions =
                new ArrayList<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion>(TERM_COUNT);
        for (int i = 0; i < TERM_COUNT && i < senses.size(); i++) {
            suggestions.add(new SearchSuggestion(senses.get(i).getWord(), false));
        }

        searchView.swapSuggestions(suggestions);
    }

    /**
     * Called only from displaySynonym, so a word enters the stack only once it is actually
     * displayed.
     */
    private void pushHistory(String word) {
        history.push(word);
    }

    /**
     * The timestamp is in milliseconds since the epoch; getHistory decides the order in which
     * showRecentSearches reads these back.
     */
    private void saveHistory(String search) {
        RealmRecentSearch recentSearch = new RealmRecentSearch();
        recentSearch.setText(search);
        recentSearch.setTimestamp(System.currentTimeMillis());
        SynonymDatabase.getInstance(this).saveHistory(recentSearch);
    }

    /**
     * Upper bound on recent searches shown when the search bar gains focus.
     */
    private final int HISTORY_COUNT = 4;

    private void showRecentSearches(FloatingSearchView searchView) {
        RealmResults<RealmRecentSearch> results = SynonymDatabase.getInstance(this).getHistory();
        List<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion> suggestions = new ArrayList<>(HISTORY_COUNT);
        // Takes the first four rows in the order getHistory returns them, fewer when there are
        // fewer.
        for (int i = 0; i < HISTORY_COUNT && i < results.size(); i++) {
            suggestions.add(new SearchSuggestion(results.get(i).getText(), true));
        }

        searchView.swapSuggestions(suggestions);
    }

    private void performSearch(String word, boolean showExtraResults, boolean isFromBackPress) {
        // Back navigation replays old words, so they are not saved again as recent searches,
        // though they are still logged.
        if(!isFromBackPress) {
            saveHistory(word);
        }
        AnalyticsTracker.logSearch(word);
        // Any search clears the list flag; multipleResultClickListener sets it again only after
        // its search has run.
        setMultipleResultsShown(false);
        if(showExtraResults) {
            // search from multiple result tap or suggestion tap, force to get exact word
            RealmSense senses = SynonymDatabase.getInstance(this).findByExactWord(word);
            showSynonyms(word, senses, isFromBackPress);
        } else {
            // typed manually, get exact word fist, if none found, show suggestions
            List<RealmSense> cleanWords = SynonymDatabase.getInstance(this).findAllByCleanWord(word);
            // Zero clean matches try alternatives, one match shows directly, more than one shows
            // the list of up to five.
            if (cleanWords.size() == 0) {
                List<RealmSense> alternativeResults = SynonymDatabase.getInstance(this).findAlternatives(word);
                if(alternativeResults.isEmpty()) {
                    showNotAvailable(synonymsRecyclerView, synonymNotAvailableContainer, word);
                } else {
                    showAlternativeResults(alternativeResults, word);
                }
            } else if (cleanWords.size() == 1) {
                showSynonyms(word, cleanWords.get(0), isFromBackPress);
            } else if (cleanWords.size() > 1) {
                showMultipleResults(cleanWords);
            }
        }
    }

    /**
     * The word argument is used only for the not-available message; the displayed title and the
     * search bar text come from the database entry.
     */
    private void showSynonyms(String word, RealmSense cachedSynonyms, boolean preventHistoryUpdate) {
        // couldn't find full version, search partial version in reverse
        ArrayList<SenseItem> senses = new ArrayList<>();
        // show synonyms if cached available
        if(cachedSynonyms != null && cachedSynonyms.getRawSenses() != null &&
                cachedSynonyms.getRawSenses().isEmpty()) {
            // no definition has docs only data, run a reverse
            String storedWord = cachedSynonyms.getWord();
            // Every entry that lists storedWord among its synonyms contributes its senses, with
            // storedWord and that entry's word exchanged by replaceInEntries.
            List<RealmSense> extraSynonyms = SynonymDatabase.getInstance(this).findBySynonym(storedWord);
            for(RealmSense sense : extraSynonyms) {
                String replacedWord = sense.getWord();
                String rawSenses = sense.getRawSenses();
                senses.addAll(SynonymParser.replaceInEntries(storedWord, replacedWord, rawSenses));
            }
        } else if(cachedSynonyms != null) {
            senses = SynonymParser.parseEntries(cachedSynonyms.getRawSenses());
        }
        // if no synonyms found after reverse scan, show show no results, regardless of if short data/cached word was found
        if (cachedSynonyms != null && senses.size() > 0) {
            displaySynonym(cachedSynonyms, cachedSynonyms.getWord(), senses, preventHistoryUpdate);
            searchView.setSearchText(cachedSynonyms.getWord()); // in case clean, set to database's uncleaned word
        } else {
            showNotAvailable(synonymsRecyclerView, synonymNotAvailableContainer, word);
        }
    }

    /**
     * The list layout is inflated from its stub on first use and reused, since a ViewStub can only
     * be inflated once.
     */
    private void showMultipleResults(List<RealmSense> senses) {
        if(multipleResultsLayout == null) {
            multipleResultsLayout = (LinearLayout) multipleResultsStub.inflate();
        }

        int[] resultIds = new int[] {
                R.id.container_multipleresult1_item_search,
                R.id.container_multipleresult2_item_search,
                R.id.container_multipleresult3_item_search,
                R.id.container_multipleresult4_item_search,
                R.id.container_multipleresult5_item_search
        };

        // All five rows are hidden first so a shorter result set does not leave rows from an
        // earlier search visible.
        for(int i = 0; i < resultIds.length; i++) {
            View child = multipleResultsLayout.findViewById(resultIds[i]);
            child.setVisibility(View.GONE);
        }


        for(int i = 0; i < senses.size()  && i < resultIds.length; i++) {
            View child = multipleResultsLayout.findViewById(resultIds[i]);
            child.setVisibility(View.VISIBLE);
            // The row's tag holds the word that multipleResultClickListener searches on tap.
            child.setTag(senses.get(i).getWord());
            child.setOnClickListener(multipleResultClickListener);

            TextView word = child.findViewById(R.id.textview_multipleresultssword_search);
            TextView definition = child.findViewById(R.id.textview_multipleresultsdefsearch);

            word.setText(senses.get(i).getWord());
            ArrayList<SenseItem> parsed = SynonymParser.parseEntries(senses.get(i).getRawSenses());
            // not adding to chips, so we can prevent width scaling
            if(parsed.size() > 0) {
                // The preview is the first sense's synonyms joined with commas, as plain text
                // rather than chips so the row width is not affected.
                String synonymPreview = TextUtils.join(", ", parsed.get(0).getSynonyms());
                definition.setText(synonymPreview);
            }
        }

        TextView multipleResultTitleTextView = multipleResultsLayout.findViewById(R.id.textview_multipleresultstitle_search);
        // The title shows how many rows are visible: eight matches give 5, three give 3.
        multipleResultTitleTextView.setText(
                Html.fromHtml(getString(R.string.multiple_results_search,
                        String.valueOf((Math.min(senses.size(), resultIds.length))))));

        multipleResultsLayout.setVisibility(View.VISIBLE);
        synonymsScrollView.setVisibility(View.GONE);
    }

    /**
     * Shares the rows and tap handling of showMultipleResults; only the title, which names the
     * original word, and the logging differ.
     */
    private void showAlternativeResults(List<RealmSense> senses, String originalWord) {
        if(multipleResultsLayout == null) {
            multipleResultsLayout = (LinearLayout) multipleResultsStub.inflate();
        }

        int[] resultIds = new int[] {
                R.id.container_multipleresult1_item_search,
                R.id.container_multipleresult2_item_search,
                R.id.container_multipleresult3_item_search,
                R.id.container_multipleresult4_item_search,
                R.id.container_multipleresult5_item_search
        };

        for(int i = 0; i < resultIds.length; i++) {
            View child = multipleResultsLayout.findViewById(resultIds[i]);
            child.setVisibility(View.GONE);
        }


        for(int i = 0; i < senses.size()  && i < resultIds.length; i++) {
            View child = multipleResultsLayout.findViewById(resultIds[i]);
            child.setVisibility(View.VISIBLE);
            child.setTag(senses.get(i).getWord());
            child.setOnClickListener(multipleResultClickListener);

            TextView word = child.findViewById(R.id.textview_multipleresultssword_search);
            TextView definition = child.findViewById(R.id.textview_multipleresultsdefsearch);

            word.setText(senses.get(i).getWord());
            ArrayList<SenseItem> parsed = SynonymParser.parseEntries(senses.get(i).getRawSenses());
            // not adding to chips, so we can prevent width scaling
            if(parsed.size() > 0) {
                String synonymPreview = TextUtils.join(", ", parsed.get(0).getSynonyms());
                definition.setText(synonymPreview);
            }
        }

        TextView multipleResultTitleTextView = multipleResultsLayout.findViewById(R.id.textview_multipleresultstitle_search);
        multipleResultTitleTextView.setText(
                Html.fromHtml(getString(R.string.alternative_results_search, originalWord)));

        multipleResultsLayout.setVisibility(View.VISIBLE);
        synonymsScrollView.setVisibility(View.GONE);
        AnalyticsTracker.logShowSuggestions(originalWord);
    }

    /**
     * word supplies the favorite state and the title tag used by the favorite button, text is the
     * title and the history entry, and senses fill the adapter.
     */
    private void displaySynonym(RealmSense word, String text, ArrayList<SenseItem> senses, boolean preventHistoryUpdate) {
        hideMultipleResults();
        // Back navigation passes true here so the replayed word is not pushed on top of the stack
        // collapseSearch has just arranged.
        if(!preventHistoryUpdate) {
            pushHistory(text);
        }
        synonymsRecyclerView.setVisibility(View.VISIBLE);
        synonymNotAvailableContainer.setVisibility(View.GONE);

        synonymsAdapter.setData(text, senses);
        synonymTextView.setText(text);
        copyButton.setVisibility(View.VISIBLE);
        favoriteButton.setVisibility(View.VISIBLE);
        // Resets the scroll so a new word starts at its first sense.
        synonymsScrollView.scrollTo(0,0);

        synonymTextView.setVisibility(View.VISIBLE);
        synonymTextView.setTag(word);
        copyButton.setVisibility(View.VISIBLE);
        favoriteButton.setVisibility(View.VISIBLE);
        favoriteButton.setImageResource(word.getFavorite()
                ? R.drawable.ic_heart
                : R.drawable.ic_heart_outline);
    }

    /**
     * The parameters carry the same views as the fields; callers pass the fields.
     */
    private void showNotAvailable(View synonymsRecyclerView, View synonymNotAvailableContainer, String originalWord) {
        hideMultipleResults();
        synonymsRecyclerView.setVisibility(View.GONE);
        synonymNotAvailableContainer.setVisibility(View.VISIBLE);
        // The title tag still holds the previous sense, so hiding the title, copy and favorite
        // buttons keeps them from acting on a word no longer shown.
        hideSynonymViews();

        TextView notAvailableTextView = findViewById(R.id.textview_word_wordnotavailable);
        notAvailableTextView.setText(originalWord);
        AnalyticsTracker.logNoResults(originalWord);
    }

    private void hideSynonymViews() {
        synonymTextView.setVisibility(View.GONE);
        copyButton.setVisibility(View.GONE);
        favoriteButton.setVisibility(View.GONE);
    }

    private void hideMultipleResults() {
        // The list layout stays null until the first list is shown, so there may be nothing to
        // hide.
        if(multipleResultsLayout != null) {
            multipleResultsLayout.setVisibility(View.GONE);
        }
        synonymsScrollView.setVisibility(View.VISIBLE);
    }

    private void setMultipleResultsShown(boolean isShown) {
        multipleResultsShown = isShown;
    }

    /**
     * The flag is set after searchFromTag because performSearch clears it; set before, it would be
     * lost and back would skip the list.
     */
    private View.OnClickListener multipleResultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String word = (String) view.getTag();
            searchFromTag(word, true);
            setMultipleResultsShown(true);
        }
    };

    /**
     * The tag is the word generateRandomWord stored on this button, and it is searched with the
     * exact-word lookup.
     */
    private View.OnClickListener seeSynonymsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String word = (String) view.getTag();
            searchFromTag(word, true);
            AnalyticsTracker.logGenerateWord();
        }
    };

    /**
     * Favorite, popular and synonym chips all run a typed-style search, so a chip word can still
     * yield a list or alternatives.
     */
    private View.OnClickListener favoriteChipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String word = (String) view.getTag();
            searchFromTag(word, false);
            AnalyticsTracker.logFavoriteWord(word);
        }
    };

    private View.OnClickListener popularWordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String word = (String) view.getTag();
            searchFromTag(word, false);
            AnalyticsTracker.logPopularWord(word);
        }
    };

    private View.OnClickListener synonymChipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String word = (String) view.getTag();
            searchFromTag(word, false);
        }
    };

    /**
     * Returns true only on the first start, after starting the welcome screen and clearing the
     * flag, so the next launch opens this screen normally.
     */
    private boolean handleFirstLaunch(Context context) {
        boolean isFirstLaunch = PreferencesProvider.getStore().isFirstStart(context);
        if(isFirstLaunch) {
            Intent intent = new Intent(context, WelcomeScreenActivity.class);
            context.startActivity(intent);
            PreferencesProvider.getStore().setFirstStart(context, false);
        }
        return isFirstLaunch;
    }

    private void showRewardedVideo() {
        // Cleared before showing so that, unless onRewarded runs, onRewardedVideoAdClosed treats
        // the quota as still used up.
        rewardGranted = false;
        rewardedVideoAd.show();
        AnalyticsTracker.logRewardedVideo();
    }

    /**
     * Completed generations since the last reset; 0 to 5 allow a free word, 6 means the quota is
     * used up.
     */
    private int generateCount = 0;

    private View.OnClickListener generateWordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(wordGenerationIdle) {
                // Counts 0 through 5 allow six free words; at 6 a loaded ad is offered, with the
                // confirmation dialog only until the user has once accepted it.
                if(MainApplication.getInstance().isPremium() || generateCount <= 5) {
                    generateRandomWord();
                } else if(rewardedVideoAd.isLoaded()) {
                    if(!PreferencesProvider.getStore().isOptinReward(SearchActivity.this)){
                        new AlertDialog.Builder(SearchActivity.this, R.style.AppCompatAlertDialogStyle)
                                .setMessage(R.string.rewarded_video_dialog_message)
                                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                                    AnalyticsTracker.logRewardedOptin(false);
                                })
                                .setPositiveButton(R.string.rewarded_video_dialog_action, (dialog, which) -> {
                                    showRewardedVideo();
                                    PreferencesProvider.getStore().setOptinReward(SearchActivity.this, true);
                                    AnalyticsTracker.logRewardedOptin(true);
                                })
                                .create()
                                .show();
                    } else {
                        showRewardedVideo();
                    }
                } else {
                    // With the quota used up but no ad ready, the count resets, a new ad is
                    // requested and a word is generated anyway.
                    generateCount = 0;
                    loadRewardedVideo();
                    generateRandomWord();
                }
            }
        }
    };

    private void generateRandomWord() {
        wordGenerationIdle = false;
        // A null from getRandomWord would stop here before any slot is touched.
        final RealmSense sense = SynonymDatabase.getInstance(SearchActivity.this).getRandomWord(10);
        seeSynonymsButton.setEnabled(true);
        seeSynonymsButton.setTag(sense.getWord());

        // text is read at indexes 0 to 9 below, one character per slot, so it must hold at least
        // as many characters as there are slots.
        final String text = StringUtils.center(sense.getWord(), 10, ' ');
        final int count = letterViews.size();

        for(int i = 0; i < count; i++) {
            final TextView letterView = letterViews.get(i);
            final View underline = letterUnderlines.get(i);
            // Underlines hidden for spaces last time are shown again before the new word fills the
            // slots.
            underline.setAlpha(1f);
            final int index = i;
            // Slots fade out in turn, 50 ms apart; slot 9 starts at 450 ms and ends at 550 ms,
            // after the other slots.
            letterView.animate()
                    .alpha(0f)
                    .scaleX(0.5f)
                    .scaleY(0.5f)
                    .setDuration(100)
                    .setStartDelay(i*50)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            //blank
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            final String currentLetter = String.valueOf(text.charAt(index));

                            letterView.setText(currentLetter);
                            // A space keeps its slot empty: the letter stays faded out and the
                            // underline fades too.
                            if(currentLetter.equals(" ")) {
                                underline.animate().alpha(0f).setDuration(200).start();
                            } else {
                                letterView.animate()
                                        .alpha(1f)
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .setListener(null)
                                        .setDuration(125)
                                        .start();
                            }
                            // Only the last slot updates state, so the counter and count change
                            // once per word; the counter is drawn before the increment, so the
                            // first word shows 5 and the sixth shows 0.
                            if(index == count-1) { //last item
                                wordGenerationIdle = true;
                                updateGenerateCounter();
                                generateCount++;
                                // Count only passes 6 when words keep coming past the quota, as
                                // for premium users: from 6 a generation makes it 7 and it wraps
                                // to 0.
                                if(generateCount > 6) {
                                    generateCount = 0;
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // blank
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            // blank
                        }
                    })
                    .start();
        }
        AnalyticsTracker.logDrawWord();
    }

    private void updateGenerateCounter() {

        // Displays 5 minus the count; a count of 2 shows 3 of 5.
        circularCounter.setValues(5, 5-generateCount, 5-generateCount);
    }

    private void handleIntentSearch(Intent intent) {

        if(isValidViewIntent(intent)) {
            Uri data = intent.getData();
            // The last path segment is the search word; isValidViewIntent has already made sure it
            // is not empty.
            String query = data.getLastPathSegment();
            openedFromIntent = true;
            searchFromTag(query, false);
        }
    }

    /**
     * Called when the entrance animation ends, so the starting intent is searched once the layout
     * is in place.
     */
    private void checkIntentOnResume() {
        Intent intent = getIntent();
        if(isValidViewIntent(intent)) {
            handleIntentSearch(intent);
        }
    }

    /**
     * Only view intents with data whose last path segment is non-empty count; anything else leaves
     * the screen on its dashboard.
     */
    private boolean isValidViewIntent(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();

        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String wordText = data.getLastPathSegment();
            return !StringUtils.isEmpty(wordText);
        } else {
            return false;
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d("TAG", "onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d("TAG", "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.d("TAG", "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d("TAG", "onRewardedVideoAdClosed");
        // A shown video cannot be shown again, so a new one is requested on every close.
        loadRewardedVideo();
        if(!rewardGranted) {
            // Closing without a reward sets the count to the exhausted value, so the next click
            // offers a video again.
            generateCount = 6;
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Setting 0 first makes the counter show a full 5; setting 1 afterwards allows exactly
        // five more words, at counts 1 through 5, matching the 5 in the toast.
        generateCount = 0;
        updateGenerateCounter();
        generateCount = 1;
        Log.d("TAG", "onRewarded! currency: " + rewardItem.getType() + "  amount: " +
                rewardItem.getAmount());
        Toast.makeText(SearchActivity.this,
                getString(R.string.rewarded_video_compensation, 5),
                Toast.LENGTH_LONG).show();
        rewardGranted = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.d("TAG", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A failed load only logs; the next click with the quota used up sees no loaded ad, resets
        // the count and requests again.
        Log.d("TAG", "onRewardedVideoAdFailedToLoad");
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
