// Stand-in for JOGL 1.1's GL: nothing is rasterised. Drawing calls are accepted and do nothing;
// the viewport and the modelview and projection matrix stacks are kept for real, so that
// glGetIntegerv / glGetDoublev read back what was set (matrices in OpenGL's column-major order).
package javax.media.opengl;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Every matrix call acts on the top of the stack chosen by glMatrixMode, mostly through
 * glMultMatrixd, and glGetDoublev reads the tops back.
 */
public class GL {

    public static final int GL_POINTS = 0x0000;
    public static final int GL_LINES = 0x0001;
    public static final int GL_LINE_STRIP = 0x0003;
    public static final int GL_QUADS = 0x0007;
    public static final int GL_QUAD_STRIP = 0x0008;

    public static final int GL_ACCUM = 0x0100;
    public static final int GL_RETURN = 0x0102;
    public static final int GL_DEPTH_BUFFER_BIT = 0x0100;
    public static final int GL_ACCUM_BUFFER_BIT = 0x0200;
    public static final int GL_COLOR_BUFFER_BIT = 0x4000;

    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    public static final int GL_FRONT_AND_BACK = 0x0408;
    public static final int GL_CULL_FACE = 0x0B44;
    public static final int GL_DEPTH_TEST = 0x0B71;
    public static final int GL_VIEWPORT = 0x0BA2;
    public static final int GL_MODELVIEW_MATRIX = 0x0BA6;
    public static final int GL_PROJECTION_MATRIX = 0x0BA7;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_PERSPECTIVE_CORRECTION_HINT = 0x0C50;
    public static final int GL_NICEST = 0x1102;
    public static final int GL_AMBIENT = 0x1200;
    public static final int GL_DIFFUSE = 0x1201;
    public static final int GL_POSITION = 0x1203;
    public static final int GL_SPOT_DIRECTION = 0x1204;
    public static final int GL_SPOT_CUTOFF = 0x1206;
    public static final int GL_MODELVIEW = 0x1700;
    public static final int GL_PROJECTION = 0x1701;
    public static final int GL_LINE = 0x1B01;
    public static final int GL_FILL = 0x1B02;
    public static final int GL_SMOOTH = 0x1D01;
    public static final int GL_LIGHT0 = 0x4000;

    private final Deque<double[]> modelview = newStack();
    private final Deque<double[]> projection = newStack();
    private int matrixMode = GL_MODELVIEW;
    private final int[] viewport = new int[4];

    /** Each GLCanvas makes its own. */
    GL() {
    }

    private static Deque<double[]> newStack() {
        Deque<double[]> stack = new ArrayDeque<double[]>();
        stack.push(identity());
        return stack;
    }

    private static double[] identity() {
        double[] m = new double[16];
        m[0] = m[5] = m[10] = m[15] = 1;
        return m;
    }

    private Deque<double[]> stack() {
        return matrixMode == GL_PROJECTION ? projection : modelview;
    }

    // ---- state that is kept ----

    public void glMatrixMode(int mode) {
        // Any mode other than GL_PROJECTION works on the modelview stack in this stub, whereas
        // OpenGL keeps a texture matrix stack and flags an unknown mode as an error.
        matrixMode = mode;
    }

    public void glLoadIdentity() {
        System.arraycopy(identity(), 0, stack().peek(), 0, 16);
    }

    public void glLoadMatrixf(float[] m, int offset) {
        double[] current = stack().peek();
        for (int i = 0; i < 16; i++)
            current[i] = m[offset + i];
    }

    /** Current matrix = current × m, both column-major. */
    public void glMultMatrixd(double[] m, int offset) {
        double[] a = stack().peek();
        System.arraycopy(multiply(a, 0, m, offset), 0, a, 0, 16);
    }

    /** a × b of two column-major 4×4 matrices; GLU's unproject uses it too. */
    public static double[] multiply(double[] a, int aOffset, double[] b, int bOffset) {
        double[] product = new double[16];
        for (int col = 0; col < 4; col++)
            for (int row = 0; row < 4; row++) {
                double sum = 0;
                for (int k = 0; k < 4; k++)
                    sum += a[aOffset + k * 4 + row] * b[bOffset + col * 4 + k];
                product[col * 4 + row] = sum;
            }
        return product;
    }

    public void glTranslatef(float x, float y, float z) {
        double[] t = identity();
        t[12] = x;
        t[13] = y;
        t[14] = z;
        glMultMatrixd(t, 0);
    }

    public void glOrtho(double left, double right, double bottom, double top, double near, double far) {
        double[] m = new double[16];
        m[0] = 2 / (right - left);
        m[5] = 2 / (top - bottom);
        m[10] = -2 / (far - near);
        m[12] = -(right + left) / (right - left);
        m[13] = -(top + bottom) / (top - bottom);
        m[14] = -(far + near) / (far - near);
        m[15] = 1;
        glMultMatrixd(m, 0);
    }

    public void glPushMatrix() {
        // The stack grows without limit here, unlike OpenGL, where pushing onto a full stack is a
        // stack-overflow error that leaves it unchanged.
        stack().push(stack().peek().clone());
    }

    /** Popping the last matrix is an error in OpenGL, which leaves the stack as it was. */
    public void glPopMatrix() {
        if (stack().size() > 1)
            stack().pop();
    }

    public void glViewport(int x, int y, int width, int height) {
        viewport[0] = x;
        viewport[1] = y;
        viewport[2] = width;
        viewport[3] = height;
    }

    public void glGetIntegerv(int pname, int[] params, int offset) {
        // Any other pname leaves params untouched in this stub, and so does glGetDoublev, while
        // OpenGL writes back the queried state.
        if (pname == GL_VIEWPORT)
            System.arraycopy(viewport, 0, params, offset, 4);
    }

    public void glGetDoublev(int pname, double[] params, int offset) {
        if (pname == GL_MODELVIEW_MATRIX)
            System.arraycopy(modelview.peek(), 0, params, offset, 16);
        else if (pname == GL_PROJECTION_MATRIX)
            System.arraycopy(projection.peek(), 0, params, offset, 16);
    }

    // ---- drawing and render state: accepted, nothing happens ----

    public void setSwapInterval(int interval) {
    }

    public void glClear(int mask) {
    }

    public void glClearColor(float red, float green, float blue, float alpha) {
    }

    public void glClearDepth(double depth) {
    }

    public void glAccum(int op, float value) {
    }

    public void glFlush() {
    }

    public void glEnable(int cap) {
    }

    public void glDisable(int cap) {
    }

    public void glHint(int target, int mode) {
    }

    public void glShadeModel(int mode) {
    }

    public void glBlendFunc(int sfactor, int dfactor) {
    }

    public void glPolygonMode(int face, int mode) {
    }

    public void glPointSize(float size) {
    }

    public void glLightf(int light, int pname, float param) {
    }

    public void glLightfv(int light, int pname, float[] params, int offset) {
    }

    public void glBegin(int mode) {
    }

    public void glEnd() {
    }

    public void glColor4f(float red, float green, float blue, float alpha) {
    }

    public void glVertex3f(float x, float y, float z) {
    }

    public void glVertex3d(double x, double y, double z) {
    }

    public void glVertex3fv(float[] v, int offset) {
    }

    public void glRasterPos3f(float x, float y, float z) {
    }
}
