/*
 * Dialog preference that edits an RGB colour, stored as a persisted int, with three seek bars and
 * a preview strip. onCreateDialogView builds the views and reloads the persisted colour into color
 * and its red, green and blue parts. Each bar move rewrites one byte of color and repaints the
 * preview. The positive button writes color back. onSetInitialValue fills the same fields before
 * any dialog exists.
 */
package cn.garreza.leg;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    private ImageView preview;
    private SeekBar redSeekBar;
    private SeekBar greenSeekBar;
    private SeekBar blueSeekBar;
    private Context context;

    private int maxValue = 255;

    private int defaultColor;
    private int color = 0;
    private int red = 0;
    private int green = 0;
    private int blue = 0;

    public ColorPreference(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
        // Both values come from the android-namespace XML attributes, falling back to 0 and 255.
        defaultColor = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 0);
        maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 255);
    }

    /**
     * Relies on onCreateDialogView having run first, because the seek bars are created there and
     * are null until then.
     */
    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        redSeekBar.setMax(maxValue);
        redSeekBar.setProgress(red);
        greenSeekBar.setMax(maxValue);
        greenSeekBar.setProgress(green);
        blueSeekBar.setMax(maxValue);
        blueSeekBar.setProgress(blue);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the first (positive) button persists. Cancelling keeps the stored value, but the
        // in-memory color keeps the edits.
        if (which == DialogInterface.BUTTON1 && shouldPersist()) {
            persistInt(color);
        }
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(6, 6, 6, 6);

        // The preview is created before the bars because their setProgress calls below can fire
        // onProgressChanged, which repaints it.
        preview = new ImageView(context);
        preview.setMinimumHeight(30);
        preview.setBackgroundColor(Color.RED);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 25;
        layout.addView(preview, params);

        redSeekBar = new SeekBar(context);
        redSeekBar.setOnSeekBarChangeListener(this);
        redSeekBar.getProgressDrawable().setColorFilter(0xbbff0000, PorterDuff.Mode.SRC_OVER);
        layout.addView(redSeekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        greenSeekBar = new SeekBar(context);
        greenSeekBar.setOnSeekBarChangeListener(this);
        greenSeekBar.getProgressDrawable().setColorFilter(0xbb00ff00, PorterDuff.Mode.SRC_OVER);
        layout.addView(greenSeekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        blueSeekBar = new SeekBar(context);
        blueSeekBar.setOnSeekBarChangeListener(this);
        blueSeekBar.getProgressDrawable().setColorFilter(0xbb0000ff, PorterDuff.Mode.SRC_OVER);
        layout.addView(blueSeekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The alpha byte is masked off. For example, 0x3366CC splits into red 51, green 102 and
        // blue 204.
        if (shouldPersist()) {
            color = getPersistedInt(defaultColor);

            red = (color & 0xff0000) >> 16;
            green = (color & 0xff00) >> 8;
            blue = (color & 0xff);
        }

        // SeekBar clamps progress to max, so a max below 255 caps any channel above it.
        redSeekBar.setMax(maxValue);
        redSeekBar.setProgress(red);
        greenSeekBar.setMax(maxValue);
        greenSeekBar.setProgress(green);
        blueSeekBar.setMax(maxValue);
        blueSeekBar.setProgress(blue);

        // color holds only the RGB bytes, so 0xff000000 is ORed in to make the preview opaque.
        preview.setBackgroundColor(0xff000000 | color);

        return layout;
    }

    /**
     * For example, with color 0x3366CC and green moved to 0x10: 0x3366CC & 0xff00ff gives
     * 0x3300CC, then OR 0x1000 gives 0x3310CC. A seek bar that is none of the three sets color to
     * the raw value. Listeners get only the single channel value, not the combined colour.
     */
    @Override
    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        // Replace the channel byte that belongs to the moved seek bar.
        color = (seek == redSeekBar ? (color & 0xffff) | value << 16
                : (seek == greenSeekBar ? (color & 0xff00ff) | value << 8
                : (seek == blueSeekBar ? (color & 0xffff00) | value
                : value)));

        preview.setBackgroundColor(0xff000000 | color);

        callChangeListener(value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar view) {
    }

    /**
     * When restoring, the persisted value is used, or 0 if this preference does not persist.
     * Otherwise defaultValue must be an Integer, because it is cast directly.
     */
    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        super.onSetInitialValue(restore, defaultValue);
        if (restore) {
            color = shouldPersist() ? getPersistedInt(defaultColor) : 0;
            red = (color & 0xff0000) >> 16;
            green = (color & 0xff00) >> 8;
            blue = (color & 0xff);
        } else {
            color = (Integer) defaultValue;
            red = (color & 0xff0000) >> 16;
            green = (color & 0xff00) >> 8;
            blue = (color & 0xff);
        }
    }
}
