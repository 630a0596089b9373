/*
 * A Runnable that shows a non-cancelable spinner saying "Waiting ..." on the owner's screen
 * activity.
 */
package com.beldara.gochicken;

import android.app.ProgressDialog;

final class ShowProgressTask implements Runnable {
	private LevelFinishedListener owner;

	ShowProgressTask(LevelFinishedListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The new dialog is stored in the activity's progressDialog field, replacing any earlier
		// reference.
		owner.screen.activity.progressDialog = new ProgressDialog(owner.screen.activity);
		owner.screen.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		owner.screen.activity.progressDialog.setMessage("Waiting ...");
		owner.screen.activity.progressDialog.setCancelable(false);
		owner.screen.activity.progressDialog.show();
	}
}
