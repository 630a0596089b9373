// Stand-in for AndEngine (org.anddev.andengine): the root of a scene graph. Scene(n) makes n child
// layers. It holds touch areas, an optional scene touch listener, a background and an optional child
// scene, and dispatches touches: child scene first, then touch areas (with optional binding of a
// pointer to the area that took its DOWN), then the scene touch listener.
package org.anddev.andengine.entity.scene;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private volatile Scene mChildScene;
    private boolean mChildSceneModalDraw;
    private boolean mChildSceneModalUpdate;
    private boolean mChildSceneModalTouch;

    private IBackground mBackground;
    private boolean mBackgroundEnabled = true;
    private IOnSceneTouchListener mOnSceneTouchListener;

    private final CopyOnWriteArrayList<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
    private boolean mTouchAreaBindingEnabled;
    private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();

    public Scene(int pLayerCount) {
        for (int i = 0; i < pLayerCount; i++) {
            attachChild(new Entity());
        }
    }

    // ---- background ----

    public void setBackground(IBackground pBackground) {
        // The background is only stored here, and setChildScene only stores pModalDraw: AndEngine
        // draws the background, but nothing is drawn in this stub.
        this.mBackground = pBackground;
    }

    public void setBackgroundEnabled(boolean pEnabled) {
        this.mBackgroundEnabled = pEnabled;
    }

    // ---- child scene ----

    public Scene getChildScene() {
        return mChildScene;
    }

    public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
        this.mChildSceneModalDraw = pModalDraw;
        this.mChildSceneModalUpdate = pModalUpdate;
        this.mChildSceneModalTouch = pModalTouch;
        this.mChildScene = pChildScene;
    }

    public void clearChildScene() {
        this.mChildScene = null;
    }

    // ---- touch ----

    public void setOnSceneTouchListener(IOnSceneTouchListener pListener) {
        this.mOnSceneTouchListener = pListener;
    }

    public void setTouchAreaBindingEnabled(boolean pEnabled) {
        this.mTouchAreaBindingEnabled = pEnabled;
        if (!pEnabled) {
            mTouchAreaBindings.clear();
        }
    }

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(ITouchArea pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    /** Dispatches a touch given in scene coordinates; returns true when something consumed it. */
    public boolean onSceneTouchEvent(TouchEvent pTouchEvent) {
        Scene childScene = mChildScene;
        if (childScene != null) {
            boolean handled = childScene.onSceneTouchEvent(pTouchEvent);
            if (handled || mChildSceneModalTouch) {
                return true;
            }
        }

        float x = pTouchEvent.getX();
        float y = pTouchEvent.getY();
        Integer pointer = Integer.valueOf(pTouchEvent.getPointerID());
        boolean down = pTouchEvent.isActionDown();
        ITouchArea bound = null;

        if (mTouchAreaBindingEnabled && !down) {
            bound = mTouchAreaBindings.get(pointer);
            if (pTouchEvent.isActionUp() || pTouchEvent.isActionCancel()) {
                mTouchAreaBindings.remove(pointer);
            }
            if (bound != null && onAreaTouchEvent(pTouchEvent, x, y, bound)) {
                return true;
            }
        }

        for (ITouchArea area : mTouchAreas) {
            if (area != bound && area.contains(x, y) && onAreaTouchEvent(pTouchEvent, x, y, area)) {
                if (mTouchAreaBindingEnabled && down) {
                    mTouchAreaBindings.put(pointer, area);
                }
                return true;
            }
        }

        IOnSceneTouchListener listener = mOnSceneTouchListener;
        if (listener != null) {
            return listener.onSceneTouchEvent(this, pTouchEvent);
        }
        return false;
    }

    private boolean onAreaTouchEvent(TouchEvent pTouchEvent, float pSceneX, float pSceneY, ITouchArea pArea) {
        float[] local = pArea.convertSceneToLocalCoordinates(pSceneX, pSceneY);
        return pArea.onAreaTouched(pTouchEvent, local[0], local[1]);
    }

    // ---- update ----

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        Scene childScene = mChildScene;
        if (childScene == null || !mChildSceneModalUpdate) {
            super.onManagedUpdate(pSecondsElapsed);
        }
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    // ---- nested types ----

    public interface ITouchArea {
        boolean contains(float pX, float pY);

        float[] convertSceneToLocalCoordinates(float pX, float pY);

        float[] convertLocalToSceneCoordinates(float pX, float pY);

        boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    public interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
    }
}
