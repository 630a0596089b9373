/*
 * Alert that UpdateThread posts after a purchase-mode run. It cannot be cancelled, so the OK
 * button, through RetryOkListener, is the only way to reach
 * UpdateActivity.onPaymentFailureConfirmed.
 */
package com.beldara.gochicken.activity;

import android.app.AlertDialog;

import com.beldara.gochicken.R;

final class PaymentFailureDialog implements Runnable {
	final UpdateThread updateThread;

	PaymentFailureDialog(final UpdateThread updateThread) {
		this.updateThread = updateThread;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(updateThread.activity);
		builder.setTitle("Payment Failure")
				.setMessage(R.string.upadate_failure_msg)
				.setCancelable(false)
				.setPositiveButton("OK", new RetryOkListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
