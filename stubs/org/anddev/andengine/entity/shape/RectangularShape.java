// Stand-in for AndEngine (org.anddev.andengine): a shape with a width and height. contains(x, y)
// tests the rectangle at its scene position (parents' positions added; scale and rotation ignored).
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.opengl.vertex.VertexBuffer;

public abstract class RectangularShape extends Shape {
    protected float mWidth;
    protected float mHeight;

    public RectangularShape(float pX, float pY, float pWidth, float pHeight, VertexBuffer pVertexBuffer) {
        super(pX, pY, pVertexBuffer);
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setWidth(float pWidth) {
        this.mWidth = pWidth;
        updateVertexBuffer();
    }

    public void setHeight(float pHeight) {
        this.mHeight = pHeight;
        updateVertexBuffer();
    }

    @Override
    public boolean contains(float pX, float pY) {
        float[] origin = convertLocalToSceneCoordinates(0, 0);
        return pX >= origin[0] && pX <= origin[0] + mWidth
                && pY >= origin[1] && pY <= origin[1] + mHeight;
    }
}
