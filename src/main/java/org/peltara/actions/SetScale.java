package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import org.peltara.simulation.GalaxSeeSimulation;

public class SetScale extends AbstractAction {
	private GalaxSeeSimulation simulation;
	public SetScale(GalaxSeeSimulation simulation) {
		this.simulation = simulation;
	}
	
	/**
	 * The lower-cased label ("galactic", "solar system", "earth sun", "moons") holds the word the
	 * simulation's setScale(String) matches.
	 */
	public void actionPerformed(ActionEvent e) {
		// Events from anything but a JMenuItem are dropped; trimming and lower-casing let the
		// label's case and padding vary.
		if (e.getSource() instanceof JMenuItem) {
			simulation.setScale(((JMenuItem)e.getSource()).getText().toLowerCase().trim());
		}
	}
}
