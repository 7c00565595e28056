/*
 * Swing action that inverts the simulation's show-trace flag on each trigger by setting the
 * opposite of its current value.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.simulation.GalaxSeeSimulation;

public class ToggleShowHideTrace extends AbstractAction {
	private GalaxSeeSimulation simulation;
	public ToggleShowHideTrace(GalaxSeeSimulation simulation) {
		this.simulation = simulation;
	}
	
	public void actionPerformed(ActionEvent e) {
		simulation.setShowTrace(!simulation.isShowTrace());
	}
}
