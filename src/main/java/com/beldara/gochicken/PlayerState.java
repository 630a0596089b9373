package com.beldara.gochicken;

final class PlayerState {

    public GridCell cell;
    public int x;
    public int y;
    public Direction direction;
    private GameScene2 screen;

    PlayerState(GameScene2 screen) {
	this.screen = screen;
    }

}
