package com.beldara.gochicken.activity;

import android.app.ProgressDialog;

import com.beldara.gochicken.FacebookButton;
import com.beldara.gochicken.RankingApi;
import com.beldara.gochicken.RenrenSprite;

import java.util.List;

/**
 * Fetches the ranking for the leaderboard: the global list, or (daily) the signed-in user's
 * friends through Facebook (type 1) or Renren (type 2), with the loading dialog shown meanwhile.
 */
final class RankingLoadThread extends Thread {
	final LeaderBoardActivity activity;
	private final boolean daily;
	ProgressDialog dialog;

	RankingLoadThread(LeaderBoardActivity activity, boolean daily) {
		this.activity = activity;
		this.daily = daily;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new ShowLoadingDialog(this));
		try {
			List list;
			if (!daily) {
				list = RankingApi.queryAll();
			} else if (FacebookButton.isLoggedIn()) {
				list = RankingApi.queryRecords(FacebookButton.getLoggedInUserId(), 1);
			} else {
				list = RankingApi.queryRecords(RenrenSprite.getLoggedInUserId(), 2);
			}
			activity.entries = list;
			activity.leaderList.setEntries(list);
		} catch (Throwable e) {
			activity.runOnUiThread(new ShowScoreFailedToast(this));
		} finally {
			activity.runOnUiThread(new DismissLoadingRunnable(this));
		}
	}
}
