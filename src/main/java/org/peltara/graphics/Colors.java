/*
 * Converts among color names, java.awt.Color constants and six-digit hex strings. getColor maps a
 * name to a constant, and looksLike goes the other way by testing RGB ranges. getColorFromHex and
 * colorToHex parse and print hex strings using the digit helpers below them.
 */
package org.peltara.graphics;

import java.awt.Color;

/**
 * A class used to hold colors.
 */
public class Colors{
 public static final String SBLACK = "black";
 public static final String SWHITE = "white";
 public static final String SRED = "red";
 public static final String SGREEN = "green";
 public static final String SBLUE = "blue";
 public static final String SYELLOW = "yellow";
 public static final String SORANGE = "orange";
 public static final String SMAGENTA = "magenta";
 public static final String SPINK = "pink";
 public static final String SLAVENDER = "lavender";
 /**
  * Lists ten names. getColor also accepts gray, cyan, purple and crimson, which do not appear
  * here.
  */
 public static final String[] S_COLORS = {SWHITE, SBLACK, SRED, SGREEN, SBLUE, SYELLOW, SORANGE, SMAGENTA, SPINK, SLAVENDER};
 
 public static final Color blue = Color.blue;
 public static final Color darkBlue = new Color(0, 0, 102);
 public static final Color lightBlue = new Color(153, 255, 255);
 public static final Color brown = new Color(102, 51, 51);
 public static final Color crimson = new Color(102, 0, 0);
 public static final Color cyan = Color.cyan;
 public static final Color green = new Color(0, 153, 51);
 public static final Color darkGreen = new Color(0, 102, 0);
 public static final Color forestGreen = new Color(0, 128, 0);
 public static final Color lightGreen = new Color(153, 255, 153);
 public static final Color magenta = Color.magenta;
 public static final Color orange = new Color(255, 102, 0);
 public static final Color pink = new Color(255, 153, 255);
 public static final Color purple = new Color(153, 0, 204);
 public static final Color red = Color.red;
 public static final Color yellow = Color.yellow;
 public static final Color lightYellow = new Color(255, 255, 153);
 public static final Color white = Color.white;
 public static final Color black = Color.black;
 public static final Color lightGray = Color.lightGray;
 public static final Color gray = Color.gray;
 public static final Color darkGray = Color.darkGray;
 private static final Color lavender = new Color(204, 204, 255);
 
 public static final int SECRET_COLOR = 2;

    public static Color getColor(String sColor){
        // Lowercasing and trimming makes " Red " match. A null argument throws here.
        String s = sColor.toLowerCase().trim();
        if(s.equals("red")) return red;
        if(s.equals("blue")) return blue;
        if(s.equals("black")) return black;
        if(s.equals("white")) return white;
        if(s.equals("gray")) return gray;
        if(s.equals("green")) return green;
        if(s.equals("cyan")) return cyan;
        if(s.equals("magenta")) return magenta;
        if(s.equals("yellow")) return yellow;
        if(s.equals("orange")) return orange;
        if(s.equals("purple")) return purple;
        if(s.equals("crimson")) return crimson;
        if(s.equals("pink")) return pink;
        if(s.equals("lavender")) return lavender;

	// Any name not listed above gives null rather than a default color.
	return null;
    }    

    /**
     * Takes a Color as input and returns a string of what we know it should look like given how our color
     * palette is set up.  It converts based on possible deviations due to slightly different rgb values.
     * @param c
     * @return String
     */
    public static String looksLike(Color c){
	// The tests run in order and the first match wins, so a color that meets several tests gets
	// the earlier name.
	if(c.getRed()<52 && c.getGreen()<52 && c.getBlue()<52) return SBLACK;
	if(c.getRed()>245 && c.getGreen()>245 && c.getBlue()>245) return SWHITE;

	if(c.getRed()>245 && c.getGreen()>245 && c.getBlue()<245) return SYELLOW;
	// Colors.orange (255,102,0) is not yellow because its green is 102, and it matches here: red
	// over 245, green between 100 and 210, and blue under 155.
	if(c.getRed()>245 && c.getGreen()<210 && c.getGreen()>100 && c.getBlue()<155) return SORANGE;
	if(c.getGreen()>c.getRed() && c.getGreen()>c.getBlue()) return SGREEN;
	// Colors.purple (153,0,204) lands here: green 0 is below 10, and both red and blue exceed 152.
	if(c.getGreen()<10 && c.getRed()>152 && c.getBlue()>152 && c.getRed()<=255) return SMAGENTA;
	if(c.getRed()>245 && c.getBlue()>154 && c.getGreen()<205) return SPINK;
	if(c.getRed()>152 && c.getGreen()>152 && c.getBlue()>245) return SLAVENDER;

	// Color.red (255,0,0) reaches this test because every earlier one fails; orange, for example,
	// needs green above 100.
	if(c.getRed()>245 && c.getGreen()<210 && c.getBlue()<210) return SRED;
	if(c.getRed()<110 && c.getGreen()<110 && c.getBlue()>200) return SBLUE;

	// The empty string is returned when no test matches.
	return "";
    }    
    
    /**
     * Converts a six letter hex String like "00ff00" and returns a Color
     * object relating to that hex.  If the string is null or not six
     * characters long it will return black.
     * @param s
     * @return Color
     */
    public static Color getColorFromHex(String s){
        // A null string, or any length other than 6, prints a message and yields black.
        if((s == null) || (s.length() != 6)){
            System.out.println("org.peltara.gui11.Colors.getColorFromHex():  Invalid Color: " + s);
            return Color.black;
        }
        
        // Each pair is lowercased first, because hexValue only knows the letters a to f. For
        // example, "00FF00" gives (0,255,0).
        return new Color(hexToDec(s.substring(0,2).toLowerCase()), hexToDec(s.substring(2,4).toLowerCase()), hexToDec(s.substring(4,6).toLowerCase()));
    }
    
    public static String colorToHex(Color c){
        return new String(colorComponentToHex(c.getRed()) + colorComponentToHex(c.getGreen()) + colorComponentToHex(c.getBlue()));
    }
    
    private static String colorComponentToHex(int colorVal){
        // Splits a component into its high and low hex digits. For 102: 102/16 is 6 and 102%16 is
        // 6, giving "66", so Colors.orange prints as "ff6600".
        return new String(intToHex(colorVal / 16) + intToHex(colorVal % 16));
    }
    
    private static String intToHex(int idx){
        switch (idx) {
            case 10: return "a";
            case 11: return "b";
            case 12: return "c";
            case 13: return "d";
            case 14: return "e";
            case 15: return "f";
        }
        
        // Values 0 to 9 print as decimal digits.
        if(idx < 10) return Integer.toString(idx);
        
        // Values above 15 fall through to here and print as "0".
        System.out.println("org.peltara.graphics.ColorPalette.intToHex():  Invalid Number to convert to Hex Character: " + idx);
        
        return "0";
    }
    
    public static int hexToDec(String s){
        // The string needs at least two characters, or charAt throws. For example, "ff" gives
        // 16*15+15 = 255.
        return (16*hexValue(s.charAt(0)) + hexValue(s.charAt(1)));
    }
    
    public static int hexValue(char c){
        StringBuffer sb = new StringBuffer();
        sb.append(c);
        
        // A digit character is parsed through a one-character string.
        if(c >= '0' && c <= '9') return Integer.parseInt(sb.toString());
 
        switch(c) {
           case 'a': return 10;
           case 'b': return 11;
           case 'c': return 12;
           case 'd': return 13;
           case 'e': return 14;
           case 'f': return 15;
        }
        
        // Any other character, including an uppercase letter, prints a message and counts as 0.
        System.out.println("org.peltara.gui11.Colors.hexValue():  Invalid Character: " + c);
        
        return 0;
    }
    
    public static Color complement(Color c){
        // Each channel is flipped around 255, so Colors.orange (255,102,0) becomes (0,153,255).
        // The result is opaque whatever the input's alpha.
        return new Color(255 - c.getRed(), 255 - c.getGreen(), 255 - c.getBlue());
    }
}
