package com.beldara.gochicken;

public abstract class GameTexturesBase {
	public int width;
	public int height;
}
