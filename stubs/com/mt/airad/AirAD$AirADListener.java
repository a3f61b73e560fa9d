package com.mt.airad;

/**
 * Stand-in for the ad SDK's listener type: the thirteen callbacks that the app implements.
 */
public interface AirAD$AirADListener {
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
