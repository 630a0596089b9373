// Stand-in for AndEngine (org.anddev.andengine): a rectangle inside a texture.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public abstract class BaseTextureRegion {
    protected final Texture mTexture;
    protected final int mTexturePositionX;
    protected final int mTexturePositionY;
    protected final int mWidth;
    protected final int mHeight;

    /**
     * Fixed once built, unlike AndEngine, whose regions have setters and a coordinate buffer.
     */
    public BaseTextureRegion(Texture pTexture, int pTexturePositionX, int pTexturePositionY, int pWidth, int pHeight) {
        this.mTexture = pTexture;
        this.mTexturePositionX = pTexturePositionX;
        this.mTexturePositionY = pTexturePositionY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public int getTexturePositionX() {
        return mTexturePositionX;
    }

    public int getTexturePositionY() {
        return mTexturePositionY;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
