// Stand-in for AndEngine (org.anddev.andengine): scales an entity from one value to another over a
// duration (linear), then calls its listener's onModifierFinished(modifier, entity).
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ScaleModifier implements IEntityModifier {
    private final float mDuration;
    private final float mFromScale;
    private final float mToScale;
    private IModifierListener<IEntity> mModifierListener;
    private float mSecondsElapsed;
    private boolean mFinished;

    public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
        this.mDuration = pDuration;
        this.mFromScale = pFromScale;
        this.mToScale = pToScale;
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public void reset() {
        mFinished = false;
        mSecondsElapsed = 0;
    }

    @Override
    public void setModifierListener(IModifierListener<IEntity> pModifierListener) {
        this.mModifierListener = pModifierListener;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
        if (mFinished) {
            return 0;
        }
        float remaining = mDuration - mSecondsElapsed;
        float used = Math.min(pSecondsElapsed, remaining);
        if (pSecondsElapsed >= remaining) {
            mSecondsElapsed = mDuration;
            pEntity.setScale(mToScale);
            mFinished = true;
            if (mModifierListener != null) {
                mModifierListener.onModifierFinished(this, pEntity);
            }
        } else {
            mSecondsElapsed += used;
            float percentage = mSecondsElapsed / mDuration;
            pEntity.setScale(mFromScale + (mToScale - mFromScale) * percentage);
        }
        return used;
    }
}
