/*
 * A sprite button that shows and toggles the Facebook login state, plus static helpers that query
 * the logged-in user through the shared Facebook client. The first constructed button creates that
 * static client and restores its token and expiry from private preferences, so the static helpers
 * and login depend on a button having been built first. Tile 1 marks a valid session and tile 0
 * marks no session; each frame resyncs the tile. Releasing a touch either runs a logout or an
 * authorize task on the UI thread.
 */
package com.beldara.gochicken;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;

import java.io.IOException;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Facebook button
 */
public final class FacebookButton extends TiledSprite {

    private String appId;

    /**
     * Scopes requested on every authorize call made through login.
     */
    protected static final String[] permissions = new String[]{
            "read_friendlists",
            "publish_stream",
            "user_about_me",
            "friends_about_me"};

    /**
     * Shared by all buttons; stays null until the first constructor runs, and isLoggedIn treats
     * null as logged out.
     */
    protected static Facebook facebook;

    /**
     * Created lazily once a session is valid; getRunner clears it again when the session is gone.
     */
    protected static AsyncFacebookRunner facebookRunner;

    protected Activity activity;

    /**
     * Get the current logged in user
     *
     * @return the raw response of the logged in user request, or null if not logged in
     *
     * @throws IOException
     */
    public static String getLoggedInUserId() throws IOException {
        if (!isLoggedIn()) {
            return null;
        } else {

            Bundle params = new Bundle();
            params.putString("method", "users.getLoggedInUser");
            // Blocking network call that returns the raw response string, unparsed.
            String result = facebook.request(params);
            return result;
        }
    }

    /**
     * Get the users info
     *
     * @param userId the queried user id
     * @return the user name
     * @throws IOException
     * @throws JSONException
     */
    public static String getUserName(String userId) throws IOException,
            JSONException {
        if (isLoggedIn()) {
            Bundle params = new Bundle();
            params.putString("method", "users.getInfo");
            params.putString("uids", userId);
            params.putString("fields", "name");
            String result = facebook.request(params);
            JSONArray j = new JSONArray(result);
            // An empty array, meaning no matching user, yields null rather than an exception.
            if (j.length() > 0) {
                JSONObject userinfo = j.getJSONObject(0);
                String userName = userinfo.getString("name");
                return userName;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Login to facebook
     *
     * @param dialogListener authorize listener
     */
    public static void login(Activity activity,
            DialogListener dialogListener) {
        // Does not check facebook for null, so a FacebookButton must have been constructed before
        // this is called.
        facebook.authorize(activity, permissions,
                dialogListener );
    }

    /**
     * Get friends which has played the game
     *
     * @return the friend in JSONArray object
     * @throws IOException
     * @throws JSONException
     */
    public static JSONArray getAppFriends() throws IOException,
            JSONException {
        if (isLoggedIn()) {
            Bundle params = new Bundle();
            params.putString("method", "friends.getAppUsers");
            String result = facebook.request(params);
            JSONArray j = new JSONArray(result);
            return j;
        } else {
            return null;
        }
    }

    public static boolean isLoggedIn() {
        // Checking for null first lets the static helpers run safely before any button exists.
        return (facebook!=null) &&  facebook.isSessionValid();
    }

    public FacebookButton(float pX, float pY,
                          TiledTextureRegion pTiledTextureRegion, String appId, Activity activity) {
        super(pX, pY, pTiledTextureRegion);
        this.appId = appId;
        this.activity = activity;

        // Only the first button restores the session; later buttons reuse the shared client and
        // its state.
        if ( facebook == null ) {
            facebook = new Facebook(this.appId);
            SharedPreferences preferences = this.activity.getSharedPreferences("facebook-session",
                    Context.MODE_PRIVATE);
            // Missing preferences fall back to a null token and an expiry of 0.
            facebook.setAccessToken(preferences.getString("access_token", null ));
            facebook.setAccessExpires(preferences.getLong("expires_in", 0 ));

            facebook.isSessionValid();
        }

        // Chooses the initial tile before the first frame; onManagedUpdate repeats this check on
        // every update.
        if ( facebook.isSessionValid()) {
            this.setCurrentTileIndex(1);
            if (facebookRunner == null) {
                facebookRunner = new AsyncFacebookRunner(facebook);
            }
        } else {
            this.setCurrentTileIndex(0);
        }
    }


    private static synchronized AsyncFacebookRunner getRunner() {
        // Synchronized so concurrent callers cannot build two runners.
        if (facebookRunner == null && facebook != null && facebook.isSessionValid()) {
            facebookRunner = new AsyncFacebookRunner(
                    facebook );
        }

        // With no valid session the shared runner is dropped, so this can return null.
        if ( facebook == null || !facebook.isSessionValid() ) {
            facebookRunner = null;
        }
        return facebookRunner;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float arg1, float arg2) {
        // Acts only on release, so a press followed by a drag still counts as a single tap.
        if (event.isActionUp()) {
            if ( facebook.isSessionValid() ) {
                AsyncFacebookRunner runner = getRunner();
                activity.runOnUiThread(new FacebookLogoutRunnable(this, runner) );

            } else {
                activity.runOnUiThread(new AuthorizeRunnable(this) );
            }
        }
        // Always consumes the touch, so it does not reach touch areas underneath.
        return true;
    }

    @Override
    protected final void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // Polling every frame picks up login or logout results that arrive from the dialog
        // callbacks.
        if ( facebook.isSessionValid() ) {
            this.setCurrentTileIndex(1);
            if (facebookRunner == null) {
                facebookRunner = new AsyncFacebookRunner(facebook);
            }
        } else {
            this.setCurrentTileIndex(0);
        }
    }
}
