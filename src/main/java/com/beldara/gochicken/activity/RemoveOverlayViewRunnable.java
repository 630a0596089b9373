/*
 * Removes the loading view from the activity's root layout and clears the field; it changes the
 * view tree, so it must run on the UI thread.
 */
package com.beldara.gochicken.activity;

final class RemoveOverlayViewRunnable implements Runnable {
	private GameRemoveViewCallback owner;

	RemoveOverlayViewRunnable(GameRemoveViewCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.activity.rootLayout.removeView(owner.owner.activity.loadingView);
		owner.owner.activity.loadingView = null;
	}
}
