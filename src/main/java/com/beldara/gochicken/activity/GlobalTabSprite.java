/*
 * Leaderboard tab that shows the second path's selected tile and asks the activity to load the
 * weekly board on each touch release.
 */
package com.beldara.gochicken.activity;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class GlobalTabSprite extends TiledSprite {
	private LeaderBoardActivity activity;

	public GlobalTabSprite(final LeaderBoardActivity activity, float x, float y,
			TiledTextureRegion tileRegion) {
		super(x, y, tileRegion);
		this.activity = activity;
		// The tile is set only here; nothing in this class changes it when the board changes.
		setCurrentTileIndex(activity.dataHolder.getLeaderBoardConfig().secondPath.selectedTile);
	}

	@Override
	public final boolean onAreaTouched(final TouchEvent evt, final float tX, final float tY) {
		if (evt.isActionUp()) {
			activity.loadWeekly();
		}
		return true;
	}
}
