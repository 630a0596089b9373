// Stand-in for AndEngine (org.anddev.andengine): a plain colour background (kept, never drawn).
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {
    private float mRed;
    private float mGreen;
    private float mBlue;
    private float mAlpha;

    public ColorBackground(float pRed, float pGreen, float pBlue, float pAlpha) {
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
        this.mAlpha = pAlpha;
    }
}
