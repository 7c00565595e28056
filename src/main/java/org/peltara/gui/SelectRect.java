package org.peltara.gui;

import com.sun.opengl.util.GLUT;

import gleem.linalg.Mat3f;
import gleem.linalg.Vec3f;

import java.util.Vector;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;

import org.peltara.geometry.GalaxyMakerPointGroup3D;
import org.peltara.physics.Star;

/**
*  This class is used by GalaxyMakerApp to select a bunch of points which are then manipulated.
*  It is created with a starting point.  The UI calls update when it is dragged around in 3D space
*  and then call check() upon successful completion of the rectangle dragging, in which point
*  it figures out which points are within the radius of the starting point.
*/

public class SelectRect {
  /**
   * radius is the 3D distance from the start point to the last updated point. It stays 0 until
   * updatePos runs.
   */
  private float xi, yi, zi, xf, yf, zf, radius;
  private static int NUM_VERTICES = 100;

  private Vec3f camUp, camForward;
  private Mat3f rot;

  /**
   * Constructs a new SelectRect with the vectors for the forward and upward orientation
   * of the camera with <code>(x_init, y_init, z_init)</code> as the starting point.
   *
   * @param    up   Up vector of the field.
   * @param    fwd  Forward vector of the field.
   * @param    x_init Initial x parameter.
   */
  public SelectRect(Vec3f up, Vec3f fwd, float x_init, float y_init, float z_init) {
    xi = x_init;
    yi = y_init;
    zi = z_init;

    camUp = up;
    camForward = fwd;

    setupRotMatrix();
  }

  /**
   * Draws a circle to visualize the SelectRect.  It also draws the line starting at the point used
   * to create the SelectRect and ending at the point which it was last updated.
   */
  public void draw(GLAutoDrawable drawable) {
    GL gl = drawable.getGL();
    GLUT glut = new GLUT();

    gl.glBegin(gl.GL_LINES);
    gl.glColor4f(1f, 1f, 1f, 0.5f);
    gl.glVertex3f(xi, yi, zi);
    // Before any updatePos call, the end point is the origin.
    gl.glVertex3f(xf, yf, zf);
    gl.glEnd();

    drawCircle(drawable);
  }

  /**
   * Calculates the new radius according to the new parameters (x_fin, y_fin, z_fin).
   *
   * @param x_fin   New x coordinate.
   * @param y_fin   New y coordinate.
   * @param z_fin   New z coordinate.
   */
  public void updatePos(float x_fin, float y_fin, float z_fin) {
    xf = x_fin;
    yf = y_fin;
    zf = z_fin;
    // Example: a start of (0, 0, 0) and an end of (3, 4, 0) give a radius of 5.
    radius = (float)Math.sqrt(Math.pow((xf-xi), 2) + Math.pow((yf-yi), 2) + Math.pow((zf-zi), 2));
  }

  /**
   * Determines which points are within radius of the circle.
   *
   * @param g	The 3D point collection of points.
   */
  public void check(GalaxyMakerPointGroup3D g) {

    // Clearing first means the selection reflects only this drag.
    g.deselectAll();

    float rad;
    Vector<Star> starVect = g.toVector();

    for(int i=0; i<starVect.size(); i++) {
      // Selection is by distance in 3D, which is a sphere, even though only a circle is drawn.
      rad = (float)Math.sqrt(Math.pow((starVect.get(i).getX()-xi), 2) + Math.pow((starVect.get(i).getY()-yi), 2) + Math.pow((starVect.get(i).getZ()-zi), 2));

      // The comparison is strict, so stars exactly on the radius are left out, and so are all
      // stars while radius is 0. The index is the star's position in toVector's order.
      if(rad < radius) g.select(i);
    }
  }

  /**
   * Sets up the rotation matrix that orients the selection circle to face the camera.
   */
  public void setupRotMatrix() {

    Vec3f vc = new Vec3f((-1)*camForward.x(), (-1)*camForward.y(), (-1)*camForward.z());
    vc.normalize();
    Vec3f vs = new Vec3f(0, 0, 1);
    vs.normalize();

    Vec3f u = vc.cross(vs);
    u.normalize();

    // With u = vc × vs, rotating by -acos(vc·vs) about u carries the local z axis onto vc, so the
    // circle faces the camera. No axis exists when the camera looks along z.
    double angle = (-1)*Math.acos(vc.dot(vs));

    rot = new Mat3f();

    rot.setRow(0, new Vec3f((float)(u.x()*u.x()*(1-Math.cos(angle))+Math.cos(angle)),
				(float)(u.x()*u.y()*(1-Math.cos(angle))-u.z()*Math.sin(angle)),
				(float)(u.x()*u.z()*(1-Math.cos(angle))+u.y()*Math.sin(angle))));
    rot.setRow(1, new Vec3f((float)(u.y()*u.x()*(1-Math.cos(angle))+u.z()*Math.sin(angle)),
				(float)(u.y()*u.y()*(1-Math.cos(angle))+Math.cos(angle)),
				(float)(u.y()*u.z()*(1-Math.cos(angle))-u.x()*Math.sin(angle))));
    rot.setRow(2, new Vec3f((float)(u.x()*u.z()*(1-Math.cos(angle))-u.y()*Math.sin(angle)),
				(float)(u.y()*u.z()*(1-Math.cos(angle))+u.x()*Math.sin(angle)),
				(float)(u.z()*u.z()*(1-Math.cos(angle))+Math.cos(angle))));
  }

  /**
   * Helper method to draw the circle.
   *
   * @param drawable	The link to the actual graphics in gl.
   */
  private void drawCircle(GLAutoDrawable drawable) {
    GL gl = drawable.getGL();

    float x=0, y=0, z=0, theta=0, anginc;

    anginc = (float)(2*Math.PI/NUM_VERTICES);

    // One extra vertex ends the strip at an angle of 2π, back on the first point, which closes the
    // circle.
    double[][] circle = new double[NUM_VERTICES+1][3];
    for(int i=0; i<circle.length; i++) {
      x = (float)(radius*Math.cos(theta));
      y = (float)(radius*Math.sin(theta));

      Vec3f point = new Vec3f(x, y, z);
      rot.xformVec(point, point);

      circle[i][0] = xi + point.x();
      circle[i][1] = yi + point.y();
      circle[i][2] = zi + point.z();

      theta = theta + anginc;
    }

    gl.glBegin(gl.GL_LINE_STRIP);
    for(int i=0; i<circle.length; i++) {
      gl.glColor4f(0f, 1f, 0f, 1);
      gl.glVertex3d(circle[i][0], circle[i][1], circle[i][2]);
    }
    gl.glEnd();
  }
}
