/*
 * Blinks a two-frame tiled sprite: frame 0 is held for a random wait between minDelay and
 * maxDelay, then frame 1 for tileDuration, then back to frame 0. Timing uses wall-clock
 * milliseconds read on each engine update.
 */
package com.beldara.gochicken;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class AnimatedTileSprite extends TiledSprite {
	private long elapsed;
	private long lastTick;
	private long nextDelay;
	private long minDelay;
	private long maxDelay;
	private long tileDuration;
	
	public AnimatedTileSprite(float pX, float pY, TiledTextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}
	
	/**
	 * Without this call all three limits stay 0, so every update recomputes nextDelay as 0 and the
	 * frame never changes.
	 */
	public final AnimatedTileSprite configure() {
		this.minDelay = 1000L;
		this.maxDelay = 5000L;
		this.tileDuration = 200L;
		return this;
	}
	
	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		if (this.nextDelay <= 0) {
			this.lastTick = System.currentTimeMillis();
			// Example: with 1000 and 5000 and nextFloat 0.25 the wait is 1000 + 0.25 * 4000 = 2000
			// ms; nothing here sets nextDelay back to 0, so each sprite draws it once.
			this.nextDelay = (long) (this.minDelay + RandomHolder.random.nextFloat() * (this.maxDelay - this.minDelay));
		} else {
			this.elapsed += System.currentTimeMillis() - this.lastTick;
			this.lastTick = System.currentTimeMillis();
			if (this.getCurrentTileIndex() == 0 && this.elapsed >= this.nextDelay) {
				this.setCurrentTileIndex(1);
				this.elapsed = 0;
			} else if (this.getCurrentTileIndex() == 1 && this.elapsed >= this.tileDuration) {
				this.setCurrentTileIndex(0);
				this.elapsed = 0;
			}
		}
	}
}
