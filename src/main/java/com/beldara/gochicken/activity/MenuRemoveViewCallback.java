/*
 * Timer callback that, when it fires, posts a RemoveTimerViewRunnable to the UI thread of the
 * activity held by the scene switch callback, so that work leaves the engine thread that runs
 * timers.
 */
package com.beldara.gochicken.activity;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

final class MenuRemoveViewCallback implements ITimerCallback {

	final MenuSceneSwitchCallback holder;

	MenuRemoveViewCallback(MenuSceneSwitchCallback holder) {
		this.holder=holder;
	}

	@Override
	public final void onTimePassed(TimerHandler handler)
	{
		holder.activity.runOnUiThread(new RemoveTimerViewRunnable(this));
	}
}
