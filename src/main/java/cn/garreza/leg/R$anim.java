package cn.garreza.leg;

/**
 * Resource IDs for animations. The values must match the packaged resources.
 */
public final class R$anim {
    public static final int slide_left = 2130968576;
    public static final int slide_right = 2130968577;
    public static final int zoom_enter = 2130968578;
}
