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
		if (com.beldara.gochicken.FacebookButton.isLoggedIn()) {
			holder.dialog.activity.pending = false;
			holder.dialog.activity.loadingHelper =
				new LoadingDialogHelper(holder.dialog.activity, true);
			holder.dialog.activity.loadingHelper.start();
			// Change button image
			holder.dialog.activity.facebookSprite.setCurrentTileIndex(
				holder.dialog.activity.gameActivity.getWaterTexture().facebookIcon.tileIndex);
			holder.dialog.activity.renrenSprite.setCurrentTileIndex(
				holder.dialog.activity.gameActivity.getWaterTexture().renrenIcon.activeTileIndex);
		}
	}

	@Override
	public final void onFacebookError(FacebookError e) {}

	@Override
	public final void onError(DialogError e) {}

	@Override
	public final void onCancel() {}
}
