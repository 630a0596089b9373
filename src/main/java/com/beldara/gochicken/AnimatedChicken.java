/*
 * A tiled chicken sprite that either runs an attached ChickenState each frame or, when it has
 * none, blinks by swapping between tile 0 and tile 1. setState and release report +1 and -1 to the
 * OnActiveCountListener, so an owner can count chickens that have a state. A running ShakeEffect
 * is not replaced by another ShakeEffect.
 */
package com.beldara.gochicken;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import com.beldara.gochicken.activity.GameActivityBase;

public final class AnimatedChicken extends TiledSprite {
    /**
     * One time-seeded generator shared by every chicken, used to pick each instance's idle
     * interval.
     */
    private static Random random = new Random(System.currentTimeMillis());
    private OnActiveCountListener countListener;
    protected GridCell stateListener;
    private ChickenState state;
    private int currentIndex;
    private int idleIndex = 0;
    private int activeIndex = 1;
    private float idleTime = 0;
    /**
     * Drawn once per instance in the range 3 to 8 seconds, so each chicken keeps its own blink
     * rhythm.
     */
    private float idleDuration = 3 + random.nextFloat() * 5;
    private float blinkDuration = 0.2f;

    private Vector2 touchTracker = new Vector2();
    private boolean active = true;
    private long lastTime = 0;
    private GameActivityBase activity;

    public AnimatedChicken(final float pX, final float pY,
                           final TiledTextureRegion grid,
                           OnActiveCountListener listener, GameActivityBase activity) {
        super(pX, pY, grid);
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(8 * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        this.currentIndex = idleIndex;
        this.countListener = listener;
        this.activity = activity;
    }

    /**
     * Reports -1 only when a state was set, so a second call reports nothing.
     */
    public final void release() {
        if (state != null) {
            this.countListener.onActiveCountChanged(-1);
            state = null;
        }
    }

    /**
     * Going from no state to a state reports +1, while swapping one state for another reports
     * nothing.
     */
    public final void setState(final ChickenState pState) {
        if (state == null) {
            this.countListener.onActiveCountChanged(1);
        } else {
            if (this.state instanceof ShakeEffect
                    && pState instanceof ShakeEffect) {
                // if we are shaking then don't reset the state
                return;
            }
        }
        state = pState;
    }

    public final void setStateListener(GridCell grid) {
        this.stateListener = grid;
    }

    public final boolean hasState() {
        return state != null;
    }
    public final GameActivityBase getActivity(){
        return this.activity;
    }

    @Override
    protected final void onManagedUpdate(float deltaTime) {
        super.onManagedUpdate(deltaTime);
        // While a state runs, the tile is reset to idle before each update, and the state's update
        // may then change it. idleTime does not advance during this time.
        if (state != null) {
            if (this.active) {
                super.setCurrentTileIndex(idleIndex);
                state.update(this, deltaTime);
            } else {
                state = null;
            }
        } else {
            idleTime += deltaTime;

            // Example with idleDuration 5.3: after 5.3 s with no state, tile 1 shows. About 0.2 s
            // later tile 0 returns, and the 5.3 s wait starts again from zero.
            if (idleTime >= this.idleDuration
                    && this.currentIndex == this.idleIndex) {
                currentIndex = this.activeIndex;
                super.setCurrentTileIndex(currentIndex);
                idleTime = 0;
            } else if (idleTime >= this.blinkDuration
                    && this.currentIndex == this.activeIndex) {
                this.currentIndex = this.idleIndex;
                super.setCurrentTileIndex(currentIndex);
                idleTime = 0;
            }
        }
    }

    @Override
    public final void setCurrentTileIndex(int arg0) {
        super.setCurrentTileIndex(arg0);
    }
}
