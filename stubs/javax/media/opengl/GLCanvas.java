// Stand-in for JOGL 1.1's GLCanvas: an AWT Canvas that shows no pixels but calls its
// GLEventListeners as JOGL does, with its own GL (see GL) made current for GLU meanwhile.
package javax.media.opengl;

import java.awt.Canvas;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GLCanvas extends Canvas implements GLAutoDrawable {

    private static final long serialVersionUID = 1L;

    private final GL gl = new GL();
    private final GLContext context = new GLContext(gl);
    private final List<GLEventListener> listeners = new CopyOnWriteArrayList<GLEventListener>();
    private boolean initialized = false;
    private int lastWidth = -1;
    private int lastHeight = -1;

    /**
     * The capabilities are ignored here; JOGL uses them to choose a pixel format.
     */
    public GLCanvas(GLCapabilities capabilities) {
    }

    public void addGLEventListener(GLEventListener listener) {
        listeners.add(listener);
    }

    public GL getGL() {
        return gl;
    }

    /**
     * Does nothing while the canvas is not showing. Otherwise runs the listeners on the AWT event
     * thread, waiting for them when called from another thread (JOGL's single-threaded mode), so
     * animator ticks and event handlers never run at the same time. An exception thrown by a
     * listener for another thread's call is printed, so an animator keeps going.
     */
    public void display() {
        if (!isShowing())
            return;
        if (EventQueue.isDispatchThread()) {
            displayOnEventThread();
            return;
        }
        try {
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    displayOnEventThread();
                }
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
        }
    }

    /** init once (retried until it succeeds), reshape when the size changed, then display. */
    private void displayOnEventThread() {
        int width = getWidth();
        int height = getHeight();
        if (!isShowing() || width <= 0 || height <= 0)
            return;
        GLContext previous = GLContext.getCurrent();
        GLContext.setCurrent(context);
        try {
            if (!initialized) {
                for (GLEventListener listener : listeners)
                    listener.init(this);
                initialized = true;
            }
            if (width != lastWidth || height != lastHeight) {
                lastWidth = width;
                lastHeight = height;
                // JOGL sets the viewport to the whole canvas before calling reshape.
                gl.glViewport(0, 0, width, height);
                for (GLEventListener listener : listeners)
                    listener.reshape(this, 0, 0, width, height);
            }
            for (GLEventListener listener : listeners)
                listener.display(this);
        } finally {
            GLContext.setCurrent(previous);
        }
    }

    public void paint(Graphics g) {
        display();
    }
}
