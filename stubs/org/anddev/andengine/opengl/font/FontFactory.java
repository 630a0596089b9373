// Stand-in for AndEngine (org.anddev.andengine): makes fonts. A font from the assets checks that
// the asset can be opened (IllegalArgumentException if not); its typeface is not loaded.
package org.anddev.andengine.opengl.font;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class FontFactory {
    public static Font create(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
        return new Font(pTexture, pTypeface, pSize, pAntiAlias, pColor);
    }

    public static Font createFromAsset(Texture pTexture, Context pContext, String pAssetPath, float pSize,
            boolean pAntiAlias, int pColor) {
        try {
            InputStream in = pContext.getAssets().open(pAssetPath);
            in.close();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading font asset: " + pAssetPath, e);
        }
        return new Font(pTexture, Typeface.DEFAULT, pSize, pAntiAlias, pColor);
    }
}
