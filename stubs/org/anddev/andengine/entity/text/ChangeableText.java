// Stand-in for AndEngine (org.anddev.andengine): a text whose string can be changed later, up to a
// maximum number of characters (longer strings are cut to that length).
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
    private final int mCharactersMaximum;

    public ChangeableText(float pX, float pY, Font pFont, String pText, int pCharactersMaximum) {
        super(pX, pY, pFont, cut(pText, pCharactersMaximum));
        this.mCharactersMaximum = pCharactersMaximum;
    }

    public void setText(String pText) {
        updateText(cut(pText, mCharactersMaximum));
    }

    private static String cut(String pText, int pCharactersMaximum) {
        if (pText != null && pText.length() > pCharactersMaximum) {
            return pText.substring(0, pCharactersMaximum);
        }
        return pText;
    }
}
