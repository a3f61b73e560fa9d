/*
 * One tile of the puzzle, with its scaled bitmap, current top-left corner in view pixels and home
 * corner. moveBy keeps the corner inside the board by wrapping, draw splits a tile crossing an
 * edge into two parts on opposite sides, and the step getters give the distance to a cell edge for
 * snapping.
 */
package cn.garreza.leg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class PuzzlePiece {
	private Bitmap bitmap;
	private PuzzleBoard board;
	private int x, y, targetX, targetY;

	public PuzzlePiece(final Point start, final Point target,
			final PuzzleBoard board, Bitmap bitmap) {
		this.bitmap = bitmap;
		// Cell times tile size plus the board's corner gives pixels, so board bounds must be set
		// before construction.
		this.x = start.x * this.bitmap.getWidth() + board.getBounds().left;
		this.y = start.y * this.bitmap.getHeight() + board.getBounds().top;
		targetX = target.x * this.bitmap.getWidth() + board.getBounds().left;
		targetY = target.y * this.bitmap.getHeight() + board.getBounds().top;
		this.board = board;
	}

	private void drawTile(final Canvas c, final Rect src, final Rect dest) {
		c.drawBitmap(bitmap, src, dest, null);

		// Draw border visibly to show each piece.
		dest.intersect(board.getBounds());
		c.drawRect(dest, PaintCache.getBluePaint());
	}

	private int getOffsetX() {
		return this.x - this.board.getBounds().left;
	}

	private int getOffsetY() {
		return this.y - this.board.getBounds().top;
	}

	public final int getStepX(final int x) {
		if (x >= 0) {
			// Example with 100-pixel tiles: offset 230 gives 70 forward or -30 back; offset 200
			// gives 100 forward and 0 back.
			return bitmap.getWidth() - getOffsetX() % bitmap.getWidth();
		}
		else {
			return -(getOffsetX() % bitmap.getWidth());
		}
	}

	public final void draw(final Canvas c) {
		final Rect r1 = new Rect(this.x, this.y, this.x + bitmap.getWidth(),
				this.y + bitmap.getHeight());
		Rect dstr = new Rect(r1);
		dstr.intersect(board.getBounds());

		Rect r2 = new Rect(r1);
		Rect srcreal = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		Rect src2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		// srcreal is the part inside the board; src2, the overhanging part, is drawn at r2,
		// shifted one board width or height to the other side. Only the first matching edge, in
		// left, right, top, bottom order, is handled.
		if (r2.left < board.getBounds().left) {
			srcreal.left = board.getBounds().left - r2.left;
			src2.right = src2.width() - srcreal.width();
			r2.offsetTo(r2.left + board.getBoardWidth(), r2.top);
		}
		else if (r2.right > board.getBounds().right) {
			r2.offsetTo(r2.left - board.getBoardWidth(), r2.top);
			src2.left = board.getBounds().left - r2.left;
			srcreal.right = srcreal.width() - src2.width();
		}
		else if (r2.top < board.getBounds().top) {
			srcreal.top = board.getBounds().top - r2.top;
			src2.bottom = src2.height() - srcreal.height();
			r2.offsetTo(r2.left, r2.top + board.getBoardHeight());
		}
		else if (r2.bottom > board.getBounds().bottom) {
			r2.offsetTo(r2.left, r2.top - board.getBoardHeight());
			src2.top = board.getBounds().top - r2.top;
			srcreal.bottom = srcreal.height() - src2.height();
		}

		r2.intersect(board.getBounds());
		this.drawTile(c, srcreal, dstr);
		this.drawTile(c, src2, r2);
	}

	public final boolean isAligned() {
		return (getOffsetX() % bitmap.getWidth()) == 0
				&& (getOffsetY() % bitmap.getHeight()) == 0;
	}

	public final boolean containsPoint(final int x, final int y) {
		return x >= this.x && x < this.x + bitmap.getWidth() && y >= this.y
				&& y < this.y + bitmap.getHeight();
	}

	final int getX() {
		return x;
	}

	public final int getStepY(final int y) {
		if (y >= 0) {
			return bitmap.getHeight() - getOffsetY() % bitmap.getHeight();
		}
		else {
			return -(getOffsetY() % bitmap.getHeight());
		}
	}

	public final void moveBy(final int dx, final int dy) {
		// Adding the board size keeps the modulo non-negative for steps back of up to one board.
		// Example: width 400, offset 50, dx -80 gives (50 - 80 + 400) % 400 = 370.
		this.x = (getOffsetX() + dx + board.getBoardWidth())
				% board.getBoardWidth() + board.getBounds().left;
		this.y = (getOffsetY() + dy + board.getBoardHeight())
				% board.getBoardHeight() + board.getBounds().top;
	}

	final int getY() {
		return y;
	}

	public final Point getCell() {
		// Integer division gives the cell that holds the top-left corner.
		return new Point(getOffsetX() / bitmap.getWidth(), getOffsetY()
				/ bitmap.getHeight());
	}

	public final boolean isAtTarget() {
		return (this.x == this.targetX && this.y == this.targetY);
	}
}
