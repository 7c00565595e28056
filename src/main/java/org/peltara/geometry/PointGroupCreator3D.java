package org.peltara.geometry;

/**
 * GalaxyPointGroupCreator3D implements this by building one point per star.
 */
public interface PointGroupCreator3D {

    /**
     * Creates an initial group of 3-D points.
     * 
     * @return PointGroup3D
     */
    public PointGroup3D create();
}
