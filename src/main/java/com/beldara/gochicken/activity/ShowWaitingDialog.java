/*
 * Shows a spinner dialog reading "Waiting ..." over GameActivity and keeps it in
 * activity.loadingDialog for DismissWaitingDialog. Because it cannot be cancelled, only a dismiss
 * in code closes it.
 */
package com.beldara.gochicken.activity;

import android.app.ProgressDialog;

final class ShowWaitingDialog implements Runnable {
	private GameActivity activity;
	
	ShowWaitingDialog(final GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loadingDialog = new ProgressDialog(activity);
		activity.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.loadingDialog.setMessage("Waiting ...");
		activity.loadingDialog.setCancelable(false);
		activity.loadingDialog.show();
	}
}
