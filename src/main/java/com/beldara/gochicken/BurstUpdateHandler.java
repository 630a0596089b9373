/*
 * Frame callback that times a particle burst. Its first update stamps the burst's start time. Once
 * lifetime milliseconds have passed, it schedules the particle system's detach from scene layer 2
 * on the update thread and tells the scene the round is finished.
 */
package com.beldara.gochicken;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * 烟雾播放结束后移除粒子系统
 * 
 */
final class BurstUpdateHandler implements IUpdateHandler {

	private ParticleBurst burst;
	/**
	 * Keeps the detach and the round-finished call to one time, because nothing here unregisters
	 * the handler and it keeps being called each frame.
	 */
	private boolean finished;

	BurstUpdateHandler(ParticleBurst particleBurst) {
		this.burst = particleBurst;
		this.finished = false;
	}

	@Override
	public final void onUpdate(float pSecondsElapsed) {

		if (burst.startTime <= 0) {
			burst.startTime = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - burst.startTime >= burst.lifetime
					&& !this.finished) {
				this.finished = true;
				burst.scene
						.getActivity()
						.runOnUpdateThread(
								new DetachChildTask(burst.scene.getChild(2),
										burst.particleSystem));
				burst.scene.onRoundFinished();
			}
		}
	}

	@Override
	public final void reset() {
	}
}
