/*
 * A level tile inside a LevelScroller that carries its level index and records itself as the
 * scroller's lockedTile on every touch event.
 */
package com.beldara.gochicken;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class LockedLevelSprite extends Sprite {
    private LevelScroller scene;
    protected int index;

    public LockedLevelSprite(LevelScroller levelScroller, float x, float y, TextureRegion textureRegion, int index) {
        super(x, y, textureRegion);
        this.scene = levelScroller;
        this.index = index;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
        this.scene.lockedTile = this;
        // Returning false leaves the event unhandled, so it still reaches other touch areas and
        // the scene listener.
        return false;
    }
}
