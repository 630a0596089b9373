// Stand-in for AndEngine (org.anddev.andengine): an entity with a shape; it can be a touch area
// (onAreaTouched returns false unless a subclass says otherwise).
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public abstract class Shape extends Entity implements Scene.ITouchArea {
    private final VertexBuffer mVertexBuffer;

    public Shape(float pX, float pY, VertexBuffer pVertexBuffer) {
        super(pX, pY);
        this.mVertexBuffer = pVertexBuffer;
    }

    protected void updateVertexBuffer() {
        onUpdateVertexBuffer();
    }

    protected abstract void onUpdateVertexBuffer();

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
