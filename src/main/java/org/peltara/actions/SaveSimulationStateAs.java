/*
 * Menu action that forwards any event, whatever its source, to the simulation's saveStateAs.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.simulation.JoglPointSimulation;

public class SaveSimulationStateAs extends AbstractAction {
	private JoglPointSimulation simulation;

	public SaveSimulationStateAs(JoglPointSimulation simulation) {
		this.simulation = simulation;
	}

	public void actionPerformed(ActionEvent e){
		simulation.saveStateAs();
	}
}
