/*
 * Dismisses the waiting dialog of the purchase-check thread's activity by running
 * DismissWaitingDialog on the calling thread.
 */
package com.beldara.gochicken.activity;

final class PurchaseFinishRunnable implements Runnable {
	private PurchaseCheckThread thread;

	PurchaseFinishRunnable(PurchaseCheckThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		new DismissWaitingDialog(thread.gameActivity).run();
	}
}
