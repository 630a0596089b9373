// Stand-in for AndEngine (org.anddev.andengine): sets up a new particle (held only).
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
