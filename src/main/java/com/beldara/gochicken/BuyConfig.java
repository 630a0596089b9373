/*
 * Holds the buy scene's width, height and background image, which AccountManager.load fills.
 */
package com.beldara.gochicken;

public final class BuyConfig extends SceneConfig {
	public int width ;
	public int height ;
	public LevelImage background;
}
