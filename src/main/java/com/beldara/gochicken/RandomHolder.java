/*
 * Holds one shared Random, seeded from the clock at class load.
 */
package com.beldara.gochicken;

import java.util.Random;

public final class RandomHolder {
	public static Random random = new Random(System.currentTimeMillis());
}
