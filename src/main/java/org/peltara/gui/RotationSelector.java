package org.peltara.gui;

import com.sun.opengl.util.GLUT;

import gleem.CameraParameters;
import gleem.linalg.Mat3f;
import gleem.linalg.Vec3f;

import java.util.Vector;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;

import org.peltara.physics.Star;

/**
*  This class handles all the things having to do with the galaxy rotation of
*  GalaxyMakerApp.  It starts out with a central point that is clicked by the
*  user, then creates a ray in 3D space from the central point to the point of the
*  mouse.  Then, when the rotate button is pushed, it imparts a velocity to the stars
*  in much the same way as gravity only in a circular direction instead of pulling
*  towards the point.
*/

public class RotationSelector {
  private float xi, yi, zi, xf, yf, zf, radius, raster_x, raster_y, raster_z;
  private int spinDir = 1;
  /**
   * radius is divided by this for both the on-screen label and the spin speed. Example: a radius
   * of 3000 is shown as 2.0.
   */
  private static float SCALE_FACTOR = 1500f;

  private Vec3f camUp, camForward;
  private Mat3f rot;
  private CameraParameters params;

  /**
   * Constructs a new RotationSelector with initial parameters of (x_init, y_init, z_init)
   */

  public RotationSelector(CameraParameters p, float x_init, float y_init, float z_init, int rotDir) {
    xi = x_init;
    yi = y_init;
    zi = z_init;
    camUp = p.getUpDirection();
    camForward = p.getForwardDirection();

    params = p;

    // rotDir is reduced to +1 or -1. It must be nonzero, or the integer division throws
    // ArithmeticException. Example: -5 gives -1.
    spinDir = rotDir/(Math.abs(rotDir));

    setupRotMatrix();
  }

  /**
   * Draws a line and a spiral to visualize the RotationSelector.  It also draws the
   * scaled radius next to the end of the line.
   */

  public void draw(GLAutoDrawable drawable) {
    GL gl = drawable.getGL();
    GLUT glut = new GLUT();

    gl.glBegin(gl.GL_LINES);
    gl.glColor4f(0f, 1f, 0f, 1);
    gl.glVertex3f(xi, yi, zi);
    gl.glVertex3f(raster_x, raster_y, raster_z);
    gl.glEnd();

    drawSpiral(drawable);

    gl.glColor4f(0f, 1f, 0f, 1);
    gl.glRasterPos3f(raster_x+0.2f, raster_y+0.2f, raster_z+0.2f);
    glut.glutBitmapString(4, (new Float(radius/SCALE_FACTOR)).toString());
  }

  /**
   * Calculates the orthogonal distance from the mouse cursor to the the 3D line from
   * the camera location to the point of origin.
   *
   * @param x_fin   x coordinate of the end of the ray
   * @param y_fin   y coordinate of the end of the ray
   * @param z_fin   z coordinate of the end of the ray
   */

  public void updatePos(float x_fin, float y_fin, float z_fin) {
    Vec3f camRight = camUp.cross(camForward);
    camRight.normalize();

    raster_x = x_fin;
    raster_y = y_fin;
    raster_z = z_fin;

    Vec3f posVec = new Vec3f(x_fin-xi, y_fin-yi, z_fin-zi);

    // normal points from the camera toward the center point.
    Vec3f normal = (params.getPosition().minus(new Vec3f(xi, yi, zi))).times(-1);
    normal.normalize();

    normal.times(posVec.dot(normal)/normal.lengthSquared());

    // n × (v × n) / |n|² is v minus its part along n. What remains is the offset perpendicular to
    // the line of sight, and its length is the cursor's distance from that line.
    Vec3f posVecProjection = normal.cross(posVec.cross(normal).times(1/normal.length())).times(1/normal.length());

    xf = posVecProjection.x(); yf = posVecProjection.y(); zf = posVecProjection.z();
    radius = posVecProjection.length();
  }

  /**
   * Sets the velocities of the stars according to the properties (direction of spin) and
   * scaled by the radius.
   *
   * @param starVect	Vector of the stars being acted upon by the rotation
   */

  public void setRotation(Vector<Star> starVect) {
    Star p;
    Vec3f pvec, vdir, camPos, cloudPos;
    float vmag, dist;

    // The axis is the unit direction from the center to the camera, the line the user looks along.
    camPos = new Vec3f(params.getPosition().x(), params.getPosition().y(), params.getPosition().z());
    cloudPos = new Vec3f(xi, yi, zi);

    Vec3f axis = camPos.minus(cloudPos);
    axis.normalize();

    for(int i=0; i<starVect.size(); i++) {
      p = starVect.get(i);
      pvec = new Vec3f((float)p.getX(), (float)p.getY(), (float)p.getZ());

      // This is the distance from the star to the line through camPos and cloudPos.
      dist = ((pvec.minus(camPos)).cross(pvec.minus(cloudPos))).length()/(cloudPos.minus(camPos)).length();

      // This is the tangent direction around axis through the center, and spinDir picks the sense.
      vdir = axis.cross(pvec.minus(cloudPos));
      vdir.normalize();
      // Velocity is added, not replaced, so each call increases the spin. Example: radius 1500 and
      // dist 2 add 2 along vdir.
      vmag = spinDir*radius/SCALE_FACTOR*dist;

      p.setVx(p.getVx() + vmag*vdir.x());
      p.setVy(p.getVy() + vmag*vdir.y());
      p.setVz(p.getVz() + vmag*vdir.z());
    }
  }

  /**
   * @param drawable  for drawing the spiral
   */

  private void drawSpiral(GLAutoDrawable drawable) {
    GL gl = drawable.getGL();

    float x=0, y=0, z=0, r=0, theta=0;
    float spiral[][] = new float[500][3];
    for(int i=0; i<spiral.length; i++) {
      Vec3f point = new Vec3f(x, y, z);
      // Points lie in the local xy plane, since z stays 0, and are turned by rot before being
      // offset to the center.
      rot.xformVec(point, point);

      spiral[i][0] = xi + point.x();
      spiral[i][1] = yi + point.y();
      spiral[i][2] = zi + point.z();

      // Each point uses r and theta from the step before, so the first point sits on the center.
      // After 500 steps |r| is about 0.7 radius and theta has turned about 4 radius radians.
      r = (float)(r-0.7*radius/spiral.length);
      theta = (float)(theta - 4*spinDir*radius/spiral.length);
      x = (float)(r*Math.cos(theta));
      y = (float)(r*Math.sin(theta));
    }

    gl.glBegin(gl.GL_LINE_STRIP);
    for(int i=0; i<spiral.length; i++) {
      // Alpha is the inverse of the distance from the center, so the spiral fades outward.
      gl.glColor4f(0f, 1f, 0f, 1f/(float)Math.sqrt((spiral[i][0]-xi)*(spiral[i][0]-xi) + (spiral[i][1]-yi)*(spiral[i][1]-yi) + (spiral[i][2]-zi)*(spiral[i][2]-zi)));
      gl.glVertex3d(spiral[i][0], spiral[i][1], spiral[i][2]);
    }
    gl.glEnd();
  }

  /**
   * Returns 1 for positive values and -1 otherwise.
   */

  public int sign(float x) {
    // Zero maps to -1.
    return (x > 0) ? 1 : -1;
  }

  /**
   * This method sets up a rotation matrix to draw the spiral.
   */

  public void setupRotMatrix() {

    Vec3f vc = new Vec3f((-1)*camForward.x(), (-1)*camForward.y(), (-1)*camForward.z());
    vc.normalize();
    Vec3f vs = new Vec3f(0, 0, 1);
    vs.normalize();

    Vec3f u = vc.cross(vs);
    u.normalize();

    // With u = vc × vs, rotating by -acos(vc·vs) about u carries the local z axis onto vc, so the
    // drawing plane faces the camera. No axis exists when the camera looks along z.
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
}
