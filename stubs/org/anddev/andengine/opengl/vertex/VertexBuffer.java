// Stand-in for AndEngine (org.anddev.andengine): a vertex buffer; nothing is drawn, so it only keeps its draw type.
package org.anddev.andengine.opengl.vertex;

public abstract class VertexBuffer {
    private final int mDrawType;

    public VertexBuffer(int pDrawType) {
        this.mDrawType = pDrawType;
    }
}
