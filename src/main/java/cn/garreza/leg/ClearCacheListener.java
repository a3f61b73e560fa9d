package cn.garreza.leg;

import android.content.DialogInterface;

/**
 * str_cacheok appears only if access$2200 returns without throwing.
 */
final class ClearCacheListener implements DialogInterface.OnClickListener {
    final Main activity;

    ClearCacheListener(Main act) {
        this.activity = act;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Main.access$2200(this.activity);
        Main.access$4200(this.activity, 2131230734);
    }
}
