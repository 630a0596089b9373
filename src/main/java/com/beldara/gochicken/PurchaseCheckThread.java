/*
 * Runs the purchase check off the UI thread: it sends the device id to ServerClient.checkUpdate
 * and acts on the reply, posting dialog work back to the level selector's UI thread.
 */
package com.beldara.gochicken;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.beldara.gochicken.activity.GameActivity;
import com.beldara.gochicken.activity.LevelSelectorActivity;

final class PurchaseCheckThread extends Thread {
    protected LevelSelectorActivity activity;
    private LevelScroller levelData;
    private int levelNumber;

    public PurchaseCheckThread(LevelScroller levelData, int levelNumber, LevelSelectorActivity activity) {
	super();
	this.levelData = levelData;
	this.levelNumber = levelNumber;
	this.activity = activity;
    }

    @Override
    public final void run() {
	try {
	    // request for update
	    String result = ServerClient.checkUpdate("YOUR_APP_ID",
		    ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());

	    // "failed" shows the timeout dialog, "none" starts an activity for the update intent, and
	    // any other reply is taken as a transaction id: it is stored with a buy flag, the chosen
	    // level opens and the selector closes.
	    if (result.equals("failed")) {
		// connection timeout
		activity.runOnUiThread(new TimeoutDialogRunnable(this));
	    } else if (result.equals("none"))  {
		// need to update
		final Intent intent = new Intent("com.beldara.gochisken.UPDATE");
		activity.startActivity(intent);
	    } else {
		// store the transaction id
		DatabaseStore store = new DatabaseStore(activity);
		store.put("buy", "true");
		store.put("transid", result);
		GameActivity.launch(activity, levelNumber);
		activity.finish();
		return;
	    }
	} catch (Exception e) {
	} finally {
	    // Runs on every path, including the early return and any exception, which is otherwise
	    // ignored, so the dismiss task is always posted.
	    activity.runOnUiThread(new DismissProgressRunnable(this));
	}
    }
}
