// Stand-in for gleem's Mat4f (gleem.linalg, from the JOGL demos): a 4×4 float matrix indexed
// (row, column), zero until set; the ExaminerViewer stand-in hands it to GL column-major.
package gleem.linalg;

public class Mat4f {

    private final float[] m = new float[16]; // row-major

    public void makeIdent() {
        for (int i = 0; i < 16; i++)
            m[i] = (i % 5 == 0) ? 1 : 0;
    }

    public void set(int row, int col, float value) {
        m[row * 4 + col] = value;
    }

    /** Copies the matrix into out (16 floats) in OpenGL's column-major order. */
    public void getColumnMajorData(float[] out) {
        for (int row = 0; row < 4; row++)
            for (int col = 0; col < 4; col++)
                out[col * 4 + row] = m[row * 4 + col];
    }
}
