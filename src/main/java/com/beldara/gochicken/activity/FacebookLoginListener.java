/*
 * Receives the result of the Facebook login that FacebookLoginClickListener starts. On a completed
 * login it matches AuthListener: it reloads the rankings in non-weekly mode and updates the back
 * and tab tiles. Errors and cancellation are ignored.
 */
package com.beldara.gochicken.activity;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

final class FacebookLoginListener implements DialogListener {
	private FacebookLoginClickListener holder;
	
	FacebookLoginListener(FacebookLoginClickListener holder) {
		this.holder = holder;
	}

	@Override
	public final void onComplete(Bundle values) {
		// Nothing happens unless FacebookButton reports a logged-in session.
		if (com.beldara.gochicken.FacebookButton.isLoggedIn()) {
			holder.dialog.activity.isWeekly = false;
			// The new RankingLoadThread replaces activity.loader and starts at once; this code
			// does not stop the earlier loader.
			holder.dialog.activity.loader =
				new RankingLoadThread(holder.dialog.activity, true);
			holder.dialog.activity.loader.start();
			// Change button image
			holder.dialog.activity.backButton.setCurrentTileIndex(
				holder.dialog.activity.dataHolder.getLeaderBoardConfig().firstPath.selectedTile);
			holder.dialog.activity.tabButton.setCurrentTileIndex(
				holder.dialog.activity.dataHolder.getLeaderBoardConfig().secondPath.normalTile);
		}
	}

	@Override
	public final void onFacebookError(FacebookError e) {}

	@Override
	public final void onError(DialogError e) {}

	@Override
	public final void onCancel() {}
}
