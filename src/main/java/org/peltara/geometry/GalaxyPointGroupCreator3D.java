/*
 * Copies the x, y and z of each star in the stored vector into a new PointGroup3D, in the same
 * order. setGalaxy must be called before create, and every element must be a Star, or the cast
 * throws.
 */
package org.peltara.geometry;

import java.util.Vector;

import org.peltara.physics.Star;

public class GalaxyPointGroupCreator3D implements PointGroupCreator3D {
    private Vector galaxy;

    public PointGroup3D create() {
        PointGroup3D pointGroup = new PointGroup3D(galaxy.size());

        for (int i = 0; i < galaxy.size(); i++) {
            Star star = (Star)galaxy.elementAt(i);
            Point3D point = new Point3D(star.getX(), star.getY(), star.getZ());
            pointGroup.add(point);
        }
        
        return pointGroup;
    }

    public void setGalaxy(Vector galaxy) {
        this.galaxy = galaxy;
    }
    
    public Vector getGalaxy() {
        return galaxy;
    }
}
