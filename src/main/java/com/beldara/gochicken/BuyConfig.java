package com.beldara.gochicken;

public final class BuyConfig extends GameTexturesBase {
	public int width ;
	public int height ;
	public LevelImage background;
}
