/*
 * Draws one point of a group at its position shifted by OFFSET, as GL points or, in ball mode, as
 * a small filled box. In point mode a size of 1 gives a single pixel, and larger sizes give a
 * spherical shell of pixels whose radius and density grow with size. setSize(String) switches
 * between the modes from a text value.
 */
package org.peltara.pointviewer;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.media.opengl.glu.GLUquadric;

import org.peltara.application.GalaxSee;
import org.peltara.geometry.Point3D;
import org.peltara.graphics.Point3f;
import org.peltara.graphics.RGBA;

public class JoglPointRenderer3D implements JoglShapeRenderer3D
{
	public static final float DEFAULT_SIZE = 1.0f;

	/**
	 * Also sets the number of angular steps per half turn in the point shell.
	 */
	private float size = DEFAULT_SIZE;
	private GLUquadric quadratic;
	private GLU glu=new GLU();
	/**
	 * Chosen by setSize(String): true for a value containing "ball", false after any integer
	 * value.
	 */
	private boolean useBalls=false;
	
	public JoglPointRenderer3D()
	{
		this(DEFAULT_SIZE);
	}

	public JoglPointRenderer3D(float size)
	{
		setSize(size);
		quadratic = glu.gluNewQuadric();
        glu.gluQuadricNormals(quadratic, GLU.GLU_SMOOTH);         // Create Smooth Normals 
        glu.gluQuadricTexture(quadratic, true);                   // Create Texture Coords 
	}

	public void render(GL gl, Point3D position, RGBA rgba)
	{
		gl.glColor4f(rgba.getR(), rgba.getG(), rgba.getB(), rgba.getA());
	
		if (!useBalls) {
			gl.glPointSize(1);
			
			// The shell radius grows with size but shrinks as the view gets wider; size 3 in a
			// 600-pixel-wide view gives 0.03.
			float ballRadius = (6f*size)/GalaxSee.getView().getSize().width;
			Point3f ballCenter=new Point3f(position.getX()+OFFSET.getX(),position.getY()+OFFSET.getY(),position.getZ()+OFFSET.getZ());
			float numSteps=(float)Math.min(5.0,2.0*size);
			gl.glBegin(GL.GL_POINTS);
			
			// Larger sizes are drawn as a sphere-shaped cloud of points around the center
			if (Math.round(size)!=1) {
				for (float anglez=0f;anglez<=(float)Math.PI;anglez+=(float)(Math.PI/size)) {
					// r is the ring radius in the xy plane and z its height, so each ring lies on
					// a sphere of radius ballRadius.
					float r=ballRadius*(float)Math.sin(anglez);
					float z=ballRadius*(float)Math.cos(anglez);
					
					for (float anglexy=0f;anglexy<2*(float)Math.PI;anglexy+=(float)(Math.PI/size)) {
						gl.glVertex3d(ballCenter.getX()+r*(float)Math.cos(anglexy),
								ballCenter.getY()+r*(float)Math.sin(anglexy),
								ballCenter.getZ()+z);
					}
				}
			}
			else
				gl.glVertex3d(ballCenter.getX(),ballCenter.getY(),ballCenter.getZ());
			gl.glEnd();

		}
		else {
			// Box half-size is one hundredth of the simulation box edge length.
			float ballRadius = (float) GalaxSee.getGalaxy().getBoxEdgeLength() / 100f;
			Point3f ballCenter = new Point3f(position.getX() + OFFSET.getX(), position.getY() + OFFSET.getY(), position.getZ() + OFFSET.getZ());

			// Filled faces with culling enabled, so only faces turned toward the viewer are drawn.
			gl.glPolygonMode(GL.GL_FRONT_AND_BACK, GL.GL_FILL);
			gl.glEnable(GL.GL_CULL_FACE);
			Point3f V1 = new Point3f(ballCenter.getX() + ballRadius, ballCenter.getY() - ballRadius, ballCenter.getZ() + ballRadius);

			Point3f V2 = new Point3f(ballCenter.getX() + ballRadius, ballCenter.getY() + ballRadius, ballCenter.getZ() + ballRadius);

			Point3f V3 = new Point3f(ballCenter.getX() + ballRadius, ballCenter.getY() - ballRadius, ballCenter.getZ() - ballRadius);

			Point3f V4 = new Point3f(ballCenter.getX() + ballRadius, ballCenter.getY() + ballRadius, ballCenter.getZ() - ballRadius);

			Point3f V5 = new Point3f(ballCenter.getX() - ballRadius, ballCenter.getY() - ballRadius, ballCenter.getZ() - ballRadius);

			Point3f V6 = new Point3f(ballCenter.getX() - ballRadius, ballCenter.getY() + ballRadius, ballCenter.getZ() - ballRadius);

			Point3f V7 = new Point3f(ballCenter.getX() - ballRadius, ballCenter.getY() - ballRadius, ballCenter.getZ() + ballRadius);

			Point3f V8 = new Point3f(ballCenter.getX() - ballRadius, ballCenter.getY() + ballRadius, ballCenter.getZ() + ballRadius);

			// The strip of ten vertices makes four quads wrapping around the y axis: +x, -z, -x
			// and +z; the last pair repeats the first to close the loop.
			gl.glBegin(GL.GL_QUAD_STRIP);

			gl.glVertex3fv(V2.toArray(), 0);
			gl.glVertex3fv(V1.toArray(), 0);
			gl.glVertex3fv(V4.toArray(), 0);
			gl.glVertex3fv(V3.toArray(), 0);
			gl.glVertex3fv(V6.toArray(), 0);
			gl.glVertex3fv(V5.toArray(), 0);
			gl.glVertex3fv(V8.toArray(), 0);
			gl.glVertex3fv(V7.toArray(), 0);
			gl.glVertex3fv(V2.toArray(), 0);
			gl.glVertex3fv(V1.toArray(), 0);

			gl.glEnd();
		}
	}

	private void setSize(float size)
	{
		this.size = size;
	}

	public float getSize()
	{
		return size;
	}

	/**
	 * An integer selects point mode at that size; other text containing "ball" in any case turns
	 * on ball mode and keeps the size; any other text only prints a message and changes nothing.
	 */
	public void setSize(String size)
	{
		int newSize = -1;

		try
		{
			newSize = Integer.parseInt(size);
		}
		catch (NumberFormatException nfe)
		{
			if (size.toLowerCase().indexOf("ball") != -1) {
				useBalls=true;
				return;
			} else {
				System.out.println ("DEV ERROR:  The size " + size + " cannot be processed.");
				return;
			}
		}

		useBalls=false;
		setSize(newSize);
	}

}
