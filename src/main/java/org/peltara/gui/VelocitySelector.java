/*
 * Lets a velocity be picked by dragging from a fixed start point: updatePos moves the end point
 * and recomputes its scaled length, draw renders a green line with that length as its label, and
 * setVelocity adds the scaled displacement to every star's velocity. Before the first updatePos
 * the end point is the origin.
 */
package org.peltara.gui;

import com.sun.opengl.util.GLUT;

import java.util.Vector;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;

import org.peltara.physics.Star;

public class VelocitySelector {

	private float xi, yi, zi; //initial point

	private float xf, yf, zf; //current point

	private float radius; //length of the scaled vector

	private static float SCALE_FACTOR = 1000;

	public VelocitySelector(float x_init, float y_init, float z_init) {
		xi = x_init;
		yi = y_init;
		zi = z_init;
	}

	public void draw(GLAutoDrawable drawable) {
		GL gl = drawable.getGL();
		GLUT glut = new GLUT();//for rendering text

		//draw the velocity vector
		gl.glBegin(GL.GL_LINES);
		gl.glColor4f(0.0f, 1.0f, 0.0f, 1f);
		gl.glVertex3f(xi, yi, zi);
		gl.glVertex3f(xf, yf, zf);
		gl.glEnd();
		
		//draw the text (4 is the GLUT bitmap font id)
		gl.glRasterPos3f(xf+0.1f,yf+0.2f,zf);
      	glut.glutBitmapString(4, radius + "");
	}

	public void updatePos(float x_fin, float y_fin, float z_fin) {
		xf = x_fin;
		yf = y_fin;
		zf = z_fin;

		// Example: a displacement of (3000, 4000, 0) scales to (3, 4, 0), which gives a radius of
		// 5.
		radius = (float) (Math.sqrt(Math.pow((xf - xi) / SCALE_FACTOR, 2)
				+ Math.pow((yf - yi) / SCALE_FACTOR, 2) + Math.pow(
				(zf - zi) / SCALE_FACTOR, 2)));
	}

	public void setVelocity(Vector<Star> starVect) {
		Star p;
		for (int i = 0; i < starVect.size(); i++) {
			p = starVect.get(i);
			p.setVx(p.getVx() + (xf - xi) / SCALE_FACTOR);
			p.setVy(p.getVy() + (yf - yi) / SCALE_FACTOR);
			p.setVz(p.getVz() + (zf - zi) / SCALE_FACTOR);
		}
	}

}
