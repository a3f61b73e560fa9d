/*
 * Loads every game bitmap once, in the constructor, into public arrays of fifteen thumbnails,
 * seven tiles and seven icons. Some entries come straight from drawable resources and the rest are
 * unfiltered scaled copies of earlier entries, so each source must be loaded before it is scaled.
 */
package cn.garreza.leg;

import android.content.Context;
import android.graphics.Bitmap;

public final class GameBitmaps {
	/**
	 * The constructor fills indexes up to 14, 6 and 6, so lowering any of these counts makes it
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public int thumbCount = 15, tileCount = 7, iconCount = 7;
	public Bitmap[] tileBitmaps, thumbBitmaps, iconBitmaps;
	public float tileHalfWidth;

	public GameBitmaps(Context c) {

		tileBitmaps = new Bitmap[tileCount];
		thumbBitmaps = new Bitmap[thumbCount];
		iconBitmaps = new Bitmap[iconCount];

		thumbBitmaps[0] = MediaUtils
				.loadDrawableBitmap(c, R$drawable.flower1);
		thumbBitmaps[1] = MediaUtils
				.loadDrawableBitmap(c, R$drawable.flower2);
		thumbBitmaps[2] = MediaUtils.loadDrawableBitmap(c,
				R$drawable.flower3);
		thumbBitmaps[3] = MediaUtils.loadDrawableBitmap(c,
				R$drawable.flower4);
		thumbBitmaps[4] = MediaUtils.loadDrawableBitmap(c,
				R$drawable.flower5);
		thumbBitmaps[5] = MediaUtils.loadDrawableBitmap(c,
				R$drawable.flower6);

		// Indexes 6 to 14 are three groups of fixed-size copies made from thumbnails 0, 1 and 2.
		thumbBitmaps[6] = Bitmap.createScaledBitmap(thumbBitmaps[0], 60,
				62, false);
		thumbBitmaps[7] = Bitmap.createScaledBitmap(thumbBitmaps[1], 62,
				48, false);
		thumbBitmaps[8] = Bitmap.createScaledBitmap(thumbBitmaps[2], 60,
				46, false);

		thumbBitmaps[9] = Bitmap.createScaledBitmap(thumbBitmaps[0], 30,
				27, false);
		thumbBitmaps[10] = Bitmap.createScaledBitmap(thumbBitmaps[1], 30,
				26, false);
		thumbBitmaps[11] = Bitmap.createScaledBitmap(thumbBitmaps[2], 29,
				25, false);

		thumbBitmaps[12] = Bitmap.createScaledBitmap(thumbBitmaps[0], 36,
				35, false);
		thumbBitmaps[13] = Bitmap.createScaledBitmap(thumbBitmaps[1], 36,
				35, false);
		thumbBitmaps[14] = Bitmap.createScaledBitmap(thumbBitmaps[1], 40,
				38, false);

		tileBitmaps[0] = MediaUtils.loadDrawableBitmap(c,
				R$drawable.bubble1);
		tileBitmaps[1] = MediaUtils.loadDrawableBitmap(c,
				R$drawable.bubble2);
		tileBitmaps[2] = MediaUtils.loadDrawableBitmap(c,
				R$drawable.bubble3);
		tileBitmaps[3] = MediaUtils.loadDrawableBitmap(c,
				R$drawable.bubble4);
		tileBitmaps[4] = MediaUtils.loadDrawableBitmap(c,
				R$drawable.bubble5);
		tileBitmaps[5] = MediaUtils.loadDrawableBitmap(c,
				R$drawable.bubble6);
		tileBitmaps[6] = MediaUtils.loadDrawableBitmap(c,
				R$drawable.bubble7);
		// The division is done in int before the store, so an odd width rounds down: a 33-pixel
		// tile gives 16.0.
		tileHalfWidth = tileBitmaps[0].getWidth() / 2;

		iconBitmaps[0] = MediaUtils.loadDrawableBitmap(c,
				R$drawable.star1);
		// Icons 1 to 5 are square copies of icon 0, from 5 to 18 pixels; icon 6 is a separate
		// resource.
		iconBitmaps[1] = Bitmap.createScaledBitmap(iconBitmaps[0], 5, 5,
				false);
		iconBitmaps[2] = Bitmap.createScaledBitmap(iconBitmaps[0], 8, 8,
				false);
		iconBitmaps[3] = Bitmap.createScaledBitmap(iconBitmaps[0], 12, 12,
				false);
		iconBitmaps[4] = Bitmap.createScaledBitmap(iconBitmaps[0], 18, 18,
				false);
		iconBitmaps[5] = Bitmap.createScaledBitmap(iconBitmaps[0], 15, 15,
				false);
		iconBitmaps[6] = MediaUtils.loadDrawableBitmap(c,
				R$drawable.star2);
	}
}
