/*
 * Runs on the Timer's thread, stores the whole seconds left in the slide interval on the activity
 * and posts message 265 so MainHandler can check it; a 10-second interval 2500 ms in gives 8.
 */
package cn.garreza.leg;

import android.os.Message;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask {
    final Main activity;

    GameTimerTask(Main act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        this.activity.secondsLeft = this.activity.slideSeconds - ((System.currentTimeMillis() - this.activity.slideStartMillis) / 1000);
        Message msg = new Message();
        msg.what = 265;
        this.activity.uiHandler.sendMessage(msg);
    }
}
