// Stand-in for Google Play services' AppInviteInvitation: its IntentBuilder makes the invite Intent (only Play services answers it).
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {
    public static class IntentBuilder {
        private static final String PREFIX = "com.google.android.gms.appinvite.";
        private final Intent intent = new Intent(PREFIX + "ACTION_APP_INVITE").setPackage("com.google.android.gms");

        public IntentBuilder(String title) {
            intent.putExtra(PREFIX + "TITLE", title);
        }

        public IntentBuilder setMessage(String message) {
            intent.putExtra(PREFIX + "MESSAGE", message);
            return this;
        }

        public IntentBuilder setCustomImage(Uri image) {
            intent.putExtra(PREFIX + "CUSTOM_IMAGE", image);
            return this;
        }

        public IntentBuilder setCallToActionText(String callToAction) {
            intent.putExtra(PREFIX + "CALL_TO_ACTION", callToAction);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            intent.putExtra(PREFIX + "DEEP_LINK", deepLink);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}
