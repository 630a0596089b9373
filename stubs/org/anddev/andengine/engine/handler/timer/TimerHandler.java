// Stand-in for AndEngine (org.anddev.andengine): an update handler that adds up the seconds it is
// given and calls its callback each time the period has passed (once, unless autoReset).
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mTimerCallback;
    private float mSecondsElapsed;
    private boolean mCallbackTriggered;

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
        this.mTimerSeconds = pTimerSeconds;
        this.mAutoReset = pAutoReset;
        this.mTimerCallback = pTimerCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mAutoReset) {
            mSecondsElapsed += pSecondsElapsed;
            while (mSecondsElapsed >= mTimerSeconds) {
                mSecondsElapsed -= mTimerSeconds;
                mCallbackTriggered = true;
                mTimerCallback.onTimePassed(this);
                if (mTimerSeconds <= 0) {
                    mSecondsElapsed = 0;
                    break;
                }
            }
        } else if (!mCallbackTriggered) {
            mSecondsElapsed += pSecondsElapsed;
            if (mSecondsElapsed >= mTimerSeconds) {
                mCallbackTriggered = true;
                mTimerCallback.onTimePassed(this);
            }
        }
    }

    @Override
    public void reset() {
        mCallbackTriggered = false;
        mSecondsElapsed = 0;
    }
}
