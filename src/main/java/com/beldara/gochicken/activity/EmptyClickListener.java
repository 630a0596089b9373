/*
 * Button handler that does nothing; a standard AlertDialog button still closes the dialog after
 * the click, so no more is needed.
 */
package com.beldara.gochicken.activity;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	@SuppressWarnings("unused")
	private PurchaseFailedRunnable owner;

	EmptyClickListener(PurchaseFailedRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
