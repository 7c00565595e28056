// Stand-in for gleem's ExaminerViewer (from the JOGL demos): a camera that examines a bounding
// sphere. Dragging the attached drawable with the first button turns the camera about the
// sphere's centre; dragging with another button (or Shift and the only button) moves it nearer or
// farther. Unless setNoAltKeyMode(true), it acts only while Alt is held. update(gl) loads the
// camera's projection and modelview matrices into the GL.
package gleem;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;

import gleem.linalg.Mat4f;
import gleem.linalg.Vec3f;

public class ExaminerViewer {

    private static final float RADIANS_PER_PIXEL = 0.01f;
    private static final float ZOOM_PER_PIXEL = 0.01f; // distance scales by e^(0.01 × pixels)
    private static final float MIN_Z_NEAR = 0.1f;
    private static final float NEAR_FRACTION = 0.1f;

    private final int numMouseButtons;
    private final CameraParameters params = new CameraParameters();
    private boolean noAltKeyMode = false;
    private float zFar = 1000f;
    private GLAutoDrawable drawable;
    private BSphereProvider provider;
    private int lastX, lastY;

    private final MouseAdapter mouse = new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
            lastX = e.getX();
            lastY = e.getY();
        }

        public void mouseDragged(MouseEvent e) {
            int dx = e.getX() - lastX;
            int dy = e.getY() - lastY;
            lastX = e.getX();
            lastY = e.getY();
            if (provider == null || (!noAltKeyMode && !e.isAltDown()))
                return;
            int mods = e.getModifiersEx();
            boolean first = (mods & InputEvent.BUTTON1_DOWN_MASK) != 0;
            // Here the middle button zooms just as the right one does. gleem's own ExaminerViewer
            // moves the camera sideways with the middle button instead.
            boolean other = (mods & (InputEvent.BUTTON2_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) != 0;
            if (other || (first && numMouseButtons < 2 && e.isShiftDown()))
                zoom(dy);
            else if (first)
                rotate(dx, dy);
        }
    };

    public ExaminerViewer(int numMouseButtons) {
        this.numMouseButtons = numMouseButtons;
    }

    /** true: drags act without Alt; false: only while Alt is held. */
    public void setNoAltKeyMode(boolean noAltKeyMode) {
        this.noAltKeyMode = noAltKeyMode;
    }

    public void setZFar(float zFar) {
        this.zFar = zFar;
    }

    /** The live parameters: changing them moves the camera. */
    public CameraParameters getCameraParameters() {
        return params;
    }

    public void attach(GLAutoDrawable drawable, BSphereProvider provider) {
        if (this.drawable != null) {
            this.drawable.removeMouseListener(mouse);
            this.drawable.removeMouseMotionListener(mouse);
        }
        this.drawable = drawable;
        this.provider = provider;
        drawable.addMouseListener(mouse);
        drawable.addMouseMotionListener(mouse);
    }

    /** The drawable's width / height when it has a size, else the camera's own ratio. */
    private float aspectRatio() {
        if (drawable != null && drawable.getWidth() > 0 && drawable.getHeight() > 0)
            return (float) drawable.getWidth() / drawable.getHeight();
        return params.getImagePlaneAspectRatio();
    }

    /**
     * Moves the camera back along its forward direction from the sphere's centre until the sphere
     * fits the narrower of the vertical and horizontal fields of view.
     */
    public void viewAll(GL gl) {
        if (provider == null)
            return;
        BSphere sphere = provider.getBoundingSphere();
        double halfAngle = params.getVertFOV();
        float aspect = aspectRatio();
        if (aspect < 1)
            halfAngle = Math.atan(Math.tan(halfAngle) * aspect);
        float distance = (float) (sphere.getRadius() / Math.sin(halfAngle));
        Vec3f forward = params.getForwardDirection();
        forward.normalize();
        params.setPosition(sphere.getCenter().minus(forward.times(distance)));
    }

    /**
     * Loads a perspective projection (the camera's field of view, the drawable's aspect) and the
     * camera's look-at modelview into gl, leaving GL_MODELVIEW as the matrix mode.
     *
     * Near plane: a tenth of the gap between the camera and the near side of the bounding sphere,
     * at least MIN_Z_NEAR. It follows the camera as it zooms, clips nothing in the sphere, and
     * puts window depths near 1 (such as the GalaxyMaker's 0.9449) at about 2 × near / (1 -
     * (2 × depth - 1)) ≈ 18 × near from the camera: with the GalaxyMaker's default view (radius
     * 6.93, camera 18.1 from the centre, near 1.12) that is about 20, a couple of units beyond the
     * centre.
     */
    public void update(GL gl) {
        float aspect = aspectRatio();
        params.setImagePlaneAspectRatio(aspect);
        if (drawable != null) {
            params.setXSize(drawable.getWidth());
            params.setYSize(drawable.getHeight());
        }
        Vec3f eye = params.getPosition();
        float near = MIN_Z_NEAR;
        if (provider != null) {
            BSphere sphere = provider.getBoundingSphere();
            float gap = eye.minus(sphere.getCenter()).length() - sphere.getRadius();
            near = Math.max(MIN_Z_NEAR, NEAR_FRACTION * gap);
        }
        float far = Math.max(zFar, 2 * near);
        float top = near * (float) Math.tan(params.getVertFOV());
        float right = top * aspect;

        Mat4f projection = new Mat4f();
        projection.set(0, 0, near / right);
        projection.set(1, 1, near / top);
        projection.set(2, 2, -(far + near) / (far - near));
        projection.set(2, 3, -2 * far * near / (far - near));
        projection.set(3, 2, -1);

        Vec3f f = params.getForwardDirection();
        f.normalize();
        Vec3f s = f.cross(params.getUpDirection());
        s.normalize();
        Vec3f u = s.cross(f);
        Mat4f modelview = new Mat4f();
        modelview.makeIdent();
        setRow(modelview, 0, s, -s.dot(eye));
        setRow(modelview, 1, u, -u.dot(eye));
        setRow(modelview, 2, f.times(-1), f.dot(eye));

        float[] data = new float[16];
        gl.glMatrixMode(GL.GL_PROJECTION);
        projection.getColumnMajorData(data);
        gl.glLoadMatrixf(data, 0);
        gl.glMatrixMode(GL.GL_MODELVIEW);
        modelview.getColumnMajorData(data);
        gl.glLoadMatrixf(data, 0);
    }

    private static void setRow(Mat4f m, int row, Vec3f v, float w) {
        m.set(row, 0, v.x());
        m.set(row, 1, v.y());
        m.set(row, 2, v.z());
        m.set(row, 3, w);
    }

    /** Turns the camera about the sphere's centre: left-right about its up, up-down about its right. */
    private void rotate(int dx, int dy) {
        Vec3f center = provider.getBoundingSphere().getCenter();
        Vec3f offset = params.getPosition().minus(center);
        Vec3f forward = params.getForwardDirection();
        forward.normalize();
        Vec3f right = forward.cross(params.getUpDirection());
        right.normalize();
        Vec3f up = right.cross(forward);

        float yaw = -dx * RADIANS_PER_PIXEL;
        offset = rotate(offset, up, yaw);
        forward = rotate(forward, up, yaw);
        right = rotate(right, up, yaw);

        float pitch = -dy * RADIANS_PER_PIXEL;
        offset = rotate(offset, right, pitch);
        forward = rotate(forward, right, pitch);
        up = rotate(up, right, pitch);

        forward.normalize();
        up.normalize();
        params.setPosition(center.plus(offset));
        params.setForwardDirection(forward);
        params.setUpDirection(up);
    }

    /** v turned by angle about the unit axis k (Rodrigues' formula). */
    private static Vec3f rotate(Vec3f v, Vec3f k, float angle) {
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        return v.times(c).plus(k.cross(v).times(s)).plus(k.times(k.dot(v) * (1 - c)));
    }

    /** Dragging down moves the camera away from the sphere's centre, dragging up moves it nearer. */
    private void zoom(int dy) {
        Vec3f center = provider.getBoundingSphere().getCenter();
        Vec3f offset = params.getPosition().minus(center);
        params.setPosition(center.plus(offset.times((float) Math.exp(dy * ZOOM_PER_PIXEL))));
    }
}
