package com.beldara.gochicken;

public final class GameTextures extends GameTexturesBase {
	public LevelImage layout;
	public XmlPosition bgTexture;
	public XmlPosition playTexture;
	public XmlPosition pauseTexture;
	public XmlPosition menuTexture;
	public XmlPosition retryTexture;
	public XmlPosition retryTexture2;
	public PositionedTile playSprite;
	public PositionedTile pauseSprite;
	public PositionedTile menuSprite;
	public XmlPosition scoreTexture;
	public PositionedTile scoreSprite;
	public PositionedTile resultTexture;
	public XmlPosition resultSprite;
	
	public int screenWidth;
	public int screenHeight;
}
