/*
 * Login toggle sprite for the social SDK, plus static helpers built on one shared client. The
 * first sprite creates the client from the app id and restores a saved session, and later sprites
 * reuse it. On each frame the sprite shows tile 1 when the session key is valid and tile 0
 * otherwise. A tap posts a login or logout runnable to the UI thread. The static queries return
 * null when there is no valid session.
 */
package com.beldara.gochicken;

import android.app.Activity;
import android.os.Bundle;

import com.renren.api.connect.android.AsyncRenren;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.view.RenrenAuthListener;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RenrenSprite extends TiledSprite {
	private boolean loggedIn = false;
	protected static Renren renren;
	protected static AsyncRenren asyncRenren;
	protected static final String[] PERMISSIONS = new String[] {
		"publish_feed",
		"status_update"};
	protected Activity activity;
	private String appId;
	
	/**
	 * The wrapper is built lazily once a session is valid, and the same wrapper is returned later
	 * even if the session lapses; the result is null before any sprite has created the client.
	 */
	public static synchronized AsyncRenren getAsyncRenren() {
		if (renren != null) {
			if (renren.isSessionKeyValid() && asyncRenren == null) {
				asyncRenren = new AsyncRenren(renren);
			}
			return asyncRenren;
		}
		return null;
	}
	
	public static String getUserName(final String uid) throws JSONException {
		if (isLoggedIn()) {
			final Bundle requestData = new Bundle();
			requestData.putString("method", "users.getInfo");
			requestData.putString("uids", uid);
			final String replyJSON = renren.requestJSON(requestData);
			final JSONArray userInfo = new JSONArray(replyJSON);
			// An empty reply array gives null, as a missing session does; a malformed reply throws
			// JSONException to the caller, unlike the other helpers.
			if (userInfo.length() > 0) {
				final JSONObject userName = userInfo.getJSONObject(0);
				return userName.getString("name");
			}
		}
		
		return null;
	}
	
	public static void authorize(final Activity parent, RenrenAuthListener listener) {
		// Needs a sprite to have been built first, since only the constructor creates the client.
		renren.authorize(parent, PERMISSIONS, listener);
	}
	
	public static String getLoggedInUserId() {
		if (renren != null && renren.isSessionKeyValid()) {
			Bundle requestData = new Bundle();
			requestData.putString("method", "users.getLoggedInUser");
			String replyJSON = renren.requestJSON(requestData);
			if (replyJSON != null) {
				try {
					JSONObject userInfo = new JSONObject(replyJSON);
					return userInfo.getString("uid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	public static JSONArray getAppFriends() {
		if (renren != null && renren.isSessionKeyValid()) {
			Bundle requestData = new Bundle();
			requestData.putString("method", "friends.getAppFriends");
			String replyJSON = renren.requestJSON(requestData);
			if (replyJSON != null) {
				try {
					JSONArray friends = new JSONArray(replyJSON);
					return friends;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	public static boolean isLoggedIn() {
		if (renren != null && renren.isSessionKeyValid()) return true;
		return false;
	}
	
	public RenrenSprite(final float x, final float y, final TiledTextureRegion textureRegion, final String appId, final Activity activity) {
		super(x, y, textureRegion);
		this.appId = appId;
		this.activity = activity;
		if (renren == null) {
			renren = new Renren(this.appId);
			renren.restorSessionKey(this.activity);
		}
		// loggedIn is set only here; the tile is what follows the live session state.
		if (renren.isSessionKeyValid()) this.loggedIn = true;
		
		if (renren.isSessionKeyValid()) {
			this.setCurrentTileIndex(1);
		} else {
			this.setCurrentTileIndex(0);
		}
	}
	
	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Acts on finger up and always consumes the touch.
		if (pSceneTouchEvent.isActionUp()) {
			if (renren.isSessionKeyValid()) {
				this.activity.runOnUiThread(new LogoutRunnable(this));
			} else {
				this.activity.runOnUiThread(new RenrenLoginRunnable(this));
			}
		}
		return true;
	}
	
	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		// Checking on every frame keeps the tile in step with logins and logouts made through the
		// posted runnables.
		if (renren.isSessionKeyValid()) {
			this.setCurrentTileIndex(1);
		} else {
			this.setCurrentTileIndex(0);
		}
	}

}
