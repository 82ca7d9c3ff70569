/*
 * Holds one process-wide AppPreferences in a static field; getStore returns null until setStore
 * runs.
 */
package com.dalvatra.sinonimos.preferences;

public class PreferencesProvider {

    private static AppPreferences store;

    public static AppPreferences getStore() {
        return store;
    }

    public static void setStore(AppPreferences store) {
        PreferencesProvider.store = store;
    }
}
