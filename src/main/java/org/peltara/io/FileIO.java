package org.peltara.io;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import org.peltara.physics.Star;

/**
 * Reads and writes .gal files: plain text, one entry a line. A String entry (the scale word) is
 * written as it is; a Star is written as its mass, position, velocity and colour (red, green,
 * blue), separated by spaces.
 */
public class FileIO {
	private static final int STAR_FIELDS = 10;

	public static void saveGalaxSee(Vector galaxy, File file) {
		try {
			PrintWriter out = new PrintWriter(new FileWriter(file));
			for (int i = 0; i < galaxy.size(); i++) {
				Object el = galaxy.elementAt(i);
				if (el instanceof Star) {
					Star s = (Star)el;
					Color c = s.getColor();
					out.println(s.getMass() + " " + s.getX() + " " + s.getY() + " " + s.getZ() + " " + s.getVx() + " "
							+ s.getVy() + " " + s.getVz() + " " + c.getRed() + " " + c.getGreen() + " " + c.getBlue());
				}
				else {
					// The scale word comes back as a String on load, because a lone token not
					// ending in a digit is read as a word.
					out.println(el.toString());
				}
			}
			out.close();
			// PrintWriter does not throw on write errors; checkError after close is the only sign
			// that a line was lost.
			if (out.checkError()) {
				System.out.println("Could not write the galaxy file " + file);
			}
		}
		catch (IOException ioe) {
			System.out.println("Could not write the galaxy file " + file + ": " + ioe.getMessage());
		}
	}

	/**
	 * Returns the file's entries in file order: a one-word line as a String, a star line as a Star.
	 * Any other line is reported and skipped; an unreadable file gives what was read before the
	 * failure.
	 */
	public static Vector loadGalaxSee(File file) {
		Vector retValue = new Vector();
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			String line;
			int lineNumber = 0;
			while ((line = in.readLine()) != null) {
				lineNumber++;
				StringTokenizer st = new StringTokenizer(line);
				int count = st.countTokens();
				if (count == 0) {
					continue;
				}
				// A single token that does not end in a digit is a word entry. A lone number falls
				// through and fails the field count below.
				if (count == 1 && !Character.isDigit(line.trim().charAt(line.trim().length() - 1))) {
					retValue.addElement(line.trim());
					continue;
				}
				try {
					// A wrong field count goes to the same catch as an unparsable number, so the
					// line is reported and skipped.
					if (count != STAR_FIELDS) {
						throw new NumberFormatException(count + " fields");
					}
					double[] d = new double[7];
					for (int i = 0; i < d.length; i++) {
						d[i] = Double.parseDouble(st.nextToken());
					}
					// Color throws IllegalArgumentException for components outside 0 to 255.
					// NumberFormatException is a subclass of it, so one catch skips both kinds of
					// bad line.
					Color c = new Color(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));
					retValue.addElement(new Star(d[0], d[1], d[2], d[3], d[4], d[5], d[6], c));
				}
				catch (IllegalArgumentException iae) {
					System.out.println("Line " + lineNumber + " of " + file + " is not a star: " + line);
				}
			}
			in.close();
		}
		catch (IOException ioe) {
			System.out.println("Could not read the galaxy file " + file + ": " + ioe.getMessage());
		}
		return retValue;
	}
}
