/*
 * Base for scene layouts: the camera width and height every config shares.
 */
package com.beldara.gochicken;

public abstract class SceneConfig {
	public int width;
	public int height;
}
