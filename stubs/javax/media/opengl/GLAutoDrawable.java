// Stand-in for JOGL 1.1's GLAutoDrawable: the GLCanvas seen as something to draw on. The mouse
// and size methods are java.awt.Component's, which GLCanvas inherits; the gleem stand-in uses them.
package javax.media.opengl;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public interface GLAutoDrawable {

    GL getGL();

    void addGLEventListener(GLEventListener listener);

    void display();

    int getWidth();

    int getHeight();

    void addMouseListener(MouseListener listener);

    void removeMouseListener(MouseListener listener);

    void addMouseMotionListener(MouseMotionListener listener);

    void removeMouseMotionListener(MouseMotionListener listener);
}
