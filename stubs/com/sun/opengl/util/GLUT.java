// Stand-in for JOGL 1.1's GLUT (com.sun.opengl.util): nothing is rasterised, so the shapes and
// text it would draw are accepted and dropped.
package com.sun.opengl.util;

public class GLUT {

    public void glutSolidSphere(double radius, int slices, int stacks) {
    }

    public void glutBitmapString(int font, String string) {
    }
}
