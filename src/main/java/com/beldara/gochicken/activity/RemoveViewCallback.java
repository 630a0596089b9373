/*
 * Timer callback tied to SelectorSceneSwitchCallback. It runs on the engine's update thread, so it
 * posts RemoveSceneViewRunnable to the UI thread, which alone may change views.
 */
package com.beldara.gochicken.activity;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class RemoveViewCallback implements ITimerCallback {
	final SelectorSceneSwitchCallback owner;
	
	RemoveViewCallback(SelectorSceneSwitchCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onTimePassed(TimerHandler handler) {
		owner.activity.runOnUiThread(new RemoveSceneViewRunnable(this));
	}
}
