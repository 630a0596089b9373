/*
 * Reacts to a Renren request's completion for its LogoutRunnable host. When the shared session key
 * is no longer valid, it clears RenrenSprite.asyncRenren and shows tile 0 on the host's sprite.
 */
package com.beldara.gochicken;

import com.renren.api.connect.android.RequestListener;
import com.renren.api.connect.android.exception.RenrenError;

final class RenrenSessionListener implements RequestListener {
	private LogoutRunnable host;

	RenrenSessionListener(LogoutRunnable host) { super(); this.host = host; }

	@Override
	public final void onComplete(String response) {
		if (RenrenSprite.renren.isSessionKeyValid() == false) {
			RenrenSprite.asyncRenren = null;
			host.renrenSprite.setCurrentTileIndex(0);
		}
	}

	/**
	 * Faults and API errors are ignored, leaving the session state and the sprite unchanged.
	 */
	@Override
	public final void onFault(Throwable fault) {}

	@Override
	public final void onRenrenError(RenrenError error) {}

}
