package org.peltara.geometry.dynamic;

import gleem.linalg.Vec3f;

import java.awt.Color;
import java.util.Vector;

import org.peltara.application.GalaxSee;
import org.peltara.geometry.Point3D;
import org.peltara.geometry.PointGroup3D;
import org.peltara.graphics.RGBA;
import org.peltara.physics.Star;

public class GalaxyPointGroupEvolver3D implements PointGroupEvolver3D {
    /**
     * Point i always mirrors star i by index. If the star count changes, every point is rebuilt;
     * otherwise points are moved in place. With no stars the method returns early and leaves
     * earlier colors on the view.
     */
    public void step(PointGroup3D pointGroup) {
        // Returns a Vector of all the stars in the current galaxy
        Vector stars = GalaxSee.getGalaxy().update();
        // The galaxy is advanced before anything below reads the stars it returned.
        GalaxSee.getSimulation().updateStats();
        
        // There must be as many star objects as there are point3D objects
        if (pointGroup.size() != stars.size()) {
            // fix this by removing all of the point3Ds
            pointGroup.clear();
            // if the stars vector is empty, there is nothing to be initialized
            if (stars.size() == 0) return;
            // initialize the point3Ds to the position of the stars in the stars vector
            for (int i = 0; i < stars.size(); i++) {
                Star star = (Star)stars.get(i);
                Point3D point = new Point3D((float)star.getX(), (float)star.getY(), (float)star.getZ());
                pointGroup.add(point);
            }
        } else {
            // if there are no stars to be found, there is nothing to be modified
            if (stars.size() == 0) return;
            
            // modify the positions of the point3Ds to match the positions of the stars
            for (int i = 0; i < pointGroup.size(); i++) {
                Star star = (Star)stars.elementAt(i);
                Point3D point = pointGroup.get(i);
                point.setX((float)star.getX());
                point.setY((float)star.getY());
                point.setZ((float)star.getZ());
            }
        }
        
        boolean redshift = GalaxSee.getSimulation().isRedshiftOn();
        boolean depthCueing = GalaxSee.getSimulation().isDepthCueingOn();
        // With both effects off, intrinsic colors are sent and the camera is never read.
        if (!redshift && !depthCueing) {
            // no effects?  Create an array of all of the star's intrinsic colors
            RGBA[] resetColors = new RGBA[stars.size()];
            for (int i = 0; i < stars.size(); i++) {
                resetColors[i] = RGBA.colorToRGBA(((Star)stars.elementAt(i)).getColor());
            }
            // set the stars to be the normal (intrinsic) colors
            GalaxSee.getView().getJoglEvolvablePointGroup(0).setRGBA(resetColors);
            return;
        }
        
        // if there are any effects create an array of colors, one per star
        Color[] modifiedColors = new Color[pointGroup.size()];
        
        Vec3f camera = GalaxSee.getView().getCameraPosition();
        
        // initial value of max
        // (SHOULD be any value that is definitely smaller than the true max)
        float zMaxProjection = -100000;
        // initial value of min
        // (SHOULD be any value that is definitely larger than the true min)
        float zMinProjection = 100000;
        
        for (int i = 0; i < pointGroup.size(); i++) {
            Star star = (Star)stars.elementAt(i);
            
            // determine whether the star is moving towards or away from the camera's perspective
            float velDotProduct = camera.dot(new Vec3f((float)star.getVx(), (float)star.getVy(), (float)star.getVz()));
            // The sign of the velocity dotted with the camera position picks the color: negative
            // gives dark red, zero or positive gives blue.
            modifiedColors[i] = redshift ? (velDotProduct < 0 ? Color.red.darker() : Color.blue) : star.getColor();
            
            if (depthCueing) {
                // update the max and min projections, as necessary
                zMaxProjection = Math.max(zMaxProjection, camera.dot(new Vec3f((float)star.getX(), (float)star.getY(),(float)star.getZ())));
                zMinProjection = Math.min(zMinProjection, camera.dot(new Vec3f((float)star.getX(), (float)star.getY(),(float)star.getZ())));
            }
        }
        
        if (depthCueing) {
            int[] alterations = new int[5];
            
            // difference between the max and min projections, split into five shading bands
            float shadingStep = (zMaxProjection - zMinProjection) / 5f;
            
            // the percentage of space allotted for the middle color
            float middleRatio = 0f;
            // use up as much of the middleRatio as possible
            middleRatio = Math.min(middleRatio, 1f);
            // get the remainder by subtracting that from the total, 
            // and divide by the number of alterations on each side, since the split is evenly allotted on either side
            // of the middle color
            float otherRatios = (5f - middleRatio) / 4f;
            
            // With middleRatio 0, otherRatios is 1.25, so each band spans a quarter of the range.
            // For projections from 0 to 100, shadingStep is 20 and the cutoffs are 25, 50 and 75.
            for (int i = 0; i < pointGroup.size(); i++) {
                Star star = (Star)stars.elementAt(i);
                // calculate the projection of this position
                float posDotProduct = camera.dot(new Vec3f((float)star.getX(), (float)star.getY(),(float)star.getZ()));
                // Below 25 darkens twice and 25 to 50 once. Above 75 brightens twice and 50 to 75
                // once. Only exactly 50 is unchanged. If all projections are equal, shadingStep is
                // 0 and nothing changes.
                if (posDotProduct < zMinProjection + otherRatios * shadingStep) {
                    modifiedColors[i] = modifiedColors[i].darker().darker();
                } else if (posDotProduct < zMinProjection + 2f * otherRatios * shadingStep) {
                    modifiedColors[i] = modifiedColors[i].darker();
                } else if (posDotProduct > zMaxProjection - otherRatios * shadingStep) {
                    modifiedColors[i] = modifiedColors[i].brighter().brighter();
                } else if (posDotProduct > zMaxProjection - 2f * otherRatios * shadingStep) {
                    modifiedColors[i] = modifiedColors[i].brighter();
                }
            }
        }
        
        RGBA[] shadedColors = new RGBA[pointGroup.size()];
        
        for (int i = 0; i < pointGroup.size(); i++) {
            shadedColors[i] = RGBA.colorToRGBA(modifiedColors[i]);
        }
        
        
        // Colors go to point group 0 of the view, the same target as the no-effects branch.
        GalaxSee.getView().getJoglEvolvablePointGroup(0).setRGBA(shadedColors);
    }
}
