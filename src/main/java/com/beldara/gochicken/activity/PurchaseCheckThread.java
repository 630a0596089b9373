/*
 * Checks this device's purchase status with the server, keyed by the telephony device ID. A reply
 * of "failed" posts PurchaseFailedRunnable. A reply of "none" starts an activity by a custom
 * intent action and finishes this one. Any other reply is stored as the transaction ID before the
 * level starts. PurchaseFinishRunnable is posted in every case, even after an exception.
 */
package com.beldara.gochicken.activity;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.beldara.gochicken.DatabaseStore;
import com.beldara.gochicken.ServerClient;

final class PurchaseCheckThread extends Thread {
	protected GameActivity gameActivity;
	private GameActivity activity;

	public PurchaseCheckThread(GameActivity activity, GameActivity gameActivity) {
		super();
		this.activity = activity;
		this.gameActivity = gameActivity;
	}

	@Override
	public final void run() {
		try {
			TelephonyManager manager = (TelephonyManager) gameActivity.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = manager.getDeviceId();
			String ret = ServerClient.checkUpdate("gochicken", deviceId);
			// If checkUpdate returned null, this call would throw into the empty catch, and no
			// branch would run.
			if (ret.equals("failed")) {
				gameActivity.runOnUiThread(new PurchaseFailedRunnable(this));
			} else if (ret.equals("none")) {
				// Launch new activity and request purchase
				Intent intent = new Intent("com.beldara.gochisken.UPDATE");
				gameActivity.startActivity(intent);
				gameActivity.finish();
			} else {
				// Purchase
				new DatabaseStore(gameActivity);
				DatabaseStore.put("buy", "true");
				DatabaseStore.put("transid", ret);
				// Resume
				gameActivity.startLevel();
			}
		} catch (Exception e) {
		} finally {
			gameActivity.runOnUiThread(new PurchaseFinishRunnable(this));
		}
	}
}
