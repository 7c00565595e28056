package org.peltara.gui;

import javax.swing.JPanel;

import org.junit.Test;

/** The grid of the Model Settings dialog. */
public class FlexGridLayoutTest {
	/**
	 * The timeout makes a layout that never returns fail rather than hang the run.
	 */
	@Test(timeout = 5000)
	public void anExpandingGridWithNoRowsLaysOut() {
		JPanel empty = new JPanel(new FlexGridLayout(0, 3, 2, 2, true, FlexGridLayout.CENTER));
		empty.setSize(100, 100);
		empty.doLayout();
	}
}
