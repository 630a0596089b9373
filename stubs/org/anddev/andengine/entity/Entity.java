// Stand-in for AndEngine (org.anddev.andengine): the plain scene-graph node. It keeps position
// (relative to the parent), rotation (degrees), scale, alpha, children, update handlers and entity
// modifiers. An update runs the handlers, then the modifiers, then the children.
package org.anddev.andengine.entity;

import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
    protected float mX;
    protected float mY;
    protected float mRotation;
    protected float mScaleX = 1;
    protected float mAlpha = 1;

    private IEntity mParent;
    // Copy-on-write lists: iteration works on a snapshot, so attaching or detaching while the
    // children (or handlers, or modifiers) are being updated is tolerated, from any thread.
    private final CopyOnWriteArrayList<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
    private final CopyOnWriteArrayList<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
    private final CopyOnWriteArrayList<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();

    public Entity() {
        this(0, 0);
    }

    public Entity(float pX, float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    // ---- graph ----

    @Override
    public IEntity getParent() {
        return mParent;
    }

    @Override
    public void setParent(IEntity pEntity) {
        this.mParent = pEntity;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public IEntity getChild(int pIndex) {
        return mChildren.get(pIndex);
    }

    public IEntity getLastChild() {
        Object[] children = mChildren.toArray();
        return children.length == 0 ? null : (IEntity) children[children.length - 1];
    }

    @Override
    public void attachChild(IEntity pEntity) {
        // AndEngine throws an IllegalStateException when the entity already has a parent; this
        // stub adds it anyway and just overwrites its parent.
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    @Override
    public boolean detachChild(IEntity pEntity) {
        boolean removed = mChildren.remove(pEntity);
        if (removed) {
            pEntity.setParent(null);
        }
        return removed;
    }

    public void detachChildren() {
        for (IEntity child : mChildren) {
            child.setParent(null);
        }
        mChildren.clear();
    }

    // ---- state ----

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    public void setPosition(float pX, float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float pRotation) {
        this.mRotation = pRotation;
    }

    public float getScaleX() {
        return mScaleX;
    }

    @Override
    public void setScale(float pScale) {
        // AndEngine sets both the X and Y scale here; this stub keeps only an X scale, so setScale
        // and setScaleX do the same.
        this.mScaleX = pScale;
    }

    public void setScaleX(float pScaleX) {
        this.mScaleX = pScaleX;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float pAlpha) {
        this.mAlpha = pAlpha;
    }

    // ---- coordinates (translation only; scale and rotation are not applied) ----

    public float[] convertLocalToSceneCoordinates(float pX, float pY) {
        float x = pX + mX;
        float y = pY + mY;
        IEntity parent = mParent;
        while (parent != null) {
            x += parent.getX();
            y += parent.getY();
            parent = parent.getParent();
        }
        return new float[] { x, y };
    }

    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        float[] origin = convertLocalToSceneCoordinates(0, 0);
        return new float[] { pX - origin[0], pY - origin[1] };
    }

    // ---- update handlers and modifiers ----

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    public void registerEntityModifier(IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    // ---- update ----

    @Override
    public void onUpdate(float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        // Handlers run backwards over a snapshot, so one may unregister itself while it fires.
        Object[] handlers = mUpdateHandlers.toArray();
        for (int i = handlers.length - 1; i >= 0; i--) {
            ((IUpdateHandler) handlers[i]).onUpdate(pSecondsElapsed);
        }
        for (IEntityModifier modifier : mEntityModifiers) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (IEntity child : mChildren) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public void reset() {
        mRotation = 0;
        mScaleX = 1;
        mAlpha = 1;
        for (IEntityModifier modifier : mEntityModifiers) {
            modifier.reset();
        }
        for (IEntity child : mChildren) {
            child.reset();
        }
    }
}
