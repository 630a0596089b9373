/*
 * Task that starts Renren authorization for the sprite's activity with the sprite's permission
 * set. It reports back through a RenrenLoginListener on that sprite.
 */
package com.beldara.gochicken;

/**
 * renren登陆
 * 
 */
final class RenrenLoginRunnable implements Runnable {

	private RenrenSprite renrenSprite;

	RenrenLoginRunnable(RenrenSprite renrenSprite) {
		this.renrenSprite = renrenSprite;
	}

	@Override
	public final void run() {
		RenrenSprite.renren.authorize(this.renrenSprite.activity,
				RenrenSprite.PERMISSIONS, new RenrenLoginListener(this.renrenSprite));
	}
}
