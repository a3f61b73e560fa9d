package cn.garreza.leg;

import android.content.DialogInterface;

import com.mobclick.android.MobclickAgent;
import com.waps.AppConnect;

/**
 * Opens the offers list, shows str_noadhint, then calls addScore with 1 and true and logs a
 * menu event.
 */
final class DownloadOfferListener implements DialogInterface.OnClickListener {
    final Main activity;

    DownloadOfferListener(Main act) {
        this.activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppConnect.getInstance(this.activity).showOffers(this.activity);
        Main.showToast(this.activity, R$string.str_noadhint);
        Main.addScore(this.activity, 1, true);
        MobclickAgent.onEvent(this.activity, "Menu", "Downlist");
    }
}
