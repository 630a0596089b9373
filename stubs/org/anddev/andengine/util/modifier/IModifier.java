// Stand-in for AndEngine (org.anddev.andengine): something that changes an item over a duration and
// tells its listener when it has finished.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
    boolean isFinished();

    void reset();

    /** Advances by the given seconds and returns the seconds used. */
    float onUpdate(float pSecondsElapsed, T pItem);

    void setModifierListener(IModifierListener<T> pModifierListener);

    public interface IModifierListener<T> {
        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
