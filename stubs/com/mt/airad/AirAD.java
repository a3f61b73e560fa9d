package com.mt.airad;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view: an empty view that keeps its listener and serves no ad.
 */
public class AirAD extends View {
    public AirADListener listener;

    public AirAD(Context context) {
        super(context);
    }

    public void setAirADListener(AirADListener listener) {
        this.listener = listener;
    }

    /** With no ad to show, the banner takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    /** The thirteen callbacks that the app implements. */
    public interface AirADListener {
        void a();

        void b();

        void c();

        void d();

        void e();

        void f();

        void g();

        void h();

        void i();

        void j();

        void k();

        void l();

        void m();
    }
}
