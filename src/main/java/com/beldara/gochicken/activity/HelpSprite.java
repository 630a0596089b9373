/*
 * Help button in the main menu scene: it grows to 1.4 times its size while pressed and, on a
 * release inside its bounds, opens the help screen.
 */
package com.beldara.gochicken.activity;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class HelpSprite extends Sprite {

    private MainMenuActivity activity;

    public HelpSprite(MainMenuActivity activity, float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);
        this.activity=activity;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float x, float y) {

        if(event.isActionDown()) {
		    this.setScale(1.4f);
		}
		else if(event.isActionUp()) {
		    // The scale is reset on every release, even one outside the sprite, so the button
		    // never stays enlarged.
		    this.setScale(1);
			if (!event.isActionOutside()) {
			    HelpActivity.launch(activity);
		    }
		}
		return true;
    }
}
