/*
 * Timer callback that polls until the main menu has loaded. It then swaps in the overlay scene,
 * turns on menu music, and schedules a one-shot MenuRemoveViewCallback after 0.5 s.
 */
package com.beldara.gochicken.activity;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Timer for scene switching after load complete
 */
final class MenuSceneSwitchCallback implements ITimerCallback {
	final MainMenuActivity activity;
	private final Scene scene;
	
	MenuSceneSwitchCallback(MainMenuActivity activity, Scene scene) {
		this.activity = activity;
		this.scene = scene;
	}

	@Override
	public final void onTimePassed(TimerHandler handler) {
		// Needs both sceneReady and the loading view. Clearing sceneReady and unregistering from
		// the scene passed in make the switch happen only once.
		if (activity.sceneReady && activity.loadingView != null) {
			activity.sceneReady = false;
			scene.unregisterUpdateHandler(handler);
			// update scene
			activity.getEngine().setScene(activity.overlayScene);
			activity.menuHelper.setPassMusicPlaying(true);
			activity.resumeMusic = true;
			activity.overlayScene.registerUpdateHandler(new TimerHandler(0.5f, false, new MenuRemoveViewCallback(this)));
		}
	}
}
