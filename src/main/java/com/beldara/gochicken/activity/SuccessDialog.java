/*
 * Alert that UpdateThread posts at the end of each non-purchase run. It cannot be cancelled, so
 * its OK button, handled by SuccessOkListener, is the only way to close it.
 */
package com.beldara.gochicken.activity;

import android.app.AlertDialog;

import com.beldara.gochicken.R;

final class SuccessDialog implements Runnable {
	final UpdateThread updateThread;

	SuccessDialog(final UpdateThread updateThread) {
		this.updateThread = updateThread;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(updateThread.activity);
		builder.setTitle("Success")
				.setMessage(R.string.upadate_success_msg)
				.setCancelable(false)
				.setPositiveButton("OK", new SuccessOkListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
