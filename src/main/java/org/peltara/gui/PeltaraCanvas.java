package org.peltara.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * An abstract class which handles the basics of Canvas drawing. These methods
 * should be overridden by those children who do not wish to write their own
 * basics of drawing.
 */

public abstract class PeltaraCanvas extends JPanel {
	protected Image bufImg;
	protected Graphics buf;
	protected int prefWidth;
	protected int prefHeight;

	/**
	 * Empty PeltaraCanvas constructor, which sets the preferred width and height
	 * to 300 by 300.
	 */
	public PeltaraCanvas() {
		this(300, 300);
	}

	/**
	 * PeltaraCanvas constructor, which sets the preferred width and height.
	 */
	public PeltaraCanvas(int w, int h) {
		prefWidth = w;
		prefHeight = h;
	}

	/**
	 * Should be overridden when extending. This method should draw all of the
	 * things in the PeltaraCanvas. This method will be called anytime a repaint
	 * is necessary.
	 * 
	 */
	public void drawAll() {
		// The default leaves the buffer as it is and only asks for the panel to be repainted from
		// it.
		repaint();
	}

	/**
	 * Paints the buffer image. If no buffer exists yet, it is created first and
	 * drawAll is called to fill it.
	 * 
	 */
	public void paintComponent(Graphics g) {

		// The buffer is made only once, at the size the panel has on its first paint. Later
		// resizes keep drawing that same image, and drawAll draws into it through buf.
		if (buf != null) {
			g.drawImage(bufImg, 0, 0, this);
		} else {
			// Swing's createImage returns null while the panel is not displayable. Returning here
			// leaves buf null, so the next paint tries again.
			bufImg = createImage(getWidth(), getHeight());
			if (bufImg == null) {
				return;
			}
			buf = bufImg.getGraphics();
			drawAll();
			g.drawImage(bufImg, 0, 0, this);
		}
	}

	/**
	 * Returns the preferred size, which is set upon initialization. The
	 * preferred size IS the size of the component with respect to the
	 * layoutManager used.
	 * 
	 * @return dim	The preferred size Dimension
	 */
	public Dimension getPreferredSize() {
		return new Dimension(prefWidth, prefHeight);
	}

	/**
	 * Has the PeltaraCanvas always be the MINIMUM size that was initially set.
	 * 
	 */
	public Dimension getMinimumSize() {
		return new Dimension(prefWidth, prefHeight);
	}
}
