// Stand-in for AndEngine (org.anddev.andengine): a rectangle shape (drawn as nothing).
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public abstract class BaseRectangle extends RectangularShape {
    public BaseRectangle(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight, new RectangleVertexBuffer(35044));
    }

    @Override
    protected void onUpdateVertexBuffer() {
    }
}
