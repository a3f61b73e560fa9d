/*
 * Reacts to messages by their what code: 264 shows a newly loaded picture and updates the title
 * text, 265 moves to the next picture once GameTimerTask's countdown reaches zero, and 272 shows a
 * hint and reschedules the slideshow. It reads and writes Main's fields directly, so Main,
 * GameTimerTask and this handler share that state. handleMessage runs on the looper thread the
 * handler was created on.
 */
package cn.garreza.leg;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.io.IOException;

final class MainHandler extends Handler {
    final Main activity;

    MainHandler(Main act) {
        this.activity = act;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Every message, whatever its code, first marks the slideshow stopped; 265 starts it again
        // through startSlideshow once the interval has passed.
        this.activity.setSlideshowRunning(false);
        switch (msg.what) {
            case 264:
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.adLayout.setVisibility(View.VISIBLE);
                this.activity.zoomView.setVisibility(View.VISIBLE);
                this.activity.loader.interrupt();
                // A null bitmap means nothing was loaded, so the app icon stands in and nothing is
                // saved; that resource must be a BitmapDrawable or the cast throws.
                if (this.activity.currentBitmap == null) {
                    Resources res = this.activity.getResources();
                    this.activity.currentBitmap = ((BitmapDrawable) res.getDrawable(R$drawable.icon)).getBitmap();
                } else if (!this.activity.pictureKept) {
                    this.activity.pictureKept = true;
                    try {
                        Main.keepPicture(this.activity, this.activity.currentBitmap, this.activity.setName + "-" + this.activity.currentIndex);
                    } catch (IOException e) {
                    }
                }
                this.activity.zoomView.setBitmap(this.activity.currentBitmap);
                // slideMode 1 uses slide_left, and every other value uses slide_right.
                if (this.activity.slideMode == 1) {
                    this.activity.zoomView.startAnimation(AnimationUtils.loadAnimation(this.activity, R$anim.slide_left));
                } else {
                    this.activity.zoomView.startAnimation(AnimationUtils.loadAnimation(this.activity, R$anim.slide_right));
                }
                Main.raiseWallpaperPictureCount(this.activity);
                if (this.activity.moreEnabled && this.activity.isChina && this.activity.adStep == 15) {
                    Main.offerAdRemoval(this.activity);
                }
                // Reset here, then set to 1 only by the currentIndex % 6 == 2 branch below.
                this.activity.spareCounter = 0;
                this.activity.titleView.setTextColor(Color.YELLOW);
                // The loading branch shows picSet as the title text and leaves early, so it skips
                // the index labels and the 000 check below.
                if (this.activity.loading) {
                    Main.endLoading(this.activity);
                    this.activity.titleView.setText(this.activity.picSet);
                    this.activity.setTitle(this.activity.getResources().getString(R$string.app_name));
                    this.activity.adStep++;
                    break;
                } else if (this.activity.currentIndex % 6 == 4) {
                    this.activity.spareCounter = 0;
                    this.activity.titleView.setText(R$string.str_more_album);
                    this.activity.titleView.setTextColor(Color.RED);
                } else if (this.activity.currentIndex % 6 == 2 && this.activity.isChina) {
                    this.activity.spareCounter = 1;
                    this.activity.titleView.setText(R$string.str_waps);
                    this.activity.titleView.setTextColor(Color.RED);
                } else if (this.activity.currentIndex % 6 == 0 && this.activity.isChina && this.activity.moreEnabled) {
                    this.activity.titleView.setText("积分:" + this.activity.score);
                    this.activity.titleView.setTextColor(Color.BLUE);
                } else {
                    this.activity.titleView.setText(this.activity.currentIndex + "/" + this.activity.setSize);
                }
                // adStep advances here and in the loading branch. The check above acts only at
                // exactly 15.
                if (this.activity.picSet.equals("000")) {
                    this.activity.adStep++;
                    this.activity.setTitle(this.activity.getResources().getString(R$string.app_name) + "-" + this.activity.picSet);
                    break;
                }
                break;
            case 265:
                // secondsLeft is set by GameTimerTask. Zero or below means the interval has
                // passed.
                if (this.activity.secondsLeft <= 0) {
                    this.activity.nextPicture();
                    this.activity.startSlideshow();
                    break;
                }
                break;
            // Shows the hint and reschedules with randomIndex reset to -1, which is stored on the
            // activity before the call.
            case 272:
                Main.showToast(this.activity, R$string.str_cs_hint);
                this.activity.setSlideshowRunning(false);
                this.activity.randomIndex = -1;
                Main.scheduleSlideshow(this.activity, this.activity.randomIndex);
                break;
        }
        // Passes every message, handled or not, to the base Handler last.
        super.handleMessage(msg);
    }
}
