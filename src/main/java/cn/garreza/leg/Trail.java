package cn.garreza.leg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The path of a bubble after a collision: a dot in the fill colour where it began and a line in
 * the stroke colour through the bubble's later positions, one per frame, for trailLen frames.
 */
final class Trail {
	private final Bubble bubble;
	private final int fillColor, strokeColor;
	private final float startX, startY;
	private final Path path = new Path();
	private int frames = 0;

	Trail(Bubble bubble, int fillColor, int strokeColor) {
		this.bubble = bubble;
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
		startX = (float) bubble.getX();
		startY = (float) bubble.getY();
		path.moveTo(startX, startY);
	}

	/**
	 * Returns true once the trail has been drawn trailLen times.
	 */
	final boolean draw(Canvas canvas, Paint paint, int trailLen) {
		path.lineTo((float) bubble.getX(), (float) bubble.getY());
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		canvas.drawCircle(startX, startY, 3, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(strokeColor);
		canvas.drawPath(path, paint);
		return ++frames >= trailLen;
	}
}
