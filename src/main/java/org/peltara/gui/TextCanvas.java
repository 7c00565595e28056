/*
 * Renders one or more strings into an offscreen image that is rebuilt whenever the bounds change.
 * setBounds creates the image and its Graphics, drawAll paints the background, the outline and the
 * text into it, and paintComponent only copies that image to the screen, so text changes appear
 * only after drawAll runs. Lines are either stacked and aligned, or the first string's characters
 * run vertically.
 */
package org.peltara.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class TextCanvas extends JPanel {
	Image im;

	Graphics buf;

	String strs[];

	Font textFont;

	Font hardFont = null;

	protected int align = LEFT;

	protected Color textColor;

	protected Color bgColor = Color.white;

	protected int orientation = HORIZONTAL;
	
	private boolean drawRedOutline = false;

	public static final int LHEIGHT = 30;

	public static final int LEFT = 0;

	public static final int RIGHT = 1;

	public static final int CENTER = 2;

	public static final int HORIZONTAL = 20;

	public static final int VERTICAL = 21;

	public TextCanvas(String[] s, int w, int h) {
		strs = s;

		setSize(w, h);
		align = LEFT;
		textColor = Color.black;
		bgColor = Color.white;
		orientation = HORIZONTAL;
	}

	public TextCanvas(String s, int w, int h, int a) {
		strs = new String[1];
		strs[0] = s;

		setSize(w, h);
		align = a;
		textColor = Color.black;
		bgColor = Color.white;
		orientation = HORIZONTAL;
	}

	public TextCanvas(String s, int w, int h, int a, Color backgroundColor) {
		this(s, w, h, a);
		bgColor = backgroundColor;
		orientation = HORIZONTAL;
	}

	/**
	 * Each resize replaces the buffer with one of the new size; a zero width or height returns
	 * early and keeps any earlier image and Graphics.
	 */
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);

		if (w == 0 || h == 0) {
			return;
		}

		im = createImage(w, h);
		if (im != null) {
			buf = im.getGraphics();
		}
		if (buf != null) {
			drawAll();
			repaint();
		}
	}

	/**
	 * Reports the current size as preferred, so layouts keep the size set by the constructor or by
	 * setBounds.
	 */
	public Dimension getPreferredSize() {
		return getSize();
	}

	public void setString(int idx, String s) {
		setString(idx, s, true);
	}

	public void setText(String s) {
		setString(0, s, true);
	}

	public String[] getTextArray() {
		return strs;
	}

	public String getText() {
		return strs[0];
	}

	public void setTextColor(Color c) {
		textColor = c;
	}

	public void setOrientation(int o) {
		orientation = o;
	}

	public void setHardFont(Font f) {
		hardFont = f;
	}

	/**
	 * Resizes whichever font is in effect; with no hard font, setTextFont may still shrink the
	 * result so the text fits.
	 */
	public void setFontSize(int fs) {
		if (hardFont != null) {
			hardFont = new Font(hardFont.getName(), hardFont.getStyle(), fs);
			drawAll();
		} else {
			Font f = getFont();
			setFont(new Font(f.getName(), f.getStyle(), fs));
			drawAll();
		}
	}

	/**
	 * The index must lie within the array given at construction, and the one-string constructors
	 * allow only 0.
	 */
	public void setString(int idx, String s, boolean redraw) {
		strs[idx] = s;
		if (redraw) {
			drawAll();
		}
	}

	public void paintComponent(Graphics g) {
		if (im != null) {
			g.drawImage(im, 0, 0, this);
		}

	}

	/**
	 * Does nothing until setBounds has created the buffer.
	 */
	public void drawAll() {
		int i;

		if (buf == null) {
			return;
		}

		if (bgColor == null) {
			bgColor = Color.white;
		}
		buf.setColor(bgColor);
		buf.fillRect(0, 0, getSize().width, getSize().height);
		if (drawRedOutline) {
			buf.setColor(Color.red);
			buf.drawRect(1, 1, getSize().width - 4, getSize().height - 4);
		}

		FontMetrics fm = setTextFont();

		buf.setColor(textColor);
		int x, tmp;

		// The first baseline sits one line height plus 2 pixels down, and each further line moves
		// down one line height. Right alignment puts x at the width minus the string width, and
		// centre alignment puts it at half of that.
		int y = fm.getHeight();
		y += 2;
		if (orientation == HORIZONTAL) {
			for (i = 0; i < strs.length; i++) {

				if (align == LEFT) {
					x = 1;
				} else {
					tmp = getSize().width - fm.stringWidth(strs[i]);
					if (align == CENTER) {
						x = tmp / 2;
					} else {
						x = tmp;
					}
				}
				buf.drawString(strs[i], x, y);
				y += fm.getHeight() + 0;
			}
		} else {
			String s = strs[0];
			// Vertical text: the height is split into one cell per character,
			// and each character is centered in its cell.
			int cellHeight = (int) java.lang.Math.floor((double) getSize().height
					/ s.length());
			// Example: a height of 100 and the text "ABCD" give 25-pixel cells; with a line height
			// of 15 the baselines fall at 20, 45, 70 and 95.
			for (i = 0; i < s.length(); i++) {
				String ch = "" + s.charAt(i);
				buf.drawString(ch, (getSize().width - fm.stringWidth(ch))
						/ 2, (cellHeight + fm.getHeight()) / 2 + (i)
						* (cellHeight));
			}
		}
		repaint();
	}

	/**
	 * Uses the hard font when one is set, otherwise the component font. Only for horizontal text
	 * with no hard font, it drops the font one point at a time until every string is at most the
	 * width minus 2 pixels wide; the shrunk font stays in textFont and on the buffer.
	 */
	protected FontMetrics setTextFont() {
		textFont = getFont();
		if (hardFont != null) {
			textFont = hardFont;
		}
		buf.setFont(textFont);
		FontMetrics fm = buf.getFontMetrics();

		if (hardFont == null && orientation == HORIZONTAL) {
			for (int i = 0; i < strs.length; i++) {
				while (fm.stringWidth("" + strs[i]) > getSize().width - 2) {
					Font result = buf.getFont();
					Font nextFont = new Font(result.getName(), result.getStyle(),
							result.getSize() - 1);
					buf.setFont(nextFont);
					fm = buf.getFontMetrics();
					textFont = nextFont;
				}
			}
		}
		return fm;
	}

	public boolean isDrawRedOutline() {
		return drawRedOutline;
	}

	public void setDrawRedOutline(boolean drawRedOutline) {
		this.drawRedOutline = drawRedOutline;
	}
}
