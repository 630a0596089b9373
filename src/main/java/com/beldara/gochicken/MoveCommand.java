/*
 * Mutable record of one move request: the grid cell, the direction, and whether the move is in
 * progress.
 */
package com.beldara.gochicken;

/**
 * 棋子，鸡移动命令类
 * 
 */
public final class MoveCommand {

	public int row;
	public int column;
	public Direction direction;
	public boolean moving = false;
}
