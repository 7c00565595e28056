// Stand-in for gleem's Mat3f (gleem.linalg, from the JOGL demos): a 3×3 float matrix, zero until
// its rows are set.
package gleem.linalg;

public class Mat3f {

    private final float[] m = new float[9]; // row-major

    public void setRow(int row, Vec3f v) {
        m[row * 3] = v.x();
        m[row * 3 + 1] = v.y();
        m[row * 3 + 2] = v.z();
    }

    /** dest = this × src; src and dest may be the same vector. */
    public void xformVec(Vec3f src, Vec3f dest) {
        float x = src.x(), y = src.y(), z = src.z();
        dest.setX(m[0] * x + m[1] * y + m[2] * z);
        dest.setY(m[3] * x + m[4] * y + m[5] * z);
        dest.setZ(m[6] * x + m[7] * y + m[8] * z);
    }
}
