/*
 * Renders on the wallpaper's handler about every 40 ms while visible. Each frame moves every
 * bubble, bounces it off the walls and checks it against earlier bubbles, playing a sound on
 * collision, then draws the picture, the trails and the circles. Settings are read into fields
 * once at construction and again on each preference change, so the drawing code never reads
 * preferences itself. Becoming visible loads the next picture from the wallpaper's shared index,
 * and destroying the engine removes the pending frame and releases the sounds.
 */
package cn.garreza.leg;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the live wallpaper on the wallpaper's handler: the current picture under the bubbles that
 * touches add, which bounce off the walls and each other, leave trails and play sounds as the
 * "settings" preferences say. Each time it is shown it moves on to the next picture.
 */
final class WallpaperEngine extends WallpaperService.Engine implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Number of frames each trail is drawn for.
	 */
	private static final int TRAIL_LENGTH = 12;
	private final BonkWallpaper wallpaper;
	private final Context context;
	private final SharedPreferences prefs;
	private final GameBitmaps bitmaps;
	private final SoundManager sounds;
	private final List<Bubble> bubbles = new ArrayList<Bubble>();
	private final Paint paint = new Paint();
	/**
	 * Posted to the wallpaper's handler to draw the next frame.
	 */
	private final Runnable drawer = new Runnable() {
		@Override
		public void run() {
			drawFrame();
		}
	};
	private SurfaceHolder holder;
	private Bitmap picture;
	private int width, height, background;
	private boolean visible, showCircles, showTrails, playSound;

	WallpaperEngine(BonkWallpaper wallpaper, Context context) {
		// Engine is an inner class of WallpaperService, so it must be built on the wallpaper
		// instance.
		wallpaper.super();
		this.wallpaper = wallpaper;
		this.context = context;
		bitmaps = new GameBitmaps(context);
		sounds = new SoundManager(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
		// A null key reads every setting, the sound included, before the first frame.
		onSharedPreferenceChanged(prefs, null);
		sounds.initialize();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences p, String key) {
		showCircles = p.getBoolean("showcircles", true);
		showTrails = p.getBoolean("showtrails", true);
		playSound = p.getBoolean("playsound", true);
		Bubble.setStyle(Integer.parseInt(p.getString("circlestyle", "0")));
		// OR-ing in 0xff000000 makes each stored colour fully opaque, whatever alpha it held.
		background = 0xff000000 | p.getInt("background", 0);
		int foreground = p.getInt("foreground", 13158400);
		Bubble.setFillColor(0xff000000 | foreground);
		// The gradient's outer colour: the fill colour at alpha 55.
		Bubble.setAlpha(0x37000000 | foreground);
		Bubble.setStrokeColor(0xff000000 | p.getInt("collision", 7798954));
		// The sound is reset only at start-up or when its own setting changes, not for every other
		// key.
		if (key == null || key.equals("choosesound")) {
			sounds.setSoundUri(p.getString("choosesound", "0"));
		}
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		holder = surfaceHolder;
		setTouchEventsEnabled(true);
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
		super.onSurfaceChanged(surfaceHolder, format, w, h);
		holder = surfaceHolder;
		width = w;
		height = h;
		// A size change redraws right away, and that redraw schedules further frames if the engine
		// is visible.
		drawFrame();
	}

	@Override
	public void onVisibilityChanged(boolean isVisible) {
		visible = isVisible;
		if (isVisible) {
			nextPicture();
		}
		// When hidden, drawFrame draws once more but posts no next frame, which stops the loop.
		drawFrame();
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int r = (int) bitmaps.tileHalfWidth;
			Bubble bubble = new Bubble((int) event.getX(), (int) event.getY(), r, r, bitmaps);
			// Each velocity component is uniform in [-4, 4).
			bubble.setVelocity(Math.random() * 8 - 4, Math.random() * 8 - 4);
			bubbles.add(bubble);
		}
	}

	@Override
	public void onDestroy() {
		visible = false;
		// Clearing visible and the pending frame first keeps the loop from drawing after teardown.
		wallpaper.handler.removeCallbacks(drawer);
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		sounds.release();
		BonkWallpaper.resetAdShown(wallpaper);
		super.onDestroy();
	}

	/**
	 * Shows the picture at the wallpaper's currentIndex (the album pictures first, then its PNG
	 * files), moves the index on, and asks for the push ad where isCn holds.
	 */
	private void nextPicture() {
		int index = wallpaper.currentIndex;
		// Indexes below baseCount are album drawables and the rest map onto pngFiles, e.g. with
		// baseCount 20, index 21 uses pngFiles[1].
		picture = index < wallpaper.baseCount
				? MediaUtils.loadDrawableBitmap(context, wallpaper.firstPicture + index)
				: MediaUtils.decodeSampled(wallpaper.pngFiles[index - wallpaper.baseCount].getPath(),
						context.getResources().getDisplayMetrics().widthPixels);
		// Wraps to 0 after the last picture: with totalCount 23, index 22 is followed by 0.
		wallpaper.currentIndex = (index + 1) % wallpaper.totalCount;
		if (wallpaper.isCn) {
			BonkWallpaper.showPushAd(wallpaper);
		}
	}

	private void drawFrame() {
		// Removing the pending frame first keeps at most one frame queued, whatever called this.
		wallpaper.handler.removeCallbacks(drawer);
		// lockCanvas may return null, for instance before the surface exists; the frame is then
		// skipped, but the next one is still posted.
		Canvas canvas = holder == null ? null : holder.lockCanvas();
		if (canvas != null) {
			try {
				draw(canvas);
			} finally {
				// Unlocking in finally posts the canvas even if drawing throws.
				holder.unlockCanvasAndPost(canvas);
			}
		}
		if (visible) {
			wallpaper.handler.postDelayed(drawer, 40);
		}
	}

	private void draw(Canvas canvas) {
		canvas.drawColor(background);
		if (picture != null) {
			// The picture is stretched to fill the whole surface.
			canvas.drawBitmap(picture, null, new Rect(0, 0, width, height), null);
		}
		for (int i = 0; i < bubbles.size(); i++) {
			Bubble bubble = bubbles.get(i);
			bubble.step();
			bubble.bounceWalls(width, height);
			// Checking only earlier bubbles tests each pair once per frame.
			for (int j = 0; j < i; j++) {
				if (bubble.collide(bubbles.get(j)) == 1 && playSound) {
					sounds.playAt(bubbles.get(j), bubble, width, 0);
				}
			}
		}
		// Every bubble moves before any is drawn, so the trails and circles all show the same
		// frame.
		for (Bubble bubble : bubbles) {
			if (showTrails) {
				bubble.drawTrails(canvas, paint, TRAIL_LENGTH);
			}
			if (showCircles) {
				bubble.draw(canvas, paint);
			}
		}
	}
}
