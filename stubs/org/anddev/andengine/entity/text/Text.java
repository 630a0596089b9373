// Stand-in for AndEngine (org.anddev.andengine): a text shape. Its size comes from the text and the
// font size (width = longest line's characters * size * 0.6, height = lines * size * 1.2).
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends RectangularShape {
    private final Font mFont;
    private final HorizontalAlign mHorizontalAlign;
    private String mText;

    public Text(float pX, float pY, Font pFont, String pText) {
        this(pX, pY, pFont, pText, HorizontalAlign.LEFT);
    }

    public Text(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign) {
        super(pX, pY, 0, 0, new RectangleVertexBuffer(35044));
        this.mFont = pFont;
        this.mHorizontalAlign = pHorizontalAlign;
        updateText(pText);
    }

    public String getText() {
        return mText;
    }

    protected void updateText(String pText) {
        this.mText = pText == null ? "" : pText;
        String[] lines = mText.split("\n", -1);
        int longest = 0;
        for (String line : lines) {
            longest = Math.max(longest, line.length());
        }
        // Size is estimated from character counts here, unlike AndEngine, which measures each
        // glyph of the font; the horizontal alignment is ignored.
        this.mWidth = longest * mFont.getSize() * 0.6f;
        this.mHeight = lines.length * mFont.getSize() * 1.2f;
    }

    @Override
    protected void onUpdateVertexBuffer() {
    }
}
