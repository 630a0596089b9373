/*
 * Shows a network error alert over GameActivity. setCancelable(false) blocks the back key and
 * outside taps, so only OK closes it. It builds a dialog, so it must run on the UI thread.
 */
package com.beldara.gochicken.activity;

import android.app.AlertDialog;

import com.beldara.gochicken.R;

final class NetworkErrorDialog implements Runnable {
	private GameActivity activity;
	
	NetworkErrorDialog(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Network")
				.setMessage(R.string.network_tip)
				.setCancelable(false)
				.setPositiveButton("OK", new NetworkDialogOkListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
