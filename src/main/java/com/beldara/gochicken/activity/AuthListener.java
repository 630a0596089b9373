/*
 * Handles the end of a Renren authorization started from the leaderboard login dialog. On success
 * it reloads the rankings and switches the back and tab button tiles. Errors and cancellation do
 * nothing.
 */
package com.beldara.gochicken.activity;

import android.os.Bundle;

import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;

final class AuthListener implements RenrenAuthListener {
	private RenrenLoginClickListener callbackHolder;
	
	AuthListener(RenrenLoginClickListener holder) {
		callbackHolder = holder;
	}

	@Override
	public final void onRenrenAuthError(RenrenAuthError error) {}

	@Override
	public final void onCancelLogin() {}

	@Override
	public final void onComplete(Bundle values) {
		// Authorization can complete without a usable session, so nothing changes unless
		// RenrenSprite reports a login.
		if (com.beldara.gochicken.RenrenSprite.isLoggedIn()) {
			// Switches to the non-weekly view and starts a new RankingLoadThread with true as its
			// flag; the new thread replaces activity.loader.
			callbackHolder.dialog.activity.isWeekly = false;
			callbackHolder.dialog.activity.loader =
				new RankingLoadThread(callbackHolder.dialog.activity, true);
			callbackHolder.dialog.activity.loader.start();
			// Change button image
			callbackHolder.dialog.activity.backButton.setCurrentTileIndex(
				callbackHolder.dialog.activity.dataHolder.getLeaderBoardConfig().firstPath.selectedTile);
			callbackHolder.dialog.activity.tabButton.setCurrentTileIndex(
				callbackHolder.dialog.activity.dataHolder.getLeaderBoardConfig().secondPath.normalTile);
		}
	}

	@Override
	public final void onCancelAuth(Bundle values) {}
}
