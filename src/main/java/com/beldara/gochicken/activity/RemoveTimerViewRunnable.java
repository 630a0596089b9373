/*
 * Removes the loading view from the activity reached through MenuRemoveViewCallback and clears the
 * field; it must run on the UI thread.
 */
package com.beldara.gochicken.activity;

final class RemoveTimerViewRunnable implements Runnable {
	private MenuRemoveViewCallback owner;
	
	RemoveTimerViewRunnable(MenuRemoveViewCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.holder.activity.rootLayout.removeView(owner.holder.activity.loadingView);
		owner.holder.activity.loadingView = null;
	}
}
