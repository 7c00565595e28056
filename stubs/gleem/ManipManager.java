// Stand-in for gleem's ManipManager (from the JOGL demos): the one shared registry of windows,
// the manips shown in each and each window's camera. A registered window's mouse presses, drags
// and releases are forwarded to the three mouse methods until removeMouseListeners; those would
// drag a manip's handles, gleem's own widget that no part of the program uses, so here they
// change nothing.
package gleem;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.media.opengl.GLAutoDrawable;

public class ManipManager {

    private static final ManipManager INSTANCE = new ManipManager();

    private static class Window {
        final List<HandleBoxManip> manips = new ArrayList<HandleBoxManip>();
        final CameraParameters camera = new CameraParameters();
        MouseAdapter forwarder;
    }

    private final Map<GLAutoDrawable, Window> windows = new IdentityHashMap<GLAutoDrawable, Window>();

    private ManipManager() {
    }

    public static ManipManager getManipManager() {
        return INSTANCE;
    }

    /** Registering a window again keeps what it had. */
    public synchronized void registerWindow(GLAutoDrawable window) {
        if (windows.containsKey(window))
            return;
        Window w = new Window();
        w.forwarder = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                ManipManager.this.mousePressed(e);
            }

            public void mouseDragged(MouseEvent e) {
                ManipManager.this.mouseDragged(e);
            }

            public void mouseReleased(MouseEvent e) {
                ManipManager.this.mouseReleased(e);
            }
        };
        window.addMouseListener(w.forwarder);
        window.addMouseMotionListener(w.forwarder);
        windows.put(window, w);
    }

    private Window window(GLAutoDrawable window) {
        Window w = windows.get(window);
        if (w == null)
            throw new IllegalArgumentException("Window not registered with the ManipManager");
        return w;
    }

    public synchronized void showManipInWindow(HandleBoxManip manip, GLAutoDrawable window) {
        List<HandleBoxManip> manips = window(window).manips;
        if (!manips.contains(manip))
            manips.add(manip);
    }

    public synchronized void updateCameraParameters(GLAutoDrawable window, CameraParameters params) {
        window(window).camera.set(params);
    }

    /** The window stays registered; its events now reach the manips only if the caller forwards them. */
    public synchronized void removeMouseListeners(GLAutoDrawable window) {
        Window w = window(window);
        if (w.forwarder != null) {
            window.removeMouseListener(w.forwarder);
            window.removeMouseMotionListener(w.forwarder);
            w.forwarder = null;
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }
}
