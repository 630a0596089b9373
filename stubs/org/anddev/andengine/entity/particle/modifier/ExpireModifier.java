// Stand-in for AndEngine (org.anddev.andengine): a particle's lifetime range in seconds (held only).
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {
    private final float mMinLifeTime;
    private final float mMaxLifeTime;

    public ExpireModifier(float pMinLifeTime, float pMaxLifeTime) {
        this.mMinLifeTime = pMinLifeTime;
        this.mMaxLifeTime = pMaxLifeTime;
    }
}
