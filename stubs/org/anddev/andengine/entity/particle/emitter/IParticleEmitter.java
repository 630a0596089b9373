// Stand-in for AndEngine (org.anddev.andengine): where particles would be emitted (held only).
package org.anddev.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
