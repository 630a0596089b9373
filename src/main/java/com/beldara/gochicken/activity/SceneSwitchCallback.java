/*
 * Polling timer for the game screen. Once sceneReady is set and both the loading view and the game
 * scene exist, it switches the engine to the game scene. It also schedules a one-shot
 * GameRemoveViewCallback after 0.5 s and restarts background music.
 */
package com.beldara.gochicken.activity;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Timer for scene switching after load complete
 */
final class SceneSwitchCallback implements ITimerCallback {
	final GameActivity activity;
	private final Scene scene;
	
	SceneSwitchCallback(GameActivity activity, Scene scene) {
		this.activity = activity;
		this.scene = scene;
	}

	@Override
	public final void onTimePassed(TimerHandler handler) {
		if (activity.sceneReady && activity.loadingView != null && activity.scene != null) {
			// Clearing the flag and unregistering from the loading scene make the switch happen
			// only once.
			activity.sceneReady = false;
			scene.unregisterUpdateHandler(handler);
			// update scene
			activity.getEngine().setScene(activity.scene);
			activity.scene.registerUpdateHandler(new TimerHandler(0.5f, false, new GameRemoveViewCallback(this)));
			// resume engine
			if (activity.soundManager != null) {
				activity.soundManager.setBackgroundMusicPlaying(true);
				activity.resumed = true;
			}
		}
	}
}
