/*
 * Task that logs the shared Renren session out for the sprite's activity. It reports through a
 * RenrenSessionListener built on this task.
 */
package com.beldara.gochicken;

/**
 * renren登出
 * 
 */
final class LogoutRunnable implements Runnable {

	final RenrenSprite renrenSprite;

	LogoutRunnable(RenrenSprite renrenSprite) {
		this.renrenSprite = renrenSprite;
	}

	@Override
	public final void run() {
		RenrenSprite.getAsyncRenren().logout(renrenSprite.activity,
				new RenrenSessionListener(this));
	}
}
