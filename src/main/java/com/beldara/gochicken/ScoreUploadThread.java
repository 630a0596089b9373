/*
 * Uploads a finished level's record to the ranking on a background thread. It tries the signed-in
 * Facebook account (type 1), then Renren (type 2) when that did not upload. If neither did, it
 * falls back to an anonymous record (type 0) under the typed player name.
 */
package com.beldara.gochicken;

import android.util.Log;

final class ScoreUploadThread extends Thread {
	private final String deviceId;
	private final int level;
	private final String playerName;

	ScoreUploadThread(String deviceId, int level, String playerName) {
		super();
		this.deviceId = deviceId;
		this.level = level;
		this.playerName = playerName;
	}

	@Override
	public final void run() {
		boolean uploaded = false;

		try {
			if (FacebookButton.isLoggedIn()) {
				String userId = FacebookButton.getLoggedInUserId();
				String userName = FacebookButton.getUserName(userId);
				uploaded = RankingApi.insertRecord(1, userId, userName, this.deviceId, this.level);
			}
		}
		catch (Exception exception) {}

		try {
			if ((!uploaded) && (RenrenSprite.isLoggedIn())) {
				String userId = RenrenSprite.getLoggedInUserId();
				String userName = RenrenSprite.getUserName(userId);
				if (RankingApi.insertRecord(2, userId, userName, this.deviceId, this.level)) {
					uploaded = true;
				}
			}
		}
		catch (Exception exception) {
			uploaded = false;
		}

		// Also reached when both accounts are signed out or their calls threw; a failing fallback
		// is only logged, never retried.
		if (uploaded == false) {
			try {
				RankingApi.insertRecord(0, "null", this.playerName, this.deviceId, this.level);
			}
			catch (Exception exception) {
				Log.i(RankingApi.class.getName(), "exception", exception);
			}
		}
	}
}
