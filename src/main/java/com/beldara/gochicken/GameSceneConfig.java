/*
 * Per-level layout settings for the puzzle screen: button and sprite positions, font, tile images
 * and board geometry, read by PuzzleScene and LevelPassedScene.
 */
package com.beldara.gochicken;

/**
 * 关卡模式下的指定关卡配置项
 * 
 * @see SceneConfig
 */
public final class GameSceneConfig extends SceneConfig {
	public PositionedTile hintSprite;
	public XmlPosition hintConfig;
	public Position topLeftPosition;
	public Position topRightPosition;
	public PositionedTile objectiveSprite;
	public XmlPosition nextButtonConfig;
	public XmlPosition retryButtonConfig;
	public XmlPosition helpButtonConfig;
	public XmlPosition playButtonConfig;
	public XmlPosition menuConfig;
	public PositionedTile objectiveMeta;
	public PositionedTile menuSprite;
	public XmlPosition menuButtonConfig;
	public XmlPosition entranceConfig;
	public XmlPosition exitConfig;
	public String fontName;
	public int fontSize;
	public LevelImage exitTile;
	public LevelImage entranceTile;
	/**
	 * Screen position of the board's top-left corner; PuzzleScene places the piece at (row,
	 * column) at boardOffsetX + tileWidth·column, boardOffsetY + tileHeight·row.
	 */
	public int boardOffsetX;
	public int boardOffsetY;
	/** 棋盘的行数目 */
	public int rowCount;
	/** 棋盘的列数目 */
	public int columnCount;
	public int tileWidth;
	public int tileHeight;
	public int pageCount;
	public int levelIndex;
	public int levelNumber;
	public PositionedTile entranceObjective;
	/**
	 * One frame layout per piece image; PuzzleScene picks a random index below this array's length
	 * and uses that entry's columns and rows to split the image.
	 */
	public TextureInfo tileFrames[];
	public LevelImage entranceTileConfig;
	public LevelImage exitTileConfig;
	public String textSourcePath;
	public int textSourceParams;
}
