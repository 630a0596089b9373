/*
 * Plain holder for a texture and a texture region, kept in public fields that start null.
 */
package com.beldara.gochicken.activity;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public final class GameActivityBase {
    
	public Texture texture;
	public TextureRegion region;
}
