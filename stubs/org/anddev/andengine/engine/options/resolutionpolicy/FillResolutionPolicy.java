// Stand-in for AndEngine (org.anddev.andengine): the surface fills the whole view.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
    public FillResolutionPolicy() {
    }
}
