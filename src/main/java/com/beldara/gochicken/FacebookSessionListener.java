/*
 * Handles the result of the Facebook login dialog started by AuthorizeRunnable. A valid session
 * switches the button to tile 1 and saves the access token and expiry in private shared
 * preferences. Errors and cancel leave everything unchanged.
 */
package com.beldara.gochicken;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

final class FacebookSessionListener implements DialogListener {
    private AuthorizeRunnable owner;

    FacebookSessionListener(AuthorizeRunnable authorizeRunnable) {
        this.owner = authorizeRunnable;
    }

    @Override
    public final void onComplete(Bundle values) {
        // Nothing changes unless the shared client also reports a valid session.
        if (FacebookButton.facebook.isSessionValid()) {
            this.owner.owner.setCurrentTileIndex(1);

            /*
             * Persist the session token and its expiry.
             */
            Facebook facebook = FacebookButton.facebook;
            Activity activity = this.owner.owner.activity;

            // Code that reads the session back must use the file facebook-session and the keys
            // access_token and expires_in.
            SharedPreferences.Editor editor = activity.getSharedPreferences(
                    "facebook-session", Context.MODE_PRIVATE).edit();
            editor.putString("access_token", facebook.getAccessToken());
            editor.putLong("expires_in", facebook.getAccessExpires());
            editor.commit();
        }
    }

    @Override
    public final void onFacebookError(FacebookError error) {
    }

    @Override
    public final void onError(DialogError error) {
    }

    @Override
    public final void onCancel() {
    }
}
