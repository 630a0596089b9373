/*
 * A pause-menu sprite that calls dismiss on its PauseMenuScene when a touch is released over it,
 * and consumes every touch event it receives, including down and move.
 */
package com.beldara.gochicken;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ContinueButton extends Sprite {
	private PauseMenuScene scene;

	public ContinueButton(PauseMenuScene scene, float x, float y, TextureRegion tile) {
		super(x, y, tile);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
		if (event.isActionUp()) {
			this.scene.dismiss();
		}

		return true;
	}
}
