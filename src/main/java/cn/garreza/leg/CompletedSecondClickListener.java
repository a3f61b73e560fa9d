package cn.garreza.leg;

import android.view.View;

/**
 * The close button: closes the dialog and keeps it closed when the screen is recreated.
 */
final class CompletedSecondClickListener implements View.OnClickListener {
	final CompletedActivity activity;

	CompletedSecondClickListener(final CompletedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CompletedActivity.clearDialogShown(activity);
		activity.completedDialog.dismiss();
	}
}
