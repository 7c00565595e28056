package org.peltara.geometry.dynamic;

import org.peltara.geometry.PointGroup3D;

/**
 * step changes the given group in place and returns nothing.
 */
public interface PointGroupEvolver3D {
    
    /**
     * @param pointGroup -- the pointGroup on which to operate
     */
    public void step(PointGroup3D pointGroup);
}
