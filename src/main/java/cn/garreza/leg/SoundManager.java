package cn.garreza.leg;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Plays hit sounds either from a packaged resource set or from one external sound URI. The loaded
 * flag means an external URI is selected, and that sound is loaded on the first play.
 */
public final class SoundManager {

	private Context context;
	private int soundCount;
	private int[] soundIds;
	private SoundPool soundPool;
	private boolean loaded;
	private String soundUri = null;
	private long soundSize = 0L;

	SoundManager(final Context context) {
		this.loaded = false;
		this.context = context;
		soundIds = null;
		soundPool = null;
		soundCount = 0;
		resId = SoundManager.SOUND_RES_IDS[0];
	}

	/**
	 * Loads all wall hit sounds identified in the resource identifier
	 * resId.
	 */
	private void loadSounds() {
		// Unloads the previous set first; a non-zero soundCount requires a live soundPool.
		for (int i = 0; i < soundCount; ++i) {
			soundPool.unload(soundIds[i]);
		}

		soundCount = 0;
		final TypedArray soundArray = context.getResources()
				.obtainTypedArray(resId);
		if (soundArray != null) {
			soundCount = soundArray.length();

			if (soundCount > 0) {
				soundIds = new int[soundCount];
				for (int i = 0; i < soundCount; ++i) {
					// An entry without a resource id falls back to the same default sound used
					// below.
					soundIds[i] = soundPool.load(context, soundArray
							.getResourceId(i, R$raw.a1), 1);
				}
			}

			soundArray.recycle();
		}

		// Fall back to the default packaged sound.
		if (soundCount == 0) {
			soundCount = 1;
			soundIds = new int[1];
			soundIds[0] = soundPool.load(context, R$raw.a1, 1);
		}
	}

	private int resId;
	private static final int[] SOUND_RES_IDS = {
			R$array.sound1, R$array.sound2
			};

	/**
	 * Initializes the sound manager.
	 * 
	 * Packaged sounds are loaded here unless an external sound URI is set.
	 */
	public final void initialize() {
		// Load sounds
		if (soundPool == null) {
			// Up to 10 streams can play at once.
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		}
		if (!loaded) {
			loadSounds();
		}
	}

	public final void playAt(Bubble oldBubble, Bubble newBubble, int gamefieldWidth,
			int cutOff) {
		if (soundPool == null) {
			return;
		}

		// The external sound is loaded lazily here. If the load fails, soundCount stays 0 and the
		// load is tried again on the next play.
		if (loaded && soundCount == 0) {
			try {
				// The external sound is loaded as a single sound.
				// Resolve the URI to a local file path.
				String path = null;
				String[] cols = { MediaStore.MediaColumns.DATA };

				// Is it a media file?
				if ("content".equals(Uri.parse(soundUri).getScheme())) {
					Cursor cursor = context.getContentResolver().query(
							Uri.parse(soundUri), cols, null, null, null);
					if (cursor != null) {
						int idx = cursor.getColumnIndexOrThrow(cols[0]);
						if (cursor.moveToFirst()) {
							path = cursor.getString(idx);
						}
						cursor.close();
					}
				}

				// Or is it a direct file URI?
				if (path == null && "file".equals(Uri.parse(soundUri).getScheme())) {
					path = Uri.parse(soundUri).getPath();
				}

				if (path != null) {
					FileInputStream is = new FileInputStream(path);
					// An unknown size (0) reads 32000 bytes; setSoundUri also caps the size at
					// that value.
					int id = soundPool.load(is.getFD(), 0, (soundSize > 0L ? soundSize
							: 32000L), 1);
					if (id >= 0) {
						soundCount = 1;
						soundIds = new int[1];
						soundIds[0] = id;
					}
					is.close();
				}
			}
			catch (FileNotFoundException e) {
				Log.w("SoundManager", e.getMessage());
			}
			catch (IOException e) {
				Log.w("SoundManager", e.getMessage());
			}

		}
		if (soundCount == 1) {
			// A single sound is played with a rate that depends on the hit.
			float vol_left = 1.0f;
			float vol_right = 1.0f;
			int priority = 0;
			int loop = 0;
			// Example: cutOff 100, gamefieldWidth 300 and a radii sum of 250 give
			// 1.5/(200-600)*(250-200)+2 = 1.8125.
			float rate = (float) (1.5 / ((cutOff << 1) - (gamefieldWidth << 1))
					* ((float) (oldBubble.getRadius() + newBubble.getRadius())
							- (cutOff << 1))) + 2.0F;
			soundPool.play(soundIds[0], vol_left, vol_right, priority,
					loop, rate);
		}
		else if (soundCount > 0) {
			// Map the hit to one of the loaded sounds.
			int index = (int) ((oldBubble.getRadius()
					+ newBubble.getRadius() - cutOff) / (gamefieldWidth
					- cutOff << 1)
					* soundCount);
			// Clip to within array boundaries
			if (index < 0) {
				index = 0;
			}
			else if (index >= soundCount) {
				index = soundCount - 1;
			}
			soundPool.play(soundIds[index], 1, 1, 0, 0, 1);
		}
	}

	/**
	 * A number from 0 to 1 picks a packaged set. Any other text, null included, reaches the catch,
	 * and only non-null text is taken as a URI. Both paths clear the previous URI first.
	 */
	public final void setSoundUri(String soundUriString) {
		try {
			// A numeric value selects a packaged sound set.
			loaded = false;
			soundUri = null;
			int id = Integer.parseInt(soundUriString);
			// An out-of-range number keeps the current set but leaves loaded false.
			if ((id >= 0) && (id < SoundManager.SOUND_RES_IDS.length)) {
				resId = SoundManager.SOUND_RES_IDS[id];

				// Without a pool, loading waits for initialize.
				if (soundPool != null) {
					loadSounds();
				}
			}
		}
		catch (NumberFormatException e) {
			// Otherwise the value is a sound URI.
			if (soundUriString != null) {
				soundUri = soundUriString;

				// Determine the file size of the sound.
				Uri uri = Uri.parse(soundUri);
				long size = 0L;

				if ("content".equals(Uri.parse(soundUri).getScheme())) {
					String[] cols = { MediaStore.MediaColumns.SIZE };
					Cursor cursor = context.getContentResolver()
							.query(uri, cols, null, null, null);
					if (cursor != null) {
						int idx = cursor
								.getColumnIndexOrThrow(cols[0]);
						if (cursor.moveToFirst()) {
							size = cursor.getLong(idx);
						}
						cursor.close();
					}
				}
				else {
					// Look up an internal sound by its file name.
					String[] cols = {
							MediaStore.MediaColumns.DISPLAY_NAME,
							MediaStore.MediaColumns.SIZE
						};
					String name = Uri.parse(Uri.parse(soundUri).getPath())
							.getLastPathSegment();
					Cursor cursor = context.getContentResolver().query(
							MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
							cols,
							cols[0] + "=?", new String[] { name }, null);
					if (cursor != null) {
						int idx = cursor.getColumnIndexOrThrow(cols[1]);
						if (cursor.moveToFirst()) {
							size = cursor.getLong(idx);
						}
						cursor.close();
					}
				}
				soundSize = size;
				Log.v("SoundManager",
						"soundUriFileSize(" + soundUriString + ") = "
								+ soundSize + "bytes");
				if (soundSize > 32000L) {
					soundSize = 32000L;
				}

				// Unloading now, with soundCount set to 0 below, makes the next playAt load the
				// new URI.
				if (soundPool != null) {
					for (int i = 0; i < soundCount; ++i) {
						soundPool.unload(soundIds[i]);
					}
				}
				loaded = true;
				soundCount = 0;
			}
			Log.v("SoundManager", e.getMessage());
		}
	}

	/**
	 * After release, playAt does nothing until initialize creates a new pool.
	 */
	public final void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
			soundCount = 0;
		}
	}
}
