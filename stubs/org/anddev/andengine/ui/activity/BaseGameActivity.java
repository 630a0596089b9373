// Stand-in for AndEngine (org.anddev.andengine): the game activity. onCreate makes the engine
// (onLoadEngine) and then the content view (onSetContentView). The first resume loads the game
// (onLoadResources, onLoadScene, engine.onLoadComplete(scene), onLoadComplete) and starts the engine;
// later resumes restart it. This happens at the first onResume (window focus may never come under
// Robolectric); onWindowFocusChanged(true) does the same if it comes first. Pause and destroy stop
// the engine.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameLoaded;
    private boolean mResumed;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.mEngine = onLoadEngine();
        onSetContentView();
    }

    public Engine getEngine() {
        return mEngine;
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }

    protected void onSetContentView() {
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setEGLConfigChooser(false);
        this.mRenderSurfaceView.setRenderer(mEngine);
        setContentView(mRenderSurfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        doResume();
    }

    @Override
    public void onWindowFocusChanged(boolean pHasWindowFocus) {
        super.onWindowFocusChanged(pHasWindowFocus);
        if (pHasWindowFocus && mResumed) {
            doResume();
        }
    }

    private void doResume() {
        if (!mGameLoaded) {
            mGameLoaded = true;
            onLoadResources();
            Scene scene = onLoadScene();
            mEngine.onLoadComplete(scene);
            onLoadComplete();
        }
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        if (mEngine != null) {
            mEngine.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEngine != null) {
            mEngine.stop();
        }
    }
}
