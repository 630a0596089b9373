/*
 * Shows a connection-timeout alert on the level selector; the purchase check posts it to the UI
 * thread when the server reply is "failed".
 */
package com.beldara.gochicken;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class TimeoutDialogRunnable implements Runnable {
    private PurchaseCheckThread thread;

    TimeoutDialogRunnable(PurchaseCheckThread thread) {
	this.thread = thread;
    }

    @Override
    public final void run() {
	AlertDialog.Builder dialog = new AlertDialog.Builder(this.thread.activity);
	// Not cancelable, so the back key does not close it; only OK dismisses it.
	dialog.setTitle("Timeout").setMessage(R.string.conn_timeout_tip).setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {

		    @Override
		    public final void onClick(DialogInterface dialogInterface, int which) {
			dialogInterface.dismiss();
		    }
		});

	dialog.create().show();
    }
}
