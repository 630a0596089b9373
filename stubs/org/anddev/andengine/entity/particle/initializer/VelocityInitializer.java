// Stand-in for AndEngine (org.anddev.andengine): a new particle's velocity ranges (held only).
package org.anddev.andengine.entity.particle.initializer;

public class VelocityInitializer implements IParticleInitializer {
    private final float mMinVelocityX;
    private final float mMaxVelocityX;
    private final float mMinVelocityY;
    private final float mMaxVelocityY;

    public VelocityInitializer(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY, float pMaxVelocityY) {
        this.mMinVelocityX = pMinVelocityX;
        this.mMaxVelocityX = pMaxVelocityX;
        this.mMinVelocityY = pMinVelocityY;
        this.mMaxVelocityY = pMaxVelocityY;
    }
}
