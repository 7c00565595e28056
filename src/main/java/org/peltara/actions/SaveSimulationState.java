/*
 * Menu action that forwards any event, whatever its source, to the simulation's saveState.
 */
package org.peltara.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.peltara.simulation.JoglPointSimulation;

public class SaveSimulationState extends AbstractAction {
	private JoglPointSimulation simulation;

	public SaveSimulationState(JoglPointSimulation simulation) {
		this.simulation = simulation;
	}

	public void actionPerformed(ActionEvent e){
		simulation.saveState();
	}
}
