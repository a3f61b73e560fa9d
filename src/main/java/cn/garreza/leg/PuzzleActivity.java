/*
 * Builds a PuzzleView over a PuzzleBoard made from the picture and a PuzzleState, and keeps that
 * state across recreation. Pieces and play time are written to the saved Bundle and read back in
 * onCreate.
 */
package cn.garreza.leg;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Plays the sliding puzzle on the picture that the extras name; the game in progress survives a
 * recreated activity.
 */
public class PuzzleActivity extends Activity {
	PuzzleState progress;
	long resumeTime;
	PuzzleView board;
	String pngPath;
	int gridSize;
	int pictureId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R$layout.puzzle);
		Bundle extras = getIntent().getExtras();
		pngPath = extras.getString("pngFile");
		gridSize = extras.getInt("size", 3);
		pictureId = extras.getInt("picid");
		// A fresh state starts a new game; a saved one restores the pieces and the time.
		progress = savedInstanceState == null ? new PuzzleState()
				: (PuzzleState) savedInstanceState.getSerializable("progress");
		board = new PuzzleView(this, new PuzzleBoard(ImageHelper.loadBitmap(this,
				pngPath, pictureId), progress), gridSize, new ActivityCompletionListener(this));
		((ViewGroup) findViewById(R$id.PuzzleContainer)).addView(board);
	}

	/**
	 * Play time counts only while resumed: resuming at 10000 ms and pausing at 25000 ms adds
	 * 15000.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		resumeTime = System.currentTimeMillis();
	}

	@Override
	protected void onPause() {
		progress.addElapsed(System.currentTimeMillis() - resumeTime);
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The board holds the live piece locations, so they are copied into the state before it is
		// serialized.
		progress.setPieces(board.puzzle.getPieceLocations());
		outState.putSerializable("progress", progress);
		super.onSaveInstanceState(outState);
	}
}
