// Stand-in for AndEngine (org.anddev.andengine): the camera is a plain rectangle in scene space.
package org.anddev.andengine.engine.camera;

public class Camera {
    private final float mMinX;
    private final float mMinY;
    private final float mWidth;
    private final float mHeight;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        this.mMinX = pX;
        this.mMinY = pY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public float getMinX() { return mMinX; }
    public float getMinY() { return mMinY; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
}
