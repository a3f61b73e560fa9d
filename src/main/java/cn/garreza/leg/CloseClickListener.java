package cn.garreza.leg;

import android.view.View;

/**
 * The close button: closes the dialog and keeps it closed when the screen is recreated.
 */
final class CloseClickListener implements View.OnClickListener {
	final CompletedActivity activity;

	CloseClickListener(final CompletedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CompletedActivity.clearDialogShown(activity);
		activity.completedDialog.dismiss();
	}
}
