/*
 * Tests the live wallpaper BonkWallpaper with its WallpaperEngine, the BonkSettings screen, the
 * boot broadcast, and the Bubble and SoundManager classes. The engine draws into a proxied
 * SurfaceHolder whose lockCanvas hands out and records a fresh 320 by 480 canvas. Each frame can
 * then be read back through Robolectric's canvas shadow once the main looper has run. Options go
 * in the "settings" preferences file. Reflection reads the private sounds, soundPool and soundUri
 * fields and Bubble's statics, and the log tags "AppConnect" and "Airpush" show which outside
 * calls happened.
 */
package cn.garreza.leg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /** The canvases that the engine locked, one a frame. */
    private final List<Canvas> frames = new ArrayList<>();
    /**
     * Only lockCanvas is answered; every other SurfaceHolder call, including posting the frame,
     * returns null and does nothing.
     */
    private final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                if (method.getName().equals("lockCanvas")) {
                    // A new canvas per lock keeps each frame's draw history separate, so
                    // assertions see only the latest frame.
                    frames.add(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
                    return frames.get(frames.size() - 1);
                }
                return null;
            });

    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private WallpaperEngine show(BonkWallpaper wallpaper) {
        // Create, size the surface, then make it visible; the engine needs a surface size before
        // it is shown and draws.
        WallpaperEngine engine = (WallpaperEngine) wallpaper.onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, 0, 320, 480);
        engine.onVisibilityChanged(true);
        return engine;
    }

    private String lastFrame() {
        // Advancing the looper clock 40 ms lets pending frame callbacks run before the newest
        // canvas is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        return shadowOf(frames.get(frames.size() - 1)).getDescription();
    }

    private static void touch(WallpaperEngine engine, int x, int y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static SoundPool pool(WallpaperEngine engine) {
        // The pool sits two fields deep: engine.sounds.soundPool.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "sounds"), "soundPool");
    }

    @Test
    public void engineDrawsThePictureUnderTheBubblesWhileVisible() {
        WallpaperEngine engine = show(Robolectric.setupService(BonkWallpaper.class));
        // The shadow canvas description names the drawables that were drawn, so the picture and
        // bubbles are found by resource name.
        assertTrue(lastFrame().contains("drawable/i1001"));
        touch(engine, 100, 100);
        assertTrue(lastFrame().contains("drawable/bubble"));
        // Once hidden, a whole second of looper time adds no frame, so drawing stops with
        // visibility.
        engine.onVisibilityChanged(false);
        int shown = frames.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown, frames.size());
    }

    @Test
    public void collisionSpawnsTrailsAndPlaysASound() {
        settings().edit().putString("circlestyle", "3").commit();
        WallpaperEngine engine = show(Robolectric.setupService(BonkWallpaper.class));
        touch(engine, 100, 100);
        // The second touch lands 10 pixels from the first, so the two 20-pixel bubbles overlap and
        // collide.
        touch(engine, 110, 100);
        lastFrame();
        Canvas canvas = frames.get(frames.size() - 1);
        // The canvas must record exactly two path paints and four circle paints with this style.
        assertEquals(2, shadowOf(canvas).getPathPaintHistoryCount());
        assertEquals(4, shadowOf(canvas).getCirclePaintHistoryCount());
        // The collision sound comes from resource a1.
        assertTrue(shadowOf(pool(engine)).wasResourcePlayed(R$raw.a1));
    }

    @Test
    public void picturesWrapAndThePushAdIsAskedForOnce() {
        ShadowLog.clear();
        BonkWallpaper wallpaper = Robolectric.setupService(BonkWallpaper.class);
        // Starting at index 4 shows i1005 and wraps the index to 0, so the next showing is i1001.
        wallpaper.currentIndex = 4;
        WallpaperEngine engine = show(wallpaper);
        assertTrue(lastFrame().contains("drawable/i1005"));
        assertEquals(0, wallpaper.currentIndex);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertTrue(lastFrame().contains("drawable/i1001"));
        // Two showings log only one AppConnect call, so the push ad is requested once per
        // wallpaper.
        assertEquals(1, ShadowLog.getLogsForTag("AppConnect").size());
        engine.onDestroy();
        assertFalse(wallpaper.adShown);
    }

    @Test
    public void pictureCountAddsTheKeptFilesUnlessLocked() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getDir("pictures", 0);
        new File(dir, "pic-1.png").createNewFile();
        new File(dir, "pic-2.PNG").createNewFile();
        settings().edit().putString("path", dir.getPath()).putInt("opic", 12).commit();
        // With the folder set and More left at its default, the count stays 5 and the two files
        // are not added.
        assertEquals(5, Robolectric.setupService(BonkWallpaper.class).totalCount);
        settings().edit().putBoolean("More", false).commit();
        BonkWallpaper wallpaper = Robolectric.setupService(BonkWallpaper.class);
        // With More off, 13 is baseCount 12 plus 1, so only one of the two files in the folder is
        // counted.
        assertEquals(13, wallpaper.totalCount);
        assertEquals(12, wallpaper.baseCount);
        settings().edit().putBoolean("is_cn", false).putString("path", "").commit();
        // With is_cn false and no folder, only baseCount remains.
        assertEquals(12, Robolectric.setupService(BonkWallpaper.class).totalCount);
    }

    @Test
    public void settingsReachTheRunningEngine() {
        WallpaperEngine engine = show(Robolectric.setupService(BonkWallpaper.class));
        BonkSettings activity = Robolectric.buildActivity(BonkSettings.class).setup().get();
        ((ListPreference) activity.findPreference("circlestyle")).setValue("4");
        assertEquals(4, (int) ReflectionHelpers.getStaticField(Bubble.class, "style"));
        ColorPreference foreground = (ColorPreference) activity.findPreference("foreground");
        LinearLayout dialog = (LinearLayout) foreground.onCreateDialogView();
        ((SeekBar) dialog.getChildAt(2)).setProgress(0x10);
        foreground.onClick(null, DialogInterface.BUTTON_POSITIVE);
        // The preference stores the color without an alpha byte, while Bubble.fillColor gets 0xff
        // in its top byte.
        assertEquals(0xc81000, settings().getInt("foreground", 0));
        assertEquals(0xffc81000, (int) ReflectionHelpers.getStaticField(Bubble.class, "fillColor"));
        // A sound chosen through "makeyourown" is saved as "choosesound" and also handed to the
        // running engine's sounds object; a plain path passes through unchanged as well.
        activity.onPreferenceChange(activity.findPreference("makeyourown"), "file:///sounds/own.ogg");
        assertEquals("file:///sounds/own.ogg", settings().getString("choosesound", ""));
        Object sounds = ReflectionHelpers.getField(engine, "sounds");
        assertEquals("file:///sounds/own.ogg", ReflectionHelpers.getField(sounds, "soundUri"));
        activity.onPreferenceChange(activity.findPreference("makeyourown"), "/sounds/own.ogg");
        assertEquals("/sounds/own.ogg", ReflectionHelpers.getField(sounds, "soundUri"));
    }

    @Test
    public void miscEntryOpensTheOfferWall() {
        ShadowLog.clear();
        BonkSettings activity = Robolectric.buildActivity(BonkSettings.class).setup().get();
        activity.onPreferenceClick(activity.findPreference("market"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button logs nothing; only the positive button calls showOffers, which logs
        // "offers".
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("AppConnect").isEmpty());
        activity.onPreferenceClick(activity.findPreference("market"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("offers", ShadowLog.getLogsForTag("AppConnect").get(0).msg);
    }

    @Test
    public void bootStartsPushAndConnectsWhereChinese() {
        ShadowLog.clear();
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Without is_cn, the boot broadcast starts only the push service; after is_cn is set, the
        // next boot also connects AppConnect.
        assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());
        assertTrue(ShadowLog.getLogsForTag("AppConnect").isEmpty());
        settings().edit().putBoolean("is_cn", true).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("connect YOUR_WAPS_APP_ID", ShadowLog.getLogsForTag("AppConnect").get(0).msg);
    }

    @Test
    public void bubblesExchangeVelocitiesOnceAContactAndBounceOffWalls() {
        Bubble.setStyle(0);
        GameBitmaps bitmaps = new GameBitmaps(RuntimeEnvironment.getApplication());
        Bubble a = new Bubble(100, 100, 20, 20, bitmaps);
        Bubble b = new Bubble(130, 100, 20, 20, bitmaps);
        a.setVelocity(3, 0);
        b.setVelocity(-1, 0);
        // collide returns 1 on first contact and swaps velocities: a gets -1 and b gets 3, so one
        // step moves a from 100 to 99 and b from 130 to 133.
        assertEquals(1, a.collide(b));
        a.step();
        b.step();
        assertEquals(99, a.getX(), 0.001);
        assertEquals(133, b.getX(), 0.001);
        // Still touching, collide returns 2 and swaps nothing, so a contact exchanges velocities
        // only once.
        assertEquals(2, a.collide(b));
        a.setVelocity(-30, 0);
        for (int i = 0; i < 3; i++) {
            a.step();
        }
        // Three steps at -30 take a from 99 to 9, out of reach of b, so collide returns 0.
        assertEquals(0, a.collide(b));
        // Past the left wall, a is clamped to 20 and its velocity reversed to 30, so the next step
        // lands at 50, inside the walls, where bounceWalls returns false.
        assertTrue(a.bounceWalls(320, 480));
        assertEquals(20, a.getX(), 0.001);
        a.step();
        assertEquals(50, a.getX(), 0.001);
        assertFalse(a.bounceWalls(320, 480));
    }

    @Test
    public void soundManagerPlaysTheChosenSetOrTakesAUri() {
        SoundManager sounds = new SoundManager(RuntimeEnvironment.getApplication());
        sounds.setSoundUri("1");
        sounds.initialize();
        GameBitmaps bitmaps = new GameBitmaps(RuntimeEnvironment.getApplication());
        Bubble a = new Bubble(0, 0, 20, 20, bitmaps);
        sounds.playAt(a, a, 320, 0);
        SoundPool pool = ReflectionHelpers.getField(sounds, "soundPool");
        // Sound set "1" played through playAt uses resource b1.
        assertTrue(shadowOf(pool).wasResourcePlayed(R$raw.b1));
        sounds.setSoundUri("7");
        sounds.playAt(a, a, 5, 0);
        assertTrue(shadowOf(pool).wasResourcePlayed(R$raw.b4));
        shadowOf(pool).clearPlayed();
        sounds.setSoundUri("file:///missing/own.ogg");
        sounds.playAt(a, a, 320, 0);
        // A file URI that does not exist plays nothing from the built-in set.
        assertFalse(shadowOf(pool).wasResourcePlayed(R$raw.b1));
        sounds.setSoundUri("/sounds/own.ogg");
        sounds.playAt(a, a, 320, 0);
        sounds.release();
        // After release, playAt must return without throwing; the test has no assertion after it.
        sounds.playAt(a, a, 320, 0);
    }
}
