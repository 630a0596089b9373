/*
 * Pause-menu sprite that, when a touch is released on it, opens the level selector and finishes
 * the game activity.
 */
package com.beldara.gochicken;

import com.beldara.gochicken.activity.LevelSelectorActivity;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * “退出”按钮，返回到关卡选择界面。
 * 
 * @see PauseMenuScene
 */
final class ExitButton extends Sprite {

	private PauseMenuScene pauseMenuScene;

	public ExitButton(PauseMenuScene pauseMenuScene, float x, float y,
			TextureRegion textureRegion) {
		super(x, y, textureRegion);
		this.pauseMenuScene = pauseMenuScene;
	}

	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		if (pSceneTouchEvent.isActionUp()) {
			LevelSelectorActivity.launch(pauseMenuScene.activity);
			this.pauseMenuScene.activity.finish();
		}
		// Returns true for down, move and up alike, so every touch on the sprite counts as handled
		// and is not passed to areas beneath.
		return true;
	}
}
