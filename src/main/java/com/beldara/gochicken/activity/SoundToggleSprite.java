/*
 * Two-tile toggle for SettingActivity.soundEnabled, with tile 0 for on and tile 1 for off. The
 * tile is set from the flag when the sprite is built and again after each flip, so a value set
 * earlier shows correctly.
 */
package com.beldara.gochicken.activity;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class SoundToggleSprite extends TiledSprite {
	private SettingActivity activity;

	public SoundToggleSprite(final SettingActivity activity, float x, float y,
			TiledTextureRegion tileTex) {
		super(x, y, tileTex);
		this.activity = activity;
		refreshTile();
	}

	private void refreshTile() {
		if (activity.soundEnabled) {
			setCurrentTileIndex(0);
		} else {
			setCurrentTileIndex(1);
		}
	}

	@Override
	public final boolean onAreaTouched(final TouchEvent evt, final float tX, final float tY) {
		// Flips only on a release not flagged as outside; every other event is consumed and
		// changes nothing.
		if (evt.isActionUp() && !evt.isActionOutside()) {
			activity.soundEnabled = ! activity.soundEnabled;
			refreshTile();
		}
		return true;
	}
}
