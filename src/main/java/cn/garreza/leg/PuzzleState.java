/*
 * Serializable record of one game: move count, elapsed play time in milliseconds, image path and
 * saved piece cells, which PuzzleBoard reads back to restore a layout, with null meaning shuffle
 * afresh.
 */
package cn.garreza.leg;

import java.io.Serializable;

public final class PuzzleState implements Serializable {

	/** Number of moves taken in this state. */
	private int moveCount = 0;
	/** Time played in milliseconds. */
	private long elapsedTime = 0;
	private String imagePath;
	private Point[] pieces;

	final String getImagePath() {
		return this.imagePath;
	}

	public final void addElapsed(long l) {
		elapsedTime = elapsedTime + l;
	}

	final void setImagePath(String path) {
		this.imagePath = path;
	}

	/**
	 * Stores the array reference itself, so later changes to the caller's array show here.
	 */
	final void setPieces(Point[] pieces) {
		this.pieces = pieces;
	}

	final Point[] getPieces() {
		return pieces;
	}

	public final void resetMoves() {
		moveCount = 0;
	}

	public final int getMoveCount() {
		return moveCount;
	}

	public final void incrementMoves() {
		moveCount++;
	}

	public final long getElapsedTime() {
		return elapsedTime;
	}
}
