/*
 * Sends app usage events to two analytics clients. Most public log methods pick a fixed event name
 * and pass it to one of several private senders. Each sender first calls ensureInitialized, then
 * writes a Firebase event and an Answers event, shaped differently per sender. The two clients
 * live in static fields shared by all callers and are created on first use. logSelectOnly writes
 * to Firebase alone, and logInvite adds its Answers invite event itself right after calling it.
 */
package com.dalvatra.sinonimos.analytics;

import android.os.Bundle;

import com.crashlytics.android.answers.SearchEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.InviteEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvatra.sinonimos.MainApplication;

/**
 * Sends each event both to Firebase Analytics and to the Answers client; both are created lazily on
 * first use.
 */
public class AnalyticsTracker {

    /**
     * Created on the first ensureInitialized call from the application instance; null before that.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    private static Answers answers;

    /**
     * Synchronized so two threads arriving at once create each client only once; later calls find
     * both fields set and return at once.
     */
    private static synchronized void ensureInitialized() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(MainApplication.getInstance());
        }
        if (answers == null) {
            answers = Answers.getInstance();
        }
    }

    /**
     * Firebase receives the name as both content type and item id, so the word reaches only
     * Answers, as content id and as a "word" attribute. Example: logAddFavorite("casa") gives
     * Firebase SELECT_CONTENT with both fields "click_adicionar_favorito", and Answers a content
     * view with id "casa".
     */
    private static void logWordSelection(String name, String word) {
        ensureInitialized();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, name);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        answers.logContentView(new ContentViewEvent()
                .putContentName(name)
                .putContentType(name)
                .putContentId(word)
                .putCustomAttribute("word", word));
    }

    /**
     * Unlike logWordSelection, the given id goes to both Firebase and Answers as the item or
     * content id.
     */
    private static void logContentSelection(String name, String contentId) {
        ensureInitialized();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, name);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, contentId);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        answers.logContentView(new ContentViewEvent()
                .putContentName(name)
                .putContentType(name)
                .putContentId(contentId));
    }

    private static void logSelect(String name) {
        ensureInitialized();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, name);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        answers.logContentView(new ContentViewEvent()
                .putContentName(name)
                .putContentType(name)
                .putContentId(name));
    }

    /**
     * Answers gets a custom event named after name, carrying one attribute with that same key and
     * the value 1; Firebase still gets a SELECT_CONTENT.
     */
    private static void logCustomSelect(String name) {
        ensureInitialized();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, name);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        answers.logCustom(new CustomEvent(name)
                .putCustomAttribute(name, Integer.valueOf(1)));
    }

    /**
     * Firebase receives the word as item id here, while Answers gets a custom event with both the
     * word and a counter of 1.
     */
    private static void logCustomWordSelect(String name, String word) {
        ensureInitialized();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, name);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, word);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        answers.logCustom(new CustomEvent(name)
                .putCustomAttribute("word", word)
                .putCustomAttribute(name, Integer.valueOf(1)));
    }

    /**
     * The Firebase event name is the given event itself rather than SELECT_CONTENT, and the single
     * key/value pair is copied unchanged into the Answers custom event.
     */
    private static void logEventWithParam(String event, String paramKey, String paramValue) {
        ensureInitialized();
        Bundle params = new Bundle();
        params.putString(paramKey, paramValue);
        firebaseAnalytics.logEvent(event, params);
        answers.logCustom(new CustomEvent(event)
                .putCustomAttribute(paramKey, paramValue));
    }

    /**
     * The query goes to Firebase's SEARCH event under SEARCH_TERM and to an Answers search event.
     */
    public static void logSearch(String query) {
        ensureInitialized();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, query);

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
        answers.logSearch(new SearchEvent().putQuery(query));
    }

    private static void logSelectOnly(String name) {
        ensureInitialized();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, name);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    public static void logAmplify(String action) {
        // toLowerCase uses the default locale; for example action "RateNow" gives the event
        // "amplify_ratenow".
        String event = "amplify_" + action.toLowerCase();
        logSelect(event);
    }

    public static void logInvite() {
        // This call must come first: it runs ensureInitialized, which the direct use of answers on
        // the next line relies on.
        logSelectOnly("click_invite");
        answers.logInvite(new InviteEvent().putMethod("firebase_invites"));
    }

    public static void logCloudFavorite(String word) {
        logEventWithParam("uso_google_cloud_favoritos", "word", word);
    }

    public static void logRemoveFavorite(String word) {
        logWordSelection("click_remover_favorito", word);
    }

    public static void logAddFavorite(String word) {
        logWordSelection("click_adicionar_favorito", word);
    }

    public static void logCopyWord(String word) {
        logWordSelection("click_copiar_palavra", word);
    }

    public static void logPopularWord(String word) {
        logWordSelection("click_palavra_popular", word);
    }

    public static void logFavoriteWord(String word) {
        logWordSelection("click_palavra_favorita", word);
    }

    public static void logRemoveAds() {
        logSelect("click_removeads");
    }

    public static void logDefinitions() {
        logSelect("click_definicoes");
    }

    public static void logClassify() {
        logSelect("click_classificar");
    }

    public static void logEmail() {
        logSelect("click_email");
    }

    public static void logDrawWord() {
        logSelect("click_sortear_palavra");
    }

    public static void logGenerateWord() {
        logSelect("click_versinonimos_palavragerada");
    }

    public static void logNoResults(String word) {
        logCustomWordSelect("track_no_results", word);
    }

    public static void logShowSuggestions(String word) {
        logCustomWordSelect("track_show_suggestions", word);
    }

    public static void logAdsRemovalBought() {
        logCustomSelect("user_bought_ads_removal");
    }

    public static void logRewardedVideo() {
        logCustomSelect("show_rewarded_video");
    }

    public static void logRewardedOptin(boolean optin) {
        // The flag becomes the string "true" or "false" and is sent as the item or content id.
        logContentSelection("show_rewarded_video_optin", String.valueOf(optin));
    }
}
