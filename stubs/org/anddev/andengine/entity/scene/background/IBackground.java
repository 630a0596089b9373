// Stand-in for AndEngine (org.anddev.andengine): a scene background (kept, never drawn).
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}
