// Stand-in for AndEngine (org.anddev.andengine): the engine. It draws nothing. Its update loop ticks
// on the main Looper (so Robolectric's clock drives it): each tick runs the runOnUpdateThread queue,
// then the current scene. It is also the touch listener of the RenderSurfaceView: touches are turned
// into camera coordinates and given to the current scene directly on the UI thread.
package org.anddev.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Unlike AndEngine, whose engine runs its updates on a separate update thread, here each tick (the
 * runOnUpdateThread queue, then the scene update) runs on the main thread, the same thread that
 * delivers touches.
 */
public class Engine implements View.OnTouchListener {
    private static final int DEFAULT_FPS = 60;

    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mTickMillis;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    private ArrayList<Runnable> mUpdateThreadQueue = new ArrayList<Runnable>();
    private volatile Scene mScene;
    private boolean mRunning;
    private long mLastTickTime;

    public Engine(EngineOptions pEngineOptions) {
        // A plain Engine here ticks at a fixed 60 frames per second, while AndEngine's plain
        // Engine has no frame cap and leaves limiting to LimitedFPSEngine.
        this(pEngineOptions, DEFAULT_FPS);
    }

    Engine(EngineOptions pEngineOptions, int pFramesPerSecond) {
        this.mEngineOptions = pEngineOptions;
        this.mTickMillis = Math.max(1, 1000 / Math.max(1, pFramesPerSecond));
    }

    public Camera getCamera() {
        return mEngineOptions.getCamera();
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        this.mScene = pScene;
    }

    public void onLoadComplete(Scene pScene) {
        setScene(pScene);
    }

    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mLastTickTime = SystemClock.uptimeMillis();
        mHandler.postDelayed(mTick, mTickMillis);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        synchronized (this) {
            mUpdateThreadQueue.add(pRunnable);
        }
    }

    private void onTick() {
        if (!mRunning) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        float secondsElapsed = (now - mLastTickTime) / 1000f;
        mLastTickTime = now;
        mHandler.postDelayed(mTick, mTickMillis);
        onUpdate(secondsElapsed);
    }

    /** One update: first the queued runnables, then the current scene. */
    public void onUpdate(float pSecondsElapsed) {
        ArrayList<Runnable> queue;
        synchronized (this) {
            queue = mUpdateThreadQueue;
            mUpdateThreadQueue = new ArrayList<Runnable>();
        }
        for (int i = 0; i < queue.size(); i++) {
            queue.get(i).run();
        }
        Scene scene = mScene;
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public boolean onTouch(View pView, MotionEvent pMotionEvent) {
        int action = pMotionEvent.getActionMasked();
        int pointerIndex = pMotionEvent.getActionIndex();
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            action = MotionEvent.ACTION_DOWN;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            action = MotionEvent.ACTION_UP;
        } else if (action == MotionEvent.ACTION_MOVE) {
            pointerIndex = 0;
        }
        float x = pMotionEvent.getX(pointerIndex);
        float y = pMotionEvent.getY(pointerIndex);
        Camera camera = getCamera();
        if (camera != null && pView != null && pView.getWidth() > 0 && pView.getHeight() > 0) {
            x = camera.getMinX() + x * camera.getWidth() / pView.getWidth();
            y = camera.getMinY() + y * camera.getHeight() / pView.getHeight();
        }
        TouchEvent touchEvent = new TouchEvent(x, y, action,
                pMotionEvent.getPointerId(pointerIndex), pMotionEvent);
        onSceneTouchEvent(touchEvent);
        return true;
    }

    /** Gives a touch, already in camera coordinates, to the current scene. */
    public boolean onSceneTouchEvent(TouchEvent pTouchEvent) {
        Scene scene = mScene;
        return scene != null && scene.onSceneTouchEvent(pTouchEvent);
    }
}
