package org.peltara.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/** The grid of the Model Settings dialog, placed inside its parent's border. */
public class FlexGridLayoutTest {
	private static JLabel layOut(FlexGridLayout layout) {
		JPanel parent = new JPanel(layout);
		parent.setBorder(BorderFactory.createEmptyBorder(10, 20, 30, 40));
		JLabel cell = new JLabel();
		cell.setPreferredSize(new Dimension(10, 10));
		parent.add(cell);
		parent.setSize(100, 100);
		parent.doLayout();
		return cell;
	}

	@Test(timeout = 5000)
	public void placesAndExpandsWithinTheInsets() {
		// the inner area runs from (20, 10) to (60, 70)
		assertEquals(new Rectangle(50, 60, 10, 10), layOut(new FlexGridLayout(1, 1, 0, 0, false, FlexGridLayout.SOUTHEAST)).getBounds());
		assertEquals(new Rectangle(20, 10, 40, 60), layOut(new FlexGridLayout(1, 1, 0, 0, true, FlexGridLayout.CENTER)).getBounds());

		JPanel empty = new JPanel(new FlexGridLayout(0, 3, 2, 2, true, FlexGridLayout.CENTER));
		empty.setSize(100, 100);
		empty.doLayout();
	}
}
