// Stand-in for Google Play services' AppInviteInvitation: its IntentBuilder makes the invite Intent (only Play services answers it).
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class a_2 {
    public static class a_3 {
        private static final String PREFIX = "com.google.android.gms.appinvite.";
        private final Intent intent = new Intent(PREFIX + "ACTION_APP_INVITE").setPackage("com.google.android.gms");

        public a_3(String title) {
            intent.putExtra(PREFIX + "TITLE", title);
        }

        public a_3 a(String message) {
            intent.putExtra(PREFIX + "MESSAGE", message);
            return this;
        }

        public a_3 b(Uri image) {
            intent.putExtra(PREFIX + "CUSTOM_IMAGE", image);
            return this;
        }

        public a_3 b(String callToAction) {
            intent.putExtra(PREFIX + "CALL_TO_ACTION", callToAction);
            return this;
        }

        public a_3 a(Uri deepLink) {
            intent.putExtra(PREFIX + "DEEP_LINK", deepLink);
            return this;
        }

        public Intent a() {
            return new Intent(intent);
        }
    }
}
