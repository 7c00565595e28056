package org.peltara.utility;

/**
 * A general library for string operations.
 */
public class StrLib {

  /**
   * Surrounds a '*' that formEquation inserts, marking it as added rather than typed.
   */
  public static final char PRIVATE_DELIMETER = '#';

  public static String round(final double num, final int sig) {
    return round(num, sig, 4, -3);
  }

  /**
   * Rounds a number to a maximum of sig significant figures.  The number is left in standard
   * notation unless its magnitude is greater than 10^disp_sci_not_up, or less than 10^disp_sci_not_down
   *
   * @param num - number to round
   * @param sig - number of significant figures
   * @param disp_sci_not_up - larger numbers will be displayed in sci notation
   * @param disp_sci_not_down - smaller numbers will be displayed in sci notation.
   */
  public static String round(final double num, final int sig, final int disp_sci_not_up, final int disp_sci_not_down) {
    if (sig == 0)
      return Math.round(num) + "";

    // Double.toString switches to forms like "1.0E-5" below 10^-3 and from 10^7 up, so the
    // mantissa and exponent are read from that text.
    String temp = num + "";

    int eindex = temp.indexOf("e");
    if (eindex == -1)
      eindex = temp.indexOf("E");

    int exponent;
    double mantissa;

    if (eindex != -1) {
      exponent = new Integer(temp.substring(eindex + 1));
      mantissa = new Double(temp.substring(0, eindex));
    }
    else {
      mantissa = new Double(temp);
      exponent = 0;
    }

    /* normalize the mantissa only when the number is shown in sci notation */
    if (Math.abs(mantissa) > Math.pow(10, disp_sci_not_up)
        || (Math.abs(mantissa) < Math.pow(10, disp_sci_not_down) && mantissa != 0)) {
      // Normalizes to one digit before the point only when the value lies outside the display
      // window, e.g. 12345.0 with disp_sci_not_up 4 becomes 1.2345 with exponent 4.
      while (Math.abs(mantissa) < 1.0) {
        mantissa *= 10.0;
        exponent--;
      }

      while (Math.abs(mantissa) >= 10) {
        mantissa /= 10.0;
        exponent++;
      }
    }

    // Keeps sig digits after the point of the mantissa as it stands, e.g. 1234.5678 with sig 2
    // stays unnormalized under the defaults and becomes 1234.57.
    if (mantissa != 0)
      mantissa = Math.round(mantissa * Math.pow(10, sig)) / Math.pow(10, sig);
    
    /* mantissa has beeen rounded properly. Now get rid of excess zeros on the right side */
    String retval = mantissa + "";

    if (exponent != 0)
      retval += "e" + exponent;

    /* Get rid of excess zeros on right side of mantissa */
    if (getEIndex(retval) == -1) {
      if (retval.indexOf('.') != -1) {
        int mantissadecs = retval.length() - retval.indexOf('.') - 1;
        // Rounding can leave binary fractions like 0.30000000000000004 in the text, so only sig
        // decimals are kept; scientific text is left alone.
        if (mantissadecs > sig) {
          retval = retval.substring(0, retval.indexOf('.') + sig + 1);
        }
      }
    }

    /* Add extra zeros on the right side if not enough decimal places */
    int dindex = retval.indexOf('.');
    if (getEIndex(retval) == -1 && dindex != -1 && dindex < retval.length() - 1) {
      boolean trailingZeros = true;
      for (int i = dindex + 1; i < retval.length(); i++) {
        if (retval.charAt(i) != '0') {
          trailingZeros = false;
          break;
        }
      }
      // A fraction of only zeros is widened to exactly sig zeros, e.g. "3.0" with sig 3 becomes
      // "3.000".
      if (trailingZeros) {
        retval = retval.substring(0, dindex + 1);
        for (int i = 0; i < sig; i++)
          retval += "0";
      }
    }

    /* Some numbers like .2472 cannot be represented exactly in decimal form
     * so it gets represented with a lot of 9s.  Rounding makes it 2.1/.01
     * or 2 instead of 2.2.  We'll round to some place and see if this
     * happens.  If it does, round it back up by one less
     */

    int reteindex = getEIndex(retval);
    // Only the scientific form is rechecked: rounding can push the mantissa to ten, e.g. 9.9996
    // with sig 3 gives 10.0, so it is shifted back below 9.9999 and the exponent raised.
    if (reteindex != -1) {
      double man_d = 0;
      int exp_i = 0;
      try {
        man_d = new Double(retval.substring(0, reteindex));
        exp_i = Integer.parseInt(retval.substring(reteindex + 1, retval.length()));
      }
      catch (final NumberFormatException nfe) {
        nfe.printStackTrace();
        return retval;
      }

      if (Math.abs(man_d) > 9.9999) {
        while (Math.abs(man_d) >= 9.9999) {
          man_d /= 10.0;
          exp_i++;
        }

        retval = eliminateRoundoff(man_d) + "e" + exp_i;
        return retval;
      }

    }
    return retval;
  }

    /**
     * Some numbers like .2472 cannot be represented exactly in decimal form
     * so it gets represented with a lot of 9s (.24699999999999).  Rounding
     * makes it 2.1/.01 or 2 instead of the number we want, eg 2.2.
     * <p>
     * We'll round to different sig figs and see if the roundoff is in the 6th sig fig
     * and then return the number rounded to that fig.
     * <p>
     * Is limited by the capabilities of double being able to
     * accurately compute decimal numbers to 14 places.
     */
    public static double eliminateRoundoff(double d){
   
      String s = d+"";
      
      // Text with fewer than six decimals is taken to carry no roundoff and returned unchanged.
      if (s.length() - s.indexOf('.') - 1 < 6)
	return d;
   
      int decs = 0;
      double retValue = 0;
      // Tries 0, 1, 2... places through round until the result is within 0.00001 of d, e.g.
      // 0.24699999999 stops at 3 places and gives 0.247.
      do {
	try{
	  retValue = new Double(round(d, decs));
	}
	catch(NumberFormatException nfe){
	  System.out.println("Cannot round " + d + " to " + decs + " places.");
	  // If round's text cannot be parsed, the last parsed value is returned, or 0 on the first
	  // try.
	  return retValue;
	}
	decs++;
      }
      while (Math.abs(d - retValue) > .00001);
      
      return retValue;
    }


  /**
   * Every character other than '0' and '.' counts, including a minus sign or an 'e'.
   */
  public static int getNumNonZeros(final String s) {
    int num = 0;
    char c;
    for (int i = 0; i < s.length(); i++) {
      c = s.charAt(i);
      if ((c != '0') && (c != '.'))
        num++;
    }
    return num;
  }

  /**
   * ("5", 2) gives "500" and ("5", -3) gives "0.005"; the digit count reduces the inserted zeros,
   * so ("25", -3) gives "0.025".
   */
  public static String roundToResolution(final String num, final int pow) {
    String rounds = num;
    if (pow > 0) {
      for (int i = 0; i < pow; i++)
        rounds += "0";
    }
    if (pow < 0) {
      String tmp = "0.";
      for (int i = 0; i < (-1 * pow) - getNumNonZeros(rounds); i++)
        tmp += "0";
      tmp += rounds;
      rounds = tmp;
    }
    return rounds;
  }

  public static String plural(final int num, final String tack) {
    if (num == 1)
      return tack;
    else
      return tack + "s";
  }

  /** Returns the smallest number of spaces required to return a string
   *  of num with the maximum number of characters being equal in length
   */
  public static String pad(final double num, final long maxNum, final boolean returnSpaces,
      final boolean isMac) {
    // One step of padding, one space on Mac and two elsewhere, is added per power of ten from 10
    // to maxNum that |num| is below; e.g. 5 with maxNum 100 gets two steps, four spaces off Mac.
    long test = 10;
    String retvalue = "";
    if (!returnSpaces)
      retvalue += num;
    final double tmp = Math.abs(num);
    while (test <= maxNum) {
      if (tmp < test) {
        retvalue = " " + retvalue;
        if (!isMac)
          retvalue = " " + retvalue;
      }
      test *= 10;
    }
    // A negative number gives up one step of padding, where it has one, for its minus sign.
    if (num < 0 && retvalue.startsWith(" ")) {
      if (isMac)
        retvalue = retvalue.substring(1);
      else
        retvalue = retvalue.substring(2);
    }
    return retvalue;
  }

  public static String pad(final double num) {
    return pad(num, 100, false, false);
  }

  public static String pads(final String s, final int space) {
    String returnVal = s;
    for (int i = s.length(); i < space; i++) {
      returnVal = " " + returnVal;
    }
    return returnVal;
  }

  public static String pString(final String s) {
    return pString(s, "mac");
  }

  /**
   * Scientific text is returned unpadded; unparseable text yields "" after the parser message is
   * printed.
   */
  public static String pads(final String s, final long maxNum, final boolean isMac) {
    if (getEIndex(s) != -1)
      return s;

    Double d;

    try {
      d = new Double(s);
    }
    catch (final NumberFormatException nfe) {
      System.out.println(nfe.getMessage());
      return "";
    }
    return pad(d, maxNum, true, isMac) + s;
  }

  public static String pString(final String s, final String platform) {
    final boolean isMac = getIsMac(platform);
    return pads(s, 10000, isMac);
  }

  public static String pInt(final int i) {
    return pInt(i, "mac");
  }

  public static String pInt(final int i, final String platform) {
    final boolean isMac = getIsMac(platform);
    return pad(i, 10000, true, isMac) + Integer.toString(i);
  }

  public static boolean getIsMac(final String platform) {
    // Matches "mac" anywhere in the name, ignoring case; a null platform throws
    // NullPointerException.
    if (platform.toLowerCase().indexOf("mac") != -1)
      return true;
    else
      return false;
  }

  public static String pDouble(final double d) {
    return pDouble(d, "mac", 10000);
  }

  public static String pDouble(final double d, final long maxNum) {
    return pDouble(d, "mac", maxNum);
  }

  public static String pDouble(final double d, final String platform, final long maxNum) {
    final boolean isMac = getIsMac(platform);
    return pad(d, maxNum, true, isMac) + Double.toString(d);
  }

  /*
   Takes a string of characters to remove (toStrip) and removes
   every occurrence of them from fromString.
   */
  public static String strip(final String toStrip, String fromString) {
    if (fromString.length() == 0)
      return "";

    char curChar;
    int pos = 0;

    boolean done = false;

    // pos advances only when the character is kept, because removing one shifts the next into pos.
    while (pos < fromString.length()) {
      curChar = fromString.charAt(pos);
      if (toStrip.indexOf(curChar) != -1) {
        if (pos == fromString.length() - 1)
          fromString = fromString.substring(0, pos);
        else
          fromString = fromString.substring(0, pos) + fromString.substring(pos + 1);
      }
      else
        pos++;
    }
    return fromString;
  }

  public static String stripLeading(final String toStrip, final String fromString) {

    final int length = fromString.length();

    if (length == 0)
      return "";

    boolean done = false;
    int pos = 0;
    char firstChar;

    // A string made only of characters in toStrip yields "".
    while (!done) {
      firstChar = fromString.charAt(pos);
      if (toStrip.indexOf(firstChar) != -1) {
        pos++;
        if (pos == length)
          return "";
      }
      else
        done = true;
    }

    if (pos == 0)
      return fromString;

    else
      return fromString.substring(pos);
  }

  public static String stripCharacters(final String s, final String banned) {
    String retValue = s;

    String dummy;
    char c;

    for (int i = 0; i < banned.length(); i++) {
      dummy = "";
      c = banned.charAt(i);
      for (int j = 0; j < retValue.length(); j++) {
        if (retValue.charAt(j) != c)
          dummy += retValue.charAt(j);
      }
      retValue = dummy;
    }
    return retValue;
  }

  /** Adds a comma to a number every three digits going backwards */

  public static String addCommas(final int num) {

    final String s = new String(num + "");

    String result = new String("");
    int loc = s.length();
    while (loc > 0) {
      // Takes digits in threes from the right, e.g. 1234567 gives "1,234,567".
      result = s.substring(Math.max(0, loc - 3), loc) + result;
      loc = Math.max(0, loc - 3);
      // A minus sign is not a digit group, so no comma goes after it.
      if (loc > (num < 0 ? 1 : 0)) {
        result = "," + result;
      }
    }
    return result;

  }

  /**
   * Round to decPlaces places after the decimal point.  Round up if the next digit is >= 5, otherwise round
   * down.
   *
   * @return string representing rounded number.
   */
  public static String round2(final double num, final int decPlaces) {
    //handle special case of 0 decimal places
    if (decPlaces == 0)
      return (int) Math.round(num) + "";

    double rounded = num * Math.pow(10, decPlaces);
    rounded = Math.round(rounded);
    rounded = rounded / Math.pow(10, decPlaces);

    /* We now have the number rounded at decPlaces.  It still may not
     * satisfy that criteria (eg 5 decPlaces represented as 5.0 at 1
     * Depending on the number of places needed insert zeros to make it satisfy the criteria
     */

    String retval = rounded + "";
    final int dot = retval.indexOf('.');

    if (dot != -1 && dot < retval.length() - 1) {
      final int numPlaces = retval.substring(dot + 1).length();
      // Double.toString drops trailing zeros, so they are added back, e.g. 2.5 with 3 places gives
      // "2.500"; longer fractions are not cut.
      if (numPlaces < decPlaces) {
        for (int i = 0; i < decPlaces - numPlaces; i++)
          retval = retval + "0";
        return retval;
      }
    }
    return retval;
  }

  public static String stripSpaces(final String s) {
    String result = "";
    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) != ' ')
        result += s.charAt(i);
    }
    return result;
  }

    public static String convertToNonSciNotation(final String s){

	// A leading minus is peeled off and restored, so the rest is handled as non-negative; an empty
	// string throws.
	if (s.charAt(0) == '-'){
	    return "-" + convertToNonSciNotation(s.substring(1, s.length()));
	}

	int eindex = s.indexOf('e');
	if (eindex == -1)
	    eindex = s.indexOf('E');

	// Text without an exponent is already in plain notation and is returned as it is.
	if (eindex == -1)
	    return s;

	String sMantissa = s.substring(0, eindex);
	int dotIndex = sMantissa.indexOf('.');
	int exponent = new Integer(s.substring(eindex + 1));

	if (exponent == 0) return sMantissa;

	if (dotIndex == -1){
	    String retVal = "";
	    if (exponent >= 0){
		retVal = sMantissa;
		for (int i = 0; i < exponent; i++)
		    retVal += "0";
		return retVal;
	    }
	    else{ // negative exponent: move the decimal point left
		// With no point, "15e-3" gives "0.015" and "15e-1" gives "1.5".
		if (sMantissa.length() <= Math.abs(exponent)){
		    retVal = "0.";
		    for (int i = sMantissa.length(); i < Math.abs(exponent); i++)
			retVal += "0";
		    retVal += sMantissa;
		    return retVal;
		}

		retVal = sMantissa.substring(0, sMantissa.length() - Math.abs(exponent)) + "." + sMantissa.substring(sMantissa.length() - Math.abs(exponent), sMantissa.length());

		return retVal;
	    }
	}

	if (exponent > 0){
	    // "1.5e3" needs two padding zeros and gives "1500"; "1.2345e2" has more decimals than
	    // places to move, so the point is reinserted as "123.45".
	    int numDecs = sMantissa.length() - (dotIndex + 1);
	    int padZeros = exponent - numDecs;
	    if (padZeros >= 0){
		sMantissa = sMantissa.substring(0, dotIndex) + sMantissa.substring(dotIndex + 1);
		for (int i = 0; i < padZeros; i++)
		    sMantissa += "0";
		return sMantissa;
	    }
	    else{
		int newDotIndex = dotIndex + exponent + 1;
		sMantissa = sMantissa.substring(0, dotIndex) + sMantissa.substring(dotIndex + 1, newDotIndex) + "." + sMantissa.substring(newDotIndex);
		return sMantissa;
	    }
	}

	// Only negative exponents reach here; the point moves left one digit per pass, e.g. "1.5e-2"
	// reaches the start and gives "0.015".
	int numDecsToMove = Math.abs(exponent);
	int mover = (exponent > 0)? 1 :  -1;
	int counter = 0;
	int nextIndex = -1;
	int newDotIndex = dotIndex;

	while (numDecsToMove > 0){
	    counter++;
	    nextIndex = dotIndex + mover * counter;
	    newDotIndex = sMantissa.indexOf('.');

	    if (nextIndex == sMantissa.length() - 1){ // at end of string
		sMantissa = sMantissa.substring(0, newDotIndex) + sMantissa.substring(newDotIndex + 1);
		numDecsToMove--;
		for (int i = 0; i < numDecsToMove; i++)
		    sMantissa += "0";
		numDecsToMove = 0;
	    }
	    else if (nextIndex == 0){ // at beginning of string
		String newMan = "0.";
		numDecsToMove--;
		for (int i = 0; i < numDecsToMove; i++)
		    newMan += "0";
		newMan += sMantissa.charAt(0) + sMantissa.substring(2);
		sMantissa = newMan;
		numDecsToMove = 0;
	    }
	    else if (nextIndex  < dotIndex){
		sMantissa = sMantissa.substring(0, nextIndex) + "." + sMantissa.charAt(nextIndex) + sMantissa.substring(newDotIndex + 1);
		numDecsToMove--;
	    }
	    else{
		sMantissa = sMantissa.substring(0, newDotIndex - 1) + sMantissa.charAt(nextIndex) + "." + sMantissa.substring(nextIndex + 1);
	    }
	}
					   
	return sMantissa;
    }


    public static String chopZeros(final String s){
	String retValue = "";

	// chop leading zeros
	int chopIndex = 0;
	// Leading zeros go except the one before a '.' and a lone final '0', e.g. "007.50" becomes
	// "7.5".
	for (int i = 0; i < s.length(); i++){
	    if (s.charAt(i) == '0'){
		if (i < s.length() - 1){
		    if (s.charAt(i + 1) != '.')
			chopIndex++;
		}
		else
		    break;
	    }
	    else
		break;
	}

	retValue = s.substring(chopIndex);

	// Trailing zeros are trimmed only outside scientific notation, where they would belong to the
	// exponent.
	if (s.indexOf('e') == -1 && s.indexOf('E') == -1){
	    // chop trailing zeros
	    int dotIndex = retValue.indexOf('.');
	    if (dotIndex == -1)
		return retValue;

	    int stripper = retValue.length() - 1;
	    while (retValue.charAt(stripper) == '0' && stripper > dotIndex){
		stripper--;
	    }

	    // A fraction of only zeros takes its point with it, e.g. "5.000" becomes "5".
	    if (retValue.charAt(stripper) == '.')
		retValue = retValue.substring(0, stripper);
	    else
		retValue = retValue.substring(0, stripper + 1);

	    return retValue;
	}

	return retValue;
    }

  public static boolean isAlpha(char c) {
    if (((c >= 'a') && (c <= 'z')) ||
       ((c >= 'A') && (c <= 'Z')))
      return true;
    return false;
  }

  public static boolean isOperator(char c) {
    if (	((c == '+') || (c == '-') || (c == '*') || (c == '/') ||
	    (c == '^') || (c == '(') || (c == ')')))
    return true;
    return false;
  }

  public static boolean isDigit(char c) {
    if ((c >= '0') && (c <= '9'))
      return true;
    return false;
  }

  /** Negative fraction is of form "-n/m" */
  public static boolean isLegalFraction(String s) {
    // Checks characters only, not their order, so "1/2/3" and "" count as legal.
    boolean legal = true;
    char c;
    for (int i = 0; i < s.length(); i++) {
      c = s.charAt(i);
      if (((c != '-') && (c != '/')) && !isDigit(c)) {
	legal = false;
	break;
      }
    }
    System.out.println("Fraction: " + s);
    System.out.println("legal: " + legal);
    return legal;
  }

  public static String padZeros(String s, int numZeros) {
    int dot = s.indexOf('.');
    String retValue = s;

    if (dot == -1) {
      retValue += ".";
      for (int i = 0; i < numZeros; i++)
	retValue += "0";
      return retValue;
    }

    // Pads the fraction up to numZeros digits but never shortens it.
    for (int i = 0; i < numZeros - (s.length() - dot - 1); i++) {
      retValue += "0";
    }
    return retValue;
  }

  public static int getEIndex(String s) {
    int eindex = s.indexOf('e');
    if (eindex == -1)
      eindex = s.indexOf('E');
    return eindex;
  }

  public static String formEquation(String s) {
    //doesn't handle scientific notation.
    
    // need to insert 1 so handle case like: -(2...)
    int negIndex = s.indexOf("-(");
    // "-(" takes precedence over "-x" and only the first match is rewritten, e.g. "-(x+2)" becomes
    // "-1#*#(x+2)".
    if (negIndex == -1)
      negIndex = s.indexOf("-x");
    
    if (negIndex == -1) // no -( or -x found
      return insertZeros(s);
    
    // prevent -- from showing up
    if (s.indexOf("--x") != -1)
	return insertZeros(s);
    
    // after the minus of the neg paren or neg x, add the 1 + the protected multiplication sign
    return insertZeros(s.substring(0, negIndex+1) + "1" + PRIVATE_DELIMETER + "*" + 
		       PRIVATE_DELIMETER + s.substring(negIndex+1, s.length()));
  }

  public final static String insertZeros(String s) {
    int dotIndex = s.indexOf(".");
    if (dotIndex == -1) return s;
    
    String retValue = "";
    
    // A bare point gets a zero on the side lacking a digit: ".35" becomes "0.35", "35." becomes
    // "35.0", "(.2" becomes "(0.2".
    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) != '.')
	retValue += s.charAt(i);
      else if (i == 0) // period at beginning of string: .35, 
	retValue += "0.";
      else if (i == (s.length() - 1)) // period at end of string: 35.
	retValue += ".0";
      else if (!isDigit(s.charAt(i - 1))) // not preceded by digit: [-+*/^(].32
	retValue += "0.";
      else if (!isDigit(s.charAt(i + 1))) // not followed by digit 32.[+-/*^)]
	retValue += ".0";
      else 
	retValue += ".";
    }
    return retValue;
  }
  
}
