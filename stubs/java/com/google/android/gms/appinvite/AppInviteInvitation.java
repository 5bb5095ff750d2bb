// Stand-in for Google Play services' AppInviteInvitation (not served): IntentBuilder builds a plain
// Intent holding the invitation's title, message and deep link; no invite service handles it here.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {

    public static final String ACTION_APP_INVITE = "com.google.android.gms.appinvite.ACTION_APP_INVITE";

    public static class IntentBuilder {
        private final Intent intent = new Intent(ACTION_APP_INVITE);

        public IntentBuilder(CharSequence title) {
            intent.putExtra("title", title);
        }

        /**
         * The real setMessage throws for a message over its length limit; this one takes any
         * length.
         */
        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra("message", message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            intent.setData(deepLink);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}
