package com.beldara.gochicken;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class NextButton extends Sprite {
	private PauseMenuScene listener;

	public NextButton(PauseMenuScene listener2, float x, float y, TextureRegion tile) {
		super(x, y, tile);
		this.listener = listener2;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
		if (event.isActionUp()) {
			this.listener.dismiss();
		}

		return true;
	}
}
