package cn.garreza.leg;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The album's picture view: shows the picture scaled to fit, centred.
 */
public class ZoomView extends ImageView {

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
