/*
 * Closes the dialog that ShowUpdateProgressRunnable opened for UpdateThread and drops the
 * reference; with no null check, that dialog must already exist.
 */
package com.beldara.gochicken.activity;

final class DismissUpdateProgressRunnable implements Runnable {
	private UpdateThread updateThread;

	DismissUpdateProgressRunnable(UpdateThread updateThread) {
		this.updateThread = updateThread;
	}

	@Override
	public final void run() {
		updateThread.progressDialog.dismiss();
		updateThread.progressDialog = null;
	}
}
