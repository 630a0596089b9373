/*
 * Layout settings for a scene with a grid of rows and columns, cell images, paths, entrance and
 * exit.
 */
package com.beldara.gochicken;

public final class LeaderBoardConfig extends SceneConfig {
    public int rowCount;
    public int columnCount;
    public PositionedTile selectedCell;
    public ToggleXmlElement firstPath, secondPath;
    public XmlPosition entrance, exit;
    public LevelImage fromCell, toCell;
    public LayoutConfig layout;
}
