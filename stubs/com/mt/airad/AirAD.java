package com.mt.airad;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view: an empty view that keeps its listener and serves no ad.
 */
public class AirAD extends View {
    public AirAD$AirADListener listener;

    public AirAD(Context context) {
        super(context);
    }

    public void setAirADListener(AirAD$AirADListener listener) {
        this.listener = listener;
    }

    /** With no ad to show, the banner takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }
}
