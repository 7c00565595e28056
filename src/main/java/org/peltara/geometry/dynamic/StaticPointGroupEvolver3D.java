/*
 * Leaves the point group unchanged on every step.
 */
package org.peltara.geometry.dynamic;

import org.peltara.geometry.PointGroup3D;

public class StaticPointGroupEvolver3D
    implements PointGroupEvolver3D {
    public void step(PointGroup3D pointGroup) {
        // do nothing
    }
}
