package org.peltara.graphics;

/**
 * A point of floats, as OpenGL's vertex calls take it.
 */
public class Point3f {
	private float x;
	private float y;
	private float z;

	public Point3f(double x, double y, double z) {
		// Narrowing to float drops precision for large coordinates or very small differences
		// between them.
		this.x = (float) x;
		this.y = (float) y;
		this.z = (float) z;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	/**
	 * The coordinates in the x, y, z order that glVertex3fv reads.
	 */
	public float[] toArray() {
		return new float[] { x, y, z };
	}
}
