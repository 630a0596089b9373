// Stand-in for AndEngine (org.anddev.andengine): a tiled sprite that can cycle through its tiles,
// each shown for the given number of milliseconds, driven by the update loop.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
    private boolean mAnimationRunning;
    private long mFrameDurationMillis;
    private double mAnimationProgressMillis;

    public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
        super(pX, pY, pTiledTextureRegion);
    }

    public AnimatedSprite animate(long pFrameDurationEach) {
        this.mFrameDurationMillis = pFrameDurationEach;
        this.mAnimationProgressMillis = 0;
        this.mAnimationRunning = pFrameDurationEach > 0 && getTextureRegion().getTileCount() > 0;
        setCurrentTileIndex(0);
        return this;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (mAnimationRunning) {
            mAnimationProgressMillis += Math.round(pSecondsElapsed * 1000000.0) / 1000.0;
            int frames = (int) (mAnimationProgressMillis / mFrameDurationMillis);
            int count = getTextureRegion().getTileCount();
            setCurrentTileIndex(frames % count);
        }
    }
}
