/*
 * Lazily creates one red and one blue Paint, both drawing outlines only, and returns the same
 * instance on every later call. Because each instance is shared, a caller that changes a returned
 * Paint changes it for every other caller.
 */
package cn.garreza.leg;

import android.graphics.Color;
import android.graphics.Paint;

public final class PaintCache {
    private static Paint redPaint;
    private static Paint bluePaint;

    public static Paint getRedPaint() {
        if (redPaint == null) {
            redPaint = new Paint();
            redPaint.setStyle(Paint.Style.STROKE);
            redPaint.setColor(Color.RED);
        }
        return redPaint;
    }

    public static Paint getBluePaint() {
        if (bluePaint == null) {
            bluePaint = new Paint();
            bluePaint.setStyle(Paint.Style.STROKE);
            bluePaint.setColor(Color.BLUE);
        }
        return bluePaint;
    }
}
