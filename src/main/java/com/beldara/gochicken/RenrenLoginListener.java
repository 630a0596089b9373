/*
 * Authorization callback for a Renren login started from a RenrenSprite. On completion it switches
 * the sprite to frame 1, but only if the shared session key is valid. The cancel and error
 * callbacks take no action.
 */
package com.beldara.gochicken;

import android.os.Bundle;

import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;

/**
 * renren登陆监听
 * 
 */
final class RenrenLoginListener implements RenrenAuthListener {

	private RenrenSprite renrenSprite;

	RenrenLoginListener(RenrenSprite renrenSprite) {
		this.renrenSprite = renrenSprite;
	}

	@Override
	public final void onCancelAuth(Bundle bundle) {
	}

	@Override
	public final void onCancelLogin() {
	}

	@Override
	public final void onComplete(Bundle bundle) {

		if (RenrenSprite.renren.isSessionKeyValid()) {
			// 登陆成功，换图片
			renrenSprite.setCurrentTileIndex(1);
		}
	}

	@Override
	public final void onRenrenAuthError(RenrenAuthError renrenAuthError) {
	}
}
