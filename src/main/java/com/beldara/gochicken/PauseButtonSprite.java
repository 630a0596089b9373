/*
 * A pause button that shows tile 1, enlarges while pressed and, when released over itself, opens
 * the pause menu over the puzzle scene and stops the background music.
 */
package com.beldara.gochicken;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

final class PauseButtonSprite extends TiledSprite {

    private PuzzleScene screen;

    public PauseButtonSprite(PuzzleScene screen, float pX, float pY, TiledTextureRegion pTextureRegion) {
	super(pX, pY, pTextureRegion);
	this.screen = screen;

	this.setCurrentTileIndex(1);
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	if (this.screen.isBusy()) {
	    return false;
	}

	if (event.isActionDown()) {
	    this.setScale(1.2f);
	} else if (event.isActionUp()) {
	    this.setScale(1.0f);
	    if (!event.isActionOutside()) {
		// The menu is built on the first pause and reused after that.
		if (this.screen.panel == null) {
		    this.screen.panel = new PauseMenuScene(this.screen.activity.getEngine().getCamera(), this.screen.activity,
			    this.screen);
		}
		// With these AndEngine flags the puzzle scene stays drawn under the menu, but stops
		// updating and passes touches only to the menu.
		this.screen.setChildScene(this.screen.panel, false, true, true);
		this.screen.soundManager.setBackgroundMusicPlaying(false);
	    }
	}
	return true;
    }

}
