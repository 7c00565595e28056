/*
 * Swing action that, whenever fired, calls showSeedFrame on the simulation given to its
 * constructor and ignores the event's details.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.simulation.GalaxSeeSimulation;

public class ShowSeedFrame extends AbstractAction {
	private GalaxSeeSimulation simulation;
	public ShowSeedFrame(GalaxSeeSimulation simulation) {
		this.simulation = simulation;
	}
	
	public void actionPerformed(ActionEvent e) {
		simulation.showSeedFrame();
	}
}
