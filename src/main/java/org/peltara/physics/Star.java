package org.peltara.physics;

import java.awt.Color;

/**
 * One body of the galaxy: mass in the scale's mass unit, position in its distance unit and
 * velocity in distance per time unit. The selected flag is the GalaxyMaker's.
 */
public class Star {
	private double mass;
	private double x, y, z;
	private double vx, vy, vz;
	private Color color;
	/**
	 * Starts false for every new star; only setSelected changes it.
	 */
	private boolean selected = false;

	/**
	 * The velocity comes after the position: Star(3e-6, 1, 0, 0, 0, 6.28, 0, c) is at x = 1 and
	 * moves at vy = 6.28.
	 */
	public Star(double mass, double x, double y, double z, double vx, double vy, double vz, Color color) {
		this.mass = mass;
		this.x = x;
		this.y = y;
		this.z = z;
		this.vx = vx;
		this.vy = vy;
		this.vz = vz;
		this.color = color;
	}

	public double getMass() {
		return mass;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	/**
	 * Moves the star; the galaxy's integrators call this after each step.
	 */
	public void setPosition(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getVx() {
		return vx;
	}

	public double getVy() {
		return vy;
	}

	public double getVz() {
		return vz;
	}

	public void setVx(double vx) {
		this.vx = vx;
	}

	public void setVy(double vy) {
		this.vy = vy;
	}

	public void setVz(double vz) {
		this.vz = vz;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
