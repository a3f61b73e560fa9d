/*
 * IDs of raw resources, the kind Resources.openRawResource takes; each must equal the packaged ID
 * for its name.
 */
package cn.garreza.leg;

public final class R$raw {
    public static final int a1 = 2131099648;
    public static final int a2 = 2131099649;
    public static final int a3 = 2131099650;
    public static final int b1 = 2131099651;
    public static final int b2 = 2131099652;
    public static final int b3 = 2131099653;
    public static final int b4 = 2131099654;
}
