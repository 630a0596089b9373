/*
 * Dialog click listener built from a timeout-dialog task, which it stores. Its click callback
 * takes no action.
 */
package com.beldara.gochicken;

import android.content.DialogInterface;

/**
 * 重试
 * 
 */
final class RetryDialogListener implements DialogInterface.OnClickListener {

	private TimeoutDialogRunnable timeoutDialogRunnable;

	RetryDialogListener(TimeoutDialogRunnable timeoutDialogRunnable) {
		this.timeoutDialogRunnable = timeoutDialogRunnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
