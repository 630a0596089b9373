/*
 * OK listener of the success dialog: it finishes the activity held by the dialog's update thread,
 * closing that screen.
 */
package com.beldara.gochicken.activity;

import android.content.DialogInterface;

final class SuccessOkListener implements DialogInterface.OnClickListener {
	private SuccessDialog dialogHolder;
	
	SuccessOkListener(SuccessDialog dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogHolder.updateThread.activity.finish();
	}
}
