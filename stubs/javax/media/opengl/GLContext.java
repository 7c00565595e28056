// Stand-in for JOGL 1.1's GLContext: it only records which GL is current on this thread, so that
// GLU (whose constructor takes no GL) can find it. GLCanvas makes its context current while it
// calls its listeners.
package javax.media.opengl;

public class GLContext {

    private static final ThreadLocal<GLContext> CURRENT = new ThreadLocal<GLContext>();

    private final GL gl;

    GLContext(GL gl) {
        this.gl = gl;
    }

    public GL getGL() {
        return gl;
    }

    /** The context current on this thread, or null. */
    public static GLContext getCurrent() {
        return CURRENT.get();
    }

    static void setCurrent(GLContext context) {
        if (context == null)
            CURRENT.remove();
        else
            CURRENT.set(context);
    }
}
