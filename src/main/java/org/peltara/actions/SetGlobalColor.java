package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import org.peltara.simulation.GalaxSeeSimulation;

public class SetGlobalColor extends AbstractAction {
	private GalaxSeeSimulation simulation;
	public SetGlobalColor(GalaxSeeSimulation simulation) {
		this.simulation = simulation;
	}
	
	/**
	 * The item's label is the colour name, which the simulation looks up in Colors.
	 */
	public void actionPerformed(ActionEvent e) {
		// Only a menu item's label names the colour, so events from any other source are ignored.
		if (e.getSource() instanceof JMenuItem) {
			simulation.setGlobalColor(((JMenuItem)e.getSource()).getText().toLowerCase().trim());
		}
	}
}
