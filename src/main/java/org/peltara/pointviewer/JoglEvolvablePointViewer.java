/*
 * Hosts an OpenGL canvas that, on each redraw, advances and draws a list of evolvable point groups
 * under an interactive examiner camera. It can also outline the simulation box and build motion
 * trails in the accumulation buffer. JOGL calls init once the GL context exists; init builds the
 * camera, manipulator and bounding sphere from the global simulation and galaxy settings. Display
 * then sets the light, clears, applies the camera, draws the box, and evolves and renders each
 * group in list order, accumulating the frame when tracing. The public setters change shared state
 * and call display() to force a redraw: newScale makes that redraw rerun init, and firstDisplay
 * makes it wipe the trails.
 */
package org.peltara.pointviewer;

import gleem.BSphere;
import gleem.BSphereProvider;
import gleem.CameraParameters;
import gleem.ExaminerViewer;
import gleem.HandleBoxManip;
import gleem.ManipManager;
import gleem.MouseButtonHelper;
import gleem.linalg.Mat4f;
import gleem.linalg.Vec3f;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.Robot;
import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;

import org.peltara.application.GalaxSee;
import org.peltara.graphics.RGBA;

/**
 * JoglEvolvablePointViewer extends a GLCanvas in order to draw and evolve
 * point groups in a window.
 */
public class JoglEvolvablePointViewer extends GLCanvas implements GLEventListener
{

	private static final long serialVersionUID = -773882109016259935L;

	Image combinedImage = null;
	Image nextImage = null;

	/**
	 * Light 0 has no ambient term, full white diffuse, and a positional source (w = 1) five units
	 * along +z; initLights applies these on every display.
	 */
	private float lightAmbient[] =
	{ 0.0f, 0.0f, 0.0f, 1.0f };
	private float lightDiffuse[] =
	{ 1.0f, 1.0f, 1.0f, 1.0f };
	private float lightPosition[] =
	{ 0.0f, 0.0f, 5.0f, 1.0f };

	private static final Vec3f DEFAULT_FORWARD_DIRECTION = Vec3f.NEG_Z_AXIS;
	private static final Vec3f DEFAULT_UP_DIRECTION = Vec3f.Y_AXIS;
	private static final float DEFAULT_HALF_VERT_FOV_RAD = (float) (Math.PI / 8.0f);
	private static final int XSIZE = 484;
	private static final int YSIZE = 441;
	private static final boolean DOUBLE_BUFFERED = true;
	private static final boolean HARDWARE_ACCELERATED = true;

	/**
	 * Far clip distance handed to the examiner viewer in init.
	 */
	private static final float Z_FAR = 8000f;

	private RGBA backgroundRGBA = RGBA.WHITE;

	/**
	 * Groups are evolved and rendered in this list's order on every display;
	 * addJoglEvolvablePointGroup keeps entries unique.
	 */
	private ArrayList<JoglEvolvablePointGroup3D> joglEvolvablePointGroups = new ArrayList<JoglEvolvablePointGroup3D>();

	private ExaminerViewer viewer;
	private boolean evolving = true;
	private boolean showingBox = false;
	/**
	 * Set by resetView so the next display reruns init and resets camera and manipulator.
	 */
	private boolean newScale = false;
	private HandleBoxManip manip;
	private CameraParameters params = new CameraParameters();
	private static GLCapabilities caps = createCapabilities();

	Robot robot = null;

	/**
	 * While true, display clears the accumulation buffer, so trails restart; it turns false after
	 * the first frame accumulated for tracing.
	 */
	private boolean firstDisplay = true;

	public JoglEvolvablePointViewer(RGBA backgroundRGBA)
	{
		// Each canvas gets its own capabilities with 8-bit accumulation channels, which the
		// glAccum trail drawing in display needs.
		super(createCapabilities());
		addGLEventListener(this);

		this.backgroundRGBA = backgroundRGBA;
		newScale = false;

		// A failure here only prints a message and leaves robot null, so anything using robot must
		// allow for that.
		try
		{
			robot = new Robot();
		}
		catch (AWTException ex)
		{
			System.out.println("Could not instantiate screen capture device.");
		}
	}

	private static GLCapabilities createCapabilities()
	{
		GLCapabilities capabilities = new GLCapabilities();
		capabilities.setDoubleBuffered(DOUBLE_BUFFERED);
		capabilities.setHardwareAccelerated(HARDWARE_ACCELERATED);
		// The accumulation buffer holds the summed frames used for traces; without these bits
		// glAccum has nothing to store into.
		capabilities.setAccumAlphaBits(8);
		capabilities.setAccumBlueBits(8);
		capabilities.setAccumGreenBits(8);
		capabilities.setAccumRedBits(8);
		return capabilities;
	}

	/**
	 * Adds a JoglEvolvablePointGroup3D to be rendered/evolved by this JoglEvolvablePointViewer.
	 * 
	 * @param pointGroup
	 */
	public void addJoglEvolvablePointGroup(JoglEvolvablePointGroup3D pointGroup)
	{
		// indexOf compares with equals, so adding a group already present (or an equal one) is
		// ignored.
		if (joglEvolvablePointGroups.indexOf(pointGroup) == -1)
			joglEvolvablePointGroups.add(pointGroup);
	}

	/**
	 * Removes a JoglEvolvablePointGroup3D so it's no longer rendered/evolved by this JoglEvolvablePointViewer.
	 * 
	 * @param pointGroup
	 */
	public void removeJoglEvolvablePointGroup(JoglEvolvablePointGroup3D pointGroup)
	{
		joglEvolvablePointGroups.remove(pointGroup);
	}

	/**
	 * @return An ArrayList of all the JoglEvolvablePointGroup3D objects that are being rendered/evolved by this
	 *         JoglEvolvablePointViewer.
	 */
	public ArrayList<JoglEvolvablePointGroup3D> getJoglEvolvablePointGroups()
	{
		// The live list is returned, so changes by the caller affect what display evolves and
		// renders.
		return joglEvolvablePointGroups;
	}

	/**
	 * @return the JoglEvolvablePointGroup3D at the explicit index, idx, in the ArrayList of
	 *         joglEvolvablePointGroups.
	 */
	public JoglEvolvablePointGroup3D getJoglEvolvablePointGroup(int idx)
	{
		// Throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
		return joglEvolvablePointGroups.get(idx);
	}

	/**
	 * Only valid after init has run, since viewer is created there and is null before.
	 */
	public Vec3f getCameraPosition()
	{
		return viewer.getCameraParameters().getPosition();
	}

	public void display(GLAutoDrawable drawable)
	{
		GL gl = drawable.getGL();

		// Light 0 is reapplied each frame, so changes to the light arrays take effect on the next
		// redraw.
		initLights(gl);

		// Rerunning init here rebuilds the viewer and manipulator from the starting settings,
		// which is how resetView returns to the default view.
		if (newScale)
		{
			init(drawable);
			newScale = false;
		}

		// The accumulation buffer is only wiped while firstDisplay is set, so trails from earlier
		// frames survive normal redraws.
		if (firstDisplay)
			gl.glClear(GL.GL_ACCUM_BUFFER_BIT);
		gl.glClearColor(backgroundRGBA.getR(), backgroundRGBA.getG(), backgroundRGBA.getB(), backgroundRGBA.getA());
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);

		// Applies the examiner camera before any geometry is drawn, so the box and points use the
		// current view.
		viewer.update(gl);

		// Keeps the manipulator manager's picking in step with the camera that was just applied.
		ManipManager.getManipManager().updateCameraParameters(drawable, viewer.getCameraParameters());

		if (isShowingBox())
		{
			// The cube is centred on the renderer OFFSET; for example, an edge length of 20 gives
			// halfbox 10, so with OFFSET z = 1 the cube spans z from -9 to 11.
			float halfbox = (float) GalaxSee.getGalaxy().getBoxEdgeLength() / 2;
			float offsetx = (float) JoglShapeRenderer3D.OFFSET.getX();
			float offsety = (float) JoglShapeRenderer3D.OFFSET.getY();
			float offsetz = (float) JoglShapeRenderer3D.OFFSET.getZ();

			// Line polygon mode with culling off draws only the outline of both front and back
			// faces.
			gl.glPolygonMode(GL.GL_FRONT_AND_BACK, GL.GL_LINE);
			gl.glDisable(GL.GL_CULL_FACE);
			// Each colour channel is the background's channel subtracted from 1 so the outline
			// contrasts with it; a white background, for instance, gives black RGB.
			gl.glBegin(GL.GL_QUADS);
			// Draw cube
			gl.glColor4f(1.0f - backgroundRGBA.getR(), 1.0f - backgroundRGBA.getG(), 1.0f - backgroundRGBA.getB(),
					1.0f - backgroundRGBA.getA());
			// Four quads follow: the +x face, the +z face, the -x face and the -z face; together
			// their edges trace all twelve edges of the cube.
			gl.glVertex3f(offsetx + halfbox, offsety - halfbox, offsetz + halfbox); 
			gl.glVertex3f(offsetx + halfbox, offsety + halfbox, offsetz + halfbox);
			gl.glVertex3f(offsetx + halfbox, offsety + halfbox, offsetz - halfbox);
			gl.glVertex3f(offsetx + halfbox, offsety - halfbox, offsetz - halfbox);
			gl.glVertex3f(offsetx + halfbox, offsety - halfbox, offsetz + halfbox);
			gl.glVertex3f(offsetx + halfbox, offsety + halfbox, offsetz + halfbox);
			gl.glVertex3f(offsetx - halfbox, offsety + halfbox, offsetz + halfbox);
			gl.glVertex3f(offsetx - halfbox, offsety - halfbox, offsetz + halfbox);
			gl.glVertex3f(offsetx - halfbox, offsety - halfbox, offsetz + halfbox);
			gl.glVertex3f(offsetx - halfbox, offsety + halfbox, offsetz + halfbox);
			gl.glVertex3f(offsetx - halfbox, offsety + halfbox, offsetz - halfbox);
			gl.glVertex3f(offsetx - halfbox, offsety - halfbox, offsetz - halfbox);
			gl.glVertex3f(offsetx + halfbox, offsety - halfbox, offsetz - halfbox);
			gl.glVertex3f(offsetx + halfbox, offsety + halfbox, offsetz - halfbox);
			gl.glVertex3f(offsetx - halfbox, offsety + halfbox, offsetz - halfbox);
			gl.glVertex3f(offsetx - halfbox, offsety - halfbox, offsetz - halfbox);
			gl.glEnd();
		}

		// Each group is evolved just before it is rendered, so what is drawn is the state after
		// this frame's step.
		for (JoglEvolvablePointGroup3D viewablePointGroup : joglEvolvablePointGroups)
		{
			if (evolving)
				viewablePointGroup.evolvePointGroup();

			viewablePointGroup.render(gl);
		}

		gl.glFlush();

		// GL_ACCUM adds this frame to the accumulation buffer, and GL_RETURN copies the running
		// sum back to the colour buffer, so points leave trails from frame to frame.
		if (GalaxSee.getSimulation().isShowTrace() && isEvolving()) {
			gl.glAccum(GL.GL_ACCUM, 1.0f);
			gl.glAccum(GL.GL_RETURN, 1.0f);
			firstDisplay = false;
		}
	}
	
	/**
	 * Clearing of the accumulated trails happens inside the redraw triggered here.
	 */
	public void resetTraceWindow() {
		firstDisplay = true;
		display();
	}

	public void setSize(String size)
	{
		for (JoglEvolvablePointGroup3D viewablePointGroup : joglEvolvablePointGroups)
			viewablePointGroup.setSize(size);
		display();
	}

	/**
	 * The reset itself happens inside display, where the flag makes init run again.
	 */
	public void resetView()
	{
		newScale = true;
		display();
	}

	/**
	 * After each group is evolved the canvas is redrawn; if evolving is also true, that redraw
	 * evolves every group once more.
	 */
	public void step()
	{
		for (JoglEvolvablePointGroup3D viewablePointGroup : joglEvolvablePointGroups)
		{
			viewablePointGroup.evolvePointGroup();
			display();
		}
	}

	public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged)
	{
	}

	public void init(GLAutoDrawable drawable)
	{
		GL gl = drawable.getGL();

		// A swap interval of 0 lets buffer swaps run without waiting for the display refresh.
		gl.setSwapInterval(0);

		gl.glShadeModel(GL.GL_SMOOTH); // Enable Smooth Shading

		gl.glClearColor(backgroundRGBA.getR(), backgroundRGBA.getG(), backgroundRGBA.getB(), backgroundRGBA.getA());

		gl.glClearDepth(1.0f); // Depth Buffer Setup
		gl.glEnable(GL.GL_DEPTH_TEST); // Enables Depth Testing

		gl.glHint(GL.GL_PERSPECTIVE_CORRECTION_HINT, GL.GL_NICEST); // Really Nice Perspective Calculations

		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();

		// Loads a fixed orthographic projection spanning -40 to 40 on each axis before the
		// examiner viewer takes over the camera.
		float boxview = 40f;
		gl.glOrtho(-boxview, boxview, -boxview, boxview, -boxview, boxview);

		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();

		// A new manipulator is created on every init, placed at z = 1 to match the renderer
		// OFFSET.
		ManipManager manager = ManipManager.getManipManager();
		manager.registerWindow(drawable);
		manip = new HandleBoxManip();
		manip.setTranslation(new Vec3f(0, 0, 1));
		manager.showManipInWindow(manip, drawable);
		
		
		// The viewer is rebuilt here, so any camera movement made by the user is lost whenever
		// init reruns.
		viewer = new ExaminerViewer(MouseButtonHelper.numMouseButtons());
		viewer.setNoAltKeyMode(true);

		// A negative simulation starting Z means none was given, so the galaxy's camera Z is used;
		// otherwise the simulation value wins.
		float zCamera = GalaxSee.getSimulation().getStartingZ() < 0 ? GalaxSee.getGalaxy().getCameraZPosition() : GalaxSee
				.getSimulation().getStartingZ();
		params.setPosition(new Vec3f(0, 0, zCamera));

		params.setForwardDirection(DEFAULT_FORWARD_DIRECTION);
		params.setUpDirection(DEFAULT_UP_DIRECTION);
		params.setVertFOV(DEFAULT_HALF_VERT_FOV_RAD);
		// Aspect ratio is 484 / 441, about 1.0975, from the fixed XSIZE and YSIZE.
		params.setImagePlaneAspectRatio((float) XSIZE / YSIZE);
		params.setXSize(XSIZE);
		params.setYSize(YSIZE);

		viewer.getCameraParameters().set(params);

		// As with the camera Z, a negative simulation value falls back to the galaxy's bounding
		// sphere.
		float boundingSphere = (GalaxSee.getSimulation().getBoundingSphere() < 0) ? GalaxSee.getGalaxy().getBoundingSphere()
				: GalaxSee.getSimulation().getBoundingSphere();

		// The viewer gets its bounding sphere from the manipulator, scaled by the chosen
		// bounding-sphere value, and viewAll then frames that sphere.
		viewer.attach(drawable, new HandleBoxManipBSphereProvider(manip, boundingSphere));
		viewer.setZFar(Z_FAR);
		viewer.viewAll(gl);
	}

	/**
	 * With tracing on, a resize clears colour and depth; nothing else reacts to the new size.
	 */
	public void reshape(GLAutoDrawable drawable, int x, int y, int w, int h)
	{
		if (GalaxSee.getSimulation().isShowTrace())
			drawable.getGL().glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
	}

	/**
	 * Each group's underlying point collection is emptied before the list itself, so the groups
	 * hold no points afterwards.
	 */
	public void removeAllViewablePointGroups()
	{
		for (JoglEvolvablePointGroup3D viewablePointGroup : joglEvolvablePointGroups)
		{
			viewablePointGroup.getPointGroup().clear();
		}
		joglEvolvablePointGroups.clear();
	}

	public RGBA getBackgroundRGBA()
	{
		return backgroundRGBA;
	}

	public void setBackgroundRGBA(RGBA background)
	{
		backgroundRGBA = background;
		display();
	}

	/**
	 * Reports a sphere centred on the manipulator's translation whose radius follows its current
	 * scale, for the examiner viewer to frame.
	 */
	static class HandleBoxManipBSphereProvider implements BSphereProvider
	{

		private HandleBoxManip manip;
		private float scaleFactor;

		private HandleBoxManipBSphereProvider(HandleBoxManip manip, float blowUpFactor)
		{
			this.manip = manip;
			this.scaleFactor = blowUpFactor;
		}

		public BSphere getBoundingSphere()
		{

			BSphere bsph = new BSphere();
			bsph.setCenter(manip.getTranslation());
			// Get scales of manip and its contained geometry
			Vec3f scale0 = manip.getScale();
			Vec3f scale1 = manip.getGeometryScale();
			// Per-axis scale is the blow-up factor times the manipulator scale times the geometry
			// scale.
			Vec3f scale = new Vec3f();
			scale.setX(scaleFactor * scale0.x() * scale1.x());
			scale.setY(scaleFactor * scale0.y() * scale1.y());
			scale.setZ(scaleFactor * scale0.z() * scale1.z());
			// The radius is the length of that scale vector; for a factor of 10 and unit scales,
			// (10, 10, 10) gives about 17.32.
			bsph.setRadius(scale.length());
			return bsph;
		}
	}

	public boolean isEvolving()
	{
		return evolving;
	}

	public void setEvolving(boolean evolving)
	{
		this.evolving = evolving;
	}

	public void setShowingBox(boolean showingBox)
	{
		this.showingBox = showingBox;
		display();
	}

	public boolean isShowingBox()
	{
		return showingBox;
	}

	/**
	 * Builds a perspective matrix whose far plane is at infinity: rows 0 and 1 scale and shift x
	 * and y by the frustum, and row 3 sets w to -z.
	 */
	private Mat4f infinite_frustum(float left, float right, float bottom, float top, float zNear)
	{

		Mat4f m = new Mat4f();
		m.makeIdent();

		m.set(0, 0, (2.0f * zNear) / (right - left));
		m.set(0, 2, (right + left) / (right - left));

		m.set(1, 1, (2.0f * zNear) / (top - bottom));
		m.set(1, 2, (top + bottom) / (top - bottom));

		// Scaling the depth row by 1 - 2^-23 makes points at infinite distance reach a depth just
		// under 1 instead of exactly 1, so they stay inside the far clip limit.
		float nudge = 1.0f - (float) Math.pow(2, -23);

		m.set(2, 2, -1.0f * nudge);
		m.set(2, 3, -2.0f * zNear * nudge);
		m.set(3, 2, -1.0f);
		m.set(3, 3, 0.0f);

		return m;
	}

	/**
	 * Takes half the vertical field of view in radians and builds a symmetric frustum from it.
	 */
	private Mat4f infinite_perspective(float halffovy, float aspect, float zNear)
	{

		// The near plane's half height is tan(halffovy) * zNear, and its half width is that times
		// aspect.
		float tangent = (float) Math.tan(halffovy); /* tangent of half fovy */
		float y = tangent * zNear;/* half height of near plane */
		float x = aspect * y;/* half width of near plane */

		return infinite_frustum(-x, x, -y, y, zNear);
	}

	/**
	 * Builds a standard orthographic matrix from the six clip planes.
	 */
	private Mat4f getOrthoMatrix(float left, float right, float bottom, float top, float near, float far)
	{

		Mat4f m = new Mat4f();
		m.makeIdent();

		float[] numer = new float[3];
		float[] denom = new float[3];

		// fmax - fmin
		denom[0] = right - left;
		denom[1] = top - bottom;
		denom[2] = far - near;

		// fmax + fmin
		numer[0] = right + left;
		numer[1] = top + bottom;
		numer[2] = far + near;

		// Diagonal entries are 2 / extent, negated for z, and the last column is -(max + min) /
		// extent; for example, left -40 and right 40 give 0.025 and 0.
		for (int i = 0; i < denom.length; i++)
		{
			m.set(i, i, (i < 2 ? 2.0f : -2.0f) / denom[i]);
			m.set(i, 3, -numer[i] / denom[i]);
		}

		return (m);
	}

	/**
	 * Turns light 0 into a spotlight with a 45 degree cutoff aimed down -z.
	 */
	private void initLights(GL gl)
	{
		// Set the cutoff
		gl.glLightf(GL.GL_LIGHT0, GL.GL_SPOT_CUTOFF, 45.0f);
		
		float[] spot_direction = { 0.0f, 0.0f, -1.0f };
		gl.glLightfv(GL.GL_LIGHT0,GL.GL_SPOT_DIRECTION, spot_direction, 0);
		
		// set up light's ambient, diffuse components and position
		gl.glLightfv(GL.GL_LIGHT0, GL.GL_AMBIENT, lightAmbient, 0);
		gl.glLightfv(GL.GL_LIGHT0, GL.GL_DIFFUSE, lightDiffuse, 0);
		gl.glLightfv(GL.GL_LIGHT0, GL.GL_POSITION, lightPosition, 0);
		gl.glEnable(GL.GL_LIGHT0);
	}
}
