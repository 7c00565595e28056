/*
 * Draws a shape at a 3D position and colour; OFFSET shifts every drawn position.
 */
package org.peltara.pointviewer;

import javax.media.opengl.GL;

import org.peltara.geometry.Point3D;
import org.peltara.graphics.RGBA;

public interface JoglShapeRenderer3D
{

	public static final Point3D OFFSET = new Point3D(0.0, 0.0, 1.0);

	public void render(GL gl, Point3D position, RGBA rgba);

	public void setSize(String size);
}
