/*
 * Renren button in the login dialog. It closes and clears the activity's login dialog, then starts
 * Renren authorization with an AuthListener that reloads rankings on success.
 */
package com.beldara.gochicken.activity;

import android.view.View;

final class RenrenLoginClickListener implements View.OnClickListener {
	final LoginDialogRunnable dialog;

	RenrenLoginClickListener(LoginDialogRunnable dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.activity.loginDialog.dismiss();
		dialog.activity.loginDialog = null;
		com.beldara.gochicken.RenrenSprite.authorize(dialog.activity,
				new AuthListener(this));
	}
}
