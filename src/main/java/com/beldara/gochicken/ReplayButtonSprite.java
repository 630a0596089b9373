/*
 * Pause-menu button that ends the puzzle through the scene's activity, passing false to
 * onPuzzleEnded, when a touch is released on it.
 */
package com.beldara.gochicken;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ReplayButtonSprite extends Sprite {
	private PauseMenuScene scene;

	public ReplayButtonSprite(final PauseMenuScene scene, final float pX, final float pY,
			final TextureRegion textureRegion) {
		super(pX, pY, textureRegion);

		this.scene = scene;
	}

	@Override
	public final boolean onAreaTouched(final TouchEvent pAreaTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Only the release acts, and every touch returns true as handled, so one tap ends the
		// puzzle once.
		if (pAreaTouchEvent.isActionUp()) {
			scene.activity.onPuzzleEnded(false);
		}
		return true;
	}
}
