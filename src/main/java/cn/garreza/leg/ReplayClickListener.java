package cn.garreza.leg;

import android.content.Intent;
import android.view.View;

/**
 * The replay button: starts the same puzzle again and closes the completion screen.
 */
final class ReplayClickListener implements View.OnClickListener {
	final CompletedActivity activity;

	ReplayClickListener(final CompletedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent puzzle = new Intent(activity, PuzzleActivity.class);
		puzzle.putExtra("pngFile", activity.pngFile);
		puzzle.putExtra("size", activity.size);
		puzzle.putExtra("picid", activity.picId);
		activity.startActivity(puzzle);
		activity.finish();
	}
}
