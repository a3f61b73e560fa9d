/*
 * Mutable, serializable pair of int coordinates with no behavior of its own.
 */
package cn.garreza.leg;

import java.io.Serializable;

public final class Point implements Serializable {
    public int x;
    public int y;

    public Point(int xLoc, int yLoc) {
        this.x = xLoc;
        this.y = yLoc;
    }
}
