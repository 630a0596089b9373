/*
 * Dismisses the level selector's progress dialog if it exists; posted to the UI thread when a
 * purchase check ends.
 */
package com.beldara.gochicken;

final class DismissProgressRunnable implements Runnable {
    private PurchaseCheckThread thread;

    DismissProgressRunnable(PurchaseCheckThread thread) {
	this.thread = thread;
    }

    @Override
    public final void run() {
	if (this.thread.activity.progressDialog != null) {
	    this.thread.activity.progressDialog.dismiss();
	}
    }
}
