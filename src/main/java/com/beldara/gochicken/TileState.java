package com.beldara.gochicken;

public class TileState {
    public int tileIndex;
    public boolean active;
    public int hits;
    public int stage;

    public TileState() {

    }

    public TileState(final TileState original) {
	this.tileIndex = original.tileIndex;
	this.active = original.active;
	this.hits = original.hits;
	this.stage = original.stage;
    }
}
