/*
 * Exercises the sliding-row picture puzzle under Robolectric. PuzzleActivity is built from an
 * intent with a grid size and a picture, and pieces are moved by real touch events. The tests then
 * check where pieces land, the move counter, the elapsed time and the hand-off to
 * CompletedActivity. Progress travels as a PuzzleState under the bundle key "progress", so some
 * tests seed a layout with setPieces and restore it through setup(saved). The last three tests
 * skip the activity: they build a PuzzleBoard, call splitImage, then drive dragPiece and snapPiece
 * to pin down the wrap-around and move-count arithmetic.
 */
package cn.garreza.leg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

    private static Intent puzzleIntent() {
        // CompletedActivity is also built from this intent, so the replay test can check that both
        // "size" and "picid" are carried back to a new puzzle.
        return new Intent().putExtra("size", 3).putExtra("picid", R$drawable.i1001);
    }

    /** Drags the piece at (x, y) by dx, dy and lets go. */
    private static void drag(PuzzleView view, int x, int y, int dx, int dy) {
        // Down, move and up get event times 0, 1 and 2, so the view sees one ordered gesture; move
        // and up share the end point, so the release happens where the drag stopped.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Row 0 shifted right by one cell: one move from solved. */
    private static Point[] oneMoveFromSolved() {
        // Solved cell i is (i / 3, i % 3); only the pieces whose y is 0 (indices 0, 3, 6) get x
        // advanced by one modulo 3, giving (1,0), (2,0) and (0,0), which a single leftward shift
        // of that row undoes.
        Point[] cells = new Point[9];
        for (int i = 0; i < 9; i++) {
            cells[i] = i % 3 == 0 ? new Point((i / 3 + 1) % 3, 0) : new Point(i / 3, i % 3);
        }
        return cells;
    }

    @Test
    public void dragMovesTheWholeRowAndSnapsOntoTheGrid() {
        // setup() runs the activity through create, start and resume, so the board has been sized
        // before its bounds are read.
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, puzzleIntent()).setup().get();
        PuzzleBoard board = puzzle.board.puzzle;
        assertEquals(9, board.pieces.size());
        assertEquals(0, puzzle.progress.getMoveCount());
        Rect bounds = board.getBounds();
        // The board is 318 by 420, so each cell is 106 by 140 and the touch at (160, 80) falls in
        // the middle column of the top band.
        assertEquals(new Rect(1, 12, 319, 432), bounds);
        Point[] before = board.getPieceLocations();
        // The push is only 30 pixels, under a third of a cell, yet every piece with y 0 ends one
        // column right with wrap; the snap test below shows snapping follows the direction of
        // motion, not the nearest cell.
        drag(puzzle.board, 160, 80, 30, 5);
        Point[] after = board.getPieceLocations();
        for (int i = 0; i < 9; i++) {
            boolean inRow = before[i].y == 0;
            assertEquals(inRow ? (before[i].x + 1) % 3 : before[i].x, after[i].x);
            assertEquals(before[i].y, after[i].y);
        }
        // A released drag counts as exactly one move, however many pieces shifted.
        assertEquals(1, puzzle.progress.getMoveCount());
        assertFalse(board.isDragging());
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 445, Bitmap.Config.ARGB_8888));
        puzzle.board.draw(canvas);
        // Eighteen rectangle paints is twice the nine pieces.
        assertEquals(18, shadowOf(canvas).getRectPaintHistoryCount());
    }

    @Test
    public void recreatedPuzzleKeepsLayoutMovesAndTime() {
        ActivityController<PuzzleActivity> controller =
                Robolectric.buildActivity(PuzzleActivity.class, puzzleIntent()).setup();
        PuzzleActivity first = controller.get();
        drag(first.board, 160, 80, 0, 30);
        // Moving resumeTime back 5000 ms makes the activity count five extra seconds without
        // sleeping, so the restored elapsed time must be at least 5000.
        first.resumeTime -= 5000;
        Point[] layout = first.board.puzzle.getPieceLocations();
        // recreate() saves state, destroys this instance and restores into a new one, which is why
        // the layout and counters are compared across two objects.
        PuzzleActivity second = controller.recreate().get();
        assertNotSame(first, second);
        Point[] restored = second.board.puzzle.getPieceLocations();
        for (int i = 0; i < 9; i++) {
            assertEquals(layout[i].x, restored[i].x);
            assertEquals(layout[i].y, restored[i].y);
        }
        assertEquals(1, second.progress.getMoveCount());
        assertTrue(second.progress.getElapsedTime() >= 5000);
    }

    @Test
    public void solvingOpensTheCompletionScreen() {
        PuzzleState state = new PuzzleState();
        state.setPieces(oneMoveFromSolved());
        Bundle saved = new Bundle();
        // The layout reaches the activity only through this bundle key, read when setup(saved)
        // restores state.
        saved.putSerializable("progress", state);
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, puzzleIntent())
                .setup(saved).get();
        // A 20-pixel leftward drag moves piece 0 from (1,0) to (0,0), and the others with y 0
        // likewise, which completes the picture on the first move.
        drag(puzzle.board, 160, 80, -20, 0);
        Intent done = shadowOf(puzzle).getNextStartedActivity();
        assertEquals(CompletedActivity.class.getName(), done.getComponent().getClassName());
        // "b" carries the move count and "c" a Long time value, which CompletedActivity shows as
        // minutes and seconds.
        assertEquals(1, done.getIntExtra("b", 0));
        assertTrue(done.getExtras().get("c") instanceof Long);
        assertEquals(R$drawable.i1001, done.getIntExtra("picid", 0));
        assertTrue(puzzle.isFinishing());
    }

    private static ActivityController<CompletedActivity> completed() {
        Intent intent = puzzleIntent().putExtra("b", 12).putExtra("c", 125000L);
        return Robolectric.buildActivity(CompletedActivity.class, intent).setup();
    }

    @Test
    public void completionScreenShowsMovesAndTimeAndReplays() {
        CompletedActivity done = completed().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("12", ((TextView) dialog.findViewById(R$id.TextViewTotalMovesCount)).getText().toString());
        // 125000 ms is 125 seconds, shown as 2 minutes and 05 seconds.
        assertEquals("2:05", ((TextView) dialog.findViewById(R$id.TextViewTotalTimeCount)).getText().toString());
        // Replay starts a new puzzle with the same size and picture and finishes the completion
        // screen.
        dialog.findViewById(R$id.ButtonReplay).performClick();
        Intent again = shadowOf(done).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(3, again.getIntExtra("size", 0));
        assertEquals(R$drawable.i1001, again.getIntExtra("picid", 0));
        assertTrue(done.isFinishing());
    }

    @Test
    public void closedCompletionDialogStaysClosedWhenRecreated() {
        ActivityController<CompletedActivity> controller = completed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R$id.ButtonClose).performClick();
        assertFalse(dialog.isShowing());
        // Once closed, the dialog is not rebuilt after recreation, so completedDialog stays null.
        assertNull(controller.recreate().get().completedDialog);
    }

    private static PuzzleBoard board(PuzzleState state, int size) {
        // A 400 by 300 picture is split into a board that may use at most 200 by 400 pixels.
        PuzzleBoard board = new PuzzleBoard(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), state);
        board.splitImage(size, 200, 400);
        return board;
    }

    @Test
    public void splitFitsTheBoardKeepingTheCellAspect() {
        PuzzleBoard board = board(new PuzzleState(), 4);
        // Cells are 50 wide; the 4:3 picture gives cells 37.5 tall, kept as 37, so the board is
        // 148 tall and centred at (400 - 148) / 2 = 126.
        assertEquals(new Rect(0, 126, 200, 274), board.getBounds());
        assertEquals(16, board.pieces.size());
    }

    @Test
    public void rowsWrapAroundAndSnapCountsOnlyOnceReady() {
        PuzzleState state = new PuzzleState();
        Point[] solved = new Point[16];
        for (int i = 0; i < 16; i++) {
            solved[i] = new Point(i / 4, i % 4);
        }
        state.setPieces(solved);
        PuzzleBoard board = board(state, 4);
        PuzzlePiece piece = (PuzzlePiece) board.pieces.get(0);
        // Dragging piece 0 ten pixels left from x 0 wraps it to the last column: 4 × 50 - 10 =
        // 190, cell x 3.
        board.dragPiece(piece, -10, 2);
        assertEquals(3, piece.getCell().x);
        assertEquals(190, piece.getX());
        // A leftward snap from 190 stops at 150, the left edge of cell 3, and counts one move.
        board.snapPiece(piece, -10, 0);
        assertEquals(150, piece.getX());
        assertEquals(1, state.getMoveCount());
        // Even a 1-pixel rightward nudge snaps to the next edge, 200, which wraps to 0 and puts
        // the piece back on its target.
        board.snapPiece(piece, 1, 0);
        assertEquals(0, piece.getX());
        assertTrue(piece.isAtTarget());
        assertEquals(2, state.getMoveCount());
    }

    @Test
    public void savedLayoutIsRestoredUnlessItDoesNotFit() {
        PuzzleState state = new PuzzleState();
        state.setPieces(oneMoveFromSolved());
        Point[] restored = board(state, 3).getPieceLocations();
        assertEquals(1, restored[0].x);
        assertEquals(2, restored[3].x);
        state.incrementMoves();
        // A saved layout with one point cannot describe nine pieces, so the board lays out nine
        // pieces of its own and resets the move count that was just raised to 1.
        state.setPieces(new Point[] {new Point(0, 0)});
        PuzzleBoard board = board(state, 3);
        assertEquals(9, board.pieces.size());
        assertEquals(0, state.getMoveCount());
    }
}
