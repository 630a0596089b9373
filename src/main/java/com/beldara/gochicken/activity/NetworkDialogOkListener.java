/*
 * OK handler for NetworkErrorDialog that does nothing; the AlertDialog closes itself after a
 * button click, which is all this button needs.
 */
package com.beldara.gochicken.activity;

import android.content.DialogInterface;

final class NetworkDialogOkListener implements DialogInterface.OnClickListener {

	@SuppressWarnings("unused")
	private NetworkErrorDialog owner;
	
	NetworkDialogOkListener(NetworkErrorDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
