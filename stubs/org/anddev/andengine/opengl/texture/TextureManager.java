// Stand-in for AndEngine (org.anddev.andengine): remembers which textures are loaded (nothing is
// uploaded). Callable from any thread.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
    private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

    public synchronized boolean loadTexture(Texture pTexture) {
        return mTexturesLoaded.add(pTexture);
    }

    public void loadTextures(Texture... pTextures) {
        for (Texture texture : pTextures) {
            loadTexture(texture);
        }
    }
}
