package com.beldara.gochicken;

/**
 * The game assets.
 *
 */
public final class GameAssets extends GameTexturesBase {
    public LevelImage panel;

    public XmlPosition button;
}
