/*
 * Implements AppPreferences on the app's default SharedPreferences, looking them up from the given
 * Context on every call. Each setter writes one key with apply(), which updates memory at once and
 * writes to disk in the background.
 */
package com.dalvatra.sinonimos.preferences;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferencesStore implements AppPreferences {

    @Override
    public boolean isFirstStart(Context context) {
        // Defaults to true, so a fresh install reads as a first start until setFirstStart(false)
        // is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("first_start", true);
    }

    @Override
    public void setFirstStart(Context context, boolean firstStart) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("first_start", firstStart).apply();
    }

    @Override
    public void markVersion27(Context context) {
        // Only ever stores true under the "2.7.0" key; no method in this store clears it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("2.7.0", true).apply();
    }

    @Override
    public boolean isVersion27(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("2.7.0", false);
    }

    @Override
    public boolean isFirstTime(Context context) {
        // Unlike first_start, this flag defaults to false when never written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("first_time", false);
    }

    @Override
    public void setFirstTime(Context context, boolean firstTime) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("first_time", firstTime).apply();
    }

    @Override
    public boolean isOptinReward(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("optin_reward", false);
    }

    @Override
    public void setOptinReward(Context context, boolean optinReward) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("optin_reward", optinReward).apply();
    }

    @Override
    public void setFavoritesId(Context context, String favoritesId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("id_favorites", favoritesId).apply();
    }

    @Override
    public void clearFavoritesId(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("id_favorites").apply();
    }

    @Override
    public String getFavoritesId(Context context) {
        // Returns null when no id was saved or after clearFavoritesId removed the key.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("id_favorites", null);
    }
}
