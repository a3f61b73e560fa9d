package cn.garreza.leg;

import android.content.DialogInterface;

/**
 * which is ignored, so every button this is attached to leads to exit.
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {
    final Main activity;

    ExitDialogListener(Main act) {
        this.activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Main.exit(this.activity);
    }
}
