package cn.garreza.leg;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Picture loading and time formatting for the puzzle screens.
 */
final class ImageHelper {

	/**
	 * The kept PNG file when pngFile is set and can be read, else the drawable picId.
	 */
	static Bitmap loadBitmap(Context c, String pngFile, int picId) {
		Bitmap b = pngFile == null ? null : MediaUtils.decodeSampled(pngFile,
				c.getResources().getDisplayMetrics().widthPixels);
		return b != null ? b : MediaUtils.loadDrawableBitmap(c, picId);
	}

	/**
	 * Minutes and seconds, e.g. 125000 ms gives "2:05".
	 */
	static String formatTime(long ms) {
		return String.format("%d:%02d", ms / 60000, ms / 1000 % 60);
	}
}
