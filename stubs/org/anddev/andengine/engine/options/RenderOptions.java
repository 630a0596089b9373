// Stand-in for AndEngine (org.anddev.andengine): render options; nothing is drawn, so they are only kept.
package org.anddev.andengine.engine.options;

public class RenderOptions {
    private boolean mDisableExtensionVertexBufferObjects;

    public RenderOptions disableExtensionVertexBufferObjects() {
        this.mDisableExtensionVertexBufferObjects = true;
        return this;
    }
}
