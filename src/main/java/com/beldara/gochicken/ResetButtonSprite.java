/*
 * An undo button that enlarges while pressed and calls the scene's undo when released over itself;
 * touches while the scene is busy are left unhandled.
 */
package com.beldara.gochicken;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class ResetButtonSprite extends Sprite {

    private PuzzleScene screen;

    public ResetButtonSprite(PuzzleScene screen, float pX, float pY, TextureRegion pTextureRegion) {
	super(pX, pY, pTextureRegion);
	this.screen = screen;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	if (this.screen.isBusy()) {
	    return false;
	}

	if (event.isActionDown()) {
	    this.setScale(1.4f);
	} else if (event.isActionUp()) {
	    this.setScale(1.0f);
	    // A release outside the button only restores the scale.
	    if (!event.isActionOutside()) {
		screen.undo();
	    }
	}

	return true;
    }

}
