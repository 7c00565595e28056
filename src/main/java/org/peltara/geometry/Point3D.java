/*
 * Holds a mutable point in three-dimensional space: each coordinate is read and replaced on its
 * own, and the setters change this instance, so every holder of it sees the change.
 */
package org.peltara.geometry;

/**
 * A point in space with double coordinates.
 */
public class Point3D {
    private double x;
    private double y;
    private double z;

    public Point3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }
}
