/*
 * Dialog button handler that takes no action; it stores the BonkSettings activity but never reads
 * it.
 */
package cn.garreza.leg;

import android.content.DialogInterface;

final class EmptyClickListener implements
		DialogInterface.OnClickListener {
	final BonkSettings activity;

	EmptyClickListener(final BonkSettings activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		// No action required
	}
}
