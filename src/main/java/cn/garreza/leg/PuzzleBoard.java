/*
 * Keeps the pieces and slides them as whole rows or columns that wrap around the board. splitImage
 * must run first: it fits the board to the given area, cuts the bitmap into a gridSize by gridSize
 * set of pieces at saved or shuffled cells, and sets ready. A drag locks to one axis until
 * clearDrag, and snapPiece moves the line on to a cell edge, counting a move in the shared
 * PuzzleState once ready.
 */
package cn.garreza.leg;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

public final class PuzzleBoard {
	Vector<PuzzlePiece> pieces = new Vector<PuzzlePiece>();
	private int gridSize, boardWidth, boardHeight;
	private Bitmap bitmap;
	private Rect bounds;
	/**
	 * The two axis flags hold the current drag direction; ready stays false until splitImage ends,
	 * so the snaps made by its shuffle are not counted.
	 */
	private boolean horizontal = false, vertical = false, ready = false;

	private PuzzleState state;

	public PuzzleBoard(final Bitmap bitmap, PuzzleState state) {
		this.bitmap = bitmap;
		this.state = state;
	}

	public final void splitImage(final int size, int w, int h) {
		// Fit the grid into the given width and height.
		gridSize = size;

		final int cellw = bitmap.getWidth() / gridSize;
		final int cellh = bitmap.getHeight() / gridSize;
		// Keep the cell aspect ratio.
		int width = w;
		int height = h;
		// Fits by width, then by height if the grid is too tall. Example: 400x300 bitmap, size 4,
		// area 800x500 gives w 200 and h 150, but 600 > 500, so h becomes 125 and w 166.
		w = cellw * width / bitmap.getWidth();
		h = cellh * w / cellw;
		if (h * size > height) {
			h = cellh * height / bitmap.getHeight();
			w = cellw * h / cellh;
		}
		// The whole board size: piece size times gridSize.
		boardWidth = w * gridSize;
		boardHeight = h * gridSize;
		bounds = new Rect(0, 0, boardWidth, boardHeight);
		// Centres the board; bounds must exist before any PuzzlePiece is built, because its
		// constructor reads them.
		bounds.offset((width - boardWidth) / 2, (height - boardHeight) / 2);

		Point[] locations = state.getPieces();
		int locationCounter = 0;
		try {

			pieces.removeAllElements();

			for (int x = 0; x < gridSize; x++) {
				for (int y = 0; y < gridSize; y++) {
					// Saved cells are read in the same x-then-y order getPieceLocations writes
					// them; a short array throws and leads to the rebuild below.
					final Point p = locations == null ? new Point(x, y)
							: locations[locationCounter++];
					Bitmap part = Bitmap.createBitmap(bitmap, x * cellw, y
							* cellh, cellw, cellh);
					Bitmap scaled = Bitmap.createScaledBitmap(part, w, h, true);
					final PuzzlePiece piece = new PuzzlePiece(p, new Point(x,
							y), this, scaled);
					pieces.add(piece);
				}
			}
		}
		catch (Exception e) {
			// The saved locations could not be used: build a fresh layout.
			if (locations != null) {
				locations = null;
				try {
					pieces.removeAllElements();
					for (int x = 0; x < gridSize; x++) {
						for (int y = 0; y < gridSize; y++) {
							final Point p = new Point(x, y);
							Bitmap part = Bitmap.createBitmap(bitmap, x * cellw, y
									* cellh, cellw, cellh);
							Bitmap scaled = Bitmap.createScaledBitmap(part, w, h, true);
							final PuzzlePiece piece = new PuzzlePiece(p, new Point(x,
									y), this, scaled);
							pieces.add(piece);
						}
					}
				}
				catch (Exception e1) {
					// Keep the pieces built so far.
				}
			}
		}

		if (locations == null) {
			shuffle();
		}

		ready = true;
	}

	public final void dragPiece(final PuzzlePiece piece, final int x,
			final int y) {
		if (!horizontal && !vertical) {
			if (x == 0 && y == 0) {
				return;
			}
			// The first non-zero delta fixes the axis: the larger component wins, and a tie picks
			// vertical.
			horizontal = Math.abs(x) > Math.abs(y);
			vertical = !horizontal;
		}
		if (horizontal) {
			// Every piece in the dragged piece's row slides, wrapping inside moveBy; a zero delta
			// becomes one pixel.
			int d = x == 0 ? 1 : x;
			for (PuzzlePiece p : pieces) {
				if (p.getY() == piece.getY()) {
					p.moveBy(d, 0);
				}
			}
		}
		if (vertical) {
			int d = y == 0 ? 1 : y;
			for (PuzzlePiece p : pieces) {
				if (p.getX() == piece.getX()) {
					p.moveBy(0, d);
				}
			}
		}
	}

	public final Point[] getPieceLocations() {
		final Point[] locations = new Point[this.pieces.size()];
		int locationCounter = 0;
		for (PuzzlePiece piece : pieces) {
			locations[locationCounter++] = piece.getCell();
		}
		return locations;
	}

	public final void shuffle() {
		final Random r = new Random();
		r.setSeed(Calendar.getInstance().getTimeInMillis());
		// Makes 25 to 74 passes, each shifting the chosen piece's row and then its column,
		// snapping both to cell edges.
		final int count = r.nextInt(50) + 25;

		for (int i = 0; i < count; ++i) {
			final int f = r.nextInt(this.pieces.size());
			final PuzzlePiece p = pieces.get(f);
			final int x = r.nextInt(gridSize);
			horizontal = true;
			dragPiece(p, x * boardWidth, 0);
			snapPiece(p, 1, 0);
			horizontal = false;
			final int y = r.nextInt(gridSize);
			vertical = true;
			dragPiece(p, 0, y * boardHeight);
			snapPiece(p, 0, 1);
			vertical = false;
		}

		// Snaps are counted once ready is set, so this reset matters when shuffle is called later.
		state.resetMoves();
	}

	public final void snapPiece(final PuzzlePiece piece, final int x,
			final int y) {
		// A non-negative direction goes to the next cell edge, or a full cell if already on one; a
		// negative one goes back to the previous edge.
		if (horizontal) {
			final int sx = piece.getStepX(x);
			dragPiece(piece, sx, 0);
		}
		else if (vertical) {
			final int sy = piece.getStepY(y);
			dragPiece(piece, 0, sy);
		}

		// Each snap after setup counts as one move.
		if (ready) {
			state.incrementMoves();
		}
	}

	final int getBoardWidth() {
		return boardWidth;
	}

	final int getBoardHeight() {
		return boardHeight;
	}

	public final void clearDrag() {
		vertical = horizontal = false;
	}

	public final boolean isDragging() {
		return horizontal || vertical;
	}

	public final Rect getBounds() {
		return bounds;
	}
}
