/*
 * IDs of array resources, the kind Resources.getStringArray and getIntArray take; each must equal
 * the packaged ID for its name.
 */
package cn.garreza.leg;

public final class R$array {
    public static final int circleStyleNames = 2131165184;
    public static final int circleStyles = 2131165185;
    public static final int sound1 = 2131165188;
    public static final int sound2 = 2131165189;
    public static final int soundStyleNames = 2131165186;
    public static final int soundStyles = 2131165187;
}
