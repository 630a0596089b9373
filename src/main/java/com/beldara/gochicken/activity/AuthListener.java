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
		if (com.beldara.gochicken.RenrenSprite.isLoggedIn()) {
			callbackHolder.dialog.activity.pending = false;
			callbackHolder.dialog.activity.loadingHelper =
				new LoadingDialogHelper(callbackHolder.dialog.activity, true);
			callbackHolder.dialog.activity.loadingHelper.start();
			// Change button image
			callbackHolder.dialog.activity.facebookSprite.setCurrentTileIndex(
				callbackHolder.dialog.activity.gameActivity.getWaterTexture().facebookIcon.tileIndex);
			callbackHolder.dialog.activity.renrenSprite.setCurrentTileIndex(
				callbackHolder.dialog.activity.gameActivity.getWaterTexture().renrenIcon.activeTileIndex);
		}
	}

	@Override
	public final void onCancelAuth(Bundle values) {}
}
