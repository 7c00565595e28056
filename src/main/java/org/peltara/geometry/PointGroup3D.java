package org.peltara.geometry;

import java.util.ArrayList;

public class PointGroup3D extends ArrayList<Point3D> {
    /**
     * Constructs a PointGroup3D
     */
    public PointGroup3D() {
        super();
    }
    
    /**
     * Contructs a PointGroup3D which initially has the number representing initial capacity.
     * @param initCap -- the initial capacity of the PointGroup
     */
    public PointGroup3D(int initCap){
        // Only reserves capacity. The group still starts empty, with size() 0.
        super(initCap);
    }
}
