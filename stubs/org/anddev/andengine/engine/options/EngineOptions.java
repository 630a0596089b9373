// Stand-in for AndEngine (org.anddev.andengine): the options an Engine is made with.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    public enum ScreenOrientation {
        LANDSCAPE,
        PORTRAIT
    }

    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final IResolutionPolicy mResolutionPolicy;
    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();
    private boolean mNeedsSound;
    private boolean mNeedsMusic;

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
            IResolutionPolicy pResolutionPolicy, Camera pCamera) {
        this.mFullscreen = pFullscreen;
        this.mScreenOrientation = pScreenOrientation;
        this.mResolutionPolicy = pResolutionPolicy;
        this.mCamera = pCamera;
    }

    public Camera getCamera() { return mCamera; }
    public RenderOptions getRenderOptions() { return mRenderOptions; }

    /**
     * The sound and music flags are only stored: AndEngine's Engine reads them to create its sound
     * and music managers, but nothing reads them here.
     */
    public EngineOptions setNeedsSound(boolean pNeedsSound) {
        this.mNeedsSound = pNeedsSound;
        return this;
    }

    public EngineOptions setNeedsMusic(boolean pNeedsMusic) {
        this.mNeedsMusic = pNeedsMusic;
        return this;
    }
}
