package cn.garreza.leg;

import android.content.DialogInterface;

/**
 * str_cacheok appears only if clearKeptPictures returns without throwing.
 */
final class ClearCacheListener implements DialogInterface.OnClickListener {
    /**
     * Activity passed to both static Main calls; the dialog and which arguments are never read.
     */
    final Main activity;

    ClearCacheListener(Main act) {
        this.activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Main.clearKeptPictures(this.activity);
        Main.showToast(this.activity, R$string.str_cacheok);
    }
}
