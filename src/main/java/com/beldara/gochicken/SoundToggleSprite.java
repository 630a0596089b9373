package com.beldara.gochicken;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 用于开启/关闭声音
 * 
 * @see SoundManager
 * @see SoundConfig
 * @see AccountManager
 * @see DatabaseStore
 */
final class SoundToggleSprite extends TiledSprite {

	private GameScene gameScene;

	public SoundToggleSprite(GameScene gameScene, float x, float y,
			TiledTextureRegion texture) {
		super(x, y, texture);
		this.gameScene = gameScene;
		this.setCurrentTileIndex(1);
	}

	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		if (pSceneTouchEvent.isActionUp()) {
			if (GameScene.enabled) {
				GameScene.enabled = false;
				this.setCurrentTileIndex(0);
			} else {
				GameScene.enabled = true;
				this.setCurrentTileIndex(1);
			}
		}
		return true;
	}
}
