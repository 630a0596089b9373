/*
 * Menu sprite that scales to 1.4x while pressed and back to 1.0x on release. A release not flagged
 * as outside opens the level selector through LevelSelectorActivity.launch.
 */
package com.beldara.gochicken.activity;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class LevelSelectSprite extends Sprite {
	private MainMenuActivity activity;

	public LevelSelectSprite(final MainMenuActivity activity, float x, float y,
			TextureRegion tex) {
		super(x, y, tex);
		this.activity = activity;
	}

	@Override
	public final boolean onAreaTouched(final TouchEvent evt, float x, float y) {
		if (evt.isActionDown()) {
			this.setScale(1.4f);
		} else if (evt.isActionUp()) {
			this.setScale(1.0f);
			if (! evt.isActionOutside()) {
				LevelSelectorActivity.launch(activity);
			}
		}
		// Every event on this area is reported as handled.
		return true;
	}
}
