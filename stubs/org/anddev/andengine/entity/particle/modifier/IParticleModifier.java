// Stand-in for AndEngine (org.anddev.andengine): changes particles over their life (held only).
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier {
}
