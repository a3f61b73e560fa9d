/*
 * Style resource IDs, each matching a packaged style.
 */
package cn.garreza.leg;

public final class R$style {
    public static final int ActivityWindow = 2131296256;
    public static final int Button = 2131296257;
    public static final int CustomButton = 2131296258;
}
