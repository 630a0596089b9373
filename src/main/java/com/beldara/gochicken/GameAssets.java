package com.beldara.gochicken;

/**
 * The game assets.
 *
 */
public final class GameAssets extends GameTexturesBase {
    public LevelImage textures;

    public XmlPosition sounds;
}
