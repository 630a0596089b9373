// Stand-in for AndEngine (org.anddev.andengine): remembers the loaded fonts (no glyphs are made).
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

public class FontManager {
    private final HashSet<Font> mFontsLoaded = new HashSet<Font>();

    public synchronized void loadFont(Font pFont) {
        mFontsLoaded.add(pFont);
    }
}
