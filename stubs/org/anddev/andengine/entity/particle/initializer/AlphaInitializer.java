// Stand-in for AndEngine (org.anddev.andengine): a new particle's alpha (held only).
package org.anddev.andengine.entity.particle.initializer;

public class AlphaInitializer implements IParticleInitializer {
    private final float mAlpha;

    public AlphaInitializer(float pAlpha) {
        this.mAlpha = pAlpha;
    }
}
