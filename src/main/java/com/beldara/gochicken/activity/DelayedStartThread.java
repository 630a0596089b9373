/*
 * Waits 100 ms, loads the game resources off the UI thread, then sets sceneReady, which
 * SceneSwitchCallback polls before switching scenes.
 */
package com.beldara.gochicken.activity;

final class DelayedStartThread extends Thread {
	private GameActivity activity;
	
	DelayedStartThread(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(100L);
		} catch (InterruptedException e) {
		}
		GameActivity.loadGameResources(activity);
		// Set only after loading returns, so the scene switch never sees a half-loaded game.
		activity.sceneReady = true;
	}
}
