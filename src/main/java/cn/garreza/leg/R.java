package cn.garreza.leg;

public final class R {
}
