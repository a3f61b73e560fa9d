/*
 * Declares no members, so it holds no attribute IDs.
 */
package cn.garreza.leg;

public final class R$attr {
}
