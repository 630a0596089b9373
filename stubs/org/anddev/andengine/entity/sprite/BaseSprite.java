// Stand-in for AndEngine (org.anddev.andengine): a rectangle showing (notionally) a texture region.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public abstract class BaseSprite extends BaseRectangle {
    protected final BaseTextureRegion mTextureRegion;

    public BaseSprite(float pX, float pY, float pWidth, float pHeight, BaseTextureRegion pTextureRegion) {
        super(pX, pY, pWidth, pHeight);
        // The region is only kept here, unlike AndEngine, where the sprite draws it.
        this.mTextureRegion = pTextureRegion;
    }

    public BaseTextureRegion getTextureRegion() {
        return mTextureRegion;
    }
}
