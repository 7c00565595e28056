package org.peltara.galaxymaker;

import com.sun.opengl.util.GLUT;

import gleem.CameraParameters;
import gleem.linalg.Mat3f;
import gleem.linalg.Vec3f;

import java.awt.Color;
import java.util.Random;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;

import org.peltara.geometry.GalaxyMakerPointGroup3D;
import org.peltara.graphics.Colors;
import org.peltara.physics.Star;
import org.peltara.pointviewer.GalaxyMakerPointViewer;

/** This is the class for drawing the brush
 */
public class GXShape {
	
	/** variable for the default brush size */
	private static float DEFAULT_BRUSH_SIZE = 2.0f;
	/** variable for the number of vertical slices a brush is cut into */
	private static int BRUSH_VERT_SLICES = 20;
	/** variable for the number of horizontal slices a brush is cut into */
	private static int BRUSH_HORIZ_SLICES = 20;
	/** variable for the brush density */
	private static int DEFAULT_BRUSH_DENSITY = 50;
	/** variable for the default distribution mass */
	private static double DEFAULT_MASS = 400.0;
	/** is the image orthographic? */
	private boolean ortho;
	/** brush size */
	private float brushSize;
	/** brush density */
	private int brushDensity;
	/** star mass */
	private double starMass;
	/** distribution mass */
	private double dist_mass;
	/** distribution */
	private String distribution;
	/** name of the brush */
	private String name;
	/** the brush's color */
	private Color penColor;
	/** The rotation matrix */
	private Mat3f rot;
	/** point viewer listener */
	private GalaxyMakerPointViewer jListener;
	/** used for random numbers */
	Random randy;
	/** x position */
	float pos_x;
	/** y position */
	float pos_y;
	/** z position */
	float pos_z;
	/** the standard deviation */
	private double stddev;

	/** The spiral brush name */
	final static String SPIRAL  = "Spiral";
	/** The circle brush name */
	final static String CIRCLE  = "Circle";
	/** The single brush name */
	final static String SINGLE  = "Single";
	/** The sphere brush name */
	final static String SPHERE  = "Sphere";
	/** The hollow sphere brush name */
	final static String HOLLOW = "Hollow";
	/** The disk brush name */
	final static String DISK    = "Disk";
	/** The cube brush name */
	final static String CUBE    = "Cube";
	
	/** the variable for a uniform mass distribution */
	private static String UNIFORM_MASS_DIST = "Uniform";
	/** the variable for a gaussian mass distribution */
	private static String GAUSSIAN_MASS_DIST = "Gaussian";
	/** the variable for a constant distribution */
	private static String CONST_MASS_DIST = "Constant";

	/** Creates a brush with the given shape name */
	public GXShape(String nameIn, GalaxyMakerPointViewer jL)
	{
		this.ortho = false;
		this.dist_mass = DEFAULT_MASS;
		this.distribution = UNIFORM_MASS_DIST;
		this.stddev = 1.0;
		this.randy = new Random();
		this.name = nameIn;
		setBrushSize(DEFAULT_BRUSH_SIZE);
		setBrushDensity(DEFAULT_BRUSH_DENSITY);
		this.jListener = jL;
		this.penColor = Colors.white;
	}
	
	/** sets the brush size */
	public void setBrushSize(float size){
		this.brushSize = size;
	}
	
	/** sets the brush density */
	public void setBrushDensity(int density){
		this.brushDensity = density;
	}
	
	/** gets the brush size */
	public float getBrushSize(){
		return this.brushSize;
	}
	
	/** gets the brush density */
	public int getBrushDensity(){
		return this.brushDensity;
	}
	
	/** 
	 * returns the brush name
	 */
	public String toString(){
		return this.name;
	}
	
	/** Draw the specified brush onto the canvas at the brush position */
	public void draw(GLAutoDrawable drawable)
	{

		
		GL gl = drawable.getGL();
		
		// Blending lets the cube's 0.1 alpha show as translucent over the stars behind it.
		gl.glEnable(GL.GL_BLEND);
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		
		// Push/pop keeps the translation local to the brush, so later drawing is not offset.
		gl.glPushMatrix();
		gl.glTranslatef(pos_x, pos_y,pos_z );		
		// Shapes are matched by reference, so name must be the same String instance as the
		// constants; string literals passed to setPen are interned and match.
		if (this.name == CUBE){ this.drawCube(drawable);}
		if (this.name == SPHERE){this.drawSphere(drawable);}
		gl.glPopMatrix();
	}
	
	/** draws the cube: draws the brush as a translucent cube */
	public void drawCube(GLAutoDrawable drawable){ 			
		float x = this.brushSize;
		GL gl = drawable.getGL();
		gl.glBegin(GL.GL_QUADS);
		// White at 10% opacity; draw enables blending before calling this.
		gl.glColor4f(1.f, 1.f, 1.f, 0.1f);
		gl.glVertex3f( x/2,  x/2, -x/2);// Top Right Of The Quad (Top)
		gl.glVertex3f(-x/2,  x/2, -x/2);// Top Left Of The Quad (Top)
		gl.glVertex3f(-x/2,  x/2,  x/2);// Bottom Left Of The Quad (Top)
		gl.glVertex3f( x/2,  x/2,  x/2);// Bottom Right Of The Quad (Top)
		gl.glVertex3f( x/2, -x/2,  x/2);// Top Right Of The Quad (Bottom)
		gl.glVertex3f(-x/2, -x/2,  x/2);// Top Left Of The Quad (Bottom)
		gl.glVertex3f(-x/2, -x/2, -x/2);// Bottom Left Of The Quad (Bottom)
		gl.glVertex3f( x/2, -x/2, -x/2);// Bottom Right Of The Quad (Bottom)
		gl.glVertex3f( x/2,  x/2,  x/2);// Top Right Of The Quad (Front)
		gl.glVertex3f(-x/2,  x/2,  x/2);// Top Left Of The Quad (Front)
		gl.glVertex3f(-x/2, -x/2,  x/2);// Bottom Left Of The Quad (Front)
		gl.glVertex3f( x/2, -x/2,  x/2);// Bottom Right Of The Quad (Front)
		gl.glVertex3f( x/2, -x/2, -x/2);// Bottom Left Of The Quad (Back)
		gl.glVertex3f(-x/2, -x/2, -x/2);// Bottom Right Of The Quad (Back)
		gl.glVertex3f(-x/2,  x/2, -x/2);// Top Right Of The Quad (Back)
		gl.glVertex3f( x/2,  x/2, -x/2);// Top Left Of The Quad (Back)
		gl.glVertex3f(-x/2,  x/2,  x/2);// Top Right Of The Quad (Left)
		gl.glVertex3f(-x/2,  x/2, -x/2);// Top Left Of The Quad (Left)
		gl.glVertex3f(-x/2, -x/2, -x/2);// Bottom Left Of The Quad (Left)
		gl.glVertex3f(-x/2, -x/2,  x/2);// Bottom Right Of The Quad (Left)
		gl.glVertex3f( x/2,  x/2, -x/2);// Top Right Of The Quad (Right)
		gl.glVertex3f( x/2,  x/2,  x/2);// Top Left Of The Quad (Right)
		gl.glVertex3f( x/2, -x/2,  x/2);// Bottom Left Of The Quad (Right)
		gl.glVertex3f( x/2, -x/2, -x/2);// Bottom Right Of The Quad (Right)
		gl.glEnd(); 
		
	}
	
	/** draws the sphere: draws the brush as a solid sphere */
	public void drawSphere(GLAutoDrawable drawable){ 
		GL gl = drawable.getGL();
		GLUT glut = new GLUT();
		// The GLUT sphere issues its own Begin/End pairs, so none is opened around it.
		// Radius is half the brush size, so the sphere spans the same width as the cube brush.
		glut.glutSolidSphere(this.brushSize/2.0, BRUSH_VERT_SLICES, BRUSH_HORIZ_SLICES);
		
	}
	
	/** sets the position of the brush to x, y, z */
	public void setPos(float x, float y, float z){
		this.pos_x = x;
		this.pos_y = y;
		this.pos_z = z;		
	}
	
	/** gets the current position of the brush */
	public Vec3f getPos(){
		return new Vec3f(this.pos_x, this.pos_y, this.pos_z);
	}

	/** sets the pen to the specified shape */
	public void setPen(String name) {
		this.name = name;
	}
	
	/** adds stars to the GalaxyMakerPointGroup3D g */
	public void addStars(GalaxyMakerPointGroup3D g){
		float rad;
		float theta;
		float theta1;
		int i;
		double mag;
		float x, y, z;
		// Built once per call, so every star in this batch shares the camera orientation at the
		// moment of the stroke.
		setupRotMatrix();
		Vec3f point;
		for (i=0;i<this.brushDensity;i++){
			// Reset per star: a shape with no branch below, such as Single, places every star
			// exactly at the brush position.
			x= 0; y=0; z=0;
		if (this.name == CUBE){
			// Each axis is uniform in [-size/2, size/2); e.g. size 2 gives [-1, 1).
			x = (float)( this.brushSize*randy.nextDouble() - .5*this.brushSize );
			y = (float)( this.brushSize*randy.nextDouble() - .5*this.brushSize );
			z = (float)( this.brushSize*randy.nextDouble() - .5*this.brushSize );
		}
		
		if (this.name == SPHERE) {
			// Both angles span 0 to 2π and the radius is uniform, so points fill the ball of
			// radius size/2 but are not spread evenly by volume.
			theta = (float)(2*Math.PI*randy.nextDouble());
			theta1 = (float)(2*Math.PI*randy.nextDouble());
			rad = (float)(.5*this.brushSize*randy.nextDouble());
			x = (float)(rad*Math.cos(theta)*Math.sin(theta1));
			y = (float)(rad*Math.sin(theta1)*Math.sin(theta));
			z = (float)(rad*Math.cos(theta1));
		}
		if (this.name == DISK) {
			theta = (float)(2*Math.PI*randy.nextDouble());
			// Uniform radius in [0, size/2) on the z = 0 plane, before rotation.
			rad = (float)(.5*this.brushSize*randy.nextDouble());
			x = (float)(rad*Math.cos(theta));
			y = (float)(rad*Math.sin(theta));
			z = 0;
		}
		if (this.name == CIRCLE) {
			theta = (float)(2*Math.PI*randy.nextDouble());
			// Fixed radius puts every star on the ring's edge.
			rad = this.brushSize/2;
			x = (float)(rad*Math.cos(theta));
			y = (float)(rad*Math.sin(theta));
			z = 0;
		}
		if (this.name == HOLLOW) {
			theta = (float)(2*Math.PI*randy.nextDouble());
			theta1 = (float)(2*Math.PI*randy.nextDouble());
			// Fixed radius of size/2 keeps stars on the shell surface only.
			rad = this.brushSize/2;
			x = (float)(rad*Math.cos(theta)*Math.sin(theta1));
			y = (float)(rad*Math.sin(theta1)*Math.sin(theta));
			z = (float)(rad*Math.cos(theta1));
		}
		if (this.name == SPIRAL) {
			theta = (float)(2*Math.PI*randy.nextDouble());
			// Radius grows as the square root of the angle, from 0 up to √(2π) ≈ 2.51, which
			// traces the spiral arm.
			rad = (float)(Math.sqrt(theta));
			// random sign (+1 or -1) picks one of the two spiral arms
			mag = randy.nextDouble()-.5;
			mag = mag/Math.abs(mag);
			// Scaled by size/4, so with size 2 the arm reaches about 1.25 from the centre.
			x = (float)(mag*this.brushSize*rad*Math.cos(theta)/4);
			y = (float)(mag*this.brushSize*rad*Math.sin(theta)/4);
			z = 0;
		}
		point = new Vec3f(x, y, z);
		// Rotates the local shape so that its z = 0 plane faces the viewer.
		this.rot.xformVec(point,point);
		// Distribution is matched by reference against these constants, like the shape name.
		// Uniform draws a mass in [0, dist_mass).
		if (this.distribution==UNIFORM_MASS_DIST) { this.starMass = this.dist_mass*randy.nextDouble(); };
		// abs keeps a Gaussian draw non-negative, folding values below zero back up.
		if (this.distribution==GAUSSIAN_MASS_DIST) { this.starMass = Math.abs(this.dist_mass + this.stddev*randy.nextGaussian()); };
		if (this.distribution==CONST_MASS_DIST) { this.starMass = this.dist_mass; };
		// Stars start at rest; only position, mass and colour come from the brush.
		g.add(new Star(this.starMass,(double)this.pos_x+point.x(),(double)this.pos_y+point.y(),(double)this.pos_z+point.z(),0.0,0.0,0.0,this.penColor));
		}
	}
	
	/** sets up the rotation matrix in order to place points along the brush orientation */
	public void setupRotMatrix(){
		CameraParameters params = this.jListener.getParams();
		Vec3f vc = params.getForwardDirection();
		// Negated so the vector points from the scene toward the viewer.
		vc = vc.times(-1);
		vc.normalize();
		Vec3f vs = new Vec3f(0,0,1);
		vs.normalize();		
		// The rotation axis is perpendicular to both vectors.
		Vec3f u = vc.cross(vs);
		u.normalize();
		// The angle between the two unit vectors, negated to give the rotation direction these
		// rows expect.
		double angle = -Math.acos(vc.dot(vs));		
		this.rot = new Mat3f();
		this.rot.setRow(0, new Vec3f((float)(u.x()*u.x()*(1-Math.cos(angle))+Math.cos(angle)),
									 (float)(u.x()*u.y()*(1-Math.cos(angle))-u.z()*Math.sin(angle)),
									 (float)(u.x()*u.z()*(1-Math.cos(angle))+u.y()*Math.sin(angle))));
		this.rot.setRow(1, new Vec3f((float)(u.y()*u.x()*(1-Math.cos(angle))+u.z()*Math.sin(angle)),
				 					 (float)(u.y()*u.y()*(1-Math.cos(angle))+Math.cos(angle)),
				 					 (float)(u.y()*u.z()*(1-Math.cos(angle))-u.x()*Math.sin(angle))));
		this.rot.setRow(2, new Vec3f((float)(u.x()*u.z()*(1-Math.cos(angle))-u.y()*Math.sin(angle)),
				 					 (float)(u.y()*u.z()*(1-Math.cos(angle))+u.x()*Math.sin(angle)),
				 					 (float)(u.z()*u.z()*(1-Math.cos(angle))+Math.cos(angle))));
	}
	
	/** sets the color of the brush to c */
	public void setColor(Color c){
		this.penColor = c;
	}
	
	/** sets the standard deviation */
	public void setStdDev(double std_dev){
		this.stddev = std_dev;
	}
	
	/** sets the distribution mean */
	public void setDistMass(double mass){
		// Stored as an absolute value, so a negative input gives the same mean as its positive.
		this.dist_mass = Math.abs(mass);
	}
	
	/** sets the distribution */
	public void setDist(String dist){
		this.distribution = dist;
	}
	
	/** gets the distribution mean */
	public double getDistMass(){
		return this.dist_mass;
	}
	
	/** gets the distribution */
	public String getDist(){
		return this.distribution;
	}
	
	/** gets the standard deviation */
	public double getStdDev(){
		return this.stddev;
	}	
}
