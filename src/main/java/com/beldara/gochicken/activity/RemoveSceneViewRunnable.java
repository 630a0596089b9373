/*
 * Posted to the UI thread by RemoveViewCallback; it detaches the loading view from the activity's
 * root layout and drops the reference.
 */
package com.beldara.gochicken.activity;

final class RemoveSceneViewRunnable implements Runnable {
	private RemoveViewCallback owner;
	
	RemoveSceneViewRunnable(RemoveViewCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.activity.rootLayout.removeView(owner.owner.activity.loadingView);
		owner.owner.activity.loadingView = null;
	}
}
