/*
 * Holds a grid cell, an x and y position and a direction, bound to one puzzle scene.
 */
package com.beldara.gochicken;

final class PlayerState {

    public GridCell cell;
    public int x;
    public int y;
    public Direction direction;
    private PuzzleScene screen;

    PlayerState(PuzzleScene screen) {
	this.screen = screen;
    }

}
