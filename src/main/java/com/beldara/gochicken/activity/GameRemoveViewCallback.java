/*
 * Timer callback that, when it fires, posts a RemoveOverlayViewRunnable to the UI thread of the
 * owner's activity, so that view work leaves the engine thread.
 */
package com.beldara.gochicken.activity;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class GameRemoveViewCallback implements ITimerCallback {
	final SceneSwitchCallback owner;
	
	GameRemoveViewCallback(SceneSwitchCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onTimePassed(TimerHandler handler) {
		owner.activity.runOnUiThread(new RemoveOverlayViewRunnable(this));
	}
}
