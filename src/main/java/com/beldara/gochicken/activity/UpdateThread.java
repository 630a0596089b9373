/*
 * Background worker for UpdateActivity with a mode fixed at construction. Purchase mode sends the
 * receipt, signature and amount through reportError and ends with PaymentFailureDialog. Otherwise
 * it sends the token, secret and amount through insertRecord, stores the result under "submit",
 * and ends with SuccessDialog. A progress dialog is shown while the server call runs.
 */
package com.beldara.gochicken.activity;

import android.app.ProgressDialog;

import com.beldara.gochicken.DatabaseStore;
import com.beldara.gochicken.ServerClient;

final class UpdateThread extends Thread {
	final UpdateActivity activity;
	protected ProgressDialog progressDialog;
	// Flags
	private boolean stopped = false;
	private boolean isPurchase;
	private String uid, receipt, signature, token, secret;
	private int amount;
	
	/**
	 * receiptOrToken and signatureOrSecret go into different fields depending on the mode; the
	 * other pair stays null.
	 */
	public UpdateThread(final UpdateActivity activity, boolean isPurchase, final String uid,
			final String receiptOrToken, final String signatureOrSecret, final int amount) {
		super();
		this.activity = activity;
		if (isPurchase) {
			this.isPurchase = true;
			this.uid = uid;
			this.receipt = receiptOrToken;
			this.signature = signatureOrSecret;
			this.amount = amount;
		} else {
			this.isPurchase = false;
			this.uid = uid;
			this.token = receiptOrToken;
			this.secret = signatureOrSecret;
			this.amount = amount;
		}
	}

	@Override
	public final void run() {
		try {
			activity.runOnUiThread(new ShowUpdateProgressRunnable(this));
			if (this.isPurchase) {
				ServerClient.reportError(uid, receipt, signature, amount);
			} else {
				boolean result = ServerClient.insertRecord(uid, token, secret, amount);
				new DatabaseStore(activity);
				if (result) {
					DatabaseStore.put("submit", "true");
				} else {
					DatabaseStore.put("submit", "false");
				}
			}
		} catch (Exception e) {
		} finally {
			// posted after ShowUpdateProgressRunnable, so it runs once the dialog is shown
			activity.runOnUiThread(new DismissUpdateProgressRunnable(this));
		}
		// Reached even after an exception, because the catch swallows it, so the closing dialog
		// depends only on the mode.
		if (!this.isPurchase) {
			activity.runOnUiThread(new SuccessDialog(this));
		} else {
			activity.runOnUiThread(new PaymentFailureDialog(this));
		}
	}
}
