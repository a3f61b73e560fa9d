/*
 * Models one circle moving in a 2D area: step() moves it by its velocity, bounceWalls() clamps it
 * inside the bounds and reverses its velocity, and collide() exchanges velocities with another
 * bubble once per contact and starts a Trail on each. draw() and drawTrails() render it in one of
 * five styles chosen by static fields that every bubble shares, so setStyle and the color setters
 * change all bubbles at once. speedFactor is 1.8 under style 1 and 2.0 otherwise once draw has
 * run, because both collide and draw set it.
 */
package cn.garreza.leg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Bubble {
    /**
     * Shared by all bubbles; style selects the drawing in draw, 0 to 4, and any other value draws
     * nothing.
     */
    private static int fillColor = 13158400;
    private static int alpha = 55;
    private static int strokeColor = 7798954;
    private static int style = 0;
    /**
     * For style 4 the gradient keeps slot 0's color from the center out to 60% of the radius and
     * blends to slot 1's color at the rim; slot 0 is written by setFillColor and slot 1 by
     * setAlpha.
     */
    private static float[] gradientStops = {0.6f, 1.0f};
    private static int[] gradientColors = new int[2];
    /**
     * Bubbles currently overlapping this one, kept symmetric by collide so that a contact lasting
     * many frames exchanges velocities only once.
     */
    private Set<Bubble> collided = new HashSet<Bubble>();
    private List<Trail> trails = new ArrayList<Trail>();
    private List<Trail> removed = new ArrayList<Trail>();
    /**
     * Flips between 0 and 1 on each draw while trails exist, driving the style 4 radius pulse.
     */
    private int phase = 0;
    private int bitmapIndex = 0;
    private int flowerIndex = 0;
    private double speedFactor = 2.0d;
    private double vx = 0.0d;
    private double vy = 0.0d;
    private double x;
    private double y;
    private double radius;
    private double mass;
    private int age;
    private GameBitmaps resources;

    public Bubble(int theX, int theY, int theRadius, int theMass, GameBitmaps resources) {
        this.x = theX;
        this.y = theY;
        this.radius = theRadius;
        this.mass = theMass;
        this.age = 0;
        this.resources = resources;
        // Gives an index from 0 to tileCount - 1. For example, a tileCount of 5 gives 0 to 4, and
        // a tileCount of 1 always gives 0.
        this.bitmapIndex = (int) (Math.random() * resources.tileCount);
        this.flowerIndex = (int) (Math.random() * resources.thumbCount);
    }

    public static void setFillColor(int c) {
        fillColor = c;
        gradientColors[0] = fillColor;
    }

    public static void setAlpha(int a) {
        alpha = a;
        gradientColors[1] = alpha;
    }

    public static void setStrokeColor(int c) {
        strokeColor = c;
    }

    public static void setStyle(int iStyle) {
        style = iStyle;
    }

    public final int getAge() {
        return this.age;
    }

    /**
     * Returns 0 when apart, 1 on the first call that finds the pair touching and 2 while they stay
     * touching; squared distances are compared, so no square root is needed.
     */
    public final int collide(Bubble otherBubble) {
        int status;
        double dx = this.x - otherBubble.x;
        double dy = this.y - otherBubble.y;
        double r2 = otherBubble.radius;
        double distance = (dx * dx) + (dy * dy);
        // Exact contact counts as touching: centers 10 apart with radii 4 and 6 give 100 <= 100.
        double minDistance = (this.radius + r2) * (this.radius + r2);
        if (style == 1) {
            this.speedFactor = 1.8d;
        }
        if (distance <= minDistance) {
            if (this.collided.add(otherBubble)) {
                status = 1;
                otherBubble.collided.add(this);
                this.trails.add(new Trail(this, fillColor, strokeColor));
                otherBubble.trails.add(new Trail(otherBubble, fillColor, strokeColor));
                // All four new components are computed before either setVelocity call, so both
                // results use pre-collision velocities.
                double oldVX = otherBubble.vx;
                double oldVY = otherBubble.vy;
                double otherMass = otherBubble.mass;
                // Per axis v1' = ((m1 - m2)v1 + k m2 v2)/(m1 + m2) with k = speedFactor. With
                // equal masses, vx 3 and other vx -1, k 2 gives -1 and 3, a swap, while k 1.8
                // gives -0.9 and 2.7. Two zero masses make the divisor 0.
                double vx1 = ((this.mass - otherMass) * this.vx) + (this.speedFactor * otherMass * oldVX);
                double newVX = vx1 / (this.mass + otherMass);
                double vy1 = ((this.mass - otherMass) * this.vy) + (this.speedFactor * otherMass * oldVY);
                double newVY = vy1 / (this.mass + otherMass);
                double ovx1 = ((otherMass - this.mass) * oldVX) + (this.speedFactor * this.mass * this.vx);
                double newVX2 = ovx1 / (this.mass + otherMass);
                double ovy1 = ((otherMass - this.mass) * oldVY) + (this.speedFactor * this.mass * this.vy);
                double newVY2 = ovy1 / (this.mass + otherMass);
                setVelocity(newVX, newVY);
                otherBubble.setVelocity(newVX2, newVY2);
            } else {
                status = 2;
            }
        } else {
            status = 0;
            // Clearing both sides lets the next contact count as new.
            this.collided.remove(otherBubble);
            otherBubble.collided.remove(this);
        }
        return status;
    }

    public final void setVelocity(double theVX, double theVY) {
        this.vx = theVX;
        this.vy = theVY;
    }

    public final void draw(Canvas canvas, Paint paint) {
        // Taken before the pulse below, so this frame's circle uses the radius from before the
        // change.
        int iRadius = (int) this.radius;
        // With a style above 3 the radius drops by 2 on one frame and returns on the next.
        if (this.trails.size() > 0) {
            switch (this.phase) {
                case 0:
                    if (style > 3) {
                        this.radius -= 2.0d;
                    }
                    this.phase++;
                    break;
                case 1:
                    if (style > 3) {
                        this.radius += 2.0d;
                    }
                    this.phase = 0;
                    break;
            }
        }
        this.speedFactor = 2.0d;
        switch (style) {
            case 0:
                Bitmap tileBitmap = this.resources.tileBitmaps[this.bitmapIndex];
                canvas.drawBitmap(tileBitmap, (int) (this.x - this.radius), (int) (this.y - this.radius), paint);
                return;
            case 1:
                this.speedFactor = 1.8d;
                Bitmap thumbBitmap = this.resources.thumbBitmaps[this.flowerIndex];
                // Overwrites radius for good, so collisions and wall bounces use 3 from here on,
                // even after a style change; style 2 does the same with 2.
                this.radius = 3.0d;
                canvas.drawBitmap(thumbBitmap, (int) (this.x - this.radius), (int) (this.y - this.radius), paint);
                return;
            case 2:
                // A new random icon, from 0 to iconCount - 1, is picked on every frame.
                Bitmap icon = this.resources.iconBitmaps[(int) (Math.random() * this.resources.iconCount)];
                this.radius = 2.0d;
                canvas.drawBitmap(icon, (int) (this.x - this.radius), (int) (this.y - this.radius), paint);
                return;
            case 3:
                paint.setColor(fillColor);
                canvas.drawCircle((int) this.x, (int) this.y, iRadius, paint);
                return;
            case 4:
                Shader shader = new RadialGradient((int) this.x, (int) this.y, iRadius, gradientColors, gradientStops, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fillColor);
                canvas.drawCircle((int) this.x, (int) this.y, iRadius, paint);
                // Puts the paint back to STROKE with no shader so later drawing with it is not
                // gradient-filled; the color stays fillColor.
                paint.setStyle(Paint.Style.STROKE);
                paint.setShader(null);
                return;
            default:
                return;
        }
    }

    public final void drawTrails(Canvas canvas, Paint paint, int trailLen) {
        // Only styles 3 and up draw trails; width, style and color are saved so the paint leaves
        // with the settings it arrived with.
        if (style >= 3 && this.trails.size() > 0) {
            float oldWidth = paint.getStrokeWidth();
            Paint.Style oldStyle = paint.getStyle();
            int oldColor = paint.getColor();
            // Trails that report completion are dropped after drawing
            for (Trail trail : this.trails) {
                if (trail.draw(canvas, paint, trailLen)) {
                    this.removed.add(trail);
                }
            }
            // Removing after the loop avoids changing the list inside its for-each, which would
            // throw ConcurrentModificationException.
            this.trails.removeAll(this.removed);
            this.removed.clear();
            paint.setStrokeWidth(oldWidth);
            paint.setColor(oldColor);
            paint.setStyle(oldStyle);
        }
    }

    /**
     * Clamps the center to radius..size - radius on each axis and negates the matching velocity
     * component; returns true if any edge was hit. Width 100, radius 10 and x 95 set x to 90 and
     * negate vx.
     */
    public final boolean bounceWalls(int width, int height) {
        boolean bounced = true;
        if (this.x + this.radius >= width) {
            this.x = width - this.radius;
            setVelocity(-this.vx, this.vy);
        } else if (this.x - this.radius <= 0.0d) {
            this.x = this.radius;
            setVelocity(-this.vx, this.vy);
        } else {
            bounced = false;
        }
        if (this.y + this.radius >= height) {
            this.y = height - this.radius;
            setVelocity(this.vx, -this.vy);
            return true;
        }
        if (this.y - this.radius > 0.0d) {
            return bounced;
        }
        this.y = this.radius;
        setVelocity(this.vx, -this.vy);
        return true;
    }

    public final double getRadius() {
        return this.radius;
    }

    public final double getY() {
        return this.y;
    }

    public final double getX() {
        return this.x;
    }

    public final void step() {
        this.age++;
        this.x += this.vx;
        this.y += this.vy;
    }
}
