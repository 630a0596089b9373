/*
 * Negative-button listener for the install prompt. It keeps the update dialog handler, but its
 * click callback takes no action.
 */
package com.beldara.gochicken;

import android.content.DialogInterface;

/**
 * 取消安装
 * 
 */
final class DismissListener implements DialogInterface.OnClickListener {

	private UpdateDialogHandler updateDialogHandler;

	DismissListener(UpdateDialogHandler updateDialogHandler) {
		this.updateDialogHandler = updateDialogHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
