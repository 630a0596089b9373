// Stand-in for AndEngine (org.anddev.andengine): particles would be emitted from one point (held only).
package org.anddev.andengine.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {
    private final float mCenterX;
    private final float mCenterY;

    public PointParticleEmitter(float pCenterX, float pCenterY) {
        this.mCenterX = pCenterX;
        this.mCenterY = pCenterY;
    }
}
