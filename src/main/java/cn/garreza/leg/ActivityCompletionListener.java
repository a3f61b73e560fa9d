/*
 * When the puzzle reports completion, adds the time since the activity's resumeTime to its
 * progress, then starts CompletedActivity with the image path, grid size, picture id, move count
 * and elapsed time, and finishes the puzzle activity.
 */
package cn.garreza.leg;

import android.content.Intent;
import android.net.Uri;

/**
 * Listens for the completion of the puzzle and opens the completion screen.
 */
final class ActivityCompletionListener implements CompletionCallback {
	final PuzzleActivity activity;

	ActivityCompletionListener(final PuzzleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete() {

		// Elapsed time is added before the extras are filled, so the "c" extra includes the
		// current session.
		activity.progress.addElapsed(System.currentTimeMillis()
				- activity.resumeTime);

		Intent icompleted = new Intent(activity.board.getContext(),
				CompletedActivity.class);
		icompleted.setData(Uri.parse(""));
		icompleted.putExtra("pngFile", activity.pngPath);
		icompleted.putExtra("size", activity.gridSize);
		icompleted.putExtra("picid", activity.pictureId);
		icompleted.putExtra("b", activity.progress.getMoveCount());
		icompleted.putExtra("c", activity.progress.getElapsedTime());
		activity.startActivity(icompleted);
		activity.finish();
	}
}
