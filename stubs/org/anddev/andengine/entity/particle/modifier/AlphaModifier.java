// Stand-in for AndEngine (org.anddev.andengine): a particle's alpha from one value to another between
// two points of its life, in seconds (held only).
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {
    private final float mFromAlpha;
    private final float mToAlpha;
    private final float mFromTime;
    private final float mToTime;

    public AlphaModifier(float pFromAlpha, float pToAlpha, float pFromTime, float pToTime) {
        this.mFromAlpha = pFromAlpha;
        this.mToAlpha = pToAlpha;
        this.mFromTime = pFromTime;
        this.mToTime = pToTime;
    }
}
