/*
 * Closes the activity's waiting dialog from ShowWaitingDialog if one exists; the field keeps its
 * value after dismissal.
 */
package com.beldara.gochicken.activity;

final class DismissWaitingDialog implements Runnable {
	private GameActivity activity;

	DismissWaitingDialog(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}
}
