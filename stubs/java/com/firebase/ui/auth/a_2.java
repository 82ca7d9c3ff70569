// Stand-in for FirebaseUI's AuthUI: builds the Intent that opens the stand-in sign-in screen.
package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 b() {
        return instance;
    }

    public c d() {
        return new c();
    }

    public static class b {
        final String providerId;

        b(String providerId) {
            this.providerId = providerId;
        }

        public static class c {
            public b b() {
                return new b("google.com");
            }
        }
    }

    public static class c {
        private boolean smartLock = true;
        private final ArrayList<String> providers = new ArrayList<>();

        public c a(boolean enabled) {
            smartLock = enabled;
            return this;
        }

        public c a(List<b> configs) {
            for (b config : configs) {
                providers.add(config.providerId);
            }
            return this;
        }

        public Intent a() {
            return new Intent(ActivityThread.currentApplication(), SignInActivity.class)
                    .putExtra("smart_lock", smartLock)
                    .putStringArrayListExtra("providers", providers);
        }
    }
}
