/*
 * Describes one board tile: its image index, active flag, and grid row and column; the copy
 * constructor copies all four.
 */
package com.beldara.gochicken;

public class TileState {
    public int tileIndex;
    public boolean active;
    public int row;
    public int column;

    public TileState() {

    }

    public TileState(final TileState original) {
	this.tileIndex = original.tileIndex;
	this.active = original.active;
	this.row = original.row;
	this.column = original.column;
    }
}
