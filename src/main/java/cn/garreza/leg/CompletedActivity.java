/*
 * Level-completed screen that shows the finished picture. When dialogShown is set, it also shows a
 * summary dialog with the move count and elapsed time, whose Replay and Close buttons get listener
 * objects holding this activity. dialogShown survives recreation through the "d" key in the saved
 * state, and the static clearDialogShown resets it so that a recreated activity does not reopen
 * the dialog.
 */
package cn.garreza.leg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CompletedActivity extends Activity {

    Dialog completedDialog;
    boolean dialogShown = true;
    int epicPoints = 0;
    int picId = 0;
    CompletedActivity self;
    int size = 3;
    String pngFile;

    static void clearDialogShown(CompletedActivity activity) {
        activity.dialogShown = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        self = this;

        super.onCreate(savedInstanceState);
        setContentView(R$layout.completed);

        final SharedPreferences pref = this.getSharedPreferences("settings", Context.MODE_PRIVATE);
        epicPoints = pref.getInt("epic", 0);
        // A stored "epic" below 2, including the absent default of 0, gives 200 and stores 200.
        // Because of that, later visits read 200 and get 100.
        if (epicPoints < 2) {
            epicPoints = 200;
            pref.edit().putInt("epic", 200).commit();
        } else {
            epicPoints = 100;
        }

        if (savedInstanceState != null) {
            dialogShown = savedInstanceState.getBoolean("d");
        }

        // The launching intent must carry "b" as an Integer, "c" as a Long, and "size", "picid"
        // and "pngFile". Otherwise getExtras or the unboxing fails.
        int score = (Integer) this.getIntent().getExtras().get("b");
        Long time = (Long) this.getIntent().getExtras().get("c");
        size = this.getIntent().getExtras().getInt("size");
        picId = this.getIntent().getExtras().getInt("picid");
        ImageView iv = (ImageView) findViewById(R$id.ImageViewResult);
        pngFile = this.getIntent().getExtras().getString("pngFile");
        iv.setImageBitmap(ImageHelper.loadBitmap(this, pngFile, picId));

        // On a fresh launch dialogShown is true from its initialiser.
        if (dialogShown) {
            completedDialog = new Dialog(this);
            completedDialog.setContentView(R$layout.completed_summary);
            completedDialog.setTitle(R$string.level_completed);
            TextView txt = (TextView) completedDialog.findViewById(R$id.TextViewTotalMovesCount);
            txt.setText(Integer.toString(score));
            txt = (TextView) completedDialog.findViewById(R$id.TextViewTotalTimeCount);
            txt.setText(ImageHelper.formatTime(time.longValue()));
            final Button btnReplay = (Button) completedDialog.findViewById(R$id.ButtonReplay);
            btnReplay.setOnClickListener(new ReplayClickListener(self));
            final Button btnClose = (Button) completedDialog.findViewById(R$id.ButtonClose);
            btnClose.setOnClickListener(new CloseClickListener(self));
            completedDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity.
        if (completedDialog != null) {
            completedDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The flag is saved so that onCreate can read it back after a rotation or other
        // recreation.
        outState.putBoolean("d", dialogShown);
        super.onSaveInstanceState(outState);
    }

}
