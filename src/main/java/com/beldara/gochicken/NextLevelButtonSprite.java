package com.beldara.gochicken;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The level-passed dialog's next-level button
 *
 */
final class NextLevelButtonSprite extends Sprite {

    private LevelPassedScene owner;

    /**
     * Create a new Sprite
     *
     * @param owner                the owning level-passed dialog
     * @param pX                   the x position of the sprite
     * @param pY                   the y position of the sprite
     * @param pTextureRegion       the texture of the sprite
     */
    public NextLevelButtonSprite(LevelPassedScene owner, float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);

        this.owner = owner;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event,
            final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        if (event.isActionUp()) {
            owner.activity.onNextLevelPressed();
        }
        return true;
    }

}
