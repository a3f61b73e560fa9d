/*
 * Splits the board once the view size is known and draws its pieces in list order. Touch events on
 * the shared PuzzleBoard become drags, snaps and checks for a solved puzzle.
 */
package cn.garreza.leg;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a PuzzleBoard and drags its rows and columns; once a drop leaves every piece at its
 * target it calls the CompletionCallback.
 */
final class PuzzleView extends View {
	final PuzzleBoard puzzle;
	private final int gridSize;
	private final CompletionCallback callback;
	private PuzzlePiece selected;
	private int downX, downY, lastX, lastY;

	PuzzleView(Context context, PuzzleBoard puzzle, int gridSize, CompletionCallback callback) {
		super(context);
		this.puzzle = puzzle;
		this.gridSize = gridSize;
		this.callback = callback;
	}

	/**
	 * Pieces depend on the view size, so the image is split here rather than in the constructor.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		puzzle.splitImage(gridSize, w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (PuzzlePiece piece : puzzle.pieces) {
			piece.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				selected = null;
				// Pieces are drawn in list order, so taking the last one that contains the point
				// picks the topmost.
				for (PuzzlePiece piece : puzzle.pieces) {
					if (piece.containsPoint(x, y)) {
						selected = piece;
					}
				}
				downX = lastX = x;
				downY = lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				if (selected != null) {
					// Moves by the distance since the previous event, not since the press.
					puzzle.dragPiece(selected, x - lastX, y - lastY);
					lastX = x;
					lastY = y;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (selected != null && puzzle.isDragging()) {
					// Snaps using the whole offset from the press point, then clears the drag
					// state before checking for a solve.
					puzzle.snapPiece(selected, lastX - downX, lastY - downY);
					puzzle.clearDrag();
					if (isSolved()) {
						callback.onComplete();
					}
				}
				selected = null;
				break;
		}
		invalidate();
		// Returning true keeps later move and up events coming to this view.
		return true;
	}

	/**
	 * True when every piece is at its target, including when there are no pieces.
	 */
	private boolean isSolved() {
		for (PuzzlePiece piece : puzzle.pieces) {
			if (!piece.isAtTarget()) {
				return false;
			}
		}
		return true;
	}
}
