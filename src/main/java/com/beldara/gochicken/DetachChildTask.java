/*
 * Detaches a given child entity from its parent when run, so the removal can be queued for later.
 */
package com.beldara.gochicken;

import org.anddev.andengine.entity.IEntity;

public final class DetachChildTask implements Runnable {
	private IEntity parent, child;
	
	public DetachChildTask(IEntity parent, IEntity child) {
		this.parent = parent;
		this.child = child;
	}

	@Override
	public final void run() {
		this.parent.detachChild(this.child);
	}

}
