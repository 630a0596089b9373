/*
 * Chicken state that replaces an exiting chicken with a smoke burst. On its first update it
 * detaches the chicken from scene layer 1 and builds a particle system at the chicken's tile
 * centre on layer 2. It then registers a BurstUpdateHandler, which reads startTime, lifetime,
 * scene and particleSystem to remove the effect and end the round.
 */
package com.beldara.gochicken;

import com.beldara.gochicken.activity.GameActivity;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

/**
 * 烟雾，鸡成功退出时播放。
 * 
 * @see AnimatedChicken
 * @see ChickenState
 */
public final class ParticleBurst implements ChickenState {

	/**
	 * Null until the first update. This null check makes the setup run only once, even though
	 * update is called every frame.
	 */
	protected ParticleSystem particleSystem;

	private float spawnTimer = 0.0f;
	protected PuzzleScene scene;
	/**
	 * Milliseconds. It stays 0 until BurstUpdateHandler stamps it on its first frame.
	 */
	protected long startTime = 0;
	/**
	 * Burst duration in milliseconds that BurstUpdateHandler waits before removing the particles.
	 */
	protected long lifetime = 2000;

	public ParticleBurst(PuzzleScene gameScene) {
		this.scene = gameScene;
	}

	@Override
	public final void update(AnimatedChicken chicken,
			final float pSecondsElapsed) {
		
		if (this.particleSystem == null) {
			GameActivity activity = this.scene.getActivity();
			activity.runOnUpdateThread(new DetachChildTask(this.scene
					.getChild(1), chicken));
			GameSceneConfig levelConfig = this.scene
					.getActivity().getResourceManager().getLevelConfig();
			// Centres the particle region on the tile. For example, with tileWidth 80, region
			// width 32 and chicken x 100: pX = 100 + 40 - 16 = 124. pY follows the same rule with
			// heights.
			float pX = chicken.getX() + levelConfig.tileWidth / 2
					- chicken.getActivity().region.getWidth()
					/ 2;
			float pY = levelConfig.tileHeight / 2 + chicken.getY()
					- chicken.getActivity().region.getHeight() / 2;
			PointParticleEmitter particleEmitter = new PointParticleEmitter(pX,
					pY);

			// Spawn rate is 100 particles per second at both minimum and maximum, with at most 40
			// particles alive at once.
			this.particleSystem = new ParticleSystem(particleEmitter, 100.0f,
					100.0f, 40, chicken.getActivity().region);
			this.particleSystem.addParticleInitializer(new AlphaInitializer(
					1.0f));
			// Each particle gets a random velocity in -80..80 on both axes and a random rotation
			// in 0..360 degrees.
			this.particleSystem
					.addParticleInitializer(new VelocityInitializer(-80.0f,
							80.0f, -80.0f, 80.0f));
			this.particleSystem.addParticleInitializer(new RotationInitializer(
					0.0f, 360.0f));
			this.particleSystem.addParticleModifier(new ScaleModifier(0.2f,
					0.8f, 0.0f, 40.0f));
			this.particleSystem.addParticleModifier(new AlphaModifier(1.0f,
					0.5f, 20.0f, this.lifetime));
			this.particleSystem.addParticleModifier(new ExpireModifier(
					this.lifetime, this.lifetime));
			// The particles go on layer 2 while the chicken came off layer 1; BurstUpdateHandler
			// detaches them from that same layer 2.
			this.scene.getChild(2).attachChild(particleSystem);
			this.scene.registerUpdateHandler(new BurstUpdateHandler(this));
		}
	}
}
