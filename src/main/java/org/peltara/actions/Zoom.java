package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import org.peltara.simulation.GalaxSeeSimulation;

public class Zoom extends AbstractAction {
	private GalaxSeeSimulation simulation;
	public Zoom(GalaxSeeSimulation simulation) {
		this.simulation = simulation;
	}
	
	/**
	 * Both "In" items and both "Out" items hand the same lower-cased label to setZoom.
	 */
	public void actionPerformed(ActionEvent e) {
		// Only a JMenuItem's label carries the zoom word; any other event source is ignored.
		if (e.getSource() instanceof JMenuItem) {
			simulation.setZoom(((JMenuItem)e.getSource()).getText().toLowerCase().trim());
		}
	}
}
