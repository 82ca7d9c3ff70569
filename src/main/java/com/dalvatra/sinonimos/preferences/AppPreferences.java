/*
 * Declares persisted app flags and a stored favorites id. Every method takes a Context, so an
 * implementation can resolve its storage per call, and PreferencesProvider exposes the instance in
 * use.
 */
package com.dalvatra.sinonimos.preferences;

import android.content.Context;

public interface AppPreferences {

    boolean isFirstStart(Context context);

    void setFirstStart(Context context, boolean firstStart);

    void markVersion27(Context context);

    boolean isVersion27(Context context);

    boolean isFirstTime(Context context);

    void setFirstTime(Context context, boolean firstTime);

    boolean isOptinReward(Context context);

    void setOptinReward(Context context, boolean optinReward);

    void setFavoritesId(Context context, String favoritesId);

    void clearFavoritesId(Context context);

    String getFavoritesId(Context context);
}
