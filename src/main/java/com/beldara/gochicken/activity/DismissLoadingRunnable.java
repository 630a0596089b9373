/*
 * Closes RankingLoadThread's progress dialog on the UI thread and clears the field, so a repeat
 * run, or a run before any dialog exists, does nothing.
 */
package com.beldara.gochicken.activity;

final class DismissLoadingRunnable implements Runnable {
	private RankingLoadThread owner;

	DismissLoadingRunnable(RankingLoadThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			if (owner.dialog != null) {
				owner.dialog.dismiss();
				owner.dialog = null;	
			}
		} catch (Exception e) {
			// Ignore dismiss failures
		}
	}
}
