/*
 * Creates and shows a "Loading ..." progress dialog for RankingLoadThread and stores it in
 * owner.dialog, where DismissLoadingRunnable later closes it.
 */
package com.beldara.gochicken.activity;

import android.app.ProgressDialog;

final class ShowLoadingDialog implements Runnable {
	private RankingLoadThread owner;

	ShowLoadingDialog(RankingLoadThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.dialog = new ProgressDialog(owner.activity);
		owner.dialog.setMessage("Loading ...");
		owner.dialog.show();
	}
}
