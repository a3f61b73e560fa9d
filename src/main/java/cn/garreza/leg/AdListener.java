/*
 * Switches which of the activity's airAd and adContainer views is visible as AirAD listener
 * callbacks arrive. Most non-empty callbacks hide airAd and show adContainer, while k() shows
 * airAd for three calls in a row before switching back. The show count is kept on the activity,
 * not here. f() records an analytics event and calls Main.addScore with 5 and false.
 */
package cn.garreza.leg;

import android.view.View;

import com.mobclick.android.MobclickAgent;
import com.mt.airad.AirAD;

final class AdListener implements AirAD.AirADListener {
    /**
     * Owning activity; every field this listener changes, airAd, adContainer and adShowCount,
     * lives on it.
     */
    final Main activity;

    AdListener(Main act) {
        this.activity = act;
    }

    /**
     * The bodies below toggle airAd and adContainer visibility.
     */
    @Override
    public final void l() {
        this.activity.airAd.setVisibility(View.GONE);
        this.activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void m() {
        this.activity.airAd.setVisibility(View.GONE);
        this.activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void j() {
    }

    @Override
    public final void d() {
    }

    /**
     * adShowCount counts 1, 2, 3 while airAd stays shown. On the fourth call it resets to 0 and
     * adContainer returns.
     */
    @Override
    public final void k() {
        if (this.activity.adShowCount > 2) {
            this.activity.adShowCount = 0;
            this.activity.airAd.setVisibility(View.GONE);
            this.activity.adContainer.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.adShowCount++;
        this.activity.adContainer.setVisibility(View.GONE);
        this.activity.airAd.setVisibility(View.VISIBLE);
    }

    @Override
    public final void c() {
        // Hides adContainer but leaves airAd as it was, so both views can end up hidden.
        this.activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public final void e() {
        this.activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public final void a() {
        this.activity.airAd.setVisibility(View.GONE);
        this.activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void h() {
    }

    @Override
    public final void g() {
    }

    @Override
    public final void i() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void f() {
        // Only callback that touches analytics or the score.
        MobclickAgent.onEvent(this.activity, "AirAD");
        Main.addScore(this.activity, 5, false);
    }
}
