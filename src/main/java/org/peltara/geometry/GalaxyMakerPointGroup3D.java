/*
 * Holds an editable set of stars for building a galaxy. Stars are added under a cap that drops the
 * oldest, selected by index, recolored, deleted, averaged and drawn as OpenGL points, and the
 * whole set is saved to or loaded from a file through FileIO. Two vectors share state: vertices
 * holds every star, and selected lists the stars picked so far. The selection flag lives on each
 * Star, so draw and deleteSelected read the flags, while findSelectedCenter and setColor read the
 * selected list.
 */
package org.peltara.geometry;

import gleem.CameraParameters;
import gleem.linalg.Vec3f;

import java.awt.Color;
import java.io.File;
import java.util.Random;
import java.util.Vector;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;

import org.peltara.graphics.Colors;
import org.peltara.graphics.RGBA;
import org.peltara.io.FileIO;
import org.peltara.physics.Star;

public class GalaxyMakerPointGroup3D
{
    protected Random randy = new Random();
    /**
     * Used by save() until open or save(String) replaces it.
     */
    protected String filename = "MyGal.gal";
    
    private static int DEFAULT_MAXIMUM_ALLOWED_SIZE = 512;
    /**
     * Enforced only inside add; lowering it does not trim stars already held.
     */
    private int maxStars = DEFAULT_MAXIMUM_ALLOWED_SIZE;
    
    /**
     * Can hold the same star twice if select is called twice with one index, and numSelected then
     * counts it twice.
     */
    private Vector<Star> selected;
    private Vector<Star> vertices;
    
    
    public GalaxyMakerPointGroup3D()
    {
        vertices = new Vector<Star>();
        selected = new Vector<Star>();
    }

    public GalaxyMakerPointGroup3D(String filename)
    {
        this();
        this.filename = filename;
    }

    public void save() {
        // Creates a new File instance by converting the given pathname string into an abstract pathname.
        File file = new File(filename);
        // Save GalaxSee
        FileIO.saveGalaxSee(vertices, file);
    }

    public void save(String fname)
    {
        filename = fname;
        save();
    }

    public void open(String filename)
    {
        // Save the filename
        this.filename = filename;
        
        // Creates a new File instance by converting the given pathname string into an abstract pathname.
        File file = new File(filename);
        // Emptying both lists first makes a load replace the current stars rather than append to
        // them.
        vertices.removeAllElements();
        selected.removeAllElements();
        
        // Load GalaxSee, keeping the stars and leaving out a main-window file's scale word
        for (Object el : FileIO.loadGalaxSee(file)) {
            if (el instanceof Star) vertices.add((Star) el);
        }
    }

    public void draw(GLAutoDrawable drawable, CameraParameters params, boolean useDepthQueuing)
    {
        GL gl = drawable.getGL();
        Vec3f camera = params.getPosition();
        
        gl.glBegin(GL.GL_POINTS);
        for(int i = 0; i < vertices.size(); i++) {
            Star s = vertices.get(i);
            if(s.getSelected()) {
                // This is a reference comparison. A selected star whose color is the red constant
                // is drawn gray, and every other selected star is drawn red, so a selected star
                // never keeps its own red.
                if(s.getColor() == Colors.red)
                    gl.glColor4f(0.5f, 0.5f, 0.5f, 1.0f);
                else
                    gl.glColor4f(1.0f, 0.0f, 0.0f, 1.0f);
            } else {
                RGBA rgba = RGBA.colorToRGBA(s.getColor());
                
                // Depth cueing - adjust alpha!
                float alpha;
                if(useDepthQueuing) {
                    float dist = (camera.minus(new Vec3f((float)s.getX(), (float)s.getY(), (float)s.getZ()))).length();
                    // Alpha falls from about 1.0 at distance 0 toward a floor of 0.1 as the star
                    // moves farther from the camera, and it never drops below 0.1.
                    alpha =   (float) (0.9 / (1.0 + 5.000002498700695e-07 * Math.pow(Math.E, 0.8 * dist) ) ) + .1f;
                } else {
                    alpha = 1;
                }
                gl.glColor4f(rgba.getR(), rgba.getG(), rgba.getB(), alpha);
            }
            gl.glVertex3f((float) s.getX(), (float) s.getY(),(float)s.getZ());
        }
        gl.glEnd();
    }
    
    /**
     * Returns the live list, so changes made by the caller change this group.
     */
    public Vector toVector() {
        return vertices;
    }
    
    public void clear() {
        vertices.removeAllElements();
        selected.removeAllElements();
    }
    
    /* Galaxy methods. */
    public void add(Star p) {
        vertices.add(p);
        // With the default cap of 512, adding a 513th star drops the star at index 0. If the cap
        // was lowered, only one star is dropped per add.
        if(this.size() > maxStars) vertices.remove(0);
        // Every add clears all selection flags and the selected list.
        this.deselectAll();
    }
    
    public void select(int i) {
        // An index outside 0..size()-1 throws from Vector.get before any flag is set.
        vertices.get(i).setSelected(true);
        selected.add(vertices.get(i));
    }

    public int size() {
        return vertices.size();
    }
    
    public void deselectAll() {
        int size = this.size();
        for(int i = 0; i < size; i++) {
            vertices.get(i).setSelected(false);
        }
        selected.removeAllElements();
    }
    
    public int numSelected() {
        return selected.size();
    }

    public void deleteSelected() {
        // Find selected stars
        for (int i = 0; i < this.size(); i++) {
            Star s = vertices.get(i);
            if(s.getSelected()) {
                // Stars that are already in selected get added again. This does no harm, because
                // removeAll drops every element of vertices that equals any element of selected.
                selected.add(s);
            }
        }
        // Removes all of a collection's elements that are contained in another specified collection
        vertices.removeAll(selected);
        selected.removeAllElements();
    }

    /**
     * Set the maximum number of stars that can be shown on the screen.
     * 
     * @param max
     */
    public void setMaxStars(int max) {
        // No check is made here; the new cap takes effect on the next add.
        maxStars = max;
    }
    
    /**
     * Returns the maximum number of stars that can be shown on the screen.
     * 
     * @return int
     */
    public int getMaxStars() {
        return maxStars;
    }
    
    public float[] findSelectedCenter()
    {
        float xavg = 0;
        float yavg = 0;
        float zavg = 0;
        float totalMass = 0;
        
        for(int i = 0; i < selected.size(); i++) {
            xavg += selected.get(i).getX();
            yavg += selected.get(i).getY();
            zavg += selected.get(i).getZ();
            totalMass += selected.get(i).getMass();
        }
        
        // With nothing selected, each component becomes 0/0, so the result is NaN.
        xavg /= selected.size();
        yavg /= selected.size();
        zavg /= selected.size();
        
        // The result is the plain, unweighted mean of the selected stars' positions.
        float output[] = {xavg, yavg, zavg};
        return output;
    }

    public Vector getSelected() {
        return selected; 
    } 
    public void setColor(Color c) { 
        // Only stars in the selected list change color. A star whose flag was set some other way
        // keeps its color.
        for(int i = 0; i < selected.size(); i++) { 
            selected.elementAt(i).setColor(c); 
        } 
    } 
 }
