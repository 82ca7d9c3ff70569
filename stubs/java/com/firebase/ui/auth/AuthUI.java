// Stand-in for FirebaseUI's AuthUI: builds the Intent that opens the stand-in sign-in screen.
package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    private static final AuthUI instance = new AuthUI();

    public static AuthUI getInstance() {
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }

    public static class SignInIntentBuilder {
        private boolean smartLock = true;
        private final ArrayList<String> providers = new ArrayList<>();

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            smartLock = enabled;
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> configs) {
            for (IdpConfig config : configs) {
                providers.add(config.providerId);
            }
            return this;
        }

        public Intent build() {
            // Opens this stub's local SignInActivity, which never reads the smart_lock or
            // providers extras; FirebaseUI's builder starts its own flow with the chosen
            // providers.
            return new Intent(ActivityThread.currentApplication(), SignInActivity.class)
                    .putExtra("smart_lock", smartLock)
                    .putStringArrayListExtra("providers", providers);
        }
    }
}
