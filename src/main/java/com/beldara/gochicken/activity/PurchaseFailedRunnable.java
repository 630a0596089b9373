/*
 * Shows a timeout alert on the purchase-check thread's activity. It builds a dialog, so it must
 * run on the UI thread.
 */
package com.beldara.gochicken.activity;

import android.app.AlertDialog;

import com.beldara.gochicken.R;

final class PurchaseFailedRunnable implements Runnable {
	private PurchaseCheckThread thread;

	PurchaseFailedRunnable(PurchaseCheckThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(thread.gameActivity);
		builder.setTitle("Timeout")
				.setMessage(R.string.conn_timeout_tip)
				.setCancelable(false)
				.setPositiveButton("OK", new EmptyClickListener(this));
		builder.create().show();
	}
}
