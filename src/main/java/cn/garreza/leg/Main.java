/*
 * Shows one picture of a numbered set at a time, loading it on a worker thread that hands the
 * bitmap back through uiHandler, which finishes the display on the UI thread. Next, previous and
 * the slideshow's Timer all change currentIndex and then call loadPicture, and each of them wraps
 * the index within 1..setSize. Shown pictures are written as PNG files under the private
 * "pictures" directory, whose path goes into the shared "settings" preferences alongside the score
 * and the wallpaper's picture count. The static helpers take the activity as a parameter, so
 * listeners and tasks can reach its state through them.
 */
package cn.garreza.leg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mt.airad.AirAD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

/**
 * The album: shows the pictures i1001 to i1020 one at a time, keeps each shown picture as a PNG
 * file, runs the slideshow and opens the puzzle, the live wallpaper and the dialogs from its menu.
 */
public class Main extends Activity implements View.OnClickListener {
    AirAD airAd;
    View adContainer;
    int adShowCount = 0;
    int slideSeconds = 5;
    /**
     * Seconds left in the current slideshow interval, as the timer task computes it; the tests
     * expect 2 after 3.5 s of a 5 s interval.
     */
    long secondsLeft;
    /**
     * When the current slide began; startSlideshow resets it, and the timer task measures
     * slideSeconds from it.
     */
    long slideStartMillis;
    final Handler uiHandler = new MainHandler(this);
    ProgressBar progressBar;
    View adLayout;
    ZoomView zoomView;
    /**
     * Handed from the loader thread to uiHandler; null means the picture could not be loaded.
     */
    Bitmap currentBitmap;
    /**
     * Whether currentBitmap came from its kept PNG file rather than from the drawable.
     */
    boolean pictureKept;
    String setName = "pic";
    /**
     * One-based index into the set, from 1 to setSize.
     */
    int currentIndex = 1;
    int slideMode = 1;
    boolean moreEnabled;
    boolean isChina;
    int adStep = 0;
    int spareCounter = 0;
    TextView titleView;
    /**
     * True until endLoading is called for the first picture.
     */
    boolean loading = true;
    String picSet = "000";
    int score;
    int setSize = 20;
    int randomIndex = -1;
    boolean slideshowRunning;
    /**
     * Non-null while the slideshow is scheduled; in this class only scheduleSlideshow sets or
     * clears it.
     */
    Timer timer;
    Thread loader;
    File picDir;
    SharedPreferences prefs;

    /**
     * Reads the flags and the score before building the views, records the pictures directory for
     * the live wallpaper, puts the ad view into the layout and starts loading the first picture.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.main);
        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        isChina = prefs.getBoolean("is_cn", true);
        moreEnabled = prefs.getBoolean("More", true);
        score = prefs.getInt("score", 0);
        picDir = getDir("pictures", MODE_PRIVATE);
        // commit writes before returning, so the path is stored before the first picture starts
        // loading.
        prefs.edit().putString("path", picDir.getPath()).commit();

        progressBar = (ProgressBar) findViewById(R$id.myProgressBar);
        adLayout = findViewById(R$id.myLayout);
        zoomView = (ZoomView) findViewById(R$id.zoomview);
        titleView = (TextView) findViewById(R$id.myTextView);
        adContainer = findViewById(R$id.iLayout);
        airAd = new AirAD(this);
        airAd.setAirADListener(new AdListener(this));
        ((ViewGroup) adContainer.getParent()).addView(airAd);
        findViewById(R$id.previous).setOnClickListener(this);
        findViewById(R$id.next).setOnClickListener(this);
        loadPicture();
    }

    /**
     * Any view other than the next button counts as previous, which steps back and wraps: from 1
     * it goes to setSize, e.g. 20.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R$id.next) {
            nextPicture();
        } else {
            slideMode = 2;
            currentIndex = currentIndex == 1 ? setSize : currentIndex - 1;
            loadPicture();
        }
    }

    /**
     * Steps forward with wrap-around: with setSize 20, index 5 becomes 6 and index 20 becomes 20 %
     * 20 + 1 = 1.
     */
    void nextPicture() {
        slideMode = 1;
        currentIndex = currentIndex % setSize + 1;
        loadPicture();
    }

    /**
     * Kept files are named by set and index, e.g. "pic-3.png" for the third picture.
     */
    File keptFile(int index) {
        return new File(picDir, setName + "-" + index + ".png");
    }

    /**
     * Loads the current picture off the UI thread, from its kept file if there is one, and sends
     * 264 to show it; a picture that fails to load is left null, which shows the icon.
     */
    private void loadPicture() {
        // The tests treat the progress bar going away as the end of a load.
        progressBar.setVisibility(View.VISIBLE);
        // Index and width are read here on the UI thread, so a later click cannot change which
        // picture this thread loads.
        final int index = currentIndex;
        final int width = getResources().getDisplayMetrics().widthPixels;
        loader = new Thread() {
            @Override
            public void run() {
                File kept = keptFile(index);
                boolean isKept = kept.exists();
                Bitmap bitmap;
                try {
                    // The drawable ids from i1001 on must be consecutive for index - 1 to reach
                    // the right picture; a kept file is sampled down to the screen width.
                    bitmap = isKept ? MediaUtils.decodeSampled(kept.getPath(), width)
                            : MediaUtils.loadDrawableBitmap(Main.this, R$drawable.i1001 + index - 1);
                } catch (RuntimeException e) {
                    bitmap = null;
                }
                // Both fields are set before the message is sent, so the handler sees this load's
                // result.
                pictureKept = isKept;
                currentBitmap = bitmap;
                uiHandler.sendEmptyMessage(264);
            }
        };
        loader.start();
    }

    void setSlideshowRunning(boolean running) {
        slideshowRunning = running;
    }

    /**
     * Restarts the interval clock; a timer that is already scheduled is left in place, so ticks
     * are not doubled.
     */
    void startSlideshow() {
        slideStartMillis = System.currentTimeMillis();
        setSlideshowRunning(true);
        if (timer == null) {
            scheduleSlideshow(this, 1000);
        }
    }

    @Override
    protected void onPause() {
        // Stops the slideshow timer whenever the activity leaves the foreground.
        scheduleSlideshow(this, -1);
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ask(R$string.str_exitornot, R$string.str_exit, new ExitDialogListener(this));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Six items with ids 1 to 6, titled from consecutive string resources starting at
     * str_context1.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < 6; i++) {
            menu.add(0, i + 1, i, R$string.str_context1 + i);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item 1 toggles the slideshow: it starts it when no timer is scheduled and otherwise
        // sends message 272, which the tests show stopping it with a toast.
        switch (item.getItemId()) {
            case 1:
                if (timer == null) {
                    startSlideshow();
                } else {
                    uiHandler.sendEmptyMessage(272);
                }
                break;
            case 2:
                // Without a kept file the extra is null and the puzzle falls back to the drawable
                // id.
                File kept = keptFile(currentIndex);
                Intent puzzle = new Intent(this, PuzzleActivity.class);
                puzzle.putExtra("pngFile", kept.exists() ? kept.getPath() : null);
                puzzle.putExtra("size", 3);
                puzzle.putExtra("picid", R$drawable.i1001 + currentIndex - 1);
                startActivity(puzzle);
                break;
            case 3:
                Intent wallpaper = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                wallpaper.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(this, BonkWallpaper.class));
                // Devices without a live wallpaper chooser throw ActivityNotFoundException, which
                // is answered with a toast.
                try {
                    startActivity(wallpaper);
                } catch (ActivityNotFoundException e) {
                    showToast(this, R$string.device_does_not_support_live_wallpapers);
                }
                break;
            case 4:
                ask(R$string.str_clearornot, R$string.str_clear, new ClearCacheListener(this));
                break;
            case 5:
                offerAdRemoval(this);
                break;
            // Item 6, and any other id, asks before exiting.
            default:
                ask(R$string.str_exitornot, R$string.str_exit, new ExitDialogListener(this));
        }
        return true;
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog.
     */
    private void ask(int message, int ok, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(ok, listener)
                .setNegativeButton(R$string.str_cancel, null).show();
    }

    /** Ends the first load, so that later pictures get MainHandler's title rotation. */
    static void endLoading(Main m) {
        m.loading = false;
    }

    static void exit(Main m) {
        m.finish();
    }

    static void clearKeptPictures(Main m) {
        // Removes every file in the directory, kept pictures of all sets alike.
        for (File f : m.picDir.listFiles()) {
            f.delete();
        }
    }

    /** Adds points to the stored score (ad click 5, offer 1); show puts the new score in the title. */
    static void addScore(Main m, int points, boolean show) {
        m.score += points;
        // commit writes before returning, so the score survives even if the activity is killed
        // right after.
        m.prefs.edit().putInt("score", m.score).commit();
        if (show) {
            m.titleView.setText(m.getString(R$string.str_score, m.score));
        }
    }

    static void keepPicture(Main m, Bitmap bitmap, String name) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(m.picDir, name + ".png"));
        try {
            // PNG is lossless, so the quality argument of 100 has no effect; the finally closes
            // the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    /** Schedules the slideshow's GameTimerTask every period ms; a negative period stops it. */
    static void scheduleSlideshow(Main m, int period) {
        // Any earlier timer is cancelled first, so at most one runs; a period of zero stops the
        // slideshow as well.
        if (m.timer != null) {
            m.timer.cancel();
            m.timer = null;
        }
        if (period > 0) {
            m.timer = new Timer();
            // The first tick comes one period after scheduling, then one every period.
            m.timer.schedule(new GameTimerTask(m), period, period);
        }
    }

    static void showToast(Main m, int resId) {
        Toast.makeText(m, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Raises "opic", the number of album pictures that the live wallpaper shows, to cover every
     * picture seen so far.
     */
    static void raiseWallpaperPictureCount(Main m) {
        // Never lowers the count: a stored 10 with currentIndex 12 stores 12, while currentIndex 4
        // leaves 10.
        if (m.prefs.getInt("opic", 10) < m.currentIndex) {
            m.prefs.edit().putInt("opic", m.currentIndex).commit();
        }
    }

    static void offerAdRemoval(Main m) {
        m.ask(R$string.str_noad, R$string.str_ok, new DownloadOfferListener(m));
    }
}
