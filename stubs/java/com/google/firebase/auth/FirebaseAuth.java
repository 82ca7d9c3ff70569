// Stand-in for Firebase Authentication: the locally signed-in user, kept in the app's preferences like the real one.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    /**
     * Never throws, unlike the real one when no FirebaseApp is initialized.
     */
    public static FirebaseAuth getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("firebase_auth", Context.MODE_PRIVATE);
    }

    public FirebaseUser getCurrentUser() {
        String uid = prefs().getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid);
    }

    public void signOut() {
        prefs().edit().remove("uid").apply();
        Log.i("FirebaseAuth", "signed out");
    }

    /** Used by the stand-in sign-in screen: signs a new local user in. */
    public FirebaseUser signInLocalUser() {
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        prefs().edit().putString("uid", uid).apply();
        Log.i("FirebaseAuth", "signed in " + uid);
        return new FirebaseUser(uid);
    }
}
