/*
 * Dialog button handler that opens the AppConnect offers screen for the BonkSettings activity,
 * then shows a long toast.
 */
package cn.garreza.leg;

import android.content.DialogInterface;
import android.widget.Toast;

import com.waps.AppConnect;

final class InstallOffersListener implements
		DialogInterface.OnClickListener {
	final BonkSettings activity;

	InstallOffersListener(final BonkSettings activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		AppConnect.getInstance(activity).showOffers(activity);
		Toast.makeText(activity, "安装并打开推荐应用才能免费获取积分!",
				Toast.LENGTH_LONG).show();
	}
}
