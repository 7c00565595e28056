// Stand-in for JOGL 1.1's GLUquadric: an opaque handle; nothing is ever drawn with it.
package javax.media.opengl.glu;

public class GLUquadric {

    GLUquadric() {
    }
}
