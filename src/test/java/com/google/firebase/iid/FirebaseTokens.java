package com.google.firebase.iid;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Plays Firebase's servers for the tests, which can't reach them: a token they issued to this
 * app's default Firebase project, kept where the served SDK keeps the tokens it receives, so
 * that FirebaseInstanceId hands it to the app.
 */
public final class FirebaseTokens {
    private FirebaseTokens() {
    }

    public static void issue(Context context, String token) throws Exception {
        String sender = context.getString(context.getResources()
                .getIdentifier("gcm_defaultSenderId", "string", context.getPackageName()));
        String version = Integer.toString(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionCode);
        // The SDK keeps one token store for the process once it has started.
        Field kept = FirebaseInstanceId.class.getDeclaredField("store");
        kept.setAccessible(true);
        Store store = kept.get(null) != null ? (Store) kept.get(null) : new Store(context);
        store.saveToken("", sender, "*", token, version);
    }
}
