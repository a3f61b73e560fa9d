/*
 * Robolectric tests that start Main, wait for its background picture load to reach the UI, and
 * then drive it through clicks, menu items, handler messages and dialogs. They check the index,
 * title, score, kept files, toasts and started intents. The main looper is idled by hand after
 * each step, because the loader thread's result and the handler messages only take effect once it
 * runs.
 */
package cn.garreza.leg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** Runs the main looper until the picture being loaded is shown. */
    static void idleUntilShown(Main main) throws InterruptedException {
        // Polls up to 500 times at 5 ms, about 2.5 s, for the loader thread; each idle lets the
        // handler message that hides the progress bar run.
        for (int i = 0; i < 500 && main.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, main.progressBar.getVisibility());
    }

    static Main start() throws InterruptedException {
        // setup runs create, start and resume, so the first load is already under way.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idleUntilShown(main);
        return main;
    }

    private static Bitmap shown(Main main) {
        // ZoomView holds its picture as a BitmapDrawable, so its bitmap width tells which picture
        // is shown.
        return ((BitmapDrawable) main.zoomView.getDrawable()).getBitmap();
    }

    private static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // Clicks the positive button of the newest dialog after checking its message, then idles
        // so the listener's effects land.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnFirstPictureWithSetNameAsTitle() throws Exception {
        Main main = start();
        // The first picture is 120 pixels wide, and the title shows the set name "000".
        assertEquals(120, shown(main).getWidth());
        assertEquals(View.VISIBLE, main.adLayout.getVisibility());
        assertEquals("000", main.titleView.getText().toString());
        assertEquals("Leg Album", main.getTitle().toString());
        assertFalse(main.loading);
        assertFalse(Thread.currentThread().isInterrupted());
    }

    @Test
    public void pictureThatFailsToLoadShowsTheIcon() throws Exception {
        Main main = start();
        // Clearing currentBitmap and resending 264 mimics a failed load; the view then shows the
        // 48-pixel icon.
        main.currentBitmap = null;
        main.uiHandler.sendEmptyMessage(264);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48, shown(main).getWidth());
    }

    @Test
    public void nextAndPreviousWrapAndRotateTheTitle() throws Exception {
        Main main = start();
        // Previous from picture 1 wraps to 20 and marks a backward step; next then wraps back to
        // 1.
        main.findViewById(R$id.previous).performClick();
        idleUntilShown(main);
        assertEquals(20, main.currentIndex);
        assertEquals(2, main.slideMode);
        assertEquals("Free points", main.titleView.getText().toString());
        main.findViewById(R$id.next).performClick();
        idleUntilShown(main);
        assertEquals(1, main.currentIndex);
        assertEquals(1, main.slideMode);
        assertEquals("000", main.picSet);
    }

    @Test
    public void titleRulesFollowTheIndexAndTheFlags() throws Exception {
        Main main = start();
        // Each case is {currentIndex, isChina, moreEnabled}; titles and colours hold the expected
        // text and colour for the same case, with the score at 7.
        int[][] cases = {{4, 1, 1}, {2, 1, 0}, {2, 0, 0}, {6, 1, 1}, {6, 1, 0}};
        String[] titles = {"More albums", "Free points", "2/20", "积分:7", "6/20"};
        int[] colours = {0xffff0000, 0xffff0000, 0xffffff00, 0xff0000ff, 0xffffff00};
        main.score = 7;
        for (int i = 0; i < cases.length; i++) {
            main.currentIndex = cases[i][0];
            main.isChina = cases[i][1] == 1;
            main.moreEnabled = cases[i][2] == 1;
            main.uiHandler.sendEmptyMessage(264);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], main.titleView.getText().toString());
            assertEquals(colours[i], main.titleView.getCurrentTextColor());
        }
        // After the loop, the window title carries the set name.
        assertEquals("Leg Album-000", main.getTitle().toString());
    }

    @Test
    public void fifteenthPictureOffersTheOfferWall() throws Exception {
        Main main = start();
        // With adStep at 15, moving to the next picture shows the offer dialog and advances adStep
        // to 16.
        main.adStep = 15;
        main.findViewById(R$id.next).performClick();
        idleUntilShown(main);
        assertEquals("Install a recommended app to remove the ads?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(16, main.adStep);
    }

    @Test
    public void slideshowAdvancesOnTheTimerAndStops() throws Exception {
        Main main = start();
        shadowOf(main).clickMenuItem(1);
        assertNotNull(main.timer);
        // Moving the start back by a whole interval makes the next timer tick advance the picture.
        main.slideStartMillis -= main.slideSeconds * 1000L;
        // Waits up to 300 times 10 ms, about 3 s, for the timer thread's tick.
        for (int i = 0; i < 300 && main.currentIndex == 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idleUntilShown(main);
        assertEquals(2, main.currentIndex);
        // A second item 1 sends the stop message; a third restarts the slideshow, and onPause then
        // stops it again.
        shadowOf(main).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.timer);
        assertEquals("Slideshow stopped", ShadowToast.getTextOfLatestToast());
        shadowOf(main).clickMenuItem(1);
        main.onPause();
        assertNull(main.timer);
    }

    @Test
    public void slideshowTickWaitsUntilTheIntervalHasPassed() throws Exception {
        Main main = start();
        // At 3.5 s into a 5 s interval, the tick only sets secondsLeft to 2 and keeps picture 1.
        main.slideStartMillis = System.currentTimeMillis() - 3500;
        new GameTimerTask(main).run();
        assertEquals(2, main.secondsLeft);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.currentIndex);
        // Another 2 s puts the start 5.5 s back, past the interval, so this tick moves to picture
        // 2.
        main.slideStartMillis -= 2000;
        new GameTimerTask(main).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.currentIndex);
        assertNotNull(main.timer);
        // Stops the timer so it does not outlive the test.
        Main.scheduleSlideshow(main, -1);
    }

    @Test
    public void shownPictureIsKeptAndLoadedFromItsFile() throws Exception {
        Main main = start();
        String path = main.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("path", "");
        File kept = new File(path, "pic-1.png");
        // The first start kept picture 1 as "pic-1.png" in the directory stored under "path".
        assertTrue(kept.exists());
        assertTrue(main.pictureKept);
        // A second start finds the file and loads from it.
        Main again = start();
        assertTrue(again.pictureKept);
        assertEquals(kept, again.keptFile(1));
        // A 1280-pixel picture on a 320-pixel screen is halved twice: a sample size of 4.
        try (FileOutputStream out = new FileOutputStream(kept)) {
            Bitmap.createBitmap(1280, 1280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(320, shown(start()).getWidth());
    }

    @Test
    public void clearCacheDeletesTheKeptPictures() throws Exception {
        Main main = start();
        // Item 4 asks first; confirming empties the pictures directory.
        shadowOf(main).clickMenuItem(4);
        confirm("Delete the kept pictures?");
        assertEquals(0, main.picDir.listFiles().length);
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyAsksAndExits() throws Exception {
        Main main = start();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key only asks; the activity finishes after confirming.
        assertFalse(main.isFinishing());
        confirm("Exit the album?");
        assertTrue(main.isFinishing());
    }

    @Test
    public void offerWallEarnsAPointAndLogsTheEvent() throws Exception {
        // Cleared first, so the log checks see only this test's entries.
        ShadowLog.clear();
        Main main = start();
        shadowOf(main).clickMenuItem(5);
        confirm("Install a recommended app to remove the ads?");
        assertEquals("offers", ShadowLog.getLogsForTag("AppConnect").get(0).msg);
        assertEquals("Menu:Downlist", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        assertEquals("Install and open a recommended app to earn points", ShadowToast.getTextOfLatestToast());
        // The offer earns 1 point, which is shown in the title and stored.
        assertEquals("Points: 1", main.titleView.getText().toString());
        assertEquals(1, main.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("score", 0));
    }

    @Test
    public void adListenerSwitchesTheAdViews() throws Exception {
        Main main = start();
        for (int i = 0; i < 3; i++) {
            main.airAd.listener.k();
            assertEquals(View.VISIBLE, main.airAd.getVisibility());
            assertEquals(View.GONE, main.adContainer.getVisibility());
        }
        main.airAd.listener.k();
        assertEquals(View.GONE, main.airAd.getVisibility());
        assertEquals(View.VISIBLE, main.adContainer.getVisibility());
        main.airAd.listener.f();
        // The 5 points arrive while the title still shows the set name, so they are added without
        // showing the score.
        assertEquals(5, main.score);
        assertEquals("000", main.titleView.getText().toString());
    }

    @Test
    public void puzzleOpensOnTheShownPicture() throws Exception {
        Main main = start();
        shadowOf(main).clickMenuItem(2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), intent.getComponent().getClassName());
        // Picture 1 is kept after start, so the puzzle gets its file path as well as the drawable
        // id.
        assertEquals(main.keptFile(1).getPath(), intent.getStringExtra("pngFile"));
        assertEquals(R$drawable.i1001, intent.getIntExtra("picid", 0));
        assertEquals(3, intent.getIntExtra("size", 0));
    }

    @Test
    public void liveWallpaperOpensTheChooserOrSaysUnsupported() throws Exception {
        Main main = start();
        shadowOf(main).clickMenuItem(3);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, so the second try shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(3);
        assertEquals("This device does not support live wallpapers", ShadowToast.getTextOfLatestToast());
    }
}
