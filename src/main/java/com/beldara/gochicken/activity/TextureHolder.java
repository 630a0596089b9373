/*
 * Mutable pair of a BuildableTexture and a TiledTextureRegion; both fields are null until
 * assigned.
 */
package com.beldara.gochicken.activity;

import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class TextureHolder {
	public BuildableTexture texture;
	public TiledTextureRegion region;
}
