// Stand-in for JOGL 1.1's GLEventListener: the callbacks GLCanvas makes.
package javax.media.opengl;

import java.util.EventListener;

public interface GLEventListener extends EventListener {

    void init(GLAutoDrawable drawable);

    void display(GLAutoDrawable drawable);

    void reshape(GLAutoDrawable drawable, int x, int y, int width, int height);

    void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged);
}
