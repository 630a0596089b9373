/*
 * Opens a "Loading ..." progress dialog over UpdateActivity and stores it in
 * UpdateThread.progressDialog, where DismissUpdateProgressRunnable later closes and clears it.
 */
package com.beldara.gochicken.activity;

import android.app.ProgressDialog;

final class ShowUpdateProgressRunnable implements Runnable {
	private UpdateThread updateThread;

	ShowUpdateProgressRunnable(UpdateThread updateThread) {
		this.updateThread = updateThread;
	}

	@Override
	public final void run() {
		updateThread.progressDialog = new ProgressDialog(updateThread.activity);
		updateThread.progressDialog.setMessage("Loading ...");
		updateThread.progressDialog.show();
	}
}
