/*
 * Turns a dialog cancel, such as a back press or a tap outside, into a back-key press on the given
 * activity, passing a null KeyEvent to onKeyDown.
 */
package com.beldara.gochicken.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class CancelListener implements DialogInterface.OnCancelListener {
	private Activity activity;
	
	public CancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
