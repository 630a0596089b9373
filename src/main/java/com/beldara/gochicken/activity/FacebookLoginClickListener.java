/*
 * Facebook button in the login dialog. It closes and clears the activity's login dialog, then
 * starts Facebook login with a FacebookLoginListener that reloads rankings on success.
 */
package com.beldara.gochicken.activity;

import android.view.View;

final class FacebookLoginClickListener implements View.OnClickListener {
	final LoginDialogRunnable dialog;
	
	FacebookLoginClickListener(LoginDialogRunnable dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.activity.loginDialog.dismiss();
		dialog.activity.loginDialog = null;
		com.beldara.gochicken.FacebookButton.login(dialog.activity,
				new FacebookLoginListener(this));
	}
}
