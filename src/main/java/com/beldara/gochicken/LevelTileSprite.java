/*
 * Level-selection tile that shows a frame chosen by its level number and, on touch down, records
 * itself as the scroller's selected tile. It returns false, so this sprite does not consume the
 * touch.
 */
package com.beldara.gochicken;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class LevelTileSprite extends TiledSprite {
	protected int level;
	private float dragX = 0.0f;
	private float dragY = 0.0f;
	private boolean dragging = false;
	
	private LevelScroller owner;
	
	public LevelTileSprite(
			final LevelScroller parent,
			final float pX,
			final float pY,
			final TiledTextureRegion pTextureRegion,
			final int level) {
		super(pX, pY, pTextureRegion);
		this.owner = parent;
		this.level = level;
		// Frames repeat every 20 levels: level 1 shows frame 0, level 21 frame 0 again, and level
		// 25 frame 4.
		this.setCurrentTileIndex((level - 1) % 20);
	}
	
	@Override
	public final boolean onAreaTouched(
			final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			// remember the touched tile for the scroller
			this.owner.selectedTile = this;
		}
		return false;
	}
}
