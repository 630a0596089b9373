/*
 * Runnable that shows a long toast saying a screen capture failed; it builds a Toast, so it must
 * run on the UI thread.
 */
package com.beldara.gochicken.activity;

import android.widget.Toast;

import com.beldara.gochicken.R;

/**
 * Toast for screen capture failure
 */
final class CaptureFailedToast implements Runnable {
	private GameActivity activity;
	
	CaptureFailedToast(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, R.string.capture_screen_failed, Toast.LENGTH_LONG).show();
	}
}
