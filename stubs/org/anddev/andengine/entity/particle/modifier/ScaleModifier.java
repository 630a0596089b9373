// Stand-in for AndEngine (org.anddev.andengine): a particle's scale from one value to another between
// two points of its life, in seconds (held only).
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {
    private final float mFromScale;
    private final float mToScale;
    private final float mFromTime;
    private final float mToTime;

    public ScaleModifier(float pFromScale, float pToScale, float pFromTime, float pToTime) {
        this.mFromScale = pFromScale;
        this.mToScale = pToScale;
        this.mFromTime = pFromTime;
        this.mToTime = pToTime;
    }
}
