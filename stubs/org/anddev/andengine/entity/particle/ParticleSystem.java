// Stand-in for AndEngine (org.anddev.andengine): a particle system. It is an entity that only holds
// its emitter, rates, initializers and modifiers; no particles are simulated or drawn.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleSystem extends Entity {
    private final IParticleEmitter mParticleEmitter;
    private final float mRateMinimum;
    private final float mRateMaximum;
    private final int mParticlesMaximum;
    private final TextureRegion mTextureRegion;
    private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
    private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();

    public ParticleSystem(IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum,
            int pParticlesMaximum, TextureRegion pTextureRegion) {
        this.mParticleEmitter = pParticleEmitter;
        this.mRateMinimum = pRateMinimum;
        this.mRateMaximum = pRateMaximum;
        this.mParticlesMaximum = pParticlesMaximum;
        this.mTextureRegion = pTextureRegion;
    }

    public void addParticleInitializer(IParticleInitializer pParticleInitializer) {
        mParticleInitializers.add(pParticleInitializer);
    }

    public void addParticleModifier(IParticleModifier pParticleModifier) {
        mParticleModifiers.add(pParticleModifier);
    }
}
