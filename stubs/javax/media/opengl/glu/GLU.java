// Stand-in for JOGL 1.1's GLU: gluPerspective and gluUnProject do the real matrix work;
// quadrics are handles that draw nothing. As in JOGL 1.1, new GLU() takes no GL:
// gluPerspective works on the GL current on this thread (GLCanvas makes its own current while
// it calls init, reshape and display).
package javax.media.opengl.glu;

import javax.media.opengl.GL;
import javax.media.opengl.GLContext;

public class GLU {

    public static final int GLU_SMOOTH = 100000;

    private static GL currentGL() {
        GLContext context = GLContext.getCurrent();
        if (context == null)
            throw new IllegalStateException("No GL is current: call GLU inside a GLEventListener callback");
        return context.getGL();
    }

    /** Multiplies the current matrix by a perspective projection (fovy in degrees). */
    public void gluPerspective(double fovy, double aspect, double zNear, double zFar) {
        // Zero aspect or zNear equal to zFar gives infinities or NaN here; GLU returns leaving the
        // matrix unchanged.
        double f = 1.0 / Math.tan(Math.toRadians(fovy) / 2);
        double[] m = new double[16];
        m[0] = f / aspect;
        m[5] = f;
        m[10] = (zFar + zNear) / (zNear - zFar);
        m[11] = -1;
        m[14] = 2 * zFar * zNear / (zNear - zFar);
        currentGL().glMultMatrixd(m, 0);
    }

    /**
     * Maps window coordinates (winZ a depth in 0..1) back to object coordinates through the
     * inverse of projection × modelview. Returns false, leaving obj alone, if that is singular.
     */
    public boolean gluUnProject(double winX, double winY, double winZ, double[] model, int modelOffset,
            double[] proj, int projOffset, int[] view, int viewOffset, double[] obj, int objOffset) {
        double[] inverse = invert(GL.multiply(proj, projOffset, model, modelOffset));
        if (inverse == null)
            return false;
        double[] in = {
            (winX - view[viewOffset]) / view[viewOffset + 2] * 2 - 1,
            (winY - view[viewOffset + 1]) / view[viewOffset + 3] * 2 - 1,
            winZ * 2 - 1,
            1 };
        double[] out = new double[4];
        for (int row = 0; row < 4; row++)
            for (int k = 0; k < 4; k++)
                out[row] += inverse[k * 4 + row] * in[k];
        if (out[3] == 0)
            return false;
        for (int i = 0; i < 3; i++)
            obj[objOffset + i] = out[i] / out[3];
        return true;
    }

    /** Gauss-Jordan with partial pivoting on a column-major 4×4; null if singular. */
    private static double[] invert(double[] m) {
        double[][] a = new double[4][8];
        double scale = 0;
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                a[row][col] = m[col * 4 + row];
                scale = Math.max(scale, Math.abs(a[row][col]));
            }
            a[row][4 + row] = 1;
        }
        if (scale == 0)
            return null;
        for (int col = 0; col < 4; col++) {
            int pivot = col;
            for (int row = col + 1; row < 4; row++)
                if (Math.abs(a[row][col]) > Math.abs(a[pivot][col]))
                    pivot = row;
            // Near-singular matrices are rejected here by a relative threshold; GLU fails only on
            // an exact zero.
            if (Math.abs(a[pivot][col]) <= 1e-12 * scale)
                return null;
            double[] swap = a[col];
            a[col] = a[pivot];
            a[pivot] = swap;
            double p = a[col][col];
            for (int j = 0; j < 8; j++)
                a[col][j] /= p;
            for (int row = 0; row < 4; row++) {
                if (row == col || a[row][col] == 0)
                    continue;
                double factor = a[row][col];
                for (int j = 0; j < 8; j++)
                    a[row][j] -= factor * a[col][j];
            }
        }
        double[] inverse = new double[16];
        for (int row = 0; row < 4; row++)
            for (int col = 0; col < 4; col++)
                inverse[col * 4 + row] = a[row][4 + col];
        return inverse;
    }

    public GLUquadric gluNewQuadric() {
        return new GLUquadric();
    }

    public void gluQuadricNormals(GLUquadric quadric, int normal) {
    }

    public void gluQuadricTexture(GLUquadric quadric, boolean textureCoords) {
    }
}
