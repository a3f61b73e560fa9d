/*
 * IDs of XML resources, the kind Resources.getXml takes.
 */
package cn.garreza.leg;

public final class R$xml {
    public static final int livewallpaper = 2131034112;
    public static final int settings = 2131034113;
}
