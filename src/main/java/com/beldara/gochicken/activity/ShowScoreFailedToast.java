/*
 * Shows a long toast saying the score fetch failed. Gravity is set before show, so the toast
 * appears centred on screen instead of in its default place.
 */
package com.beldara.gochicken.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.beldara.gochicken.R;

final class ShowScoreFailedToast implements Runnable {
	private RankingLoadThread owner;

	ShowScoreFailedToast(RankingLoadThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Toast toast = Toast.makeText(owner.activity, R.string.get_score_failed, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
