/*
 * Declares a single update operation on an AnimatedChicken with a float dt, for state
 * implementations.
 */
package com.beldara.gochicken;

public interface ChickenState {
	void update(AnimatedChicken chicken, float dt);
}
