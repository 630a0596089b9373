// Stand-in for AndEngine (org.anddev.andengine): the vertex buffer of a rectangle (holds nothing).
package org.anddev.andengine.opengl.vertex;

public class RectangleVertexBuffer extends VertexBuffer {
    public RectangleVertexBuffer(int pDrawType) {
        super(pDrawType);
    }
}
