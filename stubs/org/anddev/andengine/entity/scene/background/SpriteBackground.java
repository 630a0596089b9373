// Stand-in for AndEngine (org.anddev.andengine): a background showing a sprite (kept, never drawn).
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.BaseSprite;

public class SpriteBackground extends ColorBackground {
    private final BaseSprite mSprite;

    public SpriteBackground(BaseSprite pSprite) {
        super(0, 0, 0, 1);
        this.mSprite = pSprite;
    }
}
