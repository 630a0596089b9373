/*
 * OK handler for PaymentFailureDialog. It reaches UpdateActivity through the dialog's UpdateThread
 * and calls onPaymentFailureConfirmed.
 */
package com.beldara.gochicken.activity;

import android.content.DialogInterface;

final class RetryOkListener implements DialogInterface.OnClickListener {
	private PaymentFailureDialog dialogHolder;
	
	RetryOkListener(PaymentFailureDialog dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogHolder.updateThread.activity.onPaymentFailureConfirmed();
	}
}
