// Stand-in for AndEngine (org.anddev.andengine): how the surface is sized (nothing is drawn here).
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
