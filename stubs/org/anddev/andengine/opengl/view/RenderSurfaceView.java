// Stand-in for AndEngine (org.anddev.andengine): the view the engine would render into. A plain
// View (no GL thread); setRenderer(engine) makes the engine its touch listener.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
    private Engine mEngine;
    private boolean mEGLConfigChooserDepth;

    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }

    public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public void setEGLConfigChooser(boolean pNeedDepth) {
        this.mEGLConfigChooserDepth = pNeedDepth;
    }

    public void setRenderer(Engine pEngine) {
        this.mEngine = pEngine;
        setOnTouchListener(pEngine);
    }
}
