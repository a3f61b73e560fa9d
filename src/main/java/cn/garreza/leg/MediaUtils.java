/*
 * Static helpers for images and media titles. loadDrawableBitmap returns a resource's bitmap,
 * decodeSampled reads an image file twice, first for its size and then downscaled by a power of
 * two, and getMediaTitle asks the content resolver for a title either by URI or by file name.
 */
package cn.garreza.leg;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.IOException;

public final class MediaUtils {

	public static Bitmap loadDrawableBitmap(Context c,
			int drawableResId) {
		// Casts to BitmapDrawable, so a resource that is not a plain bitmap, such as a shape
		// drawable, throws ClassCastException.
		return ((BitmapDrawable) c.getResources().getDrawable(
				drawableResId)).getBitmap();
	}

	/**
	 * The argument is opened as a file path; the result is null when the file cannot be opened,
	 * read or decoded.
	 */
	public static Bitmap decodeSampled(final String uri,
			final int reqWidth) {
		Bitmap bm = null;
		int sampleSize = 1;
		int width, height;

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		try {
			FileInputStream in = new FileInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			width = options.outWidth;
			height = options.outHeight;

			// The sample size doubles per halving. Example: 1600x1200 with reqWidth 400
			// halves twice to 400x300, giving sampleSize 4.
			while (width / 2 >= reqWidth && height / 2 >= reqWidth) {
				width /= 2;
				height /= 2;
				sampleSize *= 2;
			}

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			// When the source is at least reqWidth on both sides, so is the result, since the loop
			// stops before either half drops below it.
			options.inSampleSize = sampleSize;
			in = new FileInputStream(uri);
			bm = BitmapFactory.decodeStream(in, null, options);
			in.close();
		}
		catch (IOException e) {}

		return bm;
	}

	public static String getMediaTitle(Context ctx, String uri) {
		String title = null;
		String[] cols = { MediaStore.MediaColumns.TITLE };

		// A content URI is queried for its own TITLE column; any other URI is reduced to its last
		// path segment and matched against DISPLAY_NAME in the internal audio table.
		if ("content".equals(Uri.parse(uri).getScheme())) {
			Cursor cursor = ctx.getContentResolver().query(
					Uri.parse(uri), cols, null, null, null);
			if (cursor != null) {
				int idx = cursor.getColumnIndexOrThrow(cols[0]);
				if (cursor.moveToFirst()) {
					title = cursor.getString(idx);
				}
				cursor.close();
			}
		}
		else {
			// Look up an internal sound by its file name.
			String[] cols2 = {
					MediaStore.MediaColumns.DISPLAY_NAME,
					MediaStore.MediaColumns.TITLE
				};
			String name = Uri.parse(Uri.parse(uri).getPath())
					.getLastPathSegment();
			Cursor cursor = ctx.getContentResolver().query(
					MediaStore.Audio.Media.INTERNAL_CONTENT_URI, cols2,
					cols2[0] + "=?", new String[] { name }, null);
			if (cursor != null) {
				int idx = cursor.getColumnIndexOrThrow(cols2[1]);
				if (cursor.moveToFirst()) {
					title = cursor.getString(idx);
				}
				cursor.close();
			}
		}

		// Null when the cursor is null, no row matches, or the row's title is null.
		return title;
	}

}
