package com.beldara.gochicken;

import com.beldara.gochicken.activity.HelpActivity;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The help button sprite
 *
 */
final class HelpButtonSprite extends Sprite {

    private PauseMenuScene owner;

    /**
     * Create a new Sprite
     *
     * @param owner                the owning pause menu scene
     * @param pX                   the x position of the sprite
     * @param pY                   the y position of the sprite
     * @param pTextureRegion       the texture of the sprite
     */
    public HelpButtonSprite(PauseMenuScene owner, float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);

        this.owner = owner;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event,
            final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        if (event.isActionUp()) {
            HelpActivity.launch(owner.activity);
            owner.activity.finish();
        }
        return true;
    }

}
