// Stand-in for AndEngine (org.anddev.andengine): a texture whose regions are placed by the factory.
package org.anddev.andengine.opengl.texture;

public class BuildableTexture extends Texture {
    public BuildableTexture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
        super(pWidth, pHeight, pTextureOptions);
    }
}
