package org.peltara.graphics;

import java.awt.Color;

/**
 * 
 * This class represents the RGBA properties of a color in a very OpenGL 2.0 way.
 * It is suitable for use in the <code>javax.media.opengl</code> package.  This class offers
 * methods to convert to/from an <code>awt.Color</code> to the RGBA representation
 * conforming to Java2D standards.
 * 
 */
public class RGBA {

	private float r;
	private float g;
	private float b;
	/**
	 * Java2D channels in 0..255 map to 0..1 through colorToRGBA.
	 */
	private float a;
	
	/**
	 * These are final references to mutable objects, so a setter call on one changes it for every
	 * user.
	 */
	public static final RGBA WHITE = new RGBA(1.0f,1.0f,1.0f, 1.0f);
	public static final RGBA BLACK = new RGBA(0.0f,0.0f,0.0f, 1.0f);
	public static final RGBA BLUE = new RGBA(0.0f,0.0f,1.0f, 1.0f);
	public static final RGBA GREEN = new RGBA(0.0f,1.0f,0.0f, 1.0f);
	public static final RGBA RED = new RGBA(1.0f,0.0f,0.0f, 1.0f);

	
	/**
	 * The default Constructor.  All values will default to 0, but the values
	 * can be set to valid OpenGL component values.
	 */
	public RGBA() {
		
		// With alpha 0, an unchanged default is fully transparent when blending is on.
		r = 0.0f;
		g = 0.0f;
		b = 0.0f;
		a = 0.0f;
		
	}

	/**
	 * 
	 * This constructor sets the params to valid non-standardized RGBA values.
	 * 
	 * @param rr the red value; should be valid JOGL since no check done.
	 * @param gg the green value; should be valid JOGL since no check done.
	 * @param bb the blue value; should be valid JOGL since no check done.
	 * @param aa the alpha value; should be valid JOGL since no check done.
	 */
	public RGBA(float rr, float gg, float bb, float aa) {
		
		setR(rr);
		setG(gg);
		setB(bb);
		setA(aa);
	}

	/**
	 * 
	 * This method sets the <code>r</code> value; no range check is done.
	 * 
	 * @param rr an RGBA red value within an OpenGL 2.0 compliant range
	 */
	public void setR(float rr) {
		
		r = rr;
		
	}

	/**
	 * 
	 * This method returns the <code>r</code> value of the RGBA object.
	 * 
	 * @return a <code>float</code> OpenGL 2.0 compliant representation of the 
	 * 			red value of this RGBA object instantiation
	 */
	public float getR() {
		
		return r;
		
	}

	/**
	 * 
	 * This method sets the <code>g</code> value; no range check is done.
	 * 
	 * @param gg sets the value as a <code>float</code> in the parameter
	 * @return the set value;
	 */
	public float setG(float gg) {
		
		g = gg;
		
		return g;
	}

	/**
	 * 
	 * This method returns the <code>g</code> value of the RGBA object.
	 * 
	 * @return a <code>float</code> OpenGL 2.0 compliant representation of the 
	 * 			green value of this RGBA object instantiation
	 */
	public float getG() {
		
		return g;
		
	}

	/**
	 * 
	 * This method sets the <code>b</code> value; no range check is done.
	 * 
	 * @param bb sets the blue value as a <code>float</code> in the parameter
	 * 
	 */
	public void setB(float bb) {
		
		b = bb;
	}

	/**
	 * 
	 * This method returns the <code>b</code> value of the RGBA object.
	 * 
	 * @return a <code>float</code> OpenGL 2.0 compliant representation of the 
	 * 			blue value of this RGBA object instantiation
	 */
	public float getB() {

		return b;
		
	}

	/**
	 * 
	 * This method sets the <code>a</code> value, no range check is done, and
	 * returns the value just set.
	 * 
	 * @param aa sets the alpha value as a <code>float</code> in the parameter
	 * 
	 * @return <code>float</code> the alpha value was just set
	 */
	public float setA(float aa) {

		a = aa;
		
		return a;
	}

	/**
	 * 
	 * This method returns the <code>a</code> value of the RGBA object.
	 * 
	 * @return a <code>float</code> OpenGL 2.0 compliant representation of the 
	 * 			alpha range value of this RGBA object instantiation
	 */
	public float getA() {

		return a;
		
	}
	
	/**
	 * 
	 * This method compares RGBA's and returns true if their values <code>r</code>
	 * <code>g</code>, and <code>b</code> are equal.  If any value is off, the method
	 * returns false.  A value of <code>a</code> is not checked for equality. 
	 * 
	 * @param c1 the first object to be compared
	 * @param c2 the second object to be compared
	 * @return <code>true</code> if <code>c1</code> and <code>c2</code> are equal
	 * 			by <code>r</code>, <code>g</code>, <code>b</code> value; otherwise
	 * 			<code>false</code> is returned
	 */
	public static boolean equals(RGBA c1, RGBA c2){
		
		// Exact float comparison that ignores alpha; both arguments must be non-null.
		return( c1.getR() == c2.getR() && c1.getG() == c2.getG() && c1.getB() == c2.getB());
	}

	/**
	 * 
	 * This method compares <code>Color</code> objects and returns true 
	 * if their values <code>r</code>, <code>g</code>, and <code>b</code> 
	 * are equal.  If any value is off, the method
	 * returns false.  
	 * 
	 * @param c1 the first object to be compared
	 * @param c2 the second object to be compared
	 * @return <code>true</code> if <code>c1</code> and <code>c2</code> are equal
	 * 			by <code>r</code>, <code>g</code>, <code>b</code> value; otherwise
	 * 			<code>false</code> is returned
	 */
	public static boolean equals(Color c1, Color c2){
		
		// Also ignores alpha, unlike Color.equals.
		return( c1.getRed() == c2.getRed() && c1.getGreen() == c2.getGreen() && c1.getBlue() == c2.getBlue());
	}

	/**
	 * 
	 * This method converts the <code>awt.Color</code> that is within the parameter
	 * into an RGBA object so that it can be used by <code>javax.media.opengl</code>
	 * 
	 * @param c the input color to be converted to an RGBA object
	 * @return an RGBA object which represents the input <code>awt.Color</code>
	 */
	public static RGBA colorToRGBA(Color c) {
		
		// Each channel is divided by 255, e.g. 102 gives 0.4; alpha is always 1.0, so any alpha in
		// the Color is dropped.
		return new RGBA((float)(c.getRed()/255.0),(float)(c.getGreen()/255.0),
						(float)(c.getBlue()/255.0), (float)1.0);
		
	}

	/**
	 * 
	 * This method converts an RGBA object that is within the parameter
	 * into an <code>awt.Color</code>; the alpha value is dropped.
	 * 
	 * @param rgba the input RGBA object to be converted to a color
	 * @return an <code>awt.Color</code> which represents the input RGBA object
	 */
	public static Color RGBAtoColor(RGBA rgba) {
		
		// Rounds each channel times 255, so 0.4 gives back 102; a channel well outside 0..1 makes
		// the Color constructor throw IllegalArgumentException.
		return new Color(Math.round(rgba.getR()*255),
				         Math.round(rgba.getG()*255),
				         Math.round(rgba.getB()*255));

	}


}
