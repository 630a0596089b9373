// Stand-in for AndEngine (org.anddev.andengine): a texture of a given size. Nothing is uploaded to
// a GPU; it only keeps its size and options.
package org.anddev.andengine.opengl.texture;

public class Texture {
    private final int mWidth;
    private final int mHeight;
    private final TextureOptions mTextureOptions;

    public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mTextureOptions = pTextureOptions;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
