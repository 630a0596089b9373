// Stand-in for AndEngine (org.anddev.andengine): texture filtering/wrapping options (only kept).
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, false, true);
    public static final TextureOptions REPEATING_BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true, true);

    /**
     * Plain booleans here, unlike AndEngine, which keeps GL filter and wrap values.
     */
    public final boolean mBilinear;
    public final boolean mRepeating;
    public final boolean mPreMultipyAlpha;

    public TextureOptions(boolean pBilinear, boolean pRepeating, boolean pPreMultiplyAlpha) {
        this.mBilinear = pBilinear;
        this.mRepeating = pRepeating;
        this.mPreMultipyAlpha = pPreMultiplyAlpha;
    }
}
