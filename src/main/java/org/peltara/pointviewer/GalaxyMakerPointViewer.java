/*
 * A mouse-driven OpenGL editor for a 3D point group. Mouse drags and clicks store the event in
 * mouse and call display() directly. display() unprojects the cursor into world coordinates and
 * moves the pen there. Depending on the key held, it then adds stars, stretches a selection
 * rectangle, or sets a velocity or rotation for the selected points. mouseReleased commits and
 * discards whichever selector was built. init must run before any display, because the
 * ExaminerViewer and ManipManager used throughout are created there.
 */
package org.peltara.pointviewer;

import gleem.BSphere;
import gleem.BSphereProvider;
import gleem.CameraParameters;
import gleem.ExaminerViewer;
import gleem.HandleBoxManip;
import gleem.ManipManager;
import gleem.MouseButtonHelper;
import gleem.linalg.Vec3f;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;

import org.peltara.galaxymaker.GXShape;
import org.peltara.geometry.GalaxyMakerPointGroup3D;
import org.peltara.graphics.Colors;
import org.peltara.gui.RotationSelector;
import org.peltara.gui.SelectRect;
import org.peltara.gui.VelocitySelector;

public class GalaxyMakerPointViewer extends GLCanvas implements GLEventListener, KeyListener, MouseListener, MouseMotionListener {

  /**
   * Sign passed to each new RotationSelector; flipRotationDirection toggles it between 1 and -1.
   */
  private int spinDir = 1;

  private ManipManager manager;

  /**
   * Key code of the most recent key press, or 0 when none is held; display() picks the drag action
   * from it.
   */
  private int key_pressed = 0;

  private int button_pressed = 0;

  /**
   * Scratch buffers refilled on every display() that has a pending mouse event and passed to
   * gluUnProject; world receives the unprojected x, y, z.
   */
  private int[] viewport = new int[4];

  private double[] modelview = new double[16];

  private double[] projection = new double[16];

  private double[] world = new double[4];

  /**
   * Non-null only while a drag or click is being processed, so display() calls from other repaints
   * draw without editing.
   */
  private MouseEvent mouse = null;

  private GalaxyMakerPointGroup3D gal;

  private GXShape curPen;

  private SelectRect select;

  private VelocitySelector vel;

  private RotationSelector rotSelect;

  float startRotX = 0;

  float startRotY = 0;

  float rotX = 0;

  float rotY = 0;

  float totalRotX = 0;

  float totalRotY = 0;

  /**
   * Multiplier applied to the manipulator's scales when HandleBoxManipBSphereProvider computes the
   * sphere the viewer frames.
   */
  float boundingSphere = 4;

  Image combinedImage = null;

  Image nextImage = null;

  private static final Vec3f DEFAULT_FORWARD_DIRECTION = Vec3f.NEG_Z_AXIS;

  private static final Vec3f DEFAULT_UP_DIRECTION = Vec3f.Y_AXIS;

  /**
   * π/8 radians, i.e. 22.5 degrees.
   */
  private static final float DEFAULT_HALF_VERT_FOV_RAD = (float) Math.PI / 8f;

  private static final float Z_FAR = 8000f;

  private ExaminerViewer viewer;

  private HandleBoxManip manip;

  private CameraParameters params = new CameraParameters();

  /**
   * Forwarded to gal.draw on every frame; changed through setDepthQueuing.
   */
  private boolean useDepthQueuing = false;

  /**
   * Constructs a new GalaxyMakerPointViewer with the given GLCapabilities
   * @param glCaps The GLCapabilities to be associated with the GalaxyMakerPointViewer
   */
  public GalaxyMakerPointViewer(GLCapabilities glCaps) {
    super(glCaps);
    this.requestFocusInWindow();
    gal = new GalaxyMakerPointGroup3D();
    curPen = new GXShape("Cube", this);
    // The canvas listens to its own GL, mouse and key events, so all of the handlers below run on
    // this one object.
    addGLEventListener(this);
    addMouseListener(this);
    addMouseMotionListener(this);
    addKeyListener(this);
  }

  public void display(GLAutoDrawable danAutoDrawable) {
    GL gl = danAutoDrawable.getGL();
    GLU glu = new GLU();
    gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
    if (mouse != null) {
      int x = mouse.getX();
      int y = mouse.getY();
      gl.glGetIntegerv(GL.GL_VIEWPORT, viewport, 0);
      gl.glGetDoublev(GL.GL_MODELVIEW_MATRIX, modelview, 0);
      gl.glGetDoublev(GL.GL_PROJECTION_MATRIX, projection, 0);
      // AWT counts y down from the top and OpenGL counts up from the bottom; with a viewport
      // height of 600, mouse y 0 becomes 599.
      y = viewport[3] - y - 1;
      // A fixed window depth is used instead of reading the depth buffer, so the pen always lands
      // at that depth under the cursor.
      glu.gluUnProject(x, y, .9449, modelview, 0, projection, 0, viewport, 0, world, 0);
      curPen.setPos((float) world[0], (float) world[1], (float) world[2]);
      if (button_pressed == MouseEvent.BUTTON1) {
        // Stars are painted only when no key is held.
        if (key_pressed == 0) {
          curPen.addStars(gal);
        }
        if (key_pressed == KeyEvent.VK_S) {
          // The selection is cleared on every drag frame, and the rectangle's first point stays
          // where the drag began.
          gal.deselectAll();
          if (select == null) {
            select = new SelectRect(viewer.getCameraParameters().getUpDirection(),
                viewer.getCameraParameters().getForwardDirection(), (float) world[0], (float) world[1], (float) world[2]);
            select.updatePos((float) world[0], (float) world[1], (float) world[2]);
          } else select.updatePos((float) world[0], (float) world[1], (float) world[2]);
        }
        // Velocity and rotation need at least one selected point; both are anchored at the
        // selection's centre.
        if (key_pressed == KeyEvent.VK_V && gal.numSelected() != 0) {
          float[] center = gal.findSelectedCenter();
          if (vel == null) {
            vel = new VelocitySelector(center[0], center[1], center[2]);
            vel.updatePos((float) world[0], (float) world[1], (float) world[2]);
          } else vel.updatePos((float) world[0], (float) world[1], (float) world[2]);
        }
        if (key_pressed == KeyEvent.VK_R && gal.numSelected() != 0) {
          float[] center = gal.findSelectedCenter();
          if (rotSelect == null) {
            rotSelect = new RotationSelector(viewer.getCameraParameters(), center[0], center[1], center[2], spinDir);
            rotSelect.updatePos((float) world[0], (float) world[1], (float) world[2]);
          } else rotSelect.updatePos((float) world[0], (float) world[1], (float) world[2]);
        }
      }
    }
    // Selectors are drawn first and then the axes and points, and viewer.update(gl) runs last for
    // the frame.
    if (rotSelect != null) rotSelect.draw(danAutoDrawable);
    if (vel != null) vel.draw(danAutoDrawable);
    if (select != null) select.draw(danAutoDrawable);
    drawAxes(gl);
    gal.draw(danAutoDrawable, viewer.getCameraParameters(), useDepthQueuing);
    viewer.update(gl);
  }

  public void displayChanged(GLAutoDrawable pDrawable, boolean pModeChanged, boolean pDeviceChanged) {
    
  }

  public void init(GLAutoDrawable danAutoDrawable) {
    GL gl = danAutoDrawable.getGL();
    gl.glEnable(GL.GL_BLEND);
    gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
    gl.glMatrixMode(GL.GL_PROJECTION);
    gl.glLoadIdentity();
    float boxview = 40;
    // This orthographic projection lasts only until reshape replaces it with a perspective one.
    gl.glOrtho(-boxview, boxview, -boxview, boxview, -boxview, boxview);
    gl.glMatrixMode(GL.GL_MODELVIEW);
    gl.glLoadIdentity();
    manager = ManipManager.getManipManager();
    manager.registerWindow(danAutoDrawable);
    manip = new HandleBoxManip();
    manip.setTranslation(new Vec3f(0, 0, 0));
    manager.showManipInWindow(manip, danAutoDrawable);
    viewer = new ExaminerViewer(MouseButtonHelper.numMouseButtons());
    viewer.setNoAltKeyMode(false);
    // The manager's own mouse listeners are removed, so it sees press, drag and release only when
    // this class forwards them.
    manager.removeMouseListeners(danAutoDrawable);
    viewer.attach(danAutoDrawable, new HandleBoxManipBSphereProvider(manip, boundingSphere));
    params.setForwardDirection(DEFAULT_FORWARD_DIRECTION);
    params.setUpDirection(DEFAULT_UP_DIRECTION);
    params.setVertFOV(DEFAULT_HALF_VERT_FOV_RAD);
    // The aspect ratio comes from the canvas size at init time; an 800 by 600 canvas gives about
    // 1.333.
    params.setImagePlaneAspectRatio((float) getWidth() / (float) getHeight());
    params.setXSize(getWidth());
    params.setYSize(getHeight());
    viewer.getCameraParameters().set(params);
    viewer.setZFar(Z_FAR);
    viewer.viewAll(gl);
    requestFocusInWindow();
  }

  public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
    GL gl = drawable.getGL();
    GLU glu = new GLU();
    // A swap interval of 0 requests buffer swaps without waiting for vertical sync.
    gl.setSwapInterval(0);
    gl.glViewport(0, 0, width, height);
    gl.glMatrixMode(GL.GL_PROJECTION);
    gl.glLoadIdentity();
    // A 45 degree perspective with near 0.1 and far 1000 replaces the projection on every resize.
    glu.gluPerspective(45.0, (double) width / (double) height, 0.1f, 1000.0);
    gl.glMatrixMode(GL.GL_MODELVIEW);
    gl.glLoadIdentity();
  }

  public void keyPressed(KeyEvent key) {
    key_pressed = key.getKeyCode();
  }

  public void keyReleased(KeyEvent arg0) {
    // Any key release resets the state, even while another key is still held.
    key_pressed = 0;
  }

  public void keyTyped(KeyEvent key) {
  }

  public void mouseClicked(MouseEvent e) {
    // Runs the edit once at the click point, the same as a single drag frame.
    mouse = e;
    button_pressed = e.getButton();
    display();
    // A click comes after its release, so the selector it made is applied and discarded here.
    mouseReleased(e);
  }

  public void mouseEntered(MouseEvent arg0) {
  }

  public void mouseExited(MouseEvent arg0) {
  }

  public void mousePressed(MouseEvent e) {
    button_pressed = e.getButton();
    // Clearing mouse here means a press alone never edits; editing starts with the first drag.
    mouse = null;
    manager.mousePressed(e);
  }

  public void mouseReleased(MouseEvent e) {
    // Only the first button commits. The rectangle selects points before the velocity and rotation
    // selectors read gal.getSelected(). Nulling each selector makes the next drag build a fresh
    // one.
    if (e.getButton() == MouseEvent.BUTTON1) {
      if (select != null) {
        select.check(gal);
        select = null;
      }
      if (vel != null) {
        vel.setVelocity(gal.getSelected());
        vel = null;
      }
      if (rotSelect != null) {
        rotSelect.setRotation(gal.getSelected());
        rotSelect = null;
      }
    }
    mouse = null;
    button_pressed = 0;
    manager.mouseReleased(e);
  }

  public void setPen(String pen) {
    curPen.setPen(pen);
  }

  public GalaxyMakerPointGroup3D getGalaxyMakerPointGroup3D() {
    return gal;
  }

  public void newGal() {
    // Empties the existing group in place, so references returned by getGalaxyMakerPointGroup3D
    // stay valid.
    gal.clear();
  }
  
  static class HandleBoxManipBSphereProvider implements BSphereProvider {

    private HandleBoxManip manip;

    private float scaleFactor;

    private HandleBoxManipBSphereProvider(HandleBoxManip manip, float blowUpFactor) {
      this.manip = manip;
      this.scaleFactor = blowUpFactor;
    }

    /**
     * The radius is the length of the per-axis product of factor, scale and geometry scale; factor
     * 4 with unit scales gives (4,4,4), about 6.93.
     */
    public BSphere getBoundingSphere() {
      BSphere bsph = new BSphere();
      bsph.setCenter(manip.getTranslation());
      Vec3f scale0 = manip.getScale();
      Vec3f scale1 = manip.getGeometryScale();
      Vec3f scale = new Vec3f();
      scale.setX(scaleFactor * scale0.x() * scale1.x());
      scale.setY(scaleFactor * scale0.y() * scale1.y());
      scale.setZ(scaleFactor * scale0.z() * scale1.z());
      bsph.setRadius(scale.length());

      return bsph;
    }
  }

  public void mouseDragged(MouseEvent e) {
    mouse = e;
    // The display happens synchronously while mouse is set, and mouse is cleared again before the
    // event reaches the manager.
    display();
    mouse = null;
    manager.mouseDragged(e);
  }

  public void mouseMoved(MouseEvent arg0) {
  }

  /**
   * Draws axes along the X,Y, and Z axes
   * @param gl GL
   */
  public void drawAxes(GL gl) {
    // All three axis lines are blue and two units long.
    gl.glBegin(GL.GL_LINES); 
    gl.glColor4f(0, 0, 1, 1);
    gl.glVertex3f(0, 0, 0);
    gl.glVertex3f(2, 0, 0);
    gl.glVertex3f(0, 0, 0);
    gl.glVertex3f(0, 2, 0);
    gl.glVertex3f(0, 0, 0);
    gl.glVertex3f(0, 0, 2);
    gl.glEnd();
  }

  /**
   * Gets the Selected Pen
   * @return GXShape 
   */
  public GXShape getCurPen() {
    return curPen;
  }

  /**
   * Gets the Manip Handle
   * @return HandleBoxManip
   */
  public HandleBoxManip getManip() {
    return manip;
  }

  /**
   * 
   * @return The viewer's CameraParameters
   */
  public CameraParameters getParams() {
    return viewer.getCameraParameters();
  }

  /**
   * Flips the direction of the rotation that is applied to selected points
   */
  public void flipRotationDirection() {
    // RotationSelector gets spinDir at construction, so a flip affects only rotations begun
    // afterwards.
    spinDir *= -1;
  }

  /**
   * Sets the color of the brush
   * @param color String
   */
  public void setColor(String color) {
    // The same colour goes to the pen and to the point group.
    curPen.setColor(Colors.getColor(color));
    gal.setColor(Colors.getColor(color));
  }
  
  /**
   * Sets whether depth queuing should be enabled
   * @param queuing boolean
   */
  public void setDepthQueuing(boolean queuing) {
    useDepthQueuing = queuing;
  }

}
