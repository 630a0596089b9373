// Stand-in for AndEngine (org.anddev.andengine): something run on every update tick.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
