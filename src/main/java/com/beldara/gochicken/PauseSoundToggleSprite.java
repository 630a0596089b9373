/*
 * A two-frame pause-menu toggle for audio. It starts on frame 0 when either the "s" or "m" setting
 * is true, and on frame 1 only when both are false. Each release flips the frame and writes the
 * same value to both keys, so they stay in step.
 */
package com.beldara.gochicken;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class PauseSoundToggleSprite extends TiledSprite {
    private PauseMenuScene scene;

    public PauseSoundToggleSprite(final PauseMenuScene scene,
    		final float pX, final float pY,
    		final TiledTextureRegion textureRegion) {
        super(pX, pY, textureRegion);

        this.scene = scene;
        if (GameUtils.getBooleanSetting("s", true)
        		|| GameUtils.getBooleanSetting("m", true)) {
        	this.setCurrentTileIndex(0);
        } else {
        	this.setCurrentTileIndex(1);
        }
    }

    @Override
    public final boolean onAreaTouched(final TouchEvent pAreaTouchEvent,
    		final float pTouchAreaLocalX,
    		final float pTouchAreaLocalY) {
    	if (pAreaTouchEvent.isActionUp()) {
    		// Without loaded settings the frame still flips, but nothing is stored.
    		boolean inGame = this.scene.accountManager.getSettings() != null;

    		if (this.getCurrentTileIndex() == 0) {
    			this.setCurrentTileIndex(1);
				if (inGame) {
				    DatabaseStore.put("m", "false");
		            DatabaseStore.put("s", "false");
				}
    		} else {
    			if (inGame) {
    				DatabaseStore.put("m", "true");
		            DatabaseStore.put("s", "true");
    			}
    			this.setCurrentTileIndex(0);
    		}
    	}
    	return true;
    }
}
