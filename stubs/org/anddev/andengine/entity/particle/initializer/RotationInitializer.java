// Stand-in for AndEngine (org.anddev.andengine): a new particle's rotation range in degrees (held only).
package org.anddev.andengine.entity.particle.initializer;

public class RotationInitializer implements IParticleInitializer {
    private final float mMinRotation;
    private final float mMaxRotation;

    public RotationInitializer(float pMinRotation, float pMaxRotation) {
        this.mMinRotation = pMinRotation;
        this.mMaxRotation = pMaxRotation;
    }
}
