// Stand-in for JOGL 1.1's FPSAnimator (com.sun.opengl.util): an Animator whose daemon thread
// calls display() at a fixed number of frames a second while started.
package com.sun.opengl.util;

import javax.media.opengl.GLAutoDrawable;

public class FPSAnimator extends Animator {

    public FPSAnimator(GLAutoDrawable drawable, int fps) {
        super(drawable, 1000000000L / Math.max(1, fps), true);
    }
}
