/*
 * Two-tile checkbox on the level-passed scene that flips the static LevelPassedScene.enabled flag
 * on each touch release. It shows tile 1 while the flag is on and tile 0 while it is off.
 */
package com.beldara.gochicken;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Turns the level-passed dialog on or off for the levels that follow.
 */
final class ShowDialogToggleSprite extends TiledSprite {

	private LevelPassedScene gameScene;

	public ShowDialogToggleSprite(LevelPassedScene gameScene, float x, float y,
			TiledTextureRegion texture) {
		super(x, y, texture);
		this.gameScene = gameScene;
		// Starts on tile 1 whatever the flag holds, so the picture matches the flag only while the
		// flag is true.
		this.setCurrentTileIndex(1);
	}

	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		if (pSceneTouchEvent.isActionUp()) {
			if (LevelPassedScene.enabled) {
				LevelPassedScene.enabled = false;
				this.setCurrentTileIndex(0);
			} else {
				LevelPassedScene.enabled = true;
				this.setCurrentTileIndex(1);
			}
		}
		return true;
	}
}
