package com.beldara.gochicken.activity;

final class RemoveTimerViewRunnable implements Runnable {
	private DialogOverlayHolder owner;
	
	RemoveTimerViewRunnable(DialogOverlayHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.activity.rootLayout.removeView(owner.owner.activity.loadingView);
		owner.owner.activity.loadingView = null;
	}
}
