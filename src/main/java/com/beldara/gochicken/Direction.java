/*
 * The four grid move directions, with a case-insensitive parser from their English names.
 */
package com.beldara.gochicken;

/**
 * 四个移动方向：左、上、右、下
 * 
 * @see PieceMover
 * @see MoveCommand
 */
public enum Direction {
	LEFT, UP, RIGHT, DOWN;

	/**
	 * Returns null for any other text and for null, since equalsIgnoreCase on a literal is false
	 * for null.
	 */
	public static Direction fromString(String stringDirection) {
		if ("left".equalsIgnoreCase(stringDirection)) {
			return Direction.LEFT;
		}
		if ("up".equalsIgnoreCase(stringDirection)) {
			return Direction.UP;
		}
		if ("right".equalsIgnoreCase(stringDirection)) {
			return Direction.RIGHT;
		}
		if ("down".equalsIgnoreCase(stringDirection)) {
			return Direction.DOWN;
		}
		return null;
	}
}
