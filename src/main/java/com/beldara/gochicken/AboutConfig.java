package com.beldara.gochicken;

/**
 * The about screen's layout (about_scene).
 *
 */
public final class AboutConfig extends SceneConfig {
    public LevelImage panel;

    public XmlPosition button;
}
