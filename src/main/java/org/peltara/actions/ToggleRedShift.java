/*
 * Swing action that inverts the simulation's redshift flag on each trigger, reading the current
 * value and setting its opposite.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.simulation.GalaxSeeSimulation;

public class ToggleRedShift extends AbstractAction {
	private GalaxSeeSimulation simulation;
	public ToggleRedShift(GalaxSeeSimulation simulation) {
		this.simulation = simulation;
	}
	
	public void actionPerformed(ActionEvent e) {
		simulation.setRedshiftOn(!simulation.isRedshiftOn());
	}
}
