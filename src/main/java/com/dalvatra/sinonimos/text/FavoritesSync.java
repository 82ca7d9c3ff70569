/*
 * Mirrors single favorite changes to Firebase Realtime Database at databaseNode/id/favorites/word,
 * setting the word's entry to true on add and deleting it on remove.
 */
package com.dalvatra.sinonimos.text;

public class FavoritesSync {

    /**
     * Public and mutable; changing it redirects all later writes.
     */
    public static String databaseNode = "favorites-es";

    public static void addFavorite(final String id, final String favorite) {
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child(databaseNode).child(id).child("favorites").child(favorite).setValue(true);
    }

    public static void removeFavorite(final String id, final String unfavorite) {
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child(databaseNode).child(id).child("favorites").child(unfavorite).removeValue();
    }
}
