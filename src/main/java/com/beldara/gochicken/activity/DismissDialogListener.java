/*
 * Button handler that cancels its dialog; unlike dismiss, cancel also fires the dialog's
 * OnCancelListener if one is set.
 */
package com.beldara.gochicken.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	@SuppressWarnings("unused")
	private UsernameFieldSprite owner;

	DismissDialogListener(UsernameFieldSprite owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
