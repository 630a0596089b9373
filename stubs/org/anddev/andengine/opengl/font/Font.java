// Stand-in for AndEngine (org.anddev.andengine): a font of a given size and colour (no glyphs are made).
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
    private final Texture mTexture;
    private final Typeface mTypeface;
    private final float mSize;
    private final boolean mAntiAlias;
    private final int mColor;

    public Font(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
        this.mTexture = pTexture;
        this.mTypeface = pTypeface;
        this.mSize = pSize;
        this.mAntiAlias = pAntiAlias;
        this.mColor = pColor;
    }

    public float getSize() { return mSize; }
}
