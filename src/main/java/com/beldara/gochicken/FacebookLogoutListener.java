/*
 * Request listener for a logout call. Errors are ignored; on completion, if the shared session is
 * no longer valid, it sets the owning button sprite to tile 0 and drops the shared async runner.
 */
package com.beldara.gochicken;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class FacebookLogoutListener implements RequestListener {
	private FacebookLogoutRunnable owner;
	
	FacebookLogoutListener(final FacebookLogoutRunnable runnable) {
		this.owner = runnable;
	}
	
	@Override
	public final void onIOException(IOException e, Object state) {
	}

	@Override
	public final void onFileNotFoundException(FileNotFoundException e, Object state) {
	}

	@Override
	public final void onMalformedURLException(MalformedURLException e, Object state) {
	}

	@Override
	public final void onFacebookError(FacebookError e, Object state) {
	}

	@Override
	public final void onComplete(String response, Object state) {
		// The session state decides the outcome, not the response text, so a completed call that
		// leaves the session valid changes nothing.
		if (!FacebookButton.facebook.isSessionValid()) {
			this.owner.owner.setCurrentTileIndex(0);
			FacebookButton.facebookRunner = null;
		}
	}
}
